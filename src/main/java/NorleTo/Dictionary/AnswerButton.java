/*
 * Click listener that forwards every click, whatever view sent it, to ShowAnswer on the
 * HangmanActivity given at construction.
 */
package NorleTo.Dictionary;

import android.view.View;

public class AnswerButton implements View.OnClickListener{
	private HangmanActivity hangmanActivity=null;
	public AnswerButton(HangmanActivity hangmanActivity){
		this.hangmanActivity =hangmanActivity;
	}
	@Override
	public void onClick(View arg0) {
		hangmanActivity.ShowAnswer();
	}

}
