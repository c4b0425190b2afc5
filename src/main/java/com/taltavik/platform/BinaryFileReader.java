package com.taltavik.platform;

import com.taltavik.newgameproject.AssetsBundleManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;

/**
 * Reads a text file stored as a 15-byte header followed by a zlib stream, and returns it line by
 * line.
 */
public class BinaryFileReader extends FileReader
{
	private InputStream inputStream;
	final int READ_BUFFER_SIZE=2048;

	Inflater inflater = new Inflater();
	String decompressedStringChunk = "";
	// The decoder leaves a UTF-8 character cut at the end of one inflated chunk in pendingBytes
	// until the next chunk.
	CharsetDecoder utf8 = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
	ByteBuffer pendingBytes = ByteBuffer.allocate(READ_BUFFER_SIZE + 4);


	public BinaryFileReader(String filename) throws IOException
	{
		
		if(AssetsBundleManager.checkBundle(filename))
			return;
	
		inputStream =AssetsBundleManager.checkAndReturnFileHandle(filename).read();
		// skip the 15-byte header
		byte[] builtByName = new byte[15];
		inputStream.read(builtByName);
		
			
	}

	@Override public String readLine() throws Exception {

		while(decompressedStringChunk != null && decompressedStringChunk.indexOf('\n')==-1) decompressNextChunk(inputStream);
		if(decompressedStringChunk == null) return null;

		String str = decompressedStringChunk.substring(0,decompressedStringChunk.indexOf('\n'));
		decompressedStringChunk = decompressedStringChunk.substring(decompressedStringChunk.indexOf('\n')+1);
		// Puts back the newline that the substring dropped, so callers get each line with its
		// terminator.
		if(str != null) str+="\n";
		return str;
	}

	@Override public void close() throws Exception 
	{
		inputStream.close();
	}

	private void decompressNextChunk(InputStream inputStream) throws Exception
	{
		if(!inflater.finished()) 
		{
			// Reads more compressed bytes only when the inflater has used up its input. Each call
			// decodes at most 2048 output bytes.
			if(inflater.needsInput())
			{
				byte[] localInputBuffer = new byte[READ_BUFFER_SIZE];
				inputStream.read(localInputBuffer);
				inflater.setInput(localInputBuffer);
			}

			byte[] outputBuffer = new byte[READ_BUFFER_SIZE];
			int outSize = inflater.inflate(outputBuffer);
			pendingBytes.put(outputBuffer, 0, outSize);
			pendingBytes.flip();
			CharBuffer chars = CharBuffer.allocate(pendingBytes.remaining());
			utf8.decode(pendingBytes, chars, false);
			pendingBytes.compact();
			this.decompressedStringChunk += chars.flip().toString();

			
		}
				else
		{
			// Once inflation is finished, leftover blank text becomes null, which readLine treats
			// as end of file.
			if(decompressedStringChunk.trim().equals("")) decompressedStringChunk = null; 
		}
	}


}
