/*
 * Runs one stage of a vocabulary multiple-choice practice by swapping fragments in
 * fragment_container: a question fragment, a word-details fragment and a stage-complete fragment,
 * each replacing the last. The fragments drive the flow through the three listener interfaces:
 * they report scores, then ask for details, the next question, the completion screen or a replay.
 * The activity holds the shared level, stage, question index and correct count and shows them in
 * the header. It writes the correct count to the database on pause and when a replay moves to
 * another stage.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.fragments.PractiseCompleteFragment;
import com.norleto.dictionary.fragments.VocabMCqFragment;
import com.norleto.dictionary.fragments.VocabWordDetailsFragment;

public class VocabMCQActivity extends CommonBaseActivity implements
		VocabMCqFragment.OnMCQFragmentInteractionListener,
		VocabWordDetailsFragment.OnVocabDtailsInteractionListener,
		PractiseCompleteFragment.OnFragmentInteractionListener {

	/**
	 * Index of the question to show next. It is passed to VocabMCqFragment.newInstance and updated
	 * from updateToolbarResult's wordcount or playAgain's code.
	 */
	private int mCounter = 0;
	private ProgressBar mProgress;
	private TextView correct_count;
	private TextView stage_title;
	private TextView total_count;
	/**
	 * Latest correct-answer count reported by the question fragment; this is the value saved for
	 * the current level and stage.
	 */
	private int rightCount;
	/**
	 * Stage ordinal from the intent. playAgain adds one when it moves to a different stage, and
	 * the value is handed to PractiseCompleteFragment.
	 */
	private int currentStagePosition;
	private String level;
	private String stage;
	FrameLayout fragment_container;

	/**
	 * Back does not call super. On the stage-complete screen it only logs an analytics event and
	 * the activity stays open; on any other screen it hides the views and finishes.
	 */
	@Override
	public void onBackPressed() {

		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.fragment_container);
		if (fragment instanceof PractiseCompleteFragment) {
			AnalyticsManager.sendAnalyticsEvent(this, "VocabStage Complete",
					level, stage);
		} else {
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			loadAdOnExitActivity(toolbar);
		}

	}

	/**
	 * Counts the words stored for the current level and stage, which gives the total shown beside
	 * the correct count.
	 */
	public int getTotalQusInStage() {
		int total_count = DictCommon.getWordsListCountFromDataBase(this, level,
				stage);
		return total_count;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocab_mcq);
		setToolBarTitle("");
		fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
		mProgress = (ProgressBar) findViewById(R.id.progressBar);
		correct_count = (TextView) findViewById(R.id.correct_count);
		stage_title = (TextView) findViewById(R.id.stage_title);
		total_count = (TextView) findViewById(R.id.total_count);
		// getExtras() must be non-null here. A missing STAGE_POSITION reads as 0, and a missing
		// param1 or param2 reads as null.
		currentStagePosition = this.getIntent().getExtras()
				.getInt("STAGE_POSITION");
		level = this.getIntent().getExtras().getString("param1");
		stage = this.getIntent().getExtras().getString("param2");
		stage_title.setText(stage);

		// Check whether the activity is using the layout version with
		// the fragment_container FrameLayout. If so, we must add the first
		// fragment
		if (findViewById(R.id.fragment_container) != null) {

			// Create an instance of VocabMCqFragment
			VocabMCqFragment vocabmcqFragment = VocabMCqFragment.newInstance(
					level, stage, mCounter);

			// Add the fragment to the 'fragment_container' FrameLayout
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, vocabmcqFragment)
					.commit();
		}

		// For a stage with 20 stored words the header reads "/20", next to the correct count set
		// by updateToolbarResult.
		int totalStageCount = getTotalQusInStage();
		total_count.setText("/" + totalStageCount);
		AdsManager.InitializeAds(this, R.id.ad, 94);
		AnalyticsManager.sendAnalyticsEvent(this, "Vocabulary Builder", level,
				stage);
	}

	@Override
	public void onFragmentInteraction(String level, String stage, int code) {
		playAgain(level, stage, code);

	}

	/**
	 * Saves the correct count whenever the screen leaves the foreground. Any exception from the
	 * save is swallowed so it does not interrupt pausing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try
		{
			DictCommon.updateRightCountForQuestions(this, this.level, this.stage, rightCount);
		}catch (Exception e){
		}

	}

	/**
	 * Restarts the question flow at index code, possibly in a new stage, by rebuilding the
	 * question fragment.
	 */
	public void playAgain(String level, String stage, int code) {
		mCounter = code;
		this.level = level;
		stage_title.setText(stage);
		// this.stage still holds the old stage here, so the comparison and the save refer to the
		// stage being left. For example, moving from stage A to stage B with position 3 makes the
		// position 4 and stores the count before stage is overwritten.
		if (!this.stage.equals(stage)) {
			currentStagePosition = currentStagePosition + 1;
			DictCommon.updateRightCountForQuestions(this, this.level, this.stage, rightCount);
		}
		this.stage = stage;

		showNextQuestion();

	}

	/**
	 * Installs the toolbar with an up arrow and the given title (empty from onCreate). Unlike
	 * back, navigation always exits, first logging the stage-complete event if that screen is
	 * showing.
	 */
	@Override
	public void setToolBarTitle(String toolbarTitle) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SpannableString s = new SpannableString(toolbarTitle);
		getSupportActionBar().setTitle(s);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment fragment = getSupportFragmentManager()
						.findFragmentById(R.id.fragment_container);
				if (fragment instanceof PractiseCompleteFragment) {
					AnalyticsManager.sendAnalyticsEvent(VocabMCQActivity.this,
							"VocabStage Complete", level, stage);
				}
				loadAdOnExitActivity(toolbar);
			}
		});

	}

	/**
	 * Passes stage, level and the current stage position, in that order, to the completion
	 * fragment, which replaces whatever is in the container.
	 */
	@Override
	public void showCompleteStageFragment() {

		Fragment secondFragment = PractiseCompleteFragment.newInstance(stage,
				level, currentStagePosition);
		FragmentTransaction FT = getSupportFragmentManager()
				.beginTransaction();
		FT.replace(R.id.fragment_container, secondFragment);
		FT.commit();
	}

	/**
	 * Builds a fresh question fragment from the current level, stage and mCounter, so callers must
	 * update mCounter before calling this.
	 */
	public void showNextQuestion() {
		VocabMCqFragment newFragment = VocabMCqFragment.newInstance(level,
				stage, mCounter);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.fragment_container, newFragment);
		transaction.commit();
	}

	@Override
	public void showNextVocabWord() {
		showNextQuestion();
	}

	/**
	 * Replaces the question with a details fragment for the answered word. The model is set on the
	 * fragment instance rather than passed as arguments.
	 */
	@Override
	public void showResultFragment(VocabWordModel vocabModel) {
		VocabWordDetailsFragment vocabDetailsModel = new VocabWordDetailsFragment();
		vocabDetailsModel.setVocabModel(vocabModel);
		FragmentTransaction vocabDetailsFT = getSupportFragmentManager()
				.beginTransaction();
		vocabDetailsFT
				.replace(R.id.fragment_container, vocabDetailsModel);
		vocabDetailsFT.commit();
	}

	/**
	 * counter is the number of correct answers, max is the progress ceiling and wordcount is the
	 * next question index. For counter 3 and max 10, the bar is three-tenths full and tinted
	 * green, and the label reads "3".
	 */
	@Override
	public void updateToolbarResult(int counter, int max, int wordcount) {
		mCounter = wordcount;
		rightCount = counter;
		mProgress.setMax(max);
		mProgress.setProgress(counter);
		mProgress.setProgressTintList(ColorStateList.valueOf(getResources()
				.getColor(R.color.vocab_green_color)));
		correct_count.setText("" + counter);

	}

	/**
	 * Hides the progress bar, fragment container and toolbar before finishing, so they are not
	 * seen while the activity closes.
	 */
	private void loadAdOnExitActivity(Toolbar toolbar) {
		mProgress.setVisibility(View.GONE);
		fragment_container.setVisibility(View.GONE);
		toolbar.setVisibility(View.GONE);
		finish();
	}

}
