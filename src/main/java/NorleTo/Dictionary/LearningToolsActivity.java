package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.datamodel.passwordtointent;
import com.norleto.dictionary.marketing.AppRater;

import NorleTo.Hindi.Android.Common.HindiTextViewFast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;

/**
 * Menu screen for learning tools. The word-of-the-day button runs GetWordOfDay in the background,
 * and callwordofday takes a result table and opens the wordoftheday screen with it. The hangman
 * button opens HangmanActivity directly when the hangman database file exists, and otherwise
 * starts HangmanConfigureTaskAsync. The screen also loads a banner ad, shows messages through one
 * reused alert dialog, and on destroy dismisses the static dialog held by GetWordOfDay.
 */
public class LearningToolsActivity extends Activity {

	
	private HindiTextViewFast resultTV = null;
	
	private AdView av = null;
	/**
	 * Written to the saved-state Bundle under "downloading".
	 */
	Boolean downloading=false;
	AsyncDownload asyncdownload = null;
	/**
	 * Created on the first showmessage call and reused for later messages.
	 */
	AlertDialog ad=null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.learningtools);
		
		try {
			
			resultTV = (HindiTextViewFast) findViewById(R.id.resultTextView);
			// Sets the root view's background to white, behind black result text.
			resultTV.getRootView().setBackgroundColor(Color.WHITE);
			resultTV.setTextColor(Color.BLACK);
			
			ImageButton btnwordofday=(ImageButton)findViewById(R.id.btnwordofday);
			btnwordofday.setOnClickListener(new View.OnClickListener() {
		 		
                public void onClick(View v) {
                	wordofday();
                }
                	     
            });
			
			ImageButton btnhangman=(ImageButton)findViewById(R.id.btnhangman);
			btnhangman.setOnClickListener(new View.OnClickListener() {
		 		
                public void onClick(View v) {
                	showhangman();
                }
                	     
            });

			DictCommon.InitializeHeaderBar(this);
			
			try{
		
				av = (AdView)findViewById(R.id.ad);
		        RefreshAd();
		        
			} catch (Exception e) {
				// Only a failure in ad setup shows this notice; the outer catch ignores other
				// failures silently.
				resultTV.setText(Html.fromHtml("Try Lexora browser based  online dictionary. Problem detected while loading this application. Please report this issue to info@lexora.example."));
			}

			AppRater.app_launched(this);
		
		} catch (Exception e) {
		}
		
		
	}
	
	private void RefreshAd() {

        try
        {
        	AdRequest ar=new AdRequest(); 
        	av.loadAd(ar);
        } 
        catch(Exception e)
        {
        }
	}
	
//For options menu.
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.dict_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	//Handle User Selection of his Menu Options.
	  public boolean onOptionsItemSelected(MenuItem item) 
	  {
		    switch (item.getItemId()) {
		    
			    	case R.id.homeMenu:
			        	DictCommon.goToHome(this);
			        	break;
			        
			        case R.id.feedbackMenu:    
			        	DictCommon.askFeedback(this);
			        	break;
			   }

		    // Both handled items still fall through to the superclass for the return value.
		    return super.onOptionsItemSelected(item);
		}  

	public void wordofday(){
	
		try{
			
			GetWordOfDay wordofday=new GetWordOfDay(this);
			wordofday.execute();

		} catch (Exception e) {
		}
		
	}

	/**
	 * Wraps the two-dimensional result in a passwordtointent stored as "data" inside a Bundle, and
	 * passes that Bundle as the "wordData" extra, so the receiving screen must unpack both levels.
	 */
	public void callwordofday(String[][] result) {
		try{
		
			Intent intent=new Intent(this,wordoftheday.class);
			passwordtointent data=new passwordtointent();
			data.setdata(result);
			Bundle jokeData=new Bundle();
			jokeData.putSerializable("data", data);
			intent.putExtra("wordData",jokeData);
		    startActivity(intent);
		}catch(Exception e){
			
		}
	}

	public void showhangman() {
		try{
			
			String databaseFilePath = OfflineDatabaseFileManager.GetHMSqlLiteDatabaseFilePath(this);
			File dbFile = new File(databaseFilePath);
			
			// An absent file means the database must be configured first; a present one lets the
			// game open at once.
			if (dbFile.exists() == false) {
	
				new HangmanConfigureTaskAsync(LearningToolsActivity.this).execute();	
	
			} 
			else {
	
				Intent online = new Intent(this,HangmanActivity.class);		
				startActivity(online);
		
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void showmessage(String strmessage) {
		try{
			
			if(ad == null) {
				ad = new AlertDialog.Builder(this).create();
				// A non-cancelable dialog can be closed only through its OK button, not with the
				// back key.
				ad.setCancelable(false);				
			}
			
			ad.setMessage(strmessage);
			// Setting the button on each call replaces the earlier listener rather than adding
			// another.
			ad.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
			ad.show();
		}catch(Exception ex){
			
		}
	}
	
	public void onSaveInstanceState(Bundle savedInstanceState) {        
	    savedInstanceState.putBoolean("downloading", downloading);
	    super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses and clears the static dialog so it is not left showing over this destroyed
		// activity.
		if((GetWordOfDay.dialog!=null) && (GetWordOfDay.dialog.isShowing()))
		{
			GetWordOfDay.dialog.dismiss();
			GetWordOfDay.dialog = null;
		}
		super.onDestroy();
	}
	
}
