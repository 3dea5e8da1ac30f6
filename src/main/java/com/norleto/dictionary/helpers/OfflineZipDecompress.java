package com.norleto.dictionary.helpers;

import android.app.Activity;
import android.widget.ProgressBar;

import com.norleto.dictionary.database.OfflineDatabaseFileManager;

import org.tukaani.xz.LZMAInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the offline databases: a zip archive into a folder, or the LZMA-packed dictionary
 * (hk.lzma) into the dictionary database file. A progress bar, when given, counts the entries.
 */
public class OfflineZipDecompress {

    private final String zipFile;
    private final String location;
    private final ProgressBar progressBar;

    public OfflineZipDecompress(String zipFile, String location) {
        this(zipFile, location, null);
    }

    public OfflineZipDecompress(String zipFile, String location, ProgressBar progressBar) {
        this.zipFile = zipFile;
        this.location = location;
        this.progressBar = progressBar;
    }

    // Extracts every entry under location; false when the archive can't be read or an entry
    // would land outside location.
    public boolean unzip() {
        File target = new File(location);
        target.mkdirs();
        int count = 0;
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            String root = target.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(zin, os);
                    }
                }
                zin.closeEntry();
                if (progressBar != null) {
                    progressBar.setProgress(++count);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Unpacks the .lzma file into the dictionary database and removes the packed copy.
    public void lzmaDecompress(Activity activity) throws IOException {
        File packed = new File(zipFile);
        File database = new File(OfflineDatabaseFileManager.GetSqlLiteDatabaseFilePath(activity));
        try (InputStream in = new LZMAInputStream(new BufferedInputStream(new FileInputStream(packed)));
             OutputStream out = new FileOutputStream(database)) {
            copy(in, out);
        }
        packed.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
