/*
 * Writes text or comma-separated rows to files under a log folder, flushing after each write so
 * lines reach disk at once. The one-argument constructor is for raw text. The column constructor
 * also fixes how many values each row written through write(String...) must have. Writers stay
 * open until closeLogFile.
 */
package com.taltavik.debug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogFile
{
    private File file;
    private static File parent  = new File("log");
    boolean blockDeallocation = false;
    private FileWriter fileWriter;
    private BufferedWriter writer;
    public static String DELIMITER = ",";
    public static String NEW_LINE = System.getProperty("line.separator");
    String[] columns;

    /**
     * This constructor sets no columns, so only write(String) suits it. It creates the log
     * folder if it does not exist.
     */
    public LogFile(String fileName)
    {
        file = new File("log/" + fileName);
        file.getParentFile().mkdirs();
        try
        {
            file.createNewFile();
        } catch(IOException e)
        {
            Debug.print("Cant Create file " + fileName);
            e.printStackTrace();
        }
        try
        {
            // FileWriter without an append flag truncates an existing file, so each new LogFile
            // starts its file empty.
            fileWriter = new FileWriter(file.getAbsoluteFile());
        } catch(IOException e)
        {
            Debug.print("Cant Create fileWriter " + fileName);
            e.printStackTrace();
        }

        writer = new BufferedWriter(fileWriter);

    }

    public LogFile(String fileName, String[] columns)
    {
        file = new File("log/" + fileName);

        // Up to three attempts are made: success sets retry to -2 to leave the loop, and each
        // failure creates the log folder and counts down.
        int retry = 3;
        do
        {
            try
            {
                file.createNewFile();
                retry = -2;

            } catch(IOException e)
            {
                parent.mkdirs();
                retry--;
                Debug.print("Cant Create file " + fileName);
                e.printStackTrace();
            }
        }
        while(retry>0);


        try
        {
            fileWriter = new FileWriter(file.getAbsoluteFile());
        } catch(IOException e)
        {
            Debug.print("Cant Create fileWriter " + fileName);
            e.printStackTrace();
        }

        writer = new BufferedWriter(fileWriter);

        this.columns = columns;
    }


    /*--------------------------deallocation methods--------------------------*/
    public static void _deallocateStatic()
    {
        parent = null;
    }

    public void _deallocateClass()
    {
        // The guard keeps a nested call from running twice. Only references are dropped here; the
        // writer is closed only by closeLogFile.
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        file = null;
        writer = null;
        fileWriter = null;

        blockDeallocation = false;
    }

    public void write(String... data)
    {
        // Rows are dropped while Debug.takeLog is off, and also when the value count differs from
        // the column count.
        if(!Debug.takeLog)
            return;
        if(columns.length != data.length)
        {
            Debug.print("Parameter mismatch");
            return;
        }

        // Values are joined with DELIMITER and ended with NEW_LINE: columns {t, x} with write("1",
        // "2") gives 1,2 followed by a line break.
        String toWrite = data[0];
        for(int i = 1; i < data.length; i++)
        {
            toWrite += (DELIMITER + data[i]);
        }
        toWrite += NEW_LINE;

        try
        {
            writer.write(toWrite);

            writer.flush();
        } catch(IOException e)
        {
            Debug.print("Unable To Write in File  " + file.getAbsolutePath());
            e.printStackTrace();
        }

    }
    /**
     * Writes the text as given, with no delimiter, no line break and no takeLog check.
     */
    public void write(String toWrite)
    {
        try
        {
            writer.write(toWrite);

            writer.flush();
        } catch(IOException e)
        {
            Debug.print("Unable To Write in File  " + file.getAbsolutePath());
            e.printStackTrace();
        }

    }

    public void closeLogFile()
    {
        try
        {
            writer.close();
        } catch(IOException e)
        {
            e.printStackTrace();
        }
    }
}
