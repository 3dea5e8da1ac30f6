package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;

import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import java.util.List;

/**
 * Prepares the main dictionary screen in two phases. The background step sets up the user and
 * offline databases and fetches the default autocomplete words. The UI-thread step hides the
 * speech button when no recognizer exists, then either searches a word passed in the launching
 * intent or shows a welcome text. It then fills the search box's suggestions and, if no hangman
 * connection exists afterwards, starts configuring it in the background.
 */
public class IniatializeMainTaskAsync extends AsyncTask<Void, Integer, String[]>{
	
	private DictionaryMain dictMain = null;

	
	 IniatializeMainTaskAsync(DictionaryMain dictMain)
	 {
		this.dictMain = dictMain;
	 }
	@Override
	protected String[] doInBackground(Void... params) {
		String[] acList = null;
		
		
		try{
	
			DictCommon.setupUserDatabase(dictMain);
			DictCommon.setupOfflineDb(dictMain);
			 acList = DictCommon.GetDefaultAutoCompleteList(dictMain);
		}catch(Exception e){
			Log.v("lexora", "exception n" + e.toString());
			// Falls back to an empty array so onPostExecute can still build the adapter after a
			// setup failure.
			acList = new String[]{};
		}
		
		return acList;		
	}	
	
	protected void onProgressUpdate(Integer... progress) {
		
	}

    protected void onPostExecute(String[] acList) {
		
    	try{
		ImageButton speakButton = (ImageButton) dictMain.findViewById(R.id.speakButton);
		PackageManager pm = dictMain.getPackageManager();
		// Asks for any activity that handles speech recognition; if there are none, the mic button
		// is disabled and removed from the layout.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0)
		{
			speakButton.setEnabled(false);
			speakButton.setVisibility(View.GONE);    
		}
			
		DictCommon.InitializeHeaderBar(dictMain);
		
		Intent invokeIntent = dictMain.getIntent();
		Boolean showWelcome = true;
		
			if (invokeIntent != null) {
				String word = invokeIntent.getStringExtra("sword");
				// A non-empty "sword" extra starts a DictSearchTask for that word in place of the
				// welcome text.
				if (word != null && !word.equalsIgnoreCase("")) 
				{
					dictMain.resultTV.setText(Html.fromHtml("Loading Meaning..please wait...."));
					showWelcome = false;
					DictSearchTask dictSearchTask = new DictSearchTask(dictMain);
					dictSearchTask.execute(word);
				}	
				
			}
				
		if(showWelcome == true)
		{
			
				String welcomeMessage = "लेक्सोरा हिंदी अंग्रेजी शब्दकोष में आपका स्वागत है | <br/>";
				welcomeMessage += "<br/>This dictionary require Internet connection for finding words.";
				welcomeMessage += "<br/>" + "<b>Note: Offline dictionary needed for auto-completion.</b>";
				welcomeMessage += "<br/>.";
			
				// The connectivity warning is appended only when DictCommon reports no connection.
				if (DictCommon.isConnected(dictMain) == false) {
					welcomeMessage += "<br/>" + "<b>Attention: You are NOT connected to internet.</b> Please ensure your internet connection is ON. Ignore if connected.";
			    }
			
				welcomeMessage = HindiCommon.ShiftLeftSmallE(welcomeMessage);
				dictMain.resultTV.setText(Html.fromHtml(welcomeMessage));
		}		
			
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) new ArrayAdapter<String>(dictMain, R.layout.dropdown_item, acList);
        
		// A threshold of 1 shows suggestions after the first typed character.
		dictMain.SearchET.setThreshold(1);
		dictMain.SearchET.setAdapter(adapter);
		DictCommon.initializeHangmanDB(dictMain);
			
		// Checked right after initializeHangmanDB; a null connection at this point triggers
		// background configuration.
		if(DictCommon.hmdb == null)
		{
			new HangmanBGConfigureTaskAsync(dictMain).execute();
		}
		

    	}catch(Exception e){
		
		    dictMain.resultTV.setText("Error loading main page.." + e.getMessage());
    	}
    }
}
