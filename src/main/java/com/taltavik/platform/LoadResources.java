/*
 * Loads game data through libGDX file handles: comma-separated byte or short numbers into 1D or 2D
 * arrays, semicolon key/value lines into DictionaryKeyValue tables, and whole files as strings,
 * plus local writes and file and directory checks. Every reader pulls its stream through
 * readChunk, which returns at most 1000 bytes per call and null at the end. initCombinedCSV fills
 * the static combinedTable with named tables from one file, and loadCSVFile looks a table up there
 * by name before reading the file itself. A leading slash is removed from paths.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.AssetsBundleManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadResources {

    /**
     * Tables by name from CombinedCSV.csv; null until initCombinedCSV runs.
     */
    private static DictionaryKeyValue<String, DictionaryKeyValue<String, String>> combinedTable;

    public static byte[][] load2DArrayFromFile_returnByte(String filename, int xArrayIndexHashCount, int yArrayIndexHashCount) throws IOException {
        /*
        This function loads a file into a 2D array. Each number in the 2D array must be seperated by ",". For example: an array with values
        1,2,3
        4,5,6
        7,8,9
        //must be saved on the file as:
        1,2,3,
        4,5,6,
        7,8,9,
         */
        byte[][] output;
        int indexX = 0;
        int indexY = 0;
        if (filename.startsWith("/")) {
            filename = filename.substring(1);
        }
        Debug.print("Loading..." + filename, Debug.ENGINE);
        String temp = "";
        // Rows come first: output[y][x]. A negative size throws NegativeArraySizeException here,
        // so only zero sizes reach the early return below, which happens after the first chunk is
        // read.
        output = new byte[yArrayIndexHashCount][xArrayIndexHashCount];

        int pointer = 0;
        InputStream in = Gdx.files.internal(filename).read();
        try {
            byte[] data = readChunk(in);
            if (xArrayIndexHashCount <= 0 || yArrayIndexHashCount <= 0) {
                return output;
            }

            // Each byte is taken as one character. pointer advances before the read, and the next
            // chunk is fetched as soon as the last byte of the current one is taken. If the file
            // ends before x*y values, readChunk returns null and the next read throws
            // NullPointerException.
            while (true) {
                pointer++;
                char currChar = (char) (data[pointer - 1]);
                if (pointer >= data.length) {
                    data = readChunk(in);
                    pointer = 0;
                }
                // Trace for a 2 by 2 array from "1,2,\n3,4,": 1 and 2 fill row 0, then indexX
                // wraps and indexY becomes 1; "\n3" trims to 3 for [1][0], 4 fills [1][1], indexY
                // reaches 2 and the loop ends, ignoring any text after that comma.
                if (currChar == ',') {
                    // The characters since the last comma, without surrounding whitespace, must form
                    // a number in -128..127, or parseByte throws NumberFormatException.
                    output[indexY][indexX] = Byte.parseByte(temp.trim());
                    temp = "";
                    indexX++;
                    if (indexX >= xArrayIndexHashCount) {
                        indexX = 0;
                        indexY++;
                        if (indexY >= yArrayIndexHashCount) {
                            break;
                        }
                    }
                } else {
                    temp += currChar;
                }
            }
        } finally {
            in.close();
        }
        return output;
    }

    public static short[][] load2DArrayFromFile_returnShort(String filename, int xArrayIndexHashCount, int yArrayIndexHashCount) throws IOException {
        /*
        This function loads a file into a 2D array. Each number in the 2D array must be seperated by ",". For example: an array with values
        1,2,3
        4,5,6
        7,8,9
        //must be saved on the file as:
        1,2,3,
        4,5,6,
        7,8,9,
         */
        short[][] output;
        int indexX = 0;
        int indexY = 0;
        if (filename.startsWith("/")) {
            filename = filename.substring(1);
        }
        Debug.print("Loading..." + filename, Debug.ENGINE);
        String temp = "";
        // Same layout and reading as the byte version: output[y][x], a zero size returns the empty
        // array, and a file that ends early leaves the next chunk null.
        output = new short[yArrayIndexHashCount][xArrayIndexHashCount];

        int pointer = 0;
        InputStream in = Gdx.files.internal(filename).read();
        try {
            byte[] data = readChunk(in);
            if (xArrayIndexHashCount <= 0 || yArrayIndexHashCount <= 0) {
                return output;
            }

            while (true) {
                pointer++;
                char currChar = (char) (data[pointer - 1]);
                if (pointer >= data.length) {
                    data = readChunk(in);
                    pointer = 0;
                }
                if (currChar == ',') {
                    // Each trimmed token must be a number in -32768..32767, or parseShort throws
                    // NumberFormatException.
                    output[indexY][indexX] = Short.parseShort(temp.trim());
                    temp = "";
                    indexX++;
                    if (indexX >= xArrayIndexHashCount) {
                        indexX = 0;
                        indexY++;
                        if (indexY >= yArrayIndexHashCount) {
                            break;
                        }
                    }
                } else {
                    temp += currChar;
                }
            }
        } finally {
            in.close();
        }
        return output;
    }

    /*
    This function loads a file into a array. Each number in the array must be seperated by ",". For example: an array with values
    1,2,3
    4,5,6
    7,8,9
    //must be saved on the file as:
    1,2,3,
    4,5,6,
    7,8,9,
     */
    public static byte[] loadArrayFromFile_returnByte(String fileName) throws IOException {
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        Debug.print("Loading..." + fileName, Debug.ENGINE);
        int buffer = 1000;
        String temp = "";
        byte[] output = new byte[buffer];
        int pointer = 0;
        int count = 0;
        InputStream in = Gdx.files.internal(fileName).read();
        try {
            byte[] data = readChunk(in);

            while (true) {
                pointer++;
                char currChar = (char) data[pointer - 1];
                if (pointer >= data.length) {
                    data = readChunk(in);
                    pointer = 0;
                }
                if (currChar == ',') {
                    // A "}" token, itself followed by a comma, ends the list; a file without "},"
                    // runs out of chunks and leaves data null.
                    if (temp.trim().equals("}")) {
                        break;
                    }
                    // The buffer grows by 1000 entries whenever it is full, e.g. the 1001st value
                    // enlarges it from 1000 to 2000.
                    if (count >= output.length) {
                        output = expandArray(output, buffer);
                    }

                    output[count] = Byte.parseByte(temp.trim());
                    temp = "";
                    count++;
                } else {
                    temp += currChar;
                }

            }
        } finally {
            in.close();
        }
        // Trims to the values read: "5,-3,}," yields {5, -3}.
        byte[] finalArray = new byte[count];
        System.arraycopy(output, 0, finalArray, 0, count);
        return finalArray;
    }

    /*
    This function loads a file into a array. Each number in the array must be seperated by ",". For example: an array with values
    1,2,3
    4,5,6
    7,8,9
    //must be saved on the file as:
    1,2,3,
    4,5,6,
    7,8,9,
     */
    public static short[] loadArrayFromFile_returnShort(String fileName) throws IOException {
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        Debug.print("Loading..." + fileName, Debug.ENGINE);
        int buffer = 1000;
        String temp = "";
        short[] output = new short[buffer];
        int pointer = 0;
        int count = 0;
        InputStream in = Gdx.files.internal(fileName).read();
        try {
            byte[] data = readChunk(in);

            while (true) {
                pointer++;
                char currChar = (char) data[pointer - 1];
                if (pointer >= data.length) {
                    data = readChunk(in);
                    pointer = 0;
                }
                if (currChar == ',') {
                    // Ends at a "}," token as in the byte version; each token must fit in a short.
                    if (temp.trim().equals("}")) {
                        break;
                    }
                    if (count >= output.length) {
                        output = expandArray(output, buffer);
                    }

                    output[count] = Short.parseShort(temp.trim());
                    temp = "";
                    count++;
                } else {
                    temp += currChar;
                }

            }
        } finally {
            in.close();
        }
        short[] finalArray = new short[count];
        System.arraycopy(output, 0, finalArray, 0, count);
        return finalArray;
    }

    /*
    This function loads CombinedCSV.csv into a table of tables. Each table starts with a line containing "=====###=====",
    followed by a line whose second ";"-separated field is the table name, then "key;value" lines, and ends with a line
    containing "=====***=====".
     */
    public static void initCombinedCSV() {
        combinedTable = new DictionaryKeyValue<>();
        String s;
        try {
            s = loadFileAsString("CombinedCSV.csv");
        } catch (IOException e) {
            e.printStackTrace();
            s = "";
        }
        s = s.replace("\r", "").trim();

        // Carriage returns and outer whitespace are removed before splitting, so Windows line
        // endings leave no trailing \r in keys or values.
        String lines[] = Utility.splitCustom(s, "\n");

        for (int i = 0; i < lines.length; i++) {
            // The line after a start marker must hold at least two ";" fields, the second being
            // the table name, e.g. "x;speeds" names the table speeds.
            if (lines[i].contains("=====###=====")) {
                i++;
                String str[] = Utility.split(lines[i], ";");
                String currTableName = str[1];
                DictionaryKeyValue<String, String> currTable = new DictionaryKeyValue<>();
                // Reads entry lines until the end marker and stores the table only when it is
                // reached; a table without one runs past the last line and throws
                // ArrayIndexOutOfBoundsException.
                while (true) {
                    i++;
                    if (lines[i].contains("=====***=====")) {
                        combinedTable.put(currTableName, currTable);
                        break;
                    }
                    if (lines[i].startsWith("//")) {
                        continue;
                    }
                    str = Utility.split(lines[i], ";");

                    // Lines with fewer than two fields or an empty key are skipped; fields after
                    // the second are ignored.
                    if ((str.length <= 1 || str[0].equals("")) ) {
                        continue;
                    }
                    String key = str[0].trim();
                    String value = str[1].trim();
                    // A trailing comment is cut off: "max; 200 // top speed" gives key max and
                    // value 200.
                    if (value.contains("//"))
                        value = (Utility.split(value, "//"))[0].trim();

                    currTable.put(key, value);
                }

            }
        }
    }

    public static DictionaryKeyValue<String, String> loadCSVFile(String fileName) {
        // A table of that name in combinedTable takes precedence over the file, so fileName must
        // match the table name exactly.
        if (combinedTable != null) {
            if (combinedTable.get(fileName) != null) {
                return combinedTable.get(fileName);
            }
        }

        DictionaryKeyValue<String, String> table = new DictionaryKeyValue<String, String>();
        String s;
        try {
            s = loadFileAsString(fileName);
        } catch (IOException e) {
            // A missing or unreadable file is logged and yields an empty table.
            Debug.print("Crash on searching for " + fileName);
            e.printStackTrace();
            s = "";
        }
        s = s.replace("\r", "").trim();

        String lines[] = Utility.splitCustom(s, "\n");

        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("//")) {
                continue;
            }
            String str[] = Utility.split(lines[i], ";");

            // Unlike the combined parser, lines with an empty first field are kept, under the
            // empty key.
            if (str.length <= 1) {
                continue;
            }
            String key = str[0].trim();
            String value = str[1].trim();
            if (value.contains("//"))
                value = (Utility.split(value, "//"))[0].trim();

            table.put(key, value);

        }
        return table;
    }

    public static String loadFileAsString(String filename) throws IOException {
        if (filename.startsWith("/")) {
            filename = filename.substring(1);
        }
        if (AssetsBundleManager.checkBundle(filename)) {
            // Returns null instead of the content when checkBundle reports the name.
            return null;
        }
        FileHandle fs = AssetsBundleManager.checkAndReturnFileHandle(filename);
        String toReturn = "";
        Debug.print("Loading..." + filename, Debug.ENGINE);
        InputStream in = fs.read();
        byte[] data;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads 1000-byte chunks until readChunk returns null. All bytes are then decoded at once
        // with the platform default charset.
        try {
            while (true) {
                data = readChunk(in);
                if (data == null) {
                    break;
                }
                bytes.write(data, 0, data.length);
            }
        } finally {
            in.close();
        }
        toReturn += new String(bytes.toByteArray());
        return toReturn;
    }

    public static void saveFileAsString(String fileName, String text) {
        FileHandle fs = Gdx.files.local(fileName);

        // Writes to local storage, replacing any existing content.
        fs.writeString(text, false);
    }

    public static boolean isFileExists(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // Existence is checked on whichever handle AssetsBundleManager returns for the path.
        FileHandle file = AssetsBundleManager.checkAndReturnFileHandle(path);
        return file.exists();
    }

    /**
     * Checks if its a directory or not
     *
     * @param path
     * @return {@code true} if its a directory and {@code false} if not
     */
    public static boolean isFolder(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // True if either the internal or the local location is a directory.
        return Gdx.files.internal(path).isDirectory() || Gdx.files.local(path).isDirectory();
    }

    public static String[] getFileList(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // Ensures a trailing slash before listing internal files only; the result holds file
        // names, not paths.
        if (!path.endsWith("/")) {
            path = path + "/";
        }

        FileHandle file = Gdx.files.internal(path);
        FileHandle[] files = file.list();
        String[] fileNames = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            fileNames[i] = files[i].name();
        }
        return fileNames;
    }

    /**
     * Copies into an array incrementBy longer; the extra entries are zero.
     */
    private static byte[] expandArray(byte[] currArray, int incrementBy) {
        byte[] newArray = new byte[currArray.length + incrementBy];
        System.arraycopy(currArray, 0, newArray, 0, currArray.length);
        return newArray;
    }

    private static short[] expandArray(short[] currArray, int incrementBy) {
        short[] newArray = new short[currArray.length + incrementBy];
        System.arraycopy(currArray, 0, newArray, 0, currArray.length);
        return newArray;
    }

    private static byte[] readChunk(InputStream in) throws IOException {
        final int bufferSize = 1000;
        byte[] buffer = new byte[bufferSize];
        int offset = 0;
        // One read call of up to 1000 bytes; the stream may deliver fewer even before its end.
        int length = in.read(buffer, offset, buffer.length);

        // End of stream (-1), or a read of zero bytes, is reported as null, which ends
        // loadFileAsString and leaves the array loaders with null data.
        if (length == 0 || length == -1) {
            return null;
        }

        // The chunk is sized to the bytes read, so callers can use data.length as the count of
        // valid bytes.
        byte[] chunk = new byte[length];
        System.arraycopy(buffer, 0, chunk, 0, length);
        return chunk;
    }
}
