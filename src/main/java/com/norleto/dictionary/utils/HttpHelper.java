/*
 * Builds a URL-encoded form body from the name/value pairs, sends it in one POST with 15-second
 * connect and read timeouts, then reads the whole response into memory and decodes it as UTF-8.
 * The connection is disconnected in a finally block whether reading succeeds or throws, and
 * IOExceptions go to the caller.
 */
package com.norleto.dictionary.utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Posts form fields (application/x-www-form-urlencoded) and returns the answer's text.
 */
public class HttpHelper {

    public static String postRequest(String url, List<NameValuePair> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : params) {
            // Pairs are joined with '&'; an empty list sends an empty body.
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as an empty field, so a pair with no value becomes "name="
            // rather than "name=null".
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Output must be enabled before getOutputStream is called, or the body cannot be written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status getInputStream throws IOException, which propagates after the
        // finally disconnects.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                text.write(buffer, 0, n);
            }
            return text.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
