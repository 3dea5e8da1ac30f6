/*
 * Computes once, at class load, the absolute path of wordsearch.json in the external storage root.
 */
package com.norleto.dictionary.WordSearch.wordsearch;

import android.os.Environment;

import java.io.File;

public abstract class Constants {
    public final static String DEFAULT_FILE_LOCATION = new File(Environment.getExternalStorageDirectory(), "wordsearch.json").getAbsolutePath();
}
