package com.norleto.dictionary.di.modules;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

// Delegates hostname verification to NetworkModule.
public final class NetworkHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // This result decides whether the TLS handshake accepts the host, and false rejects the
        // connection.
        return NetworkModule.verifyHostname(hostname, session);
    }
}
