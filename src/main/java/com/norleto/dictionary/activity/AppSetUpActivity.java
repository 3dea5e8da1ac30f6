/*
 * Lets the user choose whether the offline dictionary data lives in internal storage or on an
 * external SD card, saves that choice, and then hands off to ConfigureActivity. onCreate sends
 * users with no customer id who are not guests to login; otherwise it binds the views and calls
 * SetInstallLocationPropertyInActivity to show free space and tick the saved location. The two
 * checkbox listeners keep installDir and storageid in step, and the clean button saves them,
 * sometimes after a confirm dialog, before cleanAndConfigureDb deletes database folders and starts
 * ConfigureActivity. onResume skips the choice and forces internal storage when there is no SD
 * card or Utils.IsBelowAPILevel(19) returns false.
 */
package com.norleto.dictionary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.utils.DebugHandler;
import com.norleto.dictionary.utils.Utils;

import NorleTo.Dictionary.R;

public class AppSetUpActivity extends CommonLoginActivity {
	Button clean;
	Button cancel;
	CheckBox internalch;
	CheckBox externalch;
	TextView internalavalspace;
	TextView externalavalspace;
	TextView internalins;
	TextView externalins;
	boolean isconfigure;
	String installDir = "";
	/**
	 * Selected location code: 0 means nothing chosen, 1 the external SD folder, 2 the app's
	 * internal files directory; the clean button refuses to continue while it is 0.
	 */
	int storageid = 0;
	/**
	 * Install directory saved when the screen opened; kept to restore the settings on Cancel and
	 * to find the old databases folder to delete.
	 */
	String oldInstallPath = "";
	boolean isSDPresent = false;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try{
			// The return after finish() stops the rest of the setup from running for a screen that
			// is already closing.
			if(AppAccountManager.GetCustomerId(AppSetUpActivity.this) == -1
					&& AppAccountManager.getLoginStatus(AppSetUpActivity.this) != GoogleApiConstants.LOGIN_STATUS_GUEST){
				Intent loginIntent = new Intent(AppSetUpActivity.this, LoginOptionActivity.class);
				startActivity(loginIntent);
				this.finish();
				return;
			}

			// Cached once here and read by the external checkbox listener, the free-space display
			// and onResume.
			isSDPresent = OfflineDatabaseFileManager.isExternalSDCardAvailable(this);
			
			setContentView(R.layout.appsetup_layout);
			setActivityBackgroundColor();
			
			RelativeLayout dbLayout = (RelativeLayout) findViewById(R.id.offline_db_status_layout);
			RelativeLayout advanceDbLayout = (RelativeLayout) findViewById(R.id.advance_db_status_layout);
			
			advanceDbLayout.setVisibility(View.GONE);
			dbLayout.setVisibility(View.GONE);
			clean=(Button) findViewById(R.id.cleanB);
			cancel=(Button) findViewById(R.id.cancel);
			internalch=(CheckBox) findViewById(R.id.checkBox_internal);
			externalch=(CheckBox) findViewById(R.id.checkBox_external);
			internalavalspace=(TextView) findViewById(R.id.internalspace);
			externalavalspace=(TextView) findViewById(R.id.externalspace);
			internalins=(TextView) findViewById(R.id.internalmemoryins);
			externalins=(TextView) findViewById(R.id.externalins);
			storageid=AppAccountManager.GetInstallLocationID(this);
			oldInstallPath = OfflineDatabaseFileManager.GetInstallDirFromSettings(this);
			installDir = oldInstallPath;
			// An empty saved directory marks first-time setup: the button reads Continue and
			// Cancel stays visible; otherwise Cancel is hidden and the button centered.
			if(OfflineDatabaseFileManager.GetInstallDirFromSettings(AppSetUpActivity.this).equals("")){
				clean.setText("Continue");
				isconfigure = true;
			}
			else{
				RelativeLayout layout=(RelativeLayout) findViewById(R.id.layoutforclean);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				cancel.setVisibility(View.GONE);
				isconfigure = false;
			}
			// Must run after the views are bound and storageid is loaded, since it reads storageid
			// to tick a box and may overwrite it with 2 when no SD card is present.
			SetInstallLocationPropertyInActivity();
			internalch.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {					
					CheckBox check=(CheckBox) v;
					// The two boxes act as exclusive choices; unchecking one clears the selection
					// to 0 so clean will ask for a location.
					if(check.isChecked())
					{
						externalch.setChecked(false);
						installDir =getBaseContext().getFilesDir().getAbsolutePath();
						installDir =installDir;
						storageid=2;
					}
					else
					{
						storageid=0;
						externalch.setChecked(false);
						installDir = "";
					}
				}
			});
			externalch.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {
					CheckBox check=(CheckBox) v;
					if(check.isChecked())
					{
						// Without an SD card, storageid drops to 0 and a toast explains;
						// installDir keeps its previous value.
						if(isSDPresent){
							internalch.setChecked(false);
							String newInstallPath = OfflineDatabaseFileManager.getExternalFileLocation(AppSetUpActivity.this);
							installDir = newInstallPath;
							storageid = 1;
						}
						else{
							storageid = 0;
							internalch.setChecked(false);
							UICommon.showLongToast(AppSetUpActivity.this, "Your Selected Location Is Not Available In Your Mobile");
						}
					}
					else
					{
						storageid =0;
						internalch.setChecked(false);
						installDir = "";
					}
				}
			});

			clean.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						if(storageid==0)
						{
							Toast.makeText(AppSetUpActivity.this, "Please Select Install location", Toast.LENGTH_LONG).show();
						}
						else
						{
							// The new location is saved before the confirm dialog opens, so
							// choosing Cancel there puts the old settings back.
							final int oldStorageId = AppAccountManager.GetInstallLocationID(AppSetUpActivity.this);
							OfflineDatabaseFileManager.SetInstallDirSettings(getBaseContext(), installDir);
							AppAccountManager.SetInstallLocationID(AppSetUpActivity.this,storageid);
							// With a previous install path set, ask before reconfiguring
							if(oldInstallPath != "" && OfflineDatabaseSetupManager.IsDictionaryUnCompressed(AppSetUpActivity.this)){
								AlertDialog alert = new AlertDialog.Builder(AppSetUpActivity.this).create();
								alert.setTitle("Alert");
							 	alert.setMessage("Reconfiguring studyhub app may delete downloaded content. Do you still want to reconfigure?");
								// Yes keeps the already saved new location and runs the cleanup
								// and configure step.
								alert.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							        	proceedWithConfigure(AppSetUpActivity.this);
							        }
							    });
								// Cancel writes both old values back, leaves the screen open and
								// deletes nothing.
								alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							        	OfflineDatabaseFileManager.SetInstallDirSettings(getBaseContext(), oldInstallPath);
							        	AppAccountManager.SetInstallLocationID(AppSetUpActivity.this, oldStorageId);
							        }
							    });
								alert.show();
							}
							else{
								proceedWithConfigure(AppSetUpActivity.this);
							}
						}
				}
			});
			
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppSetUpActivity.this.finish();
				}
			});
		}catch (Exception e){
			Toast.makeText(AppSetUpActivity.this,"Error loading application. Please report to info@app.example",
					Toast.LENGTH_LONG).show();
			DebugHandler.ReportException(this, e);
		}
	}
	
	@Override
	public void onResume(){
		try {
			
			super.onResume();
			
			OfflineDatabaseFileManager.getExternalFileLocation(this);
			
			// When no SD card is present or IsBelowAPILevel(19) is false, internal storage (id 2)
			// is saved and ConfigureActivity opens at once, so the user never sees the choice.
			if(!isSDPresent || !Utils.IsBelowAPILevel(19)){
				OfflineDatabaseFileManager.SetInstallDirSettings(getBaseContext(), getBaseContext().getFilesDir().getAbsolutePath());
				AppAccountManager.SetInstallLocationID(this,2);
				Intent intent = new Intent(AppSetUpActivity.this, ConfigureActivity.class);
				startActivity(intent);
				finish();
			}
		}catch (Exception e){
			// Ignored
		}
	}
	/**
	 * Shows free space for each location and ticks the box matching storageid; with no SD card it
	 * also selects and saves internal storage.
	 */
	private void SetInstallLocationPropertyInActivity(){
		if(isSDPresent){
			try {
				String externalFolder = OfflineDatabaseFileManager.getExternalFileLocation(this);
				// Shown in whole megabytes by integer division: 40,000,000 free bytes gives
				// 40000000/1048576 = 38 MB, and since that is not above 50,000,000 the warning
				// text appears with the low-space color.
				long freeSize = OfflineDatabaseFileManager.getFreeSpace(this, externalFolder);
				externalavalspace.setVisibility(View.VISIBLE);
				externalavalspace.setText("" + freeSize/(1024*1024) + " MB");
				if(freeSize>50000000)
				{
					externalavalspace.setTextColor(Color.parseColor("#006400"));
				}
				else
				{
					externalins.setVisibility(View.VISIBLE);
					externalavalspace.setTextColor(Color.parseColor("#CD0000"));
				}
			} catch (Exception e) {
				DebugHandler.ReportException(this, e);
			}
		}
		else{
			// No SD card: internal storage is ticked and saved right away, and external space is
			// shown as 0 MB.
			internalch.setChecked(true);
			installDir =getBaseContext().getFilesDir().getAbsolutePath();
			storageid=2;
			OfflineDatabaseFileManager.SetInstallDirSettings(getBaseContext(), installDir);
			AppAccountManager.SetInstallLocationID(this,2);
			externalavalspace.setText("0 MB");
			externalavalspace.setTextColor(Color.parseColor("#CD0000"));
		}

		internalavalspace.setVisibility(View.VISIBLE);
		// Internal free space is measured on the device data directory, not the app's files
		// directory that installDir uses.
		long freeSize = OfflineDatabaseFileManager.getFreeSpace(this, Environment
				.getDataDirectory().getPath());
		internalavalspace.setText(freeSize / (1024 * 1024) + "MB");
		if(freeSize>50000000)
		{
			internalavalspace.setTextColor(Color.parseColor("#006400"));
		}
		else
		{
			internalins.setVisibility(View.VISIBLE);
			internalavalspace.setTextColor(Color.parseColor("#CD0000"));
		}

		if(storageid==1)
		{
			externalch.setChecked(true);
		}
		
		if(storageid == 2){
			internalch.setChecked(true);
		}
	}
	
	/**
	 * Closes any open offline database, removes databases folders for the old and new locations,
	 * then starts ConfigureActivity and finishes this screen; any failure only shows a toast.
	 */
	private void cleanAndConfigureDb() {
		try{
			DictCommon.tryCloseOfflineDb();
			String iFolder = OfflineDatabaseFileManager.GetInstallDirFromSettings(this);
			// No previous install path: upgrade local data while configuring
			if(oldInstallPath == "")
				OfflineDatabaseFileManager.upgradeLocalData(this);

			// If new Install location not same as old location then delete databases folder for old install path
			if(oldInstallPath!= null && oldInstallPath!= "" && !iFolder.equalsIgnoreCase(oldInstallPath)){
				OfflineDatabaseSetupManager.DeleteDictDatabase(this, oldInstallPath + "/databases");
			}
			
			// The chosen location's databases folder is cleared as well, so ConfigureActivity
			// starts with no dictionary database there.
			OfflineDatabaseSetupManager.DeleteDictDatabase(this, iFolder + "/databases");
			Intent intent = new Intent(AppSetUpActivity.this, ConfigureActivity.class);
			// CLEAR_TOP removes activities above an existing ConfigureActivity in the task instead
			// of stacking a second copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}catch (Exception e) {
			Toast.makeText(AppSetUpActivity.this,"Error loading application. Please report to info@app.example",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/** Static entry point used by the inner listener classes.
	 * @param appSetUpActivity
	 */
	public static void proceedWithConfigure(AppSetUpActivity appSetUpActivity){
		appSetUpActivity.cleanAndConfigureDb();
	}
}
