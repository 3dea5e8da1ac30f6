package NorleTo.Dictionary;

import com.norleto.dictionary.datamodel.HangmanGameInfo;
import com.norleto.dictionary.helpers.Utils;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Fetches one hangman word and hint off the UI thread through Utils.GetHangmanGameInfo. On the UI
 * thread it then starts the game with ShowNewGame, or shows an error hint when nothing was
 * returned.
 */
public class LoadGameAsyncTask extends AsyncTask<HangmanActivity, Long, HangmanGameInfo>{
	
	private HangmanActivity hangmanActivity = null;
	
	public LoadGameAsyncTask(HangmanActivity hangmanActivity){
        this.hangmanActivity = hangmanActivity;
    }
	 
	@Override
	protected HangmanGameInfo doInBackground(HangmanActivity... params) 
	{
		HangmanGameInfo hgi = null;
		
		try{
			// The activity comes from the constructor, not from execute's parameters, which
			// callers leave empty; an exception is logged and yields null.
			hgi = Utils.GetHangmanGameInfo(null, hangmanActivity);
		}catch(Exception e) {			
			Log.v("lexora", "error getting hangman game");
		}
		return hgi;
	}
	
    protected void onPostExecute(HangmanGameInfo hgi)
    {
    	if(hgi != null)
    	{
    		hangmanActivity.ShowNewGame(hgi);
    	}
    	else
    	{
    		hangmanActivity.ShowHint("Error while getting hangman word. Please Try again");
    	}
    	
    }
}
