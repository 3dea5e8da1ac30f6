/*
 * Builds the paths of the offline dictionary databases, their packed downloads and the sound
 * cache. Most paths hang off the install folder saved in private shared preferences, which is read
 * afresh on every call. The vocabulary and common databases sit under the app's private files
 * folder, and sounds under its cache folder. Folder getters go through folder, which creates the
 * directory when missing, so asking for a path can create directories; getters of file paths only
 * join names.
 */
package com.norleto.dictionary.database;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.norleto.dictionary.common.GoogleApiConstants;

import java.io.File;

/**
 * Where the offline databases, their zips and the sound cache live. The install folder is the
 * one the user chose at set-up (stored in the settings); the app's own databases stay in its
 * private files folder.
 */
public class OfflineDatabaseFileManager {

    /**
     * Preference file and key that hold the install folder. An unset value reads as the empty
     * string.
     */
    private static final String SETTINGS = "install_dir_settings";
    private static final String INSTALL_DIR = "install_dir";

    public static String GetInstallDirFromSettings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(INSTALL_DIR, "");
    }

    public static void SetInstallDirSettings(Context context, String dir) {
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString(INSTALL_DIR, dir).apply();
    }

    public static String GetPrivateSqlLiteCommonDatabaseFolderPath(Context context) {
        return folder(new File(context.getFilesDir(), "databases"));
    }

    public static String GetSqlLiteDatabaseFolderPath(Context context) {
        return folder(new File(GetInstallDirFromSettings(context), "databases"));
    }

    public static String GetSqlLiteDatabaseFilePath(Context context) {
        return GetSqlLiteDatabaseFolderPath(context) + File.separator + GoogleApiConstants.DBFileName;
    }

    // The install folder itself, where packed files are dropped before they are unpacked.
    public static String GetDatabaseFilePath(Context context) {
        // folder creates the install folder itself if it is missing.
        return folder(new File(GetInstallDirFromSettings(context)));
    }

    // The older screens' games database and downloaded dictionary zip (NorleTo.Dictionary).
    public static String GetHMSqlLiteDatabaseFilePath(Context context) {
        return GetSqlLiteDatabaseFolderPath(context) + File.separator + "hm.db";
    }

    public static String GetZipFilePath(Context context) {
        return GetDatabaseFilePath(context) + File.separator + "hkdict.zip";
    }

    public static String GetAdvanceDtabaseFolderPath(Context context) {
        return folder(new File(GetInstallDirFromSettings(context), "advancedatabase"));
    }

    public static String GetSqlLiteAdvanceDatabaseFilePath(Context context) {
        return GetAdvanceDtabaseFolderPath(context) + File.separator + GoogleApiConstants.AdvanceDBFileName;
    }

    public static String GetLightDatabaseZipFilePath(Context context) {
        // Unlike the folder getters, this and GetLzmaFilePath join the raw setting without
        // creating any folder.
        return GetInstallDirFromSettings(context) + File.separator + GoogleApiConstants.DBFileName + ".zip";
    }

    public static String GetLzmaFilePath(Activity activity) {
        return GetInstallDirFromSettings(activity) + File.separator + "hk.lzma";
    }

    public static String GetAssetVocabularyZipPath() {
        // A path relative to the APK's assets root, not a file-system path.
        return "databases/vocab.db.zip";
    }

    public static String GetVocabDatabaseZipFilePath(Activity activity) {
        return GetPrivateSqlLiteCommonDatabaseFolderPath(activity) + File.separator + "vocab.db.zip";
    }

    public static String GetVocabSqlLiteDatabaseFilePath(Context context) {
        return GetPrivateSqlLiteCommonDatabaseFolderPath(context) + File.separator + "vocab.db";
    }

    public static String GetSoundFilesCachePath(Context context) {
        return folder(new File(context.getCacheDir(), "sounds"));
    }

    public static String getExternalFileLocation(Activity activity) {
        File dir = activity.getExternalFilesDir(null);
        // Falls back to the private files folder when getExternalFilesDir returns null, which
        // happens when external storage is unavailable.
        return dir == null ? activity.getFilesDir().getAbsolutePath() : dir.getAbsolutePath();
    }

    public static boolean isExternalSDCardAvailable(Context activity) {
        // Both checks are needed, because storage can report mounted while the app's external
        // folder still cannot be obtained.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && activity.getExternalFilesDir(null) != null;
    }

    // Free bytes at the path.
    public static long getFreeSpace(Activity activity, String path) {
        StatFs stat = new StatFs(path);
        return stat.getAvailableBytes();
    }

    // Moves an install folder that no longer exists back to the app's private folder.
    public static void upgradeLocalData(Activity activity) {
        String dir = GetInstallDirFromSettings(activity);
        // An empty setting means no folder was chosen yet and is left alone; only a saved folder
        // that no longer exists is reset.
        if (!dir.isEmpty() && !new File(dir).exists()) {
            SetInstallDirSettings(activity, activity.getFilesDir().getAbsolutePath());
        }
    }

    private static String folder(File dir) {
        // The result of mkdirs is ignored. It is false for an existing folder too, and a folder
        // that cannot be made still yields its path.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
