/*
 * Builds the main dictionary screen, locked to portrait and without a title bar. It styles the
 * result text view and wires two image buttons that open the search-history and saved-words
 * screens. It also sets up the shared header bar and an ad banner, and triggers the rating prompt.
 * The options menu routes to home or feedback through DictCommon. The downloading flag is written
 * to the saved state and read back in onCreate, so it survives recreation of the activity. Other
 * helpers report connectivity, work out orientation from the display size, and show a single
 * reusable message dialog.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.marketing.AppRater;

import NorleTo.Hindi.Android.Common.HindiTextViewFast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MyDictionaryActivity extends Activity
{
	
	private HindiTextViewFast resultTV=null;
	private AdView av=null;	
	Boolean downloading=false;
	AsyncDownload asyncdownload=null;
	AlertDialog ad=null;

	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the orientation lock and
		// title removal come first.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mydict);
		try 
		{
			resultTV=(HindiTextViewFast)findViewById(R.id.resultTextView);
			resultTV.getRootView().setBackgroundColor(Color.WHITE);
			resultTV.setTextColor(Color.BLACK);
			// The bundle is null on a fresh launch and only holds downloading after
			// onSaveInstanceState has run.
			if(savedInstanceState!=null)
			{
				if(savedInstanceState.containsKey("downloading"))
				{
					downloading=savedInstanceState.getBoolean("downloading");
				}
			}
			ImageButton btnsearchhistory=(ImageButton)findViewById(R.id.btnsearchhistory);
			btnsearchhistory.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showsearchhistory();
				}
			});
			ImageButton btnsavedwords=(ImageButton)findViewById(R.id.btnsavedwords);
			btnsavedwords.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showsavedwords();
				}
			});
			DictCommon.InitializeHeaderBar(this);
			// Ad setup has its own try, so an ad failure only replaces the result text with a
			// notice and the rating prompt still runs.
			try 
			{
				av = (AdView) findViewById(R.id.ad);
				RefreshAd();			
			}
			catch (Exception e) 
			{
				resultTV.setText(Html.fromHtml("Try DictApp browser based  online dictionary. Problem detected while loading this application. Please report this issue to info@dictapp.example."));
			}	
			AppRater.app_launched(this);		
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * Builds a fresh request on every call; any load error is dropped.
	 */
	private void RefreshAd() {
		
		try {
			AdRequest ar = new AdRequest();
			av.loadAd(ar);				
		} catch (Exception e) {
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu XML resource.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.dict_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case R.id.homeMenu:
				DictCommon.goToHome(this);
				break;
				
			case R.id.feedbackMenu:
				DictCommon.askFeedback(this);
				break;
	
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showsearchhistory() {
		
		try {
			Intent search_history = new Intent(this, SearchHistoryActivity.class);
			// With CLEAR_TOP, a history screen already in the task is brought forward and the
			// screens above it are closed, instead of a duplicate being stacked.
			search_history.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(search_history);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showsavedwords() 
	{		
		try {
			Intent saved_words = new Intent(this, SavedWordActivity.class);
			saved_words.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(saved_words);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts only an active network in the CONNECTED state as connected; no active network gives
	 * false, and an exception while querying gives true.
	 */
	public Boolean IsConnected()
    {
		Boolean b;
		try {
			ConnectivityManager conMgr =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	        
	        b = (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) ? true : false; 
		} catch (Exception e) {
			b = true;
		}	
	
        return b;
    }
	
	/**
	 * Compares display width and height: 480x800 gives portrait, 800x480 gives landscape, and
	 * equal sides give square; on an exception the portrait default is kept.
	 */
	public int getScreenOrientation()
	{
		int orientation=Configuration.ORIENTATION_PORTRAIT;
		try 
		{
			Display getOrient = getWindowManager().getDefaultDisplay();
			if(getOrient.getWidth()==getOrient.getHeight()){
				orientation = Configuration.ORIENTATION_SQUARE;
			} else{ 
				if(getOrient.getWidth() < getOrient.getHeight()){
					orientation = Configuration.ORIENTATION_PORTRAIT;
				}else { 
					 orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
			}
		} 
		catch (Exception e){}
		return orientation;
	} 
	
	/**
	 * One dialog is created lazily and reused, so each call replaces its message and OK button and
	 * shows it again.
	 */
	public void showmessage(String strmessage)
	{
		try 
		{
			if(ad==null)
			{
				ad = new AlertDialog.Builder(this).create();
				ad.setCancelable(false); // This blocks the 'BACK' button				
			}
			ad.setMessage(strmessage);
			ad.setButton("OK", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) { 
		            dialog.dismiss();                      
		    } });
			ad.show();
		} catch (Exception e) {
		}
    }
	
	public void onSaveInstanceState(Bundle savedInstanceState)  
	{
		savedInstanceState.putBoolean("downloading", downloading);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	  @Override
	   protected void onDestroy() 
	   {
	      // The word-of-day dialog is static, so it is dismissed and cleared here to keep it from
	      // outliving this activity's window.
	      if (GetWordOfDay.dialog != null && GetWordOfDay.dialog.isShowing()) {
	    	  GetWordOfDay.dialog.dismiss();
	    	  GetWordOfDay.dialog = null;
	      }
	      super.onDestroy();
	   }
}
