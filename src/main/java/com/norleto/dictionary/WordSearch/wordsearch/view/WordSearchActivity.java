/*
 * Runs the word-search game screen: it reads the saved level, creates a
 * WordSearchActivityController, restores its state, and passes menu choices and pause/resume to
 * that controller. It also builds the letter grid, the instructions and completion dialogs, and
 * the Firebase and Mobile Ads wiring. The chosen level is held in the game_level field and in a
 * private preferences file. Choosing level three without premium goes through a rewarded ad, and
 * onUserEarnedReward applies that level. Sharing from the completion dialog checks storage
 * permission, then saves a screenshot to external storage and sends it with a send intent.
 */
package com.norleto.dictionary.WordSearch.wordsearch.view;

import NorleTo.Dictionary.R;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.WordSearch.util.AnalyticsTask;
import com.norleto.dictionary.WordSearch.wordsearch.model.HighScore;
import com.norleto.dictionary.WordSearch.wordsearch.util.ConversionUtil;
import com.norleto.dictionary.WordSearch.wordsearch.view.controller.TextViewGridController;
import com.norleto.dictionary.WordSearch.wordsearch.view.controller.WordSearchActivityController;
import com.norleto.dictionary.activity.CommonBaseActivity;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Implements OnUserEarnedRewardListener so that showRewardedVideoAd can pass this activity as the
 * reward callback; the level-three unlock happens in onUserEarnedReward.
 */
public class WordSearchActivity extends CommonBaseActivity implements OnUserEarnedRewardListener {
	private static final String TAG = "WordSearchActivity";
	/**
	 * Created in onCreate before anything else touches it; every lifecycle and menu method below
	 * dereferences it without a null check.
	 */
	private WordSearchActivityController control;
	ScrollView container;
	/**
	 * Private preferences file named by IntentConstants.GAME_LEVEL; the level string is stored in
	 * it under the TAG key.
	 */
	private SharedPreferences prefs;
	/**
	 * One of the BASIC, INTERM or ADVANCE level constants; onPrepareOptionsMenu reads it to pick
	 * the level icon.
	 */
	private String game_level;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Stays null until a load succeeds, so showRewardedVideoAd does nothing until then.
	 */
	private RewardedInterstitialAd rewardedVideoAd;

	private void initAd() {
		// Banner setup is skipped for premium users.
		boolean isPremium = DictCommon.isPremiumUser(this);
		if (!isPremium) {
			AdsManager.InitializeAds(this, R.id.ad, 94);
		}
	}

	public static String getLogTag() {
		return WordSearchActivity.TAG;
	}

	private void setupRewardedVideoAd() {
		// The rewarded ad is loaded only after the Mobile Ads SDK reports that initialization is
		// complete.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				loadRewardedVideoAd();
			}
		});
	}

	/**
	 * Both read and write storage are requested together; request code 1 in
	 * verifyStoragePermissions is matched in onRequestPermissionsResult.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private void shareWordOfTheDay() {
		AnalyticsManager.sendAnalyticsEvent(this, "Share", "Word Search","");
		// A null path means the screenshot could not be written, so nothing is shared.
		String screenShotPath = takeScreenShot();
		if (screenShotPath == null) {
			return;
		}
		/*
		SHARE_WORD OF THE DAY TO OTHER PEOPLE
		 */
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Lexicon's Vocabulary Builder");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "I love to play word search game of Lexicon Dictionary ,For more details please download the Lexicon's app from here: https://dictionary-app.example/install-app.php\n\n");
		// Called before the file Uri is built and attached as the stream extra.
		DictCommon.resolveScreenshotIssue(this);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(screenShotPath)));

		// The image MIME type lets the system offer any app that accepts images.
		shareIntent.setType("image/*");
		startActivity(shareIntent);
	}
	private void showRewardedVideoAd() {
		// If no ad has loaded yet, tapping Watch Ad has no effect and the level stays unchanged.
		if (rewardedVideoAd != null) {
			rewardedVideoAd.show(this, this);
		}
	}
	private void showRewardedVideoDialogBox() {
		AnalyticsManager.sendAnalyticsEvent(this, "Word Search","LevelUp","");
		// Only non-premium users see the offer; for premium users this method only sends the
		// analytics event.
		boolean isPremium = DictCommon.isUserPremium(this);
		if(!isPremium){
			EcommerceAnalytics.measureProductImpressions(this,"word_search_game_dialog");
			new AlertDialog.Builder(this)
					.setTitle("Want to Play Level 3")
					.setPositiveButton("Watch Ad", (dialog, which) -> showRewardedVideoAd())
					.setNegativeButton("Buy Premium", (dialog, which) -> PremiumActivity.startActivity(this, "word_search_game_dialog_click"))
					.setNeutralButton("No Thanks", null)
					.show();
		}
	}
	private String takeScreenShot(){
		// The name comes from the current epoch milliseconds, so each share writes a new file at
		// the root of external storage.
		String imagePath = Environment.getExternalStorageDirectory().toString() + "/" + System.currentTimeMillis() + ".jpg";
		View rootView = this.getWindow().getDecorView().getRootView();
		// The drawing cache is turned on only long enough to copy it; createBitmap makes a
		// separate bitmap so the image is kept after the cache is turned off.
		rootView.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
		rootView.setDrawingCacheEnabled(false);

		File imageFile = new File(imagePath);

		FileOutputStream outputStream = null;
		try {
			imageFile.createNewFile();
			outputStream = new FileOutputStream(imageFile);

			bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (FileNotFoundException ioe) {
			ioe.printStackTrace();
			return null;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
		return imagePath;
	}
	public void InitializeAds(){
		// Called from onCreate for every user, after initAd has already run its premium-only call
		// with a different number.
		AdsManager.InitializeAds(this, R.id.ad, 1);
	}

	/** @return the controller of the current game */
	public WordSearchActivityController getControl() {
		return this.control;
	}
	public void loadRewardedVideoAd() {
		RewardedInterstitialAd.load(this, getString(R.string.reward_video_ads_unit_id),
				new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback(){
					@Override
					public void onAdFailedToLoad (LoadAdError loadAdError){
						Log.e(getLogTag(),"onAdFailedToLoad");
					}
					@Override
					public void onAdLoaded(final RewardedInterstitialAd ad){
						// Stored so that showRewardedVideoAd can show it later.
						rewardedVideoAd = ad;
						rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdShowedFullScreenContent(){
								// The toolbar is hidden while the full-screen ad is visible and
								// shown again when the ad is dismissed.
								setToolBarVisibility(View.INVISIBLE);
							}
							@Override
							public void onAdDismissedFullScreenContent(){
								setToolBarVisibility(View.VISIBLE);
								// Each shown ad is replaced by loading another, so a later
								// level-three request can be offered again.
								loadRewardedVideoAd();
							}
							@Override
							public void onAdFailedToShowFullScreenContent (AdError adError){
								Log.i(getLogTag(), "onAdFailedToShowFullScreenContent");
							}

						});
					}
				});
	}
	
	@Override 
	public void onBackPressed(){
	    // Back always closes the screen instead of running the base class handling.
	    finish();
	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Below Android O the screen is locked to portrait; from O on the manifest or system
		// decides.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		prefs = this.getSharedPreferences(IntentConstants.GAME_LEVEL, Context.MODE_PRIVATE);
		// Falls back to the basic level when no level has been saved yet.
		game_level = prefs.getString(TAG, IntentConstants.BASIC_LEVEL);

		setContentView(R.layout.wordsearch_main_land);

		container = (ScrollView) findViewById(R.id.container);
		// Must be assigned before setToolBarTitle, which logs through it when the screen was
		// opened from a notification.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		setToolBarTitle(getResources().getString(R.string.word_search_game));

		// An extra of 1 marks a launch from a notification; only the other branch also records the
		// level.
		if (getIntent().getIntExtra("from_notification", 0) == 1) {
			Bundle params = new Bundle();
			params.putString("origin", "notification");
			mFirebaseAnalytics.logEvent("word_search_game", params);
		} else {
			Bundle params = new Bundle();
			params.putString("origin", "game_screen");
			params.putString("level", game_level);
			mFirebaseAnalytics.logEvent("word_search_game", params);
		}

		//load the controller
		this.control = new WordSearchActivityController(this);
		
		//see if we have any values on hold to load
		control.restoreState(savedInstanceState);		
		
		//on first launch default the touch mode to drag and show the instructions
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing touch-mode setting marks a first launch: it is set to DRAG and the
		// instructions dialog (id 6) is shown once.
		if(sharedPrefs.getString(this.getString(R.string.prefs_touch_mode), null) == null) {
			sharedPrefs.edit().putString(this.getString(R.string.prefs_touch_mode), this.getString(R.string.DRAG)).apply();
			this.showDialog(6);
		}

		initAd();
		AnalyticsManager.sendAnalyticsEvent(this, "Word Search Game", "Playing","");
		InitializeAds();
		setupRewardedVideoAd();
		AdsManager.loadGoogleBannerAdsSandy(this, (FrameLayout) findViewById(R.id.ad_container_sandy),
				getResources().getString(R.string.scrabble_game_activity_banner));
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		// Id 5 builds the completion dialog and id 6 the instructions; any other id, including the
		// 2 used in onResume and onPrepareDialog, is left to the base class.
		switch(id) {
		
			case 5: {
				dialog = this.showScoreDialog();
				break;
			}
			case 6: {
				//instructions dialog
				dialog = new Dialog(this);
				// Not cancelable, so the instructions close only through the play button.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.word_search_help_info);
				// A final copy is needed because the anonymous listener can't capture dialog,
				// which is assigned in several branches.
				final Dialog help_dialog = dialog; //needed for the dialog.dismiss below

				Button b = (Button) dialog.findViewById(R.id.play);
				b.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						help_dialog.dismiss();
					}
				});
				break;
			}
			default: {
				dialog = super.onCreateDialog(id);
			}
		}
		return dialog;
	}


	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		
	    final MenuInflater inflater = this.getMenuInflater();
	    // The game menu is inflated before the base class adds its own items.
	    inflater.inflate(R.menu.wordsearch_options, menu);
	    boolean val;
	    val = super.onCreateOptionsMenu(menu);
	    return val;
	}
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch(item.getItemId()) {
			case R.id.menu_tutorial:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClass(this, TutorialActivity.class);
				startActivity(intent);
				return true;
			case R.id.refresh:
				AnalyticsManager.sendAnalyticsEvent(this, "Word Search Game", "Refresh","");
				// Starts a new puzzle at the current size without changing the saved level.
				this.control.newWordSearch();
				return true;
			case R.id.leader_board:
				LeaderBoardActivity.Companion.startActivity(this, 3);
				return true;
			case R.id.level_one:
				AnalyticsManager.sendAnalyticsEvent(this, "Word Search Game", "Level_One","");
				// Each level sets a grid size (6, 8 or 10) before newWordSearch, so the new puzzle
				// uses it; the level is then saved and the menu refreshed for the new icon.
				this.control.getPrefs().setSize(6);
				control.newWordSearch();
				game_level = IntentConstants.BASIC_LEVEL;
				prefs.edit().putString(TAG, IntentConstants.BASIC_LEVEL).apply();
				invalidateOptionsMenu();
				return true;
			case R.id.level_two:
				AnalyticsManager.sendAnalyticsEvent(this, "Word Search Game", "Level_Two","");
				this.control.getPrefs().setSize(8);
				control.newWordSearch();
				game_level = IntentConstants.INTERM_LEVEL;
				prefs.edit().putString(TAG, IntentConstants.INTERM_LEVEL).apply();
				invalidateOptionsMenu();
				return true;
			case R.id.level_three:
				// Non-premium users only get the ad or premium offer here; the level changes later
				// in onUserEarnedReward if they watch the ad.
				if(!DictCommon.isPremiumUser(this)) {
					showRewardedVideoDialogBox();
				}
				else {
					AnalyticsManager.sendAnalyticsEvent(this, "Word Search Game", "Level_Three","");
					this.control.getPrefs().setSize(10);
					control.newWordSearch();
					game_level = IntentConstants.ADVANCE_LEVEL;
					prefs.edit().putString(TAG, IntentConstants.ADVANCE_LEVEL).apply();
				}
				// Runs in both branches, so the icon is redrawn even when the level did not
				// change.
				invalidateOptionsMenu();
				return true;
				
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pauses the game timer so time in the background isn't counted.
		this.control.timePause();
	}
	
	@Override 
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		
		// Fills in dialog 2 with the score and time; the high-score line and the neutral button
		// appear only when the score ranks.
		if(id  == 2){
			HighScore current = this.control.getCurrentHighScore();
			TextView text = (TextView) dialog.findViewById(android.R.id.message);
			
			final String message = this.getString(R.string.SCORE_CONGRATULATIONS).replace(
					"%replaceme", current.getScore().toString() + " (" + ConversionUtil.formatTime.format(new Date(current.getTime())) + ")");
			StringBuilder sText = new StringBuilder(message);
			if(current.isHighScore()) {
				// Rank is shown plus one, so a stored rank of 0 reads as 1.
				sText.append(this.getString(R.string.SCORE_LOCAL_HIGH).replace("%replaceme", Integer.toString(current.getRank() + 1)));
			}
			Button b = (Button) dialog.findViewById(android.R.id.button3);
			if(current.isHighScore()) {
				b.setVisibility(View.VISIBLE);
			} else {
				b.setVisibility(View.GONE);
			}
			text.setText(sText.toString());
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// Any value other than BASIC or INTERM, including ADVANCE, shows the level-three icon.
		if(game_level.equals(IntentConstants.BASIC_LEVEL)){
			menu.findItem(R.id.level).setIcon(R.drawable.level1);
		}
		else if(game_level.equals(IntentConstants.INTERM_LEVEL)) {
			menu.findItem(R.id.level).setIcon(R.drawable.level2);
		}else{
			menu.findItem(R.id.level).setIcon(R.drawable.level3);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public void onRequestPermissionsResult
			(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					shareWordOfTheDay();
				} else {
					Toast.makeText(this, "Permission Denied, You cannot access storage data.", Toast.LENGTH_LONG).show();
				}
				return;
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A running game resumes its timer; a finished game with a score shows the completion
		// dialog (id 2) again.
		if(this.control.isGameRunning()) {
			this.control.timeResume();
		} else if(this.control.getCurrentHighScore() != null){
			this.showDialog(2);
		}
	}

	@Override 
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		this.control.saveState(outState);

		//don't want the complete dialog visible for this game

		this.removeDialog(2);
	}

	@Override
	public void onUserEarnedReward(@NonNull RewardItem rewardItem){
		// Same steps as the premium branch of level three: size 10, new puzzle, ADVANCE saved,
		// menu icon refreshed.
		this.control.getPrefs().setSize(10);
		control.newWordSearch();
		game_level = IntentConstants.ADVANCE_LEVEL;
		prefs.edit().putString(TAG, IntentConstants.ADVANCE_LEVEL).apply();
		invalidateOptionsMenu();
	}

	@Override
	public void setToolBarTitle(String toolBarTitle) {
		// onCreate calls this method, so a notification launch logs this event as well as the
		// word_search_game event.
		if (getIntent().getIntExtra("from_notification", 0) == 1) {
			AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", toolBarTitle, "Click Notification");
			Bundle params = new Bundle();
			params.putString("action", "notification_open");
			mFirebaseAnalytics.logEvent("notification", params);
		}
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Up navigation is shown; the toolbar's navigation click finishes the activity like back
		// does.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SpannableString spannableString = new SpannableString(toolBarTitle);
		getSupportActionBar().setTitle(spannableString);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			                                     @Override
			                                     public void onClick(View v) {
				                                     finish();
			                                     }
		                                     }
		);

	}
	/**
	 * Setup grid that the game will be played on...
	 */
	public void setupViewGrid() {
		
		// Clears the controller's current letter before the grid may be rebuilt.
		this.control.setLetter(null);
		TextView textView = null;
		final Point gridPoint = new Point();
		final int size = this.control.getGridSize();
		final TextViewGridController gridManager = this.control.getGridManager();
		final ViewGroup gridTable = (ViewGroup) this.findViewById(R.id.gridTable);

		// The grid is rebuilt only when the row count differs from the size, e.g. moving from size
		// 6 to 8 discards 6 rows and inflates 8 rows of 8; the same size keeps the existing views.
		if (gridTable.getChildCount() != size){
			//setup gridTable
			if(gridTable.getChildCount() == 0) {
				gridTable.setKeepScreenOn(true);
				gridTable.setOnTouchListener(gridManager);
			}
			ViewGroup rowGroup = null;
			
			//reset the text grid
			gridManager.clearPointDemension();
			gridTable.removeAllViews();
			// Rows are filled below as gridView[y][x], so the outer index is the row.
			gridManager.setGridView(new TextView[size][]);
			
			TextView[][] gridView = gridManager.getGridView();
			
			//add elements to grid
			for(gridPoint.y = 0; gridPoint.y < size; gridPoint.y++) {
				
				this.getLayoutInflater().inflate(R.layout.grid_row, gridTable, true);
				rowGroup = (ViewGroup) gridTable.getChildAt(gridPoint.y);
				
				final TextView[] rowText = new TextView[size];
				
				for(gridPoint.x = 0; gridPoint.x < size; gridPoint.x++) {
					
					this.getLayoutInflater().inflate(R.layout.grid_text_view, rowGroup, true);
					textView = (TextView) rowGroup.getChildAt(gridPoint.x);
					// Each cell gets an id built from its point and the grid size, so every cell
					// in the grid has its own id.
					textView.setId(ConversionUtil.convertPointToID(gridPoint, this.control.getGridSize()));
					textView.setOnKeyListener(gridManager);
					
					rowText[gridPoint.x] = textView;
				}
				// Only complete rows are stored, so the array has no null rows once the loop ends.
				gridView[gridPoint.y] = rowText;
			}
			gridTable.requestLayout();
		}
	}
	
	/**
	 * Show the score that was achieved.
	 */
	public Dialog showScoreDialog() {
		/* show dialog for victory;
		 * store the high scores if they are better than that of current scores;
		 */
		DialogGameNewListener listener = new DialogGameNewListener();
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.word_game_completion_dialog);

		// set layout params to the dialog:
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		// The dialog spans the full width and takes only the height its content needs.
		int dialogWindowWidth = WindowManager.LayoutParams.FILL_PARENT;
		int dialogWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = dialogWindowWidth;
		layoutParams.height = dialogWindowHeight;
		dialog.getWindow().setAttributes(layoutParams);

		// view used by the dialog:
		TextView currentScoreLabel = (TextView) dialog.findViewById(R.id.current_score);
		TextView highestScoreLabel = (TextView) dialog.findViewById(R.id.best_score);
		ImageView shareScore = (ImageView) dialog.findViewById(R.id.share);
		Button playAgain = (Button) dialog.findViewById(R.id.replay);
		Button returnGame = (Button) dialog.findViewById(R.id.next);

		// get scores to be displayed
		HighScore oldHighScore = this.control.getHighScores();
		HighScore currentScore = this.control.getCurrentHighScore();
		// Times are in milliseconds and are shown in whole seconds, e.g. 45300 ms reads as 45
		// seconds.
		final String currentScoreTime = this.getString(R.string.SCORE_CONGRATULATIONS).replace(
				"%replaceme", (currentScore.getTime() / 1000L) + " seconds");
		final String highestScore;

		// A stored time of -1 means no best time yet, so the best-score label is hidden.
		if(oldHighScore.getTime() != -1L)
			highestScore = this.getString(R.string.SCORE_LOCAL_HIGH).replace(
					"%replaceme", (oldHighScore.getTime()/ 1000L) + " seconds");
		else
			highestScore = "";

		// if current value is better then store it in the shared preferences:
		// compare the time

		if(currentScore.getTime() < oldHighScore.getTime()){
			Log.i("less Score",""+oldHighScore.getTime());
			this.getControl().getPrefs().setTopScores(currentScore);
		}
		// With no stored best (-1), the first finished game becomes the best.
		if(oldHighScore.getTime() == -1L){
			Log.i("first Score",""+oldHighScore.getTime());
			this.getControl().getPrefs().setTopScores(currentScore);
		}
		// set the text
		currentScoreLabel.setText(currentScoreTime);
		if(highestScore.equals("")){
			highestScoreLabel.setVisibility(View.GONE);
		}
		highestScoreLabel.setText(highestScore);

		playAgain.setOnClickListener(listener);
		returnGame.setOnClickListener(listener);
		shareScore.setOnClickListener(listener);

		// Must be set before any click, because onClick dismisses the stored dialog.
		listener.setDialog(dialog);
		return dialog;
	}

	/**
	 * Track the current game data.
	 */
	public void trackGame() {
		
		try {
			final String category = this.control.getPrefs().getCategory();
			final String touchMode = this.control.getPrefs().getTouchMode() ? "Drag" : "Tap";
			// Sends category, touch mode ("Drag" or "Tap") and grid size; any exception is ignored
			// so tracking never interrupts play.
			new AnalyticsTask(this, false).execute(new String[] {category, touchMode, Integer.toString(this.control.getGridSize())});
		} catch(final Exception e) {
			//do nothing
		}
	}

	/**
	 * Track that the user selected replay.
	 */
	public void trackReplay() {
		
		try {
			// Same tracking as trackGame, with "replay" in place of the touch mode.
			new AnalyticsTask(this, false).execute(new String[] {this.control.getPrefs().getCategory(), "replay",Integer.toString(this.control.getGridSize())});
		} catch(final Exception e) {
			//do nothing
		}
	}
	
	public void verifyStoragePermissions(Activity activity) {
		// Check if we have write permission
		int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(
					activity,
					PERMISSIONS_STORAGE,
					1
			);
		}else{
			shareWordOfTheDay();
		}
	}
	
	/**
	 * One instance handles replay, next and share for the completion dialog, choosing the action
	 * by the clicked view's id.
	 */
	public class DialogGameNewListener implements View.OnClickListener {
		Dialog dialog;

		@Override
		public void onClick(View v) {

			switch(v.getId()) {
				case R.id.replay: {
					dialog.dismiss();
					AnalyticsManager.sendAnalyticsEvent(WordSearchActivity.this, "Word Search Game", "Replay","");

					// Replay resets the current grid, while next builds a new puzzle.
					getControl().resetGrid();
					break;
				}
				case R.id.next: {
					dialog.dismiss();
					AnalyticsManager.sendAnalyticsEvent(WordSearchActivity.this, "Word Search Game", "Next","");
					getControl().newWordSearch();
					break;
				}
				case R.id.share: {
					// The dialog is closed before the share flow, which may show a permission
					// prompt or open the share sheet.
					dialog.dismiss();
					verifyStoragePermissions(WordSearchActivity.this);
					break;
				}
			}
		}

		public void setDialog(Dialog dialog){
			this.dialog = dialog;
		}
	}
}
