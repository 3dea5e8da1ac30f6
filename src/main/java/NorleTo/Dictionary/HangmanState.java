package NorleTo.Dictionary;

import android.app.Activity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * One Hangman game: the word, the letters tried and the wrong attempts. It is saved with the
 * activity's state; the activity itself is not, and is set again after a restore.
 */
public class HangmanState implements Serializable {

	private static final long serialVersionUID = 1L;

	public String targetWord;
	public int attempt = 0;
	public int maxAttempts = 6;

	private Set<Character> triedLetters = new HashSet<Character>();
	private transient HangmanActivity hangmanActivity = null;

	public HangmanState(String targetWord) {
		this.targetWord = targetWord;
	}

	public void setHangmanActivity(Activity hangmanActivity) {
		this.hangmanActivity = (HangmanActivity) hangmanActivity;
	}

	/**
	 * The word with each letter not yet found as "_", letters apart: "H _ _ S E".
	 */
	public String GetGuessWordString() {
		StringBuilder guess = new StringBuilder();
		for (char c : targetWord.toCharArray()) {
			if (guess.length() > 0) {
				guess.append(' ');
			}
			guess.append(Character.isLetter(c) && !triedLetters.contains(c) ? '_' : c);
		}
		return guess.toString();
	}

	/**
	 * A letter tried: a right one shows where it stands, a wrong one costs an attempt. Once the
	 * word is found or the attempts are used up, letters change nothing.
	 */
	public void ChangeState(char letter) {
		if (isOver() || triedLetters.contains(letter)) {
			return;
		}
		triedLetters.add(letter);
		hangmanActivity.ShowBlankButton(letter);
		if (targetWord.indexOf(letter) >= 0) {
			hangmanActivity.RefreshGuessWord(GetGuessWordString());
			if (GetGuessWordString().indexOf('_') < 0) {
				hangmanActivity.DisplaySuccess(targetWord);
			}
		} else {
			attempt++;
			hangmanActivity.RefreshImage(attempt);
			if (attempt >= maxAttempts) {
				hangmanActivity.DisplayFailure(targetWord);
			}
		}
	}

	private boolean isOver() {
		return attempt >= maxAttempts || GetGuessWordString().indexOf('_') < 0;
	}
}
