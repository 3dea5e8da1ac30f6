/*
 * Runs a spelling game that picks a random stage for the level saved in preferences, then a random
 * word from that stage, and binds the word's model to the layout. It shows a clue built from the
 * word and a count of disclosed letters. The typed answer is compared with the word, ignoring
 * case. setRandomText is the single reset path, used by onCreate, the level menu items, New Game
 * and Next. Hints add one disclosed letter each, either at once when DictCommon.isUserPremium is
 * true or after a rewarded interstitial ad grants a reward. The speech-speed menu choice is only
 * stored as a key until onPrepareOptionsMenu turns it into a speech rate.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.databinding.ActivitySpellBeeGameBinding;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.helpers.Text2SpeechHandler;
import com.norleto.dictionary.legacy.home.games.GamesBaseFragment;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity;
import com.norleto.dictionary.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

public class SpellBeeGameActivity extends CommonBaseActivity implements OnUserEarnedRewardListener {
	ActivitySpellBeeGameBinding beeGameBinding;
	private Text2SpeechHandler t2sHandler;
	String correctWord;
	TextView hintclues, mResultTextView;
	Button hint,newGameButton;
	String stageName;
	String clue;
	EditText hintEditText;
    private static final String TAG = "SpellBeeGameActivity";

	ImageView speakerIv;
	private RewardedInterstitialAd rewardedVideo;
	/**
	 * Number of letters passed to Utils.generate for the clue; setRandomText sets it to 0 and then
	 * calls showHint, so each new word starts at 1, and each later hint adds 1 more.
	 */
	private int disclosedLetters;
	private int disclosedLettersOnReward = 1;
	RelativeLayout layoutResult;
	private ImageView mResultStatusIcon;
	Button btnTryAgainResltLay;
	Button btnNextResltLay;
	ArrayList<VocabLevelStatus> vocabStageFromDataBase;
	VocabLevelStatus vocabLevelStatus;
	private ArrayList<VocabWordModel> wordsListFromDataBase;
	private VocabWordModel vocabWordModel;
	Random random;
	private SharedPreferences prefs;
	private String gameLevel;
	private FirebaseAnalytics mFirebaseAnalytics;
	CardView checkSpeakWordCv;
	int randomLessonNo;
	int randomWordNo;
	/**
	 * Menu key mapped in onPrepareOptionsMenu to a speech rate: onex is 1.0, twox is 0.75, threex
	 * is 0.5 and fourx is 0.25, so larger names mean slower speech.
	 */
	String speechSpeed = "onex";

	public SpellBeeGameActivity() {
		// One Random per activity, reused for every stage and word pick.
		random = new Random();
	}

	/**
	 * An empty field only shows a toast; the result panel stays hidden. A field holding only
	 * spaces is not empty, so it falls through to the comparison below.
	 */
	private void checkWordCorrectOrNot() {
		if (hintEditText.getText().toString().isEmpty()) {
			Toast.makeText(this, "please enter the word", Toast.LENGTH_SHORT).show();
		} else if (hintEditText.getText().toString().replaceAll("\\s+$", "").equalsIgnoreCase(correctWord)) {
			checkSpeakWordCv.setVisibility(View.GONE);
			mResultStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.happy));
			mResultTextView.setText("YOU WIN");
			mResultTextView.setTextColor(Color.GREEN);
			layoutResult.setVisibility(View.VISIBLE);
			// On a win only the Next button remains in the result panel, so the player must move
			// to a new word.
			btnTryAgainResltLay.setVisibility(View.GONE);
			// Game id 6 is also the id passed to LeaderBoardActivity from the menu.
			GamesBaseFragment.submitScoreToServer(gameLevel, 6, this, this);
		} else {
			checkSpeakWordCv.setVisibility(View.GONE);
			mResultStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.scrabble_sad));
			mResultTextView.setTextColor(Color.parseColor("#f86a6a"));
			mResultTextView.setText("INCORRECT WORD !");
			layoutResult.setVisibility(View.VISIBLE);
			btnTryAgainResltLay.setVisibility(View.VISIBLE);
		}
		// Runs after every branch, including the empty-input toast.
		DictCommon.hideKeyboard(this);
	}

	private String getNewWord() {
		// randomWordNo must already be set by getRandomLesson, so this has to follow it.
		vocabWordModel = wordsListFromDataBase.get(randomWordNo);
		beeGameBinding.setVocabWordModel(vocabWordModel);
		return vocabWordModel.getWord();
	}

	/**
	 * Any gameLevel other than the basic or intermediate constant takes the Advance branch.
	 * randomWordNo is bounded by the count query but used as an index into the separately fetched
	 * list, so both queries must return the same number of words for the stage.
	 */
	private void getRandomLesson() {

		//Getting Vocab Words List based on Game Level
		int totalWordsCount;
		if (gameLevel.equals(IntentConstants.BASIC_LEVEL)){
			vocabStageFromDataBase = DictCommon.getVocabStageFromDataBase(this, "Beginner");
			// nextInt is bounded by size, so any stage of the level can be picked.
			getRandomLessonNo(vocabStageFromDataBase.size());
			totalWordsCount = DictCommon.getWordsListCountFromDataBase(this, "Beginner",stageName);
			wordsListFromDataBase = DictCommon.getValuesInWordTable(this, "Beginner", stageName);
		}else if (gameLevel.equals(IntentConstants.INTERM_LEVEL)){
			vocabStageFromDataBase = DictCommon.getVocabStageFromDataBase(this, "Intermediate");
			getRandomLessonNo(vocabStageFromDataBase.size());
			totalWordsCount = DictCommon.getWordsListCountFromDataBase(this, "Intermediate",stageName);
			wordsListFromDataBase = DictCommon.getValuesInWordTable(this, "Intermediate", stageName);
		}else{
			vocabStageFromDataBase = DictCommon.getVocabStageFromDataBase(this, "Advance");
			getRandomLessonNo(vocabStageFromDataBase.size());
			totalWordsCount = DictCommon.getWordsListCountFromDataBase(this, "Advance",stageName);
			wordsListFromDataBase = DictCommon.getValuesInWordTable(this, "Advance", stageName);
		}

		// totalWordsCount must be at least 1, or nextInt throws. With 10 words, indexes 0 to 9 can
		// come up.
		randomWordNo = random.nextInt(totalWordsCount);

	}

	private void getRandomLessonNo(int lessonCount) {
		// lessonCount must be at least 1, or nextInt throws. This sets stageName, which the count
		// and word-list queries that follow depend on.
		randomLessonNo = random.nextInt(lessonCount);
		vocabLevelStatus=vocabStageFromDataBase.get(randomLessonNo);
		stageName=vocabLevelStatus.getStageName();

	}

	private void initAd() {
		// The banner uses DictCommon.isPremiumUser, while the hint dialog checks
		// DictCommon.isUserPremium.
		boolean currentStatus = DictCommon.isPremiumUser(this);
		if (!currentStatus) {
			AdsManager.InitializeAds(this, R.id.ad, 94);
		}
	}

	private void onCheckWordClick(View v) {
		checkWordCorrectOrNot();
	}

	private void onResultLayoutClick(View v) {
		resultLayoutVisibility();
	}

	private void onNewGameButtonClick(View v) {
		newGameClick();
		AnalyticsManager.sendAnalyticsEvent(this, TAG, "newGameButton clicked", "");
	}

	private void onToolbarBackClick(View v) {
		finish();
	}

	private void onTryAgainClick(View v) {
		AnalyticsManager.sendAnalyticsEvent(this, TAG, "btnTryAgainResltLay clicked", "");
		// Clearing the input keeps the same word and the same number of disclosed letters.
		hintEditText.setText(null);
		resultLayoutVisibility();
	}


    private void onBuyPremiumClick(DialogInterface dialog, int which) {
        // Logs to both analytics paths before opening PremiumActivity with its own origin tag.
        AnalyticsManager.sendAnalyticsEvent(this, TAG, "BuyPremium", "show hint");
        Bundle params = new Bundle();
        params.putString("origin", "announcement_fragment");
        mFirebaseAnalytics.logEvent("upgrade_now", params);
        PremiumActivity.startActivity(this, "SpellBee_game_dialog_click");


    }

    private void onHintClick(View v) {
        showHintConfirmDialog("Need a Hint?");
        AnalyticsManager.sendAnalyticsEvent(this, TAG, "Hint clicked", "");
    }

	private void newGameClick() {
		setRandomText();
	}

	private void setRandomText() {
		resultLayoutVisibility();
		// The order matters: the lesson must be picked before the word, and disclosedLetters must
		// be set to 0 before showHint, or the previous word's hint count would carry over to the
		// new word.
		hintEditText.setText(null);
		getRandomLesson();
		correctWord = getNewWord();
		setText();
		disclosedLetters = 0;
		showHint();
		DictCommon.hideKeyboard(this);
	}

	private void setText() {
		// Rebinds the model that getNewWord has already bound.
		beeGameBinding.setVocabWordModel(vocabWordModel);
	}

	private void setupRewardedVideoAd() {
		// The load also starts from onCreate, so two loads can be in flight; whichever onAdLoaded
		// runs last sets rewardedVideo.
		MobileAds.initialize(SpellBeeGameActivity.this, status -> loadRewardedVideoAd());
	}


	/**
	 * Display Hint dialog here
	 */

	private void showHintConfirmDialog(String message) {
		// Premium users get the next letter directly with no dialog. Otherwise the dialog offers
		// an ad or a purchase, and No Thanks has a null listener, so it only dismisses. The width
		// is applied after show, using attributes copied from the shown window, with only the
		// width replaced by custom_dialog_width.
		boolean currentStatus = DictCommon.isUserPremium(this);
		if(currentStatus){
			showHint();
		}else {
			EcommerceAnalytics.measureProductImpressions(this, "SpellBee_game_dialog");
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RoundCornerAlertDialog);
			builder.setTitle(message).setPositiveButton("Watch Ad", (dialog, which) -> showRewardedVideoAd())
					.setNegativeButton("Buy Premium", this::onBuyPremiumClick)
					.setNeutralButton("No Thanks", null);
			Dialog dialog = builder.create();
			dialog.show();
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.copyFrom(dialog.getWindow().getAttributes());
			int dialogWindowWidth = (int) (getResources().getDimensionPixelSize(R.dimen.custom_dialog_width));
			layoutParams.width = dialogWindowWidth;
			dialog.getWindow().setAttributes(layoutParams);
		}
	}

	/**
	 * This function is used to show the rewarded video ad if it is loaded.
	 */
	private void showRewardedVideoAd() {
		// Without a loaded ad the tap only logs and no letter is revealed. Passing this as the
		// listener routes the reward to onUserEarnedReward.
		if (rewardedVideo != null) {

			AnalyticsManager.sendAnalyticsEvent(this, TAG, "Video Add", " show hint");
			rewardedVideo.show(this, this);

		} else {
			Log.e(TAG, "Rewarded Video Ad was not loaded yet");
		}
	}

	private void onNextResultClick(View v) {
		newGameClick();
		AnalyticsManager.sendAnalyticsEvent(this, TAG, "btnNextResltLay clicked", "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls below.
		beeGameBinding = DataBindingUtil.setContentView(this, R.layout.activity_spell_bee_game);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		setToolBarTitle(getResources().getString(R.string.spell_bee_game));
		prefs = getSharedPreferences(IntentConstants.GAME_LEVEL, Context.MODE_PRIVATE);
		// The level is stored in the GAME_LEVEL preferences file under the key TAG, defaulting to
		// basic; the menu level items write the same key.
		gameLevel = prefs.getString(TAG, IntentConstants.BASIC_LEVEL);
		speakerIv = (ImageView) findViewById(R.id.speaker);
		newGameButton = (Button) findViewById(R.id.new_Game_Button);
		hintEditText = (EditText) findViewById(R.id.hintEditText);
		mResultTextView = (TextView) findViewById(R.id.tv_result);
		hintclues = (TextView) findViewById(R.id.word_clues);
		hint = (Button) findViewById(R.id.hint);
		layoutResult = (RelativeLayout) findViewById(R.id.layout_result);
		mResultStatusIcon = (ImageView) findViewById(R.id.iv_status);
		checkSpeakWordCv = (CardView) findViewById(R.id.checkSpeakWordCv);
		btnTryAgainResltLay = (Button) findViewById(R.id.btn_try_again_reslt_lay);
		btnNextResltLay = (Button) findViewById(R.id.btn_next_reslt_lay);
		t2sHandler = new Text2SpeechHandler(SpellBeeGameActivity.this);


		// Only the non-notification event records the level.
		if (getIntent().getIntExtra("from_notification", 0) == 1) {
			Bundle params = new Bundle();
			params.putString("origin", "notification");
			mFirebaseAnalytics.logEvent("spell_bee_game", params);
		} else {
			Bundle params = new Bundle();
			params.putString("origin", "game_screen");
			params.putString("level", gameLevel);
			mFirebaseAnalytics.logEvent("spell_bee_game", params);
		}
		// Runs after setToolBarTitle, which only sets up the toolbar.
		setRandomText();
		// Tapping the input hides the result panel and brings back the check card, so the player
		// can edit and check again.
		hintEditText.setOnClickListener(this::onResultLayoutClick);
		checkSpeakWordCv.setOnClickListener(this::onCheckWordClick);
		newGameButton.setOnClickListener(this::onNewGameButtonClick);
		// The word is spoken on release; every touch is consumed.
		speakerIv.setOnTouchListener((view, motionEvent) ->
				motionEvent.getAction() != MotionEvent.ACTION_UP || onWordSpeak(correctWord));
		hint.setOnClickListener(this::onHintClick);
		btnNextResltLay.setOnClickListener(this::onNextResultClick);
		btnTryAgainResltLay.setOnClickListener(this::onTryAgainClick);

		hintEditText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				AnalyticsManager.sendAnalyticsEvent(this, TAG, "hintEditText clicked", "");
				checkWordCorrectOrNot();
			}
			// Returning false lets the default handling of the Done action run as well.
			return false;
		});
		// Ads are set up after the first word is already shown.
		initAd();
		setupRewardedVideoAd();
		loadRewardedVideoAd();
		AdsManager.loadGoogleNativeAdsSandy(this, (FrameLayout) findViewById(R.id.ad_container_sandy), getResources().getString(R.string.update_list_adapter_native));
	}

	// Create Options menu on action bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.spellbee_level_selection, menu);
		// The level icon and speed title in this menu are filled in by onPrepareOptionsMenu.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Speech is released before the activity's own teardown.
		t2sHandler.onDestroy();
		super.onDestroy();
	}

	/**
	 * The level items save the level, start a new word and invalidate the menu so its icon
	 * refreshes. The speed items only store a key, and the rate takes effect when the menu is
	 * prepared again.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.leader_board:
				LeaderBoardActivity.Companion.startActivity(this, 6);
				return true;

			case R.id.level_one:
				AnalyticsManager.sendAnalyticsEvent(this, TAG, "level_one Selected", "");
				gameLevel = IntentConstants.BASIC_LEVEL;
				prefs.edit().putString(TAG, gameLevel).apply();
				setRandomText();
				invalidateOptionsMenu();
				return true;

			case R.id.level_two:
				AnalyticsManager.sendAnalyticsEvent(this, TAG, "level_two Selected", "");
				gameLevel = IntentConstants.INTERM_LEVEL;
				prefs.edit().putString(TAG, gameLevel).apply();
				setRandomText();
				invalidateOptionsMenu();
				return true;

			case R.id.level_three:
				AnalyticsManager.sendAnalyticsEvent(this, TAG, "level_Three Selected", "");
				gameLevel = IntentConstants.ADVANCE_LEVEL;
				prefs.edit().putString(TAG, gameLevel).apply();
				setRandomText();
				invalidateOptionsMenu();
				return true;

			case R.id.onex:
				speechSpeed = "onex";
				invalidateOptionsMenu();
				return true;

			case R.id.twox:
				speechSpeed = "twox";
				invalidateOptionsMenu();
				return true;

			case R.id.threex:
				speechSpeed = "threex";
				invalidateOptionsMenu();
				return true;

			case R.id.fourx:
				speechSpeed = "fourx";
				invalidateOptionsMenu();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Called before the options menu is shown; updates the level icon and speech speed.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		//If the level is basic
		if(gameLevel.equals(IntentConstants.BASIC_LEVEL)){
			// The icon follows the same three-way split as getRandomLesson, so any unknown level
			// shows level3.
			MenuItem changeLevel = menu.findItem(R.id.level);
			changeLevel.setIcon(R.drawable.level1);
		}else if(gameLevel.equals(IntentConstants.INTERM_LEVEL)){
			MenuItem changeLevel = menu.findItem(R.id.level);
			changeLevel.setIcon(R.drawable.level2);
		}else{
			MenuItem changeLevel = menu.findItem(R.id.level);
			changeLevel.setIcon(R.drawable.level3);
		}

		// Runs on every menu preparation, not only after a speed is chosen, so the analytics event
		// and setSpeedRate repeat each time. The default onex gives rate 1.0 from the first
		// preparation.
		if (speechSpeed.equals("onex")) {
			AnalyticsManager.sendAnalyticsEvent(this, TAG, "speechSpeed  1.0x Selected", "");
			t2sHandler.setSpeedRate(1.0f);
			MenuItem speechSpeed = menu.findItem(R.id.speechSpeed);
			speechSpeed.setTitle("1x");
		}else if (speechSpeed.equals("twox")) {
			AnalyticsManager.sendAnalyticsEvent(this, TAG, "speechSpeed  0.75x Selected", "");
			t2sHandler.setSpeedRate(0.75f);
			MenuItem speechSpeed = menu.findItem(R.id.speechSpeed);
			speechSpeed.setTitle("0.75x");
		}else if(speechSpeed.equals("threex")) {
			AnalyticsManager.sendAnalyticsEvent(this, TAG, "speechSpeed  0.50x Selected", "");
			t2sHandler.setSpeedRate(0.5f);
			MenuItem speechSpeed = menu.findItem(R.id.speechSpeed);
			speechSpeed.setTitle("0.50x");
		}else if(speechSpeed.equals("fourx")) {
			AnalyticsManager.sendAnalyticsEvent(this, TAG, "speechSpeed  0.25x Selected", "");
			t2sHandler.setSpeedRate(0.25f);
			MenuItem speechSpeed = menu.findItem(R.id.speechSpeed);
			speechSpeed.setTitle("0.25x");
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * This function is used to load the rewarded video ad.
	 */
	public void loadRewardedVideoAd() {
		// On failure rewardedVideo keeps its previous value, which is null after an ad has been
		// shown, so hints through ads stay unavailable until a later load succeeds.
		RewardedInterstitialAd.load(this, getString(R.string.reward_video_ads_unit_id_new),
				new com.google.android.gms.ads.AdRequest.Builder().build(),
				new RewardedInterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError adError) {
						Log.e(TAG, "onAdFailedToLoad");
					}

					@Override
					public void onAdLoaded(RewardedInterstitialAd ad) {

						// The ad reference is cleared once it is shown. A fresh ad is requested
						// when the previous one is dismissed.
						rewardedVideo = ad;
						// The toolbar is hidden while the ad is on screen and restored when the ad
						// is dismissed.
						rewardedVideo.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								setToolBarVisibility(View.VISIBLE);
								loadRewardedVideoAd();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								Log.i(TAG, "onAdFailedToShowFullScreenContent");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Clearing the reference first makes a second Watch Ad tap log
								// instead of reusing the shown ad.
								rewardedVideo = null;
								setToolBarVisibility(View.INVISIBLE);
							}
						});
					}
				});

	}

	/**
	 * This will called when user has earned reward from the rewarded video.
	 * @param rewardItem an object carries information about the reward amount and type.
	 */
	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		// Each reward reveals exactly one more letter, whatever amount rewardItem carries.
		showHint();

	}

	/**
	 * This will called when user tap the speaker to read text.
	 * @param text the word to be spoken
	 */
	public boolean onWordSpeak(String text) {
		// Always returns true, so the speaker's touch listener consumes the release event even
		// when there is no handler.
		if (t2sHandler != null) {

			t2sHandler.speakOut(text);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Only defers to the default back behavior.
		super.onBackPressed();
	}

	public void resultLayoutVisibility() {
		// Hides the result panel and shows the check card again, ready for a new or retried
		// answer.
		layoutResult.setVisibility(View.GONE);
		checkSpeakWordCv.setVisibility(View.VISIBLE);
	}

	/**
	 * This will set the toolbar title and toolbar navigation button.
	 * @param title to be set for toolbar title.
	 */
	@Override
	public void setToolBarTitle(String title) {
		// Called from onCreate after the binding sets the content view, since it looks up the
		// toolbar in that layout.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SpannableString s = new SpannableString(title);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(s);
		// From a notification, the toolbar navigation button opens the main activity with
		// CLEAR_TOP and NEW_TASK and finishes this screen. Otherwise it just closes it.
		if (getIntent().getIntExtra("from_notification", 0) == 1) {
			toolbar.setNavigationOnClickListener(v -> {
				Intent intent = new Intent(this, DictionaryMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			});
		} else {
			toolbar.setNavigationOnClickListener(this::onToolbarBackClick);
		}
	}

	/**
	 * Reveals more letters of the word to be guessed as a hint.
	 */
	public void showHint() {
		// Example: a new word leaves this at 1, and two hints raise it to 3, which is passed with
		// correctWord to Utils.generate.
		disclosedLetters += disclosedLettersOnReward;
		clue = Utils.generate(correctWord, disclosedLetters);
		hintclues.setText(clue);

	}
}
