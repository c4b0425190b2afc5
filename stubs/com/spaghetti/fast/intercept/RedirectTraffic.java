// Stand-in for the com.spaghetti.fast library (outside, not served): it wraps framework calls, and this makes the call it wraps.
package com.spaghetti.fast.intercept;

import java.net.Socket;
import java.net.URL;

/** No redirection: each connection goes where the code aims it. */
public class RedirectTraffic {
    public static Socket checkConnection(Socket socket) {
        return socket;
    }

    public static URL checkConnection(URL url) {
        return url;
    }

    public static String checkConnectionUri(String uri) {
        return uri;
    }
}
