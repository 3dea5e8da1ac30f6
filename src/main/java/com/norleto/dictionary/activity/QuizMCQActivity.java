/*
 * Reads the launch extras into the level's questions, the list of levels, the stage, the level and
 * the position. showQuiz then fills the header and puts QuizMCQFragment in the container. While
 * the questions run, the fragment reports progress to updateToolbarResult. At the end it reports
 * the tallies to onUpdateCount, which swaps in the completion screen. Play again reruns showQuiz
 * on the same list. Next moves levelPosition forward in levelsArrayList, loads that level's
 * questions and names, and reruns it. The views must be found before showQuiz runs, since it
 * writes to them.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.Levels;
import com.norleto.dictionary.datamodel.QuizQuestion;
import com.norleto.dictionary.fragments.PractiseCompleteQuizFragment;
import com.norleto.dictionary.fragments.QuizMCQFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs one quiz level (extras "wordlist", "levellist", "stage", "level", "level_position", as
 * QuizBuilderStageAdapter sends them). QuizMCQFragment asks the questions; at the end
 * PractiseCompleteQuizFragment shows the score and offers the same level again or the next one.
 */
public class QuizMCQActivity extends CommonBaseActivity implements
        QuizMCQFragment.OnMCQFragmentInteractionListener,
        PractiseCompleteQuizFragment.OnFragmentInteractionListener {

    private ArrayList<QuizQuestion> wordList;
    private ArrayList<Levels> levelsArrayList;
    private String stage;
    private String level;
    private int levelPosition;
    private ProgressBar mProgress;
    private TextView correct_count;
    private TextView stage_title;
    private TextView total_count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_mcq);
        setToolBarTitle("");
        mProgress = (ProgressBar) findViewById(R.id.progressBar);
        correct_count = (TextView) findViewById(R.id.correct_count);
        stage_title = (TextView) findViewById(R.id.stage_title);
        total_count = (TextView) findViewById(R.id.total_count);

        // Launchers that only name a level and stage send no word list: the quiz is then empty.
        wordList = getIntent().getParcelableArrayListExtra("wordlist");
        if (wordList == null)
            wordList = new ArrayList<>();
        levelsArrayList = getIntent().getParcelableArrayListExtra("levellist");
        stage = getIntent().getStringExtra("stage");
        level = getIntent().getStringExtra("level");
        levelPosition = getIntent().getIntExtra("level_position", 0);
        // The event carries the level and stage names read above, so it is sent once per launch
        // and not again when the user moves on to the next level.
        AnalyticsManager.sendAnalyticsEvent(this, "Quiz", level, stage);
        showQuiz();
    }

    private void showQuiz() {
        stage_title.setText(stage);
        // The total is shown as "/" plus the question count, e.g. "/10" for ten questions, beside
        // the correct count that starts at "0".
        total_count.setText("/" + wordList.size());
        correct_count.setText("" + 0);
        // A new fragment is built on each call, so play again starts from a fresh fragment over
        // the same list.
        replaceFragment(QuizMCQFragment.newInstance(stage, wordList));
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public void updateToolbarResult(int total, int count) {
        // Max and progress are both set on each report; e.g. total 10 and count 4 fills the bar to
        // 40%.
        mProgress.setMax(total);
        mProgress.setProgress(count);
        correct_count.setText("" + count);
    }

    @Override
    public void onUpdateCount(int total_correct, int total_incorrect) {
        // The position and the level list go along so the completion screen can tell whether a
        // next level exists.
        replaceFragment(PractiseCompleteQuizFragment.newInstance(stage, total_correct, total_incorrect,
                levelPosition, levelsArrayList));
    }

    @Override
    public void onPlayAgainClick() {
        showQuiz();
    }

    /**
     * PractiseCompleteQuizFragment shows the next button only when a next level exists.
     */
    @Override
    public void onNextStageClick() {
        levelPosition++;
        // Example: from position 0 the counter becomes 1, and levels[1] supplies the new questions
        // and names.
        Levels next = levelsArrayList.get(levelPosition);
        wordList = new ArrayList<>(Arrays.asList(next.getQuizQuestion()));
        stage = next.getStage_name();
        level = next.getLevel_name();
        showQuiz();
    }
}
