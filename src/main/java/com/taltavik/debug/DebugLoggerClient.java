/*
 * Extends the on-screen logger so that console output goes to a network peer instead of standard
 * output. The constructor opens a socket, prints the greeting line the peer sends, and keeps a
 * writer and a reader on the connection. printConsole(String) sends each message through the
 * writer and, like the parent, keeps the capped on-screen list. Teardown closes the socket before
 * the parent teardown clears the list. If connecting fails, no message is sent, but messages are
 * still kept on screen.
 */
package com.taltavik.debug;

import com.taltavik.platform.GameGDX;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class DebugLoggerClient extends DebugLogger {

    /**
     * Separate from the parent's instance, so DebugLogger.getInstance and this getInstance return
     * different objects.
     */
    private static DebugLoggerClient instance = null;


    public static void _deallocateStatic()
    {

        if(DebugLoggerClient.instance!=null)
        {
            DebugLoggerClient.instance._deallocateClass();
        }
        DebugLoggerClient.instance=null;
    }

    public static DebugLoggerClient getInstance()
    {
        if (DebugLoggerClient.instance == null)
        {
            DebugLoggerClient.instance = new DebugLoggerClient();
            DebugLoggerClient.instance.isDeviceDesktop = GameGDX.instance.platformUtilities.getAppName().equals("NewGameProject Desktop");
        }

        return DebugLoggerClient.instance;
    }

    Socket serverSocket = null;
    PrintWriter out = null;
    BufferedReader in = null;

    DebugLoggerClient()
    {
        // Connecting happens in the constructor, so the first getInstance call waits until the
        // connection succeeds or fails.
        init();
    }

    @Override
    public void _deallocateClass()
    {
        // Re-entry guard, as in the parent: a nested call during teardown returns immediately.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        // The socket is closed and the references dropped here before the parent clears the on-screen list.
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        serverSocket = null;
        out = null;
        in = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    boolean blockDeallocation = false;

    public void init() {
        {
            String inputLine;
            String hostName = "192.168.0.140";

            int portNumber = 1234;
            try {
                // The new socket is passed through RedirectTraffic.checkConnection, and the value
                // it returns is the one kept.
                serverSocket = RedirectTraffic.checkConnection(new Socket(hostName, portNumber));
                out = new PrintWriter(serverSocket.getOutputStream(), true);
                in = new BufferedReader(new InputStreamReader(serverSocket.getInputStream()));

                // Reads one line sent by the peer and prints it as the connection name; this waits
                // until a line or the end of the stream arrives.
                inputLine = in.readLine();
                System.out.println("----------------------------------------------------------------");
                System.out.println("Connected to : " + inputLine);
                System.out.println("----------------------------------------------------------------");
            } catch (Exception e) {
                // Any failure lands here. Fields assigned before it stay set, later ones stay
                // null, and printConsole checks out before writing.
                System.out.println("[FAIL] Can't connect to server");
                e.printStackTrace();
            }
        }

    }



    /**
     * One-argument overload, separate from the parent's three-argument printConsole. It walks the
     * stack the same way, but writes the location and message to the socket without colour codes.
     */
    public void printConsole(String message) {
        if (!isActivated) { return; }
        String filePath;

        if (isStackTrace) {
            int i = 2;
            StackTraceElement[] s  = Thread.currentThread().getStackTrace();
            do {
                String temp = s[++i].toString();
                filePath = temp.substring(temp.lastIndexOf('(', temp.lastIndexOf(')')));

            } while (filePath.contains("Debug.java"));
            if (out != null) {
                // The writer was created with auto-flush, so each printf and println goes out
                // immediately.
                out.printf(".%-50s  %s\n", filePath,   message );
            }

        }else if (out != null) {
            out.println(message);
        }

        if (isLogOnScreen)
        {
            if (logOnScreen.size() >= LOG_COUNT_LIMIT)
            {
                if (lockLogOnScreen)
                {
                    return;
                }
                logOnScreen.removeElementAt(0);
            }
            // Storing and tail-following follow the same rules as the parent: at the limit a
            // locked view stores nothing, and an unlocked view tracks the last 19 lines.
            logOnScreen.addElement(logOnScreenIndex + " " + message);
            logOnScreenIndex++;
            if (!lockLogOnScreen)
            {
                showLogOnScreenIndex = logOnScreen.size() - LOG_COUNT_ON_SCREEN;
                showLogOnScreenIndex = showLogOnScreenIndex<0?0:showLogOnScreenIndex;
                scrollIndex = showLogOnScreenIndex;
            }
        }
    }

}
