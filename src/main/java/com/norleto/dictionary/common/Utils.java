/*
 * Holds no state. Each method works only from its arguments and the given context.
 */
package com.norleto.dictionary.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Connectivity, the YouTube hand-off and reading a stored JSON file.
 */
public class Utils {

    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no active network, so the method returns false
        // instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Opens the video in the YouTube app, or in the browser when the app is missing.
    public static void watchYoutubeVideo(Context context, String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id));
        // NEW_TASK lets a non-activity context, such as the application context, start these
        // activities.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            // If no browser can handle the web intent either, this call throws
            // ActivityNotFoundException to the caller.
            context.startActivity(webIntent);
        }
    }

    // The file's text (UTF-8), or null when it can't be read.
    public static String loadJSONFromFile(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            // Sized from file.length() at open time. An empty file gives an empty string, and
            // bytes added after this point are not read.
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // end of stream (-1) stops it early. The string then covers only the bytes actually
            // read.
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, which is an IOException, so it also
            // returns null.
            return null;
        }
    }
}
