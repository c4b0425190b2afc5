package com.taltavik.platform;

import com.taltavik.newgameproject.AssetsBundleManager;

import java.io.IOException;
import java.io.InputStream;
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
	// Holds a UTF-8 character cut at the end of one inflated chunk until the next chunk.
	java.io.ByteArrayOutputStream pendingBytes = new java.io.ByteArrayOutputStream();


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
			pendingBytes.write(outputBuffer, 0, outSize);
			byte[] bytes = pendingBytes.toByteArray();
			int end = bytes.length, lead = end - 1;
			while (lead >= 0 && lead > end - 4 && (bytes[lead] & 0xC0) == 0x80) lead--;
			if (lead >= 0 && (bytes[lead] & 0xC0) == 0xC0 && end - lead < ((bytes[lead] & 0xF0) == 0xF0 ? 4 : (bytes[lead] & 0xE0) == 0xE0 ? 3 : 2)) end = lead;
			pendingBytes.reset();
			pendingBytes.write(bytes, end, bytes.length - end);
			this.decompressedStringChunk += new String(bytes,0,end,"utf-8");

			
		}
				else
		{
			// Once inflation is finished, leftover blank text becomes null, which readLine treats
			// as end of file.
			if(decompressedStringChunk.trim().equals("")) decompressedStringChunk = null; 
		}
	}


}
