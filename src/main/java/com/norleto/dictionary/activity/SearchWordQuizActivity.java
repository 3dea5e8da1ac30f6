/*
 * Runs a multiple-choice quiz over the user's searched words, each mapped to its meaning by
 * UserDataStore. Every word is asked once, in shuffled order, and each question shows the word
 * with four meanings, one of them correct. A click locks the options, colors the choice green or
 * red, fades the view out and, after one second, moves to the next question. After the last word
 * the question view is hidden and the counts of right and wrong answers are shown.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.norleto.dictionary.database.UserDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SearchWordQuizActivity extends CommonBaseActivity implements View.OnClickListener {

    private List<TextView> optionButtons;
    /**
     * Index into shuffledKeys of the question on screen; handleOptionClick also uses it to look up
     * the correct answer.
     */
    private int currentQuestionIndex;
    private int numCorrect;
    private Map<String,String> map;
    private List<String> shuffledKeys;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map=UserDataStore.getDatabase(this).getSearchWordsMeaningMap();
        // Counts distinct meanings rather than words, because the option loop in displayQuestion
        // needs four different meanings to finish; two words with the same meaning count once.
        if (new HashSet<>(map.values()).size()<4){
            Toast.makeText(this,"Search words should be greater than 4",Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_search_word_quiz);
        setToolBarTitle(getResources().getString(R.string.search_words_quiz));

        Set<String> keys = map.keySet();

        shuffledKeys = new ArrayList<>(keys);
        Collections.shuffle(shuffledKeys);

        TextView optionButton1 = findViewById(R.id.option1_button);
        TextView optionButton2 = findViewById(R.id.option2_button);
        TextView optionButton3 = findViewById(R.id.option3_button);
        TextView optionButton4 = findViewById(R.id.option4_button);

        View finishQuiz=findViewById(R.id.finishQuiz);

        finishQuiz.setOnClickListener(new NavigationClickListener(this, 11));
        optionButtons = Arrays.asList(optionButton1, optionButton2, optionButton3, optionButton4);

        for (TextView optionButton : optionButtons) {
            optionButton.setOnClickListener(this);
        }

        currentQuestionIndex = 0;
        numCorrect = 0;
        displayQuestion();
    }

    private void displayQuestion() {
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);
        View quizMainView = findViewById(R.id.search_quiz_main_view);
        quizMainView.startAnimation(slideUp);

        String questionKey = shuffledKeys.get(currentQuestionIndex);
        String correctAnswer = map.get(questionKey);

        List<String> options = new ArrayList<>();
        options.add(correctAnswer);

        Random random = new Random();

        while (options.size() < 4) {
            // Draws a random meaning from all values; repeats are skipped by the contains check,
            // so the loop ends only after three other distinct meanings are found.
            String randomKey = map.values().toArray(new String[0])[random.nextInt(map.size())];
            if (!options.contains(randomKey)) {
                options.add(randomKey);
            }
        }

        // Shuffling puts the correct meaning on a random one of the four buttons.
        Collections.shuffle(options);

        TextView questionTextView = findViewById(R.id.question_text_view);
        questionTextView.setText(questionKey);

        for (int i = 0; i < optionButtons.size(); i++) {
            TextView optionButton = optionButtons.get(i);
            optionButton.setText(options.get(i));
            // Re-enables the buttons and resets their color after handleOptionClick disabled and
            // colored them for the previous question.
            optionButton.setEnabled(true);
            optionButton.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.option1_button:
            case R.id.option2_button:
            case R.id.option3_button:
            case R.id.option4_button:
                TextView selectedOptionButton = (TextView) view;
                handleOptionClick(selectedOptionButton);
                break;
        }
    }

    private void handleOptionClick(TextView selectedOptionButton) {

        // Disabling every option stops a second click from scoring again during the one-second
        // delay.
        for (TextView optionButton : optionButtons) {
            optionButton.setEnabled(false);
        }

        String selectedOption = selectedOptionButton.getText().toString();
        String correctAnswer = map.get(shuffledKeys.get(currentQuestionIndex));

        // Compares text, so when two words share a meaning, choosing that text counts as right for
        // either word.
        if (selectedOption.equals(correctAnswer)) {
            numCorrect++;
            selectedOptionButton.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
        } else {
            selectedOptionButton.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));
        }

        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);
        View quizMainView = findViewById(R.id.search_quiz_main_view);
        quizMainView.startAnimation(slideUp);

        // The delay lets the fade-out and the color show before the next question replaces them.
        new Handler(Looper.getMainLooper()).postDelayed(() -> handleNextClick(), 1000);
    }

    private void handleNextClick() {
        currentQuestionIndex++;
        // Reaching the word count ends the quiz and resets the index. For example, 10 words with 7
        // right answers show 7 correct and 3 wrong.
        if (currentQuestionIndex == map.size()) {
            currentQuestionIndex = 0;

            View quizScore = findViewById(R.id.quiz_score);
            quizScore.setVisibility(View.VISIBLE);

            View quizMainView = findViewById(R.id.search_quiz_main_view);
            quizMainView.setVisibility(View.GONE);


            TextView correctScoreTextView = findViewById(R.id.correctScore);
            TextView wrongScoreTextView = findViewById(R.id.wrongScore);

            correctScoreTextView.setText(String.format("%d", numCorrect));
            wrongScoreTextView.setText(String.format("%d", ( map.size()- numCorrect)));

        } else {
            displayQuestion();
        }
    }

    /**
     * Static entry that closes the quiz through the private closeQuiz.
     */
    public static void onFinishQuizClick(SearchWordQuizActivity activity, View view) {
        activity.closeQuiz(view);
    }

    private void closeQuiz(View view) {
        finish();
    }

}
