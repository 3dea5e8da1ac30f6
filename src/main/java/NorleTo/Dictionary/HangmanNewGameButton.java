package NorleTo.Dictionary;

import android.view.View;

/**
 * Handles the refresh button: it shows a loading hint, then starts a LoadGameAsyncTask whose
 * result reaches the activity's ShowNewGame.
 */
public class HangmanNewGameButton implements View.OnClickListener {

	HangmanActivity hangmanActivity = null;
	
	public HangmanNewGameButton(HangmanActivity hangmanActivity){
		this.hangmanActivity = hangmanActivity;
	}
	
	@Override
	public void onClick(View v) {

		hangmanActivity.SetHint("Loading Hint for New Game....Please Wait!!!");
		new LoadGameAsyncTask(hangmanActivity).execute();
	}

}
