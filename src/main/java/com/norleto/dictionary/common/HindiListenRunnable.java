/*
 * Works through the shared DictCommon.hindiwordforlisten queue of Hindi words. For each word it
 * downloads a spoken MP3 from a text-to-speech endpoint into the sound cache folder, then plays it
 * and sends a broadcast. Each pass peeks at the head word and removes it only after the download
 * finishes, or after it fails with an error other than a host lookup failure. Writing stops early,
 * and nothing is played, once another thread sets the shared field to null. When the loop ends the
 * field is set to null.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.constants.AppConstants;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Objects;

class HindiListenRunnable implements Runnable {
    final Context context;

    public HindiListenRunnable(Context context) {
        this.context = context;
    }

    public void run() {
        do {
            String wordtemp = DictCommon.hindiwordforlisten.peek();
            try {
                // An empty word is neither downloaded nor removed in this pass.
                if (!wordtemp.equals("")) {
                    int count = 0;

                    URL url = new URL(AppConstants.server("https://tts.example/pronunciation/get_hindi_tts.php?word=" + URLEncoder.encode(wordtemp, "UTF-8")));
                    URLConnection conexion = url.openConnection();

                    conexion.setConnectTimeout(15000);
                    conexion.setReadTimeout(15000);

                    conexion.connect();

                    conexion.getContentLength();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());

                    // The cache file is named after the word itself, so "pani" becomes pani.mp3
                    // and a second download of the same word overwrites the earlier file.
                    String newFilename = wordtemp + ".mp3";
                    String path = OfflineDatabaseFileManager.GetSoundFilesCachePath(context);
                    File filename = new File(path + File.separator + newFilename);
                    // A word whose file path would resolve outside the cache folder, such as one
                    // containing "../", is rejected here. The input stream is closed first because
                    // this throw skips the finally below, and the catch then drops the word.
                    if (!isInsideFolder(new File(path + File.separator), filename)) {
                        input.close();
                        throw new IOException("Sound file name outside cache folder: " + newFilename);
                    }
                    path = filename.getAbsolutePath();

                    OutputStream output = null;
                    try {
                        output = new FileOutputStream(filename);

                        byte data[] = new byte[1024];

                        // stop writing once the queue has been cleared
                        while ((count = input.read(data)) != -1 && DictCommon.hindiwordforlisten != null) {
                            output.write(data, 0, count);
                        }
                        // flushing output
                        output.flush();
                    } finally {
                        // closing streams
                        try {
                            // output is still null if opening the file threw. The nested finally
                            // closes input even when closing output throws.
                            if (output != null) {
                                output.close();
                            }
                        } finally {
                            input.close();
                        }
                    }

                    // successful download
                    if (DictCommon.hindiwordforlisten != null) {
                        // Only a finished download removes the word, and the file is then played
                        // from the cache folder under the same word name.
                        DictCommon.hindiwordforlisten.remove(wordtemp);
                        Objects.toString(DictCommon.hindiwordforlisten);
                        String soundPath = OfflineDatabaseFileManager.GetSoundFilesCachePath(context);
                        DictCommon.playFile(soundPath, wordtemp);
                        DictCommon.sendBroadcast(context);
                    }
                }
                DictCommon.hindiwordforlisten.isEmpty();
            } catch (UnknownHostException e) {
                DictCommon.sendBroadcast(context);
            } catch (Exception e) {
                // notify fail
                DictCommon.sendBroadcast(context);
                e.toString();
                // Any other failure drops the word so the loop moves on to the next one.
                if (wordtemp != "" && wordtemp != null) {
                    if (DictCommon.hindiwordforlisten != null) {
                        DictCommon.hindiwordforlisten.remove(wordtemp);
                    }
                }
            }
        } while (DictCommon.hindiwordforlisten != null && !DictCommon.hindiwordforlisten.isEmpty());
        DictCommon.hindiwordforlisten = null;
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links. The trailing
     * separator stops a sibling folder that shares the prefix from matching: with folder /a/cache,
     * /a/cache2/x.mp3 fails while /a/cache/x.mp3 passes.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }
}
