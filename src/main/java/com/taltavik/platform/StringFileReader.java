/*
 * Reads a text file line by line through a BufferedReader over a libGDX FileHandle, returning each
 * line with its "\n" restored. When AssetsBundleManager.checkBundle reports the path, neither
 * constructor opens a reader, so readLine and close must not be called on that instance.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.taltavik.newgameproject.AssetsBundleManager;

import java.io.BufferedReader;

public class StringFileReader extends FileReader
{
	boolean blockDeallocation=false;
	private BufferedReader reader;
	public StringFileReader(String relativePath) {
		if(!AssetsBundleManager.checkBundle(relativePath)) {
			FileHandle fileHandle = AssetsBundleManager.checkAndReturnFileHandle(relativePath);
			reader=new BufferedReader(fileHandle.reader());
		}

	}
	
	/**
	 * Opens through Gdx.files.internal with the named charset instead of the bundle manager's
	 * handle lookup.
	 */
	public StringFileReader(String relativePath, String UTF){

		if (!AssetsBundleManager.checkBundle(relativePath)) {
			FileHandle fileHandle = Gdx.files.internal(relativePath);
			reader = new BufferedReader(fileHandle.reader(UTF));
		}
	}
	
	public void _deallocateClass() {
		if(blockDeallocation)	return;
		blockDeallocation=true;
		
		reader = null;
		
		blockDeallocation=false;
	}
	
	public static void _deallocateStatic() {
	}

	@Override
	public String readLine() throws Exception {
		String line=reader.readLine();
		// BufferedReader strips the terminator, so one "\n" is added back; null at end of file
		// passes through unchanged.
		if(line!=null) line+="\n";
		return line;
	}

	@Override
	public void close() throws Exception {
		reader.close();
		
	}
}
