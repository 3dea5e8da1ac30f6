/*
 * Runs the launcher screen. onCreate locks portrait and sets up the title and white result view.
 * It wires four image buttons to the offline, online, learning-tools and personal-dictionary
 * flows, then loads a banner ad and calls the rating helper. The offline flow looks for the SQLite
 * file, then a downloaded hkdict.zip, then a DownloadManager id saved in shared preferences, and
 * asks to download only when none of these is found. The online flow can offer the same download
 * first. The dialog field ad is created lazily and shared by both confirm flows and showmessage,
 * and both databases are closed by the exit menu and by onDestroy.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.marketing.AppRater;

import NorleTo.Hindi.Android.Common.HindiCommon;
import NorleTo.Hindi.Android.Common.HindiTextViewFast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;

public class DictionaryStart extends Activity {

	private HindiTextViewFast resultTV = null;
	private AdView av = null;
	/**
	 * Restored from the saved bundle in onCreate and written back in onSaveInstanceState, so its
	 * value survives a recreated activity.
	 */
	Boolean downloading=false;
	/**
	 * Created on first need by onlinedictionary or offlinedictionary and then reused for the rest
	 * of the activity's life.
	 */
	AsyncDownload asyncdownload = null;
	/**
	 * One dialog reused across calls. It is built non-cancelable, so the back key cannot close it.
	 */
	AlertDialog ad = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation lock and the window feature come before setContentView, because Android
		// rejects requestWindowFeature once content has been added.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dictstart);

		// Any failure while building the screen is swallowed, and the activity stays up with
		// whatever views were set up before the error.
		try
		{
			TextView txtTitle = (TextView) findViewById(R.id.TextView04);
			DictCommon.setHindiFont(this, txtTitle);
			String title = HindiCommon
					.ShiftLeftSmallE("हिंखोज हिन्दी डिक्शनरी");
			// Html.fromHtml parses the helper's output, so markup in the returned string is
			// rendered rather than shown as text.
			txtTitle.setText(Html.fromHtml(title));

			resultTV = (HindiTextViewFast) findViewById(R.id.resultTextView);
			// The white background goes on the root view, so it covers the whole layout and not
			// only the result text.
			resultTV.getRootView().setBackgroundColor(
					android.graphics.Color.WHITE);
			resultTV.setTextColor(Color.BLACK);

			// On a fresh start the bundle is null, so downloading keeps its default of false.
			if ( savedInstanceState != null && savedInstanceState.containsKey("downloading"))
			{
				downloading = savedInstanceState.getBoolean("downloading");
			}

			ImageButton btnoffline = (ImageButton) findViewById(R.id.btnoffline);
			btnoffline.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 offlinedictionary();

				}
			});

			ImageButton btnonline = (ImageButton) findViewById(R.id.btnonline);
			btnonline.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onlinedictionary();

				}
			});
			
			ImageButton btnlearningtools = (ImageButton) findViewById(R.id.learningtools);
			btnlearningtools.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					launchlearningtools();

				}
			});
			
			ImageButton btnmydict = (ImageButton) findViewById(R.id.mydict);
			btnmydict.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					showmydict();
				}
			});
			
			// The ad has its own try, so a missing or failing ad view only writes a notice into
			// the result text. It does not skip the rating call that follows.
			try
			{
				av = (AdView) findViewById(R.id.ad);
				RefreshAd();
			}
			catch(Exception e)
			{
				resultTV.setText(Html.fromHtml("Try Norleto browser based  online dictionary. Problem detected while loading this application. Please report this issue to info@hindidict.example."));
			}		
			
			AppRater.app_launched(DictionaryStart.this);
		}
		catch(Exception e)
		{
		}
		
	}
	

	/**
	 * Opens MyDictionaryActivity. If the start fails, the trace is printed and the user stays on
	 * this screen.
	 */
	public void showmydict() {		
		
		try {
			Intent mydict = new Intent(this, MyDictionaryActivity.class);
			startActivity(mydict);			
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
	protected void launchlearningtools() {
		
		try {
			Intent mydict = new Intent(this, LearningToolsActivity.class);
			startActivity(mydict);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	
	// Refresh Ad
	private void RefreshAd() {
		// Sends a new AdRequest on each call. Any error, including a null av, is ignored.
		try {

			AdRequest ar = new AdRequest();
			av.loadAd(ar);
		} catch (Exception ex) {

		}		
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// overriding the menu option
		switch (item.getItemId()) {
		// This only shows a confirmation dialog, and nothing is deleted here.
		case R.id.dbSetupMenu:
				ConfirmBoxDisplay.cleanconfirm(this, "Norleto Offline Dictionary",
				 "This will delete all files related to OFFLINE dictionary. Continue ?");
			break;
		case R.id.exitMenu:
			ExitApp();
			break;

		}
		// Both handled cases fall through to the base call, so its return value is what the menu
		// receives.
		return super.onOptionsItemSelected(item);
	}

	
	
	/**
	 * Closes both databases before finishing, then kills the process, so no other activity of the
	 * app stays alive.
	 */
	private void ExitApp() {
				
		DictCommon.tryCloseOfflineDb();
		DictCommon.tryCloseHmDb();
		this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dict_start, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * When the offline database is missing, DownloadManager is usable and the asked_for_download
	 * preference reads -1, this shows a download confirm box and returns without opening the
	 * online screen. Otherwise it starts DictionaryMain.
	 */
	public void onlinedictionary() {
		boolean download_asked = false;

		try {

			DictCommon.setOfflineDbAvailability(this);
			if (DictCommon.IsOfflineDbAvailable == false) {
				Log.v("norleto", "ask for download");
				if (OfflineDictCommon.isDownloadManagerSupported()) {

					// -1 is both the default for a missing key and the value that triggers the
					// prompt.
					long asked_for_download = 
					getSharedPreferences("asked_for_download", MODE_PRIVATE).getLong("asked_for_download", -1);

					Log.v("norleto","asked for download is " + String.valueOf(asked_for_download));

					if (asked_for_download == -1) {
						download_asked = true;
						if (asyncdownload == null)
						{
							asyncdownload = new AsyncDownload(DictionaryStart.this);
						}
						
						if (ad == null)
						{						
							ad = new AlertDialog.Builder(DictionaryStart.this).create();
							ad.setCancelable(false);						
						}
						
						ConfirmBoxDisplay
								.createconfirmboxonline(
										DictionaryStart.this,
										"Norleto Offline Dictionary",
										"For best experience, offline dictionary ( 9MB ) is needed. Do you want to download it? ");

						

					}
				}
			}
		} catch (Exception e) {
			try {
				Log.v("norleto","error starting activity");
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}

		// Returning here leaves the user on this screen with the confirm box, and the online
		// screen is not opened behind it.
		if (download_asked == true)
		{
			return;
		}

		try {
			Intent online = new Intent(this, DictionaryMain.class);
			// CLEAR_TOP brings an existing DictionaryMain forward by finishing the activities
			// above it in the back stack.
			online.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(online);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the offline setup and then starts it again. It deletes the backup and main zips, sets
	 * the stored download id to -1 when DownloadManager is supported, deletes the dictionary
	 * database, and then calls offlinedictionary with no zip and no stored id.
	 */
	public void cleanandcallofflinedictionary() {
		String filePath = OfflineDatabaseFileManager.GetDatabaseFilePath(this);
		File file = new File(filePath, "hkdict_bk.zip");		

		if (file.exists()) {
			file.delete();
		} else {
			Log.v("norleto",file.getAbsolutePath() + "does not exists");
		}

		file = new File(filePath, "hkdict.zip");		
		if (file.exists()) {
			file.delete();
		} else {
			Log.v("norleto", file.getAbsolutePath() + "does not exists");
		}

		if ( OfflineDictCommon.isDownloadManagerSupported() )
		{
			SharedPreferences prefs = getSharedPreferences(DictionaryFileConstants.DICT_DOWNLOAD_ID, MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			// -1 is the value offlinedictionary and the receiver treat as no download in progress.
			edit.putLong(DictionaryFileConstants.DICT_DOWNLOAD_ID, -1);
			edit.commit();
			
		}

		DatabaseFileChecker.DeleteDictionaryDb(this);

		offlinedictionary();

	}

	/**
	 * Opens the offline screen directly and skips the file checks in offlinedictionary.
	 */
	public void callofflinedictionary() {
		try {

			Intent offline = new Intent(this, DictionaryOfflineMain.class);
			offline.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(offline);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries each way to reach the offline screen in turn. An existing database file or a
	 * downloaded hkdict.zip opens DictionaryOfflineMain. A stored DownloadManager id that is still
	 * valid opens the system downloads list. With no valid id, a download confirm box is shown.
	 */
	public void offlinedictionary() {
		try {
			
			String databaseFilePath = OfflineDatabaseFileManager
					.GetSqlLiteDatabaseFilePath(this);
			File dbFile = new File(databaseFilePath);			
			
			if (!dbFile.exists()) {
				boolean zipPresent = false;
				File zipFile = new File(
						OfflineDatabaseFileManager.GetDatabaseFilePath(this),
						"hkdict.zip");

				if (zipFile.exists()) {
					zipPresent = true;
					Log.v("norleto", "zip file is present"
							+ OfflineDatabaseFileManager.GetDatabaseFilePath(this));
				}

				if (!zipPresent) {
					long download_id = -1;

					if (OfflineDictCommon.isDownloadManagerSupported()) {
						SharedPreferences prefs = getSharedPreferences(DictionaryFileConstants.DICT_DOWNLOAD_ID,MODE_PRIVATE);

						download_id = prefs.getLong(DictionaryFileConstants.DICT_DOWNLOAD_ID,-1);

						// now check for validity
						if (OfflineDictCommon.isValidDownloadId(this,download_id) == false) {
							// A stale id is written back as -1, so this call and later ones go to
							// the download prompt.
							download_id = -1;
							SharedPreferences.Editor edit = prefs.edit();
							edit.putLong(DictionaryFileConstants.DICT_DOWNLOAD_ID,download_id);
							edit.commit();
						}
					}

					if (download_id == -1) {
						if (asyncdownload == null)
						{
							asyncdownload = new AsyncDownload(DictionaryStart.this);
						}
						
						if (ad == null)
						{						
							ad = new AlertDialog.Builder(DictionaryStart.this).create();
							ad.setCancelable(false);						
						}
						
						ConfirmBoxDisplay.createconfirmbox(this,"Norleto Offline Dictionary","Offline dictionary need download of files (8MB size). Press Yes to proceed?");
					} else {
						if (OfflineDictCommon.isDownloadManagerSupported()) {
							// not downloaded

							Intent i = new Intent();
							// NEW_TASK opens the system downloads list in its own task, where the
							// user can watch the pending download.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
							startActivity(i);
						}
					}
				} else {
					Intent offline = new Intent(this, DictionaryOfflineMain.class);
					startActivity(offline);
				}
			} else {
				Intent offline = new Intent(this, DictionaryOfflineMain.class);
				startActivity(offline);
			}
		} catch (Exception e) {
			// Any error in the checks falls back to opening the offline screen.
			Intent offline = new Intent(this, DictionaryOfflineMain.class);
			startActivity(offline);
			e.printStackTrace();
		}
	}

	/**
	 * Checks for network connectivity.
	 */
	public Boolean IsConnected() {
		// Starts as true, so a failure while querying the connectivity service reports the device
		// as connected.
		Boolean b = true;

		try {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

			// Only an active network in CONNECTED state counts. A null active network means not
			// connected.
			if (activeNetwork != null
					&& activeNetwork.getState() == NetworkInfo.State.CONNECTED)
				b = true;
			else
				b = false;

		} catch (Exception e) {

		}
		return b;
	}

	public int getScreenOrientation() {

		int orientation = Configuration.ORIENTATION_PORTRAIT;// default
		try {
			Display getOrient = this.getWindowManager().getDefaultDisplay();
			// Compares the display's width and height: equal gives square, narrower than tall
			// gives portrait, and anything else gives landscape. For example, 480x800 gives
			// portrait and 800x480 gives landscape.
			if (getOrient.getWidth() == getOrient.getHeight()) {
				orientation = Configuration.ORIENTATION_SQUARE;
			} else {
				if (getOrient.getWidth() < getOrient.getHeight()) {
					orientation = Configuration.ORIENTATION_PORTRAIT;
				} else {
					orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
			}
		} catch (Exception ex) {

		}
		return orientation;
	}

	public void showmessage(String strmessage) {
		try
		{
			// Reuses the shared dialog, so a later message replaces the text and the OK button of
			// an earlier one.
			if (ad == null)
			{
				ad = new AlertDialog.Builder(DictionaryStart.this).create();
				ad.setCancelable(false);						
			}
			
			ad.setMessage(strmessage);
			ad.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			ad.show();
		}
		catch(Exception ex)
		{

		}

	}
	
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		 // Save UI state changes to the savedInstanceState.
	     // This bundle will be passed to onCreate if the process is
	     // killed and restarted.
		 savedInstanceState.putBoolean("downloading", downloading);
		 super.onSaveInstanceState(savedInstanceState);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closing here as well as in ExitApp covers the case where the activity is destroyed
		// without using the exit menu.
		DictCommon.tryCloseOfflineDb();
		DictCommon.tryCloseHmDb();
		
		Log.v("norleto", "databases closed for norleto dict");
		
		// The static word-of-the-day dialog is dismissed and its reference cleared, so it does not
		// outlive this activity.
		if ( GetWordOfDay.dialog != null && GetWordOfDay.dialog.isShowing())
		{
			GetWordOfDay.dialog.dismiss();
			GetWordOfDay.dialog = null;
		}
	}

}
