/*
 * Fetches the offline dictionary zip in one of two ways: it hands the URL to the system
 * DownloadManager, or it streams the file on its own worker thread behind a progress dialog.
 * startDownloadManager and startDownloadManagerOnline both enqueue the request and store its id in
 * preferences. The first then opens the downloads list and the second opens DictionaryMain.
 * startDownload sets DictStart.downloading and spawns a thread running doDownloadingTasks, which
 * writes hkdict_bk.zip and posts progress through a Handler. When the stream ends it copies the
 * file to hkdict.zip and posts callofflinedictionary. The dialog and progress fields are static,
 * so every instance shares them.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.constants.AppConstants;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncDownload {
	/**
	 * Static so that a later instance can reshow the same dialog through showProgress or
	 * startDownload.
	 */
	private static ProgressDialog progressDialog=null;
	/**
	 * Percentage from 0 to 100; the value 100 stops showProgress and startDownload from reshowing
	 * the dialog.
	 */
	private static int progressBarStatus = 0;
	private static int fileSize=0;
	public DictionaryStart DictStart=null;
	/**
	 * Created on the thread that constructs this object; dialog updates and callofflinedictionary
	 * are posted to that thread.
	 */
	private Handler progressBarHandler = new Handler();
	public AsyncDownload(DictionaryStart DictStart){
		this.DictStart =DictStart;
	}
	@SuppressLint("NewApi")
	public void startDownloadManager(){

		// DICT_DOWNLOAD_ID serves both as the preferences file name and as the key the enqueued id
		// is stored under.
		SharedPreferences prefs= DictStart.getSharedPreferences(DictionaryFileConstants.DICT_DOWNLOAD_ID,Context.MODE_PRIVATE);
		DownloadManager dm = (DownloadManager)DictStart.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AppConstants.server("http://static.dictionary.example/zip/hkdict.zip")));
		request.setTitle("Offline Dictionary Download...");
		long enqueue = dm.enqueue(request);
		SharedPreferences.Editor editor =prefs.edit();
		editor.putLong(DictionaryFileConstants.DICT_DOWNLOAD_ID, enqueue);
		editor.commit();
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		DictStart.startActivity(i);



	}
	@SuppressLint("NewApi")
	public void startDownloadManagerOnline(){

		SharedPreferences prefs= DictStart.getSharedPreferences(DictionaryFileConstants.DICT_DOWNLOAD_ID,Context.MODE_PRIVATE);
		DownloadManager dm = (DownloadManager)DictStart.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AppConstants.server("http://static.dictionary.example/zip/hkdict.zip")));
		request.setTitle("Offline Dictionary Download...");
		long enqueue = dm.enqueue(request);
		SharedPreferences.Editor editor =prefs.edit();
		editor.putLong(DictionaryFileConstants.DICT_DOWNLOAD_ID, enqueue);
		editor.commit();
		Intent online = new Intent(DictStart,DictionaryMain.class);
		DictStart.startActivity(online);



	}

	public void startDownload(){
		// A call made while a download is already running only brings the existing dialog back,
		// unless the download has reached 100.
		if(DictStart.downloading && progressDialog!=null && progressBarStatus!=100)
			progressDialog.show();
		if(!DictStart.downloading)
		{
			// Set before the thread starts, so a second call made during the download does not
			// launch another one.
			DictStart.downloading=true;
			progressDialog = new ProgressDialog(DictStart);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Downloading in progress ...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(true);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.show();
			progressBarStatus=0;
			fileSize=0;
			Thread t=new Thread(new Runnable(){
				public void run(){
					doDownloadingTasks();
				}

			});
			t.start();
		}
	}
	public void doDownloadingTasks(){
		try {
			URL url;
			HttpURLConnection urlConnection;
			FileOutputStream fout = null;
			try {


				File downloadPath = new File(OfflineDatabaseFileManager.GetDatabaseFilePath(DictStart));
				if (!downloadPath.exists()) {
					downloadPath.mkdirs();
				}		   

				// The download goes to a temporary name, and any leftover copy is deleted first
				// because the stream below opens the file in append mode.
				File zipBk = new File(OfflineDatabaseFileManager.GetDatabaseFilePath(DictStart),"hkdict_bk.zip");
				if(zipBk.exists())
					zipBk.delete();

				String urlString = AppConstants.server("http://static.dictionary.example/zip/hkdict.zip");
				url = new URL(urlString);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoOutput(false);
				urlConnection.connect();

				try{
					InputStream inputStream =
						urlConnection.getInputStream();
					int totalSize = urlConnection.getContentLength();
					Log.v("norleto","total size is "+totalSize);
					// A zero length would divide by zero below; a length of -1 (unknown) yields 0
					// percent for every chunk.
					if(totalSize==0) totalSize=1;
					int downloadedSize = 0;
					byte[] buffer =
						new byte[3*1024];
					int bufferLength =
						0;

					fout = new FileOutputStream(zipBk, true);

					while ((bufferLength = inputStream.read(buffer)) > 0) {
						fout.write(buffer, 0, bufferLength);
						downloadedSize += bufferLength;
						// The long multiply avoids int overflow past about 21 MB. For example,
						// 768000 of 1536000 bytes gives 76800000 / 1536000 = 50.
						fileSize = totalSize>0 ? (int)(downloadedSize*100L/totalSize) : 0; 
						progressBarStatus=fileSize;
						if(progressBarStatus >= 100 || progressBarStatus<0)
							progressBarStatus = 100;

						// The dialog is updated on the handler's thread, so the current value is
						// posted instead of being set from this worker thread.
						progressBarHandler.post(new Runnable() {
							public void run() {
								progressDialog.setProgress(progressBarStatus);
							}
						});
					}

				}finally{
					// Runs even when a read fails, so the connection is released and the partial
					// file is flushed and closed.
					if(urlConnection!=null)
						urlConnection.disconnect();
					if(fout!=null){
						fout.flush();
						fout.close();
					}
				}


				// The success path copies the temp file to hkdict.zip, then returns, which skips
				// the error handling below.
				progressBarStatus = 100;
				progressDialog.dismiss();
				CopyDownloadedFile();
				progressBarHandler.post(new Runnable() {
					public void run() {
						DictStart.callofflinedictionary();
					}
				});
				return;
			} catch (Exception ex) {
			}
			// The error path removes the partial temp file and tells the user the download failed.
			progressDialog.dismiss();
			String filePath = OfflineDatabaseFileManager.GetDatabaseFilePath(DictStart);
			File file = new File(filePath,"hkdict_bk.zip");
			if(file.exists())
				file.delete();
			DictStart.downloading=false;
			String errorMsg="There is some problem downloading dictionary.Please check your INTERNET connection or report it to info@dictionary.example";
			// Gives this worker thread a message queue so showmessage can run here; loop then
			// blocks the thread until its looper is quit.
			Looper.prepare();
			DictStart.showmessage(errorMsg);
			Looper.loop();
			Looper.myLooper().quit();
		} finally {
			// Runs on every exit, including the success return, so the flag never stays set after
			// this method.
			DictStart.downloading=false;
		}
	}


	/**
	 * Copies hkdict_bk.zip into hkdict.zip, then deletes the temp. fin is closed and nulled before
	 * the delete so that the finally block does not close it twice.
	 */
	private void  CopyDownloadedFile() throws IOException {
		FileInputStream fin =null;
		FileOutputStream fout=null;
		try{

			File zipBk = new File(OfflineDatabaseFileManager.GetDatabaseFilePath(DictStart),"hkdict_bk.zip");
			fin = new FileInputStream(zipBk);

			File zipfile = new File(OfflineDatabaseFileManager.GetDatabaseFilePath(DictStart),"hkdict.zip");
			fout = new FileOutputStream(zipfile);
			OfflineDatabaseSetupManager.copyFile(fin, fout);
			fin.close();
			fin=null;
			zipBk.delete();

		}finally{

			if(fin!=null)
				fin.close();
			if (fout!=null)
				fout.close();

		}
	}

	/**
	 * Reshows the shared dialog only while a download is unfinished.
	 */
	public  void showProgress(){
		if(progressDialog!=null && progressBarStatus!=100)
			progressDialog.show();
	}


}
