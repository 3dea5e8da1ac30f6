package NorleTo.Dictionary;

import android.view.View;

/**
 * Handles one letter button: it passes its character to the activity's current HangmanState and
 * does nothing while no game is loaded.
 */
public class LetterButton implements View.OnClickListener {
	private char letter;
	private HangmanActivity hangmanActivity = null;
	
	public LetterButton(char letter, HangmanActivity hangmanActivity)
	{
		this.letter = letter; 
		this.hangmanActivity = hangmanActivity;
	}
	
	@Override
	public void onClick(View v) {

		if (hangmanActivity.hangmanState != null) {
			hangmanActivity.hangmanState.ChangeState(letter);
		}
	}
}
