/*
 * Opens a connection for the URL, throws IOException for any status but 200, and reads the whole
 * body into memory as UTF-8 text.
 */
package NorleTo.Hindi.Android.Common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the small JSON feeds; callers run it off the main thread.
 */
public abstract class NetworkUtils {
    public static String fetch(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15 seconds each for connecting and for every read, so a stalled server ends in a
            // SocketTimeoutException, an IOException, instead of blocking.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any other status, 204 or 206 included, throws with the code and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
                // Bytes are decoded only after all are read, so a multibyte character split across
                // two buffers stays whole.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the thrown non-200 case.
            connection.disconnect();
        }
    }
}
