package com.norleto.dictionary.WordSearch.wordsearch.view;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IOService extends Service {
	private static final String LOGTAG = "IOService";

	/**
	 * the log tag for this class
	 * @return not null
	 */
	public static String getLogTag() {
		return LOGTAG;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Each start request runs on its own thread, keeping file and database work off the main
		// thread.
		new Thread(new Command(this.getApplicationContext(), intent)).start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new Command(this.getApplicationContext(), intent)).start();
		return START_STICKY;
	}

	/**
	 * import a file to the database
	 * @param context android context for database access
	 * @param file the file to import
	 * @param overwrite whether to delete the existing database before import
	 */
	public static void importWords(Context context, File file, boolean overwrite) {
		readFile(context, file, overwrite);
	}

	/**
	 * export the database to the provided file
	 * @param context android context for database access
	 * @param file the file to write to
	 * @param overwrite whether to overwrite the file
	 */
	public static void exportWords(Context context, File file, boolean overwrite) {
		writeFile(context, file, overwrite);
	}

	/**
	 * write the contents of the dictionary database to the file
	 * @param context android context for database access
	 * @param file the file to write to
	 * @param overwrite whether to replace the existing file
	 */
	private static void writeFile(Context context, File file, boolean overwrite) {
		// An existing file with overwrite false returns before the query, so nothing is read or
		// written.
		if(file.exists() && !overwrite) {
			// keep the existing file when not overwriting
			return;
		}
		
		Cursor cursor = context.getContentResolver().query(
				WordDictionaryProvider.Word.CONTENT_URI, new String[] {"word"}, null, null, null); //$NON-NLS-1$
		JSONArray errorArray = new JSONArray();
		// Every row's word column goes into one JSON array of strings. An empty table writes "[]".
		boolean more = cursor.moveToFirst();
		while(more && !cursor.isAfterLast()) {
			errorArray.put(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		
		try {
			File parentDirectory = file.getParentFile();
			// Missing parent directories are created. FileWriter truncates an existing file, which
			// is how overwrite takes effect.
			parentDirectory.mkdirs();
			file.createNewFile();
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			try {
				writer.write(errorArray.toString());
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.e(LOGTAG, "write failed", e); //$NON-NLS-1$
		}
	}

	/**
	 * read a file into the dictionary database
	 * @param context android context for database access
	 * @param file the file to import
	 * @param overwrite whether to delete the database contents before import
	 */
	private static void readFile(Context context, File file, boolean overwrite) {
		// An unreadable file returns before any delete, so overwrite never clears the table when
		// the file cannot be read.
		if(!file.canRead()) {
			return;
		}
		
		try {
			byte[] buffer = new byte[(int) file.length()]; 
			BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
			try {
				input.read(buffer);
			} finally {
				input.close();
			}
			// The file must hold one JSON array of strings, which is the format writeFile
			// produces.
			JSONArray jsonArray = new JSONArray(new String(buffer));
			List<ContentValues> insertValueList = new LinkedList<ContentValues>();
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonArray.getString(i);
				ContentValues values = new ContentValues();
				values.put("word", jsonArray.getString(i)); //$NON-NLS-1$
				insertValueList.add(values);
			}

			if(overwrite) {
				// The selection "1" is always true, so every row is removed. This happens only
				// after the file has been read and parsed.
				context.getContentResolver().delete(WordDictionaryProvider.Word.CONTENT_URI, "1", null); //$NON-NLS-1$
			}

			// All words are inserted in a single bulkInsert call.
			context.getContentResolver().bulkInsert(WordDictionaryProvider.Word.CONTENT_URI,
					insertValueList.toArray(new ContentValues[]{}));

		} catch (IOException e) {
			Log.e(LOGTAG, "IO error", e); //$NON-NLS-1$
		} catch (JSONException e) {
			Log.e(LOGTAG, "bad input", e); //$NON-NLS-1$
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * A command that will be executed in a background thread
	 */
	public class Command implements Runnable {

		/**
		 * the context to use for this command
		 */
		private final Context context;

		/**
		 * the intent further specifying the command
		 */
		private final Intent intent;

		/**
		 * create a new background command object
		 * @param context the context for this command
		 * @param intent the intent specifying the command
		 */
		public Command(Context context, Intent intent) {
			this.intent= intent;
			this.context= context;
		}

		@Override
		public void run() {
			/* the start must be specified */
			String filename = intent.getStringExtra("filename"); //$NON-NLS-1$
			// A missing or empty "filename" extra ends the command without logging.
			if(TextUtils.isEmpty(filename)) {
				return;
			}
			File file = new File(filename);
			// Canonical paths resolve ".." and symbolic links, so only files that really lie under
			// external storage are touched.
			if(!isInExternalStorage(file)) {
				Log.e(getLogTag(), "file outside of external storage"); //$NON-NLS-1$
				return;
			}

			/* other options that might be specified */
			boolean overwrite = intent.getBooleanExtra("overwrite", true); //$NON-NLS-1$

			/* the actual work */
			int action = intent.getIntExtra("actionType", -1); //$NON-NLS-1$
			boolean sdAvailable = false;
			boolean sdWriteable = false;

			/* check if external storage is available */
			String state = Environment.getExternalStorageState();
			// Mounted allows both actions and read-only allows only import. Any other state leaves
			// both flags false, so the action is logged and skipped.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// We can read and write the media
				sdAvailable = sdWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// We can only read the media
				sdAvailable = true;
				sdWriteable = false;
			}

			switch(action) {
			case 0: // import
				if(sdAvailable) {
					IOService.importWords(context, file, overwrite);
				} else {
					Log.e(getLogTag(), "storage not available"); //$NON-NLS-1$
				}
				break;
			case 1: // export
				if(sdWriteable) {
					IOService.exportWords(context, file, overwrite);
				} else {
					Log.e(getLogTag(), "storage not available"); //$NON-NLS-1$
				}
				break;
			default:
				Log.e(getLogTag(), "unknown action received " + action); //$NON-NLS-1$
				break;
			}
			
			// stopSelf() without a start id stops the service as soon as any one command finishes.
			IOService.this.stopSelf();
		}

		/**
		 * check whether the file resolves to a location inside the external storage directory
		 * @param file the file to check
		 * @return true if the file lies within the external storage directory
		 */
		private boolean isInExternalStorage(File file) {
			try {
				String base = Environment.getExternalStorageDirectory().getCanonicalPath();
				String path = file.getCanonicalPath();
				// The appended separator keeps a sibling directory whose name merely begins with
				// the base name from matching. The base directory itself counts as inside.
				return path.equals(base) || path.startsWith(base + File.separator);
			} catch (IOException e) {
				Log.e(getLogTag(), "cannot resolve path", e); //$NON-NLS-1$
				return false;
			}
		}
	}
}
