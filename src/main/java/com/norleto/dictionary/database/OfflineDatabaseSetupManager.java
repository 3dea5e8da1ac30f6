/*
 * Prepares the offline databases on device storage. Archives are streamed through copyFile,
 * unpacked with OfflineZipDecompress, and then checked for existence. Paths that are not passed in
 * come from OfflineDatabaseFileManager, so the folders written and checked here are shared with
 * it. UnCompressHangman calls CopyAssetsGames itself to place hm.db.zip before unzipping it, while
 * UnCompressDictionary deletes the downloaded zip only after the unpacked file is confirmed.
 * CleanDirectory and CleanUnusedFiles walk folders recursively and remove either every file or
 * only .zip files.
 */
package com.norleto.dictionary.database;

import android.content.Context;
import android.content.res.AssetManager;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.helpers.OfflineZipDecompress;
import com.norleto.dictionary.utils.DebugHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * OfflineDatabaseSetupManager class manages the first time setup of the database related stuff.
 * It copies the database .zip files from the assets, unzips them for offline use
 * and cleans up database folders.
 */
public abstract class OfflineDatabaseSetupManager {

	/*
	 * Copy a database file from the assets to the given output path
	 * */
	public static void CopyAssetsDictDb(Context context,
			String sourceDatabaseName, String outputFilePath) {
		// Try-with-resources closes both streams even when the copy fails. Any failure, such as a
		// missing asset or an unwritable path, is only logged, so callers learn of it only by
		// checking the output file.
		AssetManager assetManager = context.getAssets();
		try (InputStream in = assetManager.open(sourceDatabaseName);
				OutputStream out = new FileOutputStream(outputFilePath)) {
			copyFile(in, out);
			out.flush();
		} catch (Exception e) {
			DictCommon.LogException(e);
		}
	}
	public static void CopyAssetsGames(Context context) {
		AssetManager assetManager = context.getAssets();
		// Copies the hangman database zip to the database folder
		String sqlLiteDatabaseFolderPath=OfflineDatabaseFileManager.GetDatabaseFilePath(context);
		// The zip goes into the GetDatabaseFilePath folder, which UnCompressHangman creates before
		// calling this and later unzips from.
		try (InputStream in = assetManager.open("databases/hm.db.zip");
				OutputStream out = new FileOutputStream(sqlLiteDatabaseFolderPath+"/hm.db.zip")) {
			copyFile(in, out);
			out.flush();
		} catch (Exception e) {
			DictCommon.LogException(e);
		}
	}
	/*
	 * Copy the Compress File
	 * */
	public static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		// Reads in 1024-byte chunks until read returns -1 and writes only the count actually read.
		// A final 300-byte chunk therefore writes 300 bytes, not stale buffer bytes. The caller
		// owns and closes both streams.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/*
	 * Checks existance of uncompressed database
	 * */
	public static boolean IsDictionaryUnCompressed(Context context) {
		String filePath = OfflineDatabaseFileManager.GetSqlLiteDatabaseFilePath(context);
		File dictionaryFile = new File(filePath);
		dictionaryFile.exists();
		// Only existence is tested, so a partly written file also returns true.
		return dictionaryFile.exists();
	}
	public static boolean IsVocabUnCompressed(Context context) {
		String filePath = OfflineDatabaseFileManager.GetVocabSqlLiteDatabaseFilePath(context);
		File dictionaryFile = new File(filePath);
		dictionaryFile.exists();
		return dictionaryFile.exists();
	}
	/**
	 * To Uncompress the database file
	 * @param context
	 * @throws IOException
	 */
	public static synchronized void UnCompressZipFile(Context context, String unCompressFileName,String outputDir) throws IOException
	{
		// Synchronized on the class so two unzips never write into shared folders at once.
		// Exceptions are sent to analytics and logged, not rethrown, so callers must check the
		// result on disk.
		try
		{
			File outputDirFile=new File(outputDir);
			if(!outputDirFile.exists())
				outputDirFile.mkdirs();

			// When unzip reports false, the DBFileName file in outputDir is deleted so no partial
			// database is left behind.
			if(new OfflineZipDecompress(unCompressFileName, outputDir).unzip() == false)
			{
				File zipFile = new File(outputDir+"/"+GoogleApiConstants.DBFileName);
				if(zipFile.exists())
					zipFile.delete();
			}
		}
		catch(Exception e)
		{
			AnalyticsManager.sendAnalyticsEvent(context, "LiteDictionary UnCompressZipFile Exception", "UnCompressZipFile Exception", DictCommon.getDeviceNameAndApiVersion());
			DictCommon.LogException(e);
		}
	}
	/**
	 * Uncompress Hangman databases
	 * @param con
	 * @throws IOException 
	 */
	public static void UnCompressHangman(Context con) throws IOException
	{
		try
		{
			//Create Dic folder if not exists
			String baseDicXMLPath=OfflineDatabaseFileManager.GetDatabaseFilePath(con);
			File baseDicXMLFile=new File(baseDicXMLPath);
			if(!baseDicXMLFile.exists())
			{
				// Returns quietly if the folder is missing and cannot be created, because the
				// asset copy below needs it.
				if (!baseDicXMLFile.mkdirs()) { 
					return; 
				} 
			}
			CopyAssetsGames(con);
			// The zip sits in the GetDatabaseFilePath folder but is unpacked into the
			// GetSqlLiteDatabaseFolderPath folder.
			String outputDir=OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(con);
			File outputDirFile=new File(outputDir);
			if(!outputDirFile.exists())
				outputDirFile.mkdirs();
			
			//Uncompress the hangman DB
			OfflineZipDecompress zipDecompress =new  OfflineZipDecompress(baseDicXMLFile+"/hm.db.zip", outputDir, null);
			// A false result becomes an exception so the catch below runs cleanup. The zip is
			// removed only after a successful unzip.
			if(!zipDecompress.unzip())
				throw new IOException("Hangman database could not be uncompressed");
			if(new File(baseDicXMLFile+"/hm.db.zip").exists())
			{
				new File(baseDicXMLFile+"/hm.db.zip").delete();
			}
		}
		catch(Exception e)
		{
			// On any failure, a partial hm.db in the output folder is deleted so it is not later
			// opened as a complete database.
			AnalyticsManager.sendAnalyticsEvent(con, "LiteDictionary Hangman Exception", "Hangman Exception", DictCommon.getDeviceNameAndApiVersion());
			String rejectIncompleteFile=OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(con)+"/hm.db";
			File file=new File(rejectIncompleteFile);
			if(file.exists())
			{
				file.delete();
			}
			e.toString();
			DictCommon.LogException(e);
		}
	}
	/**
	 * @param context
	 * @param outputDir
	 */
	public static void CleanDirectory(Context context, String outputDir) {
		// Deletes every file below outputDir but keeps the folders. If outputDir is a plain file,
		// that file is deleted instead. A missing path returns at once, and a failure on one entry
		// is swallowed so the other entries are still processed.
		try {
			File dir = new File(outputDir);			
			dir.exists();
			if (!dir.exists())
				return;

			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					try {
						File myFile = new File(outputDir, children[i]);
						if (myFile.isDirectory()) {
							String temp1 = outputDir + File.separator + children[i];
							CleanDirectory(context, temp1);
						} else {
							myFile.delete();
						}

					} catch (Exception e) {
						// NothingToDo
					}
				}
			} else {
				dir.delete();
			}
		} catch (Exception e) {

			e.toString();
		}

	}

	public static void CleanUnusedFiles(Context context, String outputDir) {
		try {
			File dir = new File(outputDir);
			if (!dir.exists())
				return;

			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					try {
						File myFile = new File(outputDir, children[i]);
						if (myFile.isDirectory()) {
							String newDir = outputDir + File.separator
									+ children[i];
							CleanUnusedFiles(context, newDir);
						} else {
							// Only names ending in .zip are deleted: hm.db.zip is removed while
							// hm.db is kept.
							if (children[i] == null
									|| children[i].endsWith(".zip")==false)
								continue;

							myFile.delete();
						}

					} catch (Exception e) {
						// NothingToDo
					}
				}
			}
		} catch (Exception e) {
			DebugHandler.ReportException(context, e);
		}
	}

	/**
	 * The older offline screen (NorleTo.Dictionary): unpacks the downloaded dictionary zip
	 * (GetZipFilePath) into the database folder, then deletes the zip.
	 */
	public static void UnCompressDictionary(NorleTo.Dictionary.OfflineProgressManager progressManager, Context context) throws IOException
	{
		// UnCompressZipFile swallows its own errors, so this existence check is what turns a
		// failed unzip into an IOException. The zip is deleted and progress set to 100 only after
		// the check passes.
		String zipPath = OfflineDatabaseFileManager.GetZipFilePath(context);
		UnCompressZipFile(context, zipPath, OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(context));
		if(!IsDictionaryUnCompressed(context))
			throw new IOException("Dictionary could not be uncompressed");
		new File(zipPath).delete();
		progressManager.update(100);
	}
	/**
	 * @param context
	 * @param outputDir
	 */
	public static void DeleteDictDatabase(Context context, String outputDir)
	{
		OfflineDatabaseSetupManager.CleanDirectory(context,outputDir);
	}
	public static Boolean isFullDictionaryZipFileExits(Context context)
	{
		OfflineDatabaseFileManager.GetAdvanceDtabaseFolderPath(context);
		String filePath = OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(context);
		// The checked path is GetSqlLiteAdvanceDatabaseFilePath with .zip appended.
		File file = new File(filePath+".zip");
		if(file.exists())
		{
			return true;
		}
		return false;	
	}
	
	public static boolean IsHangmanDbUnCompressed(Context con) {
		String filePath = OfflineDatabaseFileManager.GetAdvanceDtabaseFolderPath(con)+File.separator+"hm.db";
		File dictionaryFile = new File(filePath);
		dictionaryFile.exists();
		return dictionaryFile.exists();
	}
}
