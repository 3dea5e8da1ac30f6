/*
 * Wraps the JDK default hostname verifier in a final class and adds no checks, so its true or
 * false answer matches the default one for the same hostname and session.
 */
package com.norleto.dictionary.di.modules;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Delegates hostname verification to the platform default verifier.
public final class NetworkHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default is looked up on every call, so a verifier later installed through
        // setDefaultHostnameVerifier applies to later checks.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
