/*
 * Runs a letter-guessing game. On creation it reuses or opens the shared hangman SQLite database.
 * It then either restores the target word, hint and serialized HangmanState from a saved Bundle,
 * or starts a LoadGameAsyncTask that later calls ShowNewGame. Letter buttons are found by the
 * resource name "letter" plus each character, and each forwards its clicks through LetterButton to
 * the current HangmanState, which is given this activity through setHangmanActivity. The hint, the
 * word and the state are kept in fields so onSaveInstanceState can store them across recreation.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.datamodel.HangmanGameInfo;
import com.norleto.dictionary.helpers.Utils;

import NorleTo.Hindi.Android.Common.HindiCommon;
import NorleTo.Hindi.Android.Common.HindiTextViewFast;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class HangmanActivity extends Activity {

	private TextView guessWord = null;	
	/**
	 * Public so LetterButton can reach it; null until a game is loaded or restored, and replaced
	 * by a new instance on each new game.
	 */
	public HangmanState hangmanState = null;
	private ImageView imageView = null;
	private HindiTextViewFast hintWord = null;
	private TextView attemptTV = null;
	
		
	/**
	 * Upper-cased answer of the current game; onSaveInstanceState saves anything only when this is
	 * non-null.
	 */
	String targetWord = null;
	/**
	 * Held as HTML and shown through Html.fromHtml; this initial text is visible until the first
	 * game arrives.
	 */
	String hint = "Loading Hint....";
	
	AdView adView = null;
	/**
	 * Shared through DictCommon.hmdb so the connection is reused across screens; stays null when
	 * the database file is absent.
	 */
	public SQLiteDatabase database = null;
	
	public OfflineProgressManager progressManager = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hangman);
		
		guessWord = (TextView) findViewById(R.id.guessWordId);
		
		hintWord = (HindiTextViewFast) findViewById(R.id.hintTV);		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/gargi.ttf");
	    hintWord.setTypeface(tf);
	    
		imageView = (ImageView) findViewById(R.id.hImage);
		attemptTV = (TextView)findViewById(R.id.attemptTV);

		Boolean dbFileExists = false;
		
		try{
			String databaseFilePath = OfflineDatabaseFileManager.GetHMSqlLiteDatabaseFilePath(this);
			File dbFile = new File(databaseFilePath);
		
			// Opens the database only when the file already exists, because openOrCreateDatabase
			// would otherwise create a new empty file.
			if(dbFile.exists() == true)
			{
				dbFileExists = true;
				// Reuse the process-wide connection if it is still open; otherwise open a new one
				// and publish it in DictCommon.hmdb.
				if (DictCommon.hmdb != null && DictCommon.hmdb.isOpen()) {
					database = DictCommon.hmdb;
				} else {
				database =
						SQLiteDatabase.openOrCreateDatabase(OfflineDatabaseFileManager.GetHMSqlLiteDatabaseFilePath(this)
						, null);
				DictCommon.hmdb = database;
				}
			}
		
		Boolean isReloaded = false;
		// A non-null saved target word marks recreation of a game in progress; the restored state
		// is re-pointed at this new activity instance.
		if (savedInstanceState != null && savedInstanceState.getString("targetWord") != null) {
			targetWord = savedInstanceState.getString("targetWord");
			hint = savedInstanceState.getString("hint");
			hangmanState = (HangmanState) savedInstanceState.get("hangmanState");
			hangmanState.setHangmanActivity(this);
			isReloaded = true;
		}
		
		// Listeners are attached once here; ResetLetterButtons later restores only the labels.
		InitializeButtons();
		
		DictCommon.InitializeHeaderBar(this);
		
		hintWord.setText(Html.fromHtml(hint));
		
		
		// A fresh start fetches a word in the background, while a restore redraws from the saved
		// state.
		if(isReloaded == false){			
			new LoadGameAsyncTask(this).execute();
		}
		else{
			ResumeGame();
		}

		ImageButton btnrefresh=(ImageButton)findViewById(R.id.refresh);
	   	btnrefresh.setOnClickListener(new HangmanNewGameButton(this));
	   	
	   	 
		
		adView=(AdView)findViewById(R.id.adView);
		RefreshAd();
		
		}catch(Exception e){
			// Any exception during setup lands here and the remaining steps are skipped, so the
			// refresh button and ad may be left unset.
			hintWord.setText("Error !!! Report it.");
		}
	}
	
	/**
	 * Ad failures are swallowed so they do not interrupt the game.
	 */
	private void RefreshAd() {
		try{
        	AdRequest re=new AdRequest(); 
        	adView.loadAd(re);
        }catch(Exception ex){
        	
        }
	}

	/**
	 * Each letter maps to a button id by name, e.g. 'A' resolves the id named letterA, and gets a
	 * LetterButton carrying that character.
	 */
	private void InitializeButtons() {
		ArrayList<Character> letterList = Utils.GetAllLetters();
		for (Character letter : letterList) {
			int id = getResources().getIdentifier("letter" + letter, "id", this.getPackageName());
			Button button = (Button)findViewById(id);
			LetterButton letterButton = new LetterButton(letter, this);
			button.setOnClickListener(letterButton);
		}
		
	}

	


	
	public void DisplayFailure(String targetWord)
	{
		 // Built as HTML so Html.fromHtml renders the red colour and the line break.
		 String message = "<font color='red'>YOU ARE HANGED!!! <br/>";
		 message += "Answer: " + targetWord;
		 message += "</font>";
		guessWord.setText(Html.fromHtml(message));

	}
	
	public void RefreshGuessWord(String displayString) {
		guessWord.setText(displayString);
	}
	
	/**
	 * Picks one of seven drawings for 0 to 6 wrong attempts; any other value leaves the image
	 * unchanged. Remaining chances are maxAttempts minus attempt, e.g. 6 - 2 = 4 if maxAttempts
	 * were 6.
	 */
	public void RefreshImage(int attempt) {

		switch (attempt) {
		case 0:
			imageView.setImageResource(R.drawable.hangman_0);
			break;
		case 1:
			imageView.setImageResource(R.drawable.hangman_1);
			break;
		case 2:
			imageView.setImageResource(R.drawable.hangman_2);
			break;
		case 3:
			imageView.setImageResource(R.drawable.hangman_3);
			break;
		case 4:
			imageView.setImageResource(R.drawable.hangman_4);
			break;
		case 5:
			imageView.setImageResource(R.drawable.hangman_5);
			break;
		case 6:
			imageView.setImageResource(R.drawable.hangman_6);
			break;
		}
		
		// Skipped while no game is loaded, since maxAttempts comes from the state.
		if (hangmanState != null) {
			String attemptString = "Remaining chances: " + (hangmanState.maxAttempts - attempt);
			attemptTV.setText(attemptString);
		}
	}

	
	public void DisplaySuccess( String targetWord)
	{
		String message = "<font color='green'>YOU GOT IT RIGHT!!! <br/>";
		String message1 = "Answer:" + targetWord + "</font>";
		message += message1;
		guessWord.setText(Html.fromHtml(message));		
	}
	
	public void SetHint(String newHint)
	{
		 hintWord.setText(newHint);
	}
	
	
	/**
	 * Restores the letter labels, wraps the upper-cased hint in HTML with a prompt line, creates a
	 * fresh HangmanState for the upper-cased word, and resets the drawing to zero attempts. A null
	 * game or null hint shows an error but still resets the image.
	 */
	public void ShowNewGame(HangmanGameInfo hgi) {
		try{
		
	    ResetLetterButtons();
		if(hgi != null && hgi.Hint != null)
		{
			hint = hgi.Hint.toUpperCase();
			hint = "HINT: <b>" + hint + "</b> <br/> Guess English Meaning ";
			hint = HindiCommon.ShiftLeftSmallE(hint);
			targetWord = hgi.Word.toUpperCase();
			hintWord.setText(Html.fromHtml(hint));
			hangmanState = new HangmanState(targetWord);
			hangmanState.setHangmanActivity(this);
			RefreshGuessWord(hangmanState.GetGuessWordString());
		}
		else
		{
			hintWord.setText(Html.fromHtml("Error. Report to fix it."));
		}
		RefreshImage(0);
		RefreshAd();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Expects hangmanState to be non-null; onCreate calls this only after restoring it. Letter
	 * labels are reset to the full set.
	 */
	public void ResumeGame() {
		ResetLetterButtons();
		hintWord.setText(Html.fromHtml(hint));
		RefreshGuessWord(hangmanState.GetGuessWordString());
		RefreshImage(hangmanState.attempt);			
	}
	
	/**
	 * Puts every letter back on its button, undoing the blank labels set by ShowBlankButton.
	 */
	public void ResetLetterButtons(){
		ArrayList<Character> letterList = Utils.GetAllLetters();
		for (Character letter : letterList) {
			int id = getResources().getIdentifier("letter" + letter, "id", this.getPackageName());
			Button button = (Button)findViewById(id);			
			button.setText("" + letter);
		}
	}
	
	/**
	 * Uses the same id lookup as InitializeButtons; only the label is blanked, and the click
	 * listener stays attached.
	 */
	public void ShowBlankButton(char letter) {
		int id = getResources().getIdentifier("letter" + letter, "id", this.getPackageName());
		Button button = (Button)findViewById(id);
		button.setText(" ");
	}


	/**
	 * Shows the answer in the guess area, or a notice when no game is loaded.
	 */
	public void ShowAnswer(){
		try{
		
		String answer;
		
		if(hangmanState != null && hangmanState.targetWord != null){
			answer = hangmanState.targetWord;
		}
		else{
			answer = "Sorry..Problem in loading Game !!!";
		}
		answer = HindiCommon.ShiftLeftSmallE(answer);
		guessWord.setText(answer);		
		}catch(Exception e){
			
		}
	}
	
	public void ShowHint(String hint){
		
		hint = HindiCommon.ShiftLeftSmallE(hint);
		
		hintWord.setText(Html.fromHtml(hint));
		// Storing the processed text lets a save and restore show the same hint.
		this.hint = hint;
	}
	
	@Override 
	public void onSaveInstanceState(Bundle savedInstanceState) { 
		// The three keys written here match those read back in onCreate.
		if(targetWord != null)
		{
			try{
				savedInstanceState.putString("targetWord", targetWord); 
				savedInstanceState.putString("hint", hint);
				savedInstanceState.putSerializable("hangmanState", hangmanState); 
			}
			catch(Exception e){
		
			}
		}
	    super.onSaveInstanceState(savedInstanceState); 
	}



	
	/**
	 * Home, feedback and unknown items take their return value from the superclass; showAnswer
	 * returns true; newGame reloads a word in the background and returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean response = true;
		
	    switch (item.getItemId()) {
	    
	        case R.id.homeMenu:
	        	DictCommon.goToHome(this);
	        	response = super.onOptionsItemSelected(item);
	        	break;
	            
	        case R.id.feedbackMenu:    
	        	DictCommon.askFeedback(this);
	        	response = super.onOptionsItemSelected(item);
	        	break;
	        
	        case R.id.showAnswer:
	            ShowAnswer();
		       	break;
			   
	        case R.id.newGame:
	       
	        	this.newGame();
	        	this.SetHint("Loading Hint for New Game....Please Wait!!!");
	        	
	    		Boolean isReloaded = false;
	    		if (!isReloaded) {			
	    			new LoadGameAsyncTask(this).execute();
	    			return response;
	    		}
	    		else{
	    			ResumeGame();
	    			return response;
	    		}
	    		
	    	        	
	        	default:
	        		response = super.onOptionsItemSelected(item);
	        		break;
	       	        	    
	    }
	    	    
	    return response;
	}


	private void newGame() {
		
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.hangman_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	}

	
	public void DisplayFailure() {
		
	}

	
}
