/*
 * Abstract line-by-line reader whose implementations may throw on reading or closing.
 */
package com.taltavik.platform;

public abstract class FileReader
{
	public abstract String readLine() throws Exception;
	public abstract void close() throws Exception;
}
