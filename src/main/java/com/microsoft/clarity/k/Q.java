/*
 * Static one-line wrappers that set a named trace counter to a value and turn on TLS session
 * tickets for a socket.
 */
package com.microsoft.clarity.k;

import android.net.ssl.SSLSockets;
import android.os.Trace;

import javax.net.ssl.SSLSocket;

public abstract class Q {
    public static void d(long value, String name) {
        Trace.setCounter(name, value);
    }

    public static void f(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
