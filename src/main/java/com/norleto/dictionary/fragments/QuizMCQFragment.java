/*
 * Runs a multiple-choice vocabulary quiz over a list of questions passed in through the arguments,
 * showing one word at a time with three or four answer cards. setupVocabQuestion loads the
 * question at mCounter, fills the cards through showOptions and then advances mCounter, so while
 * the user answers, the current question sits at mCounter - 1. A card click grades the choice
 * against the question's correct option and colours the card. It then turns off all card clicks
 * and, after a one-second pause on a background thread, calls setupVocabQuestion again on the UI
 * thread. The host activity, which must implement OnMCQFragmentInteractionListener, gets the
 * progress after each question and the final correct and wrong totals once the list runs out.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.QuizQuestion;
import com.norleto.dictionary.helpers.Text2SpeechHandler;

import java.util.ArrayList;
import java.util.Collections;

public class QuizMCQFragment extends Fragment {
    /**
     * Index of the next question to load; setupVocabQuestion increments it after showing a
     * question, so it also equals the 1-based number of the question on screen.
     */
    public int mCounter = 0;
    ImageView pronun_vocab_icon;
    private ArrayList<QuizQuestion> questionList;
    /**
     * Sentinel used in place of a word once mCounter has passed the end of questionList;
     * setupVocabQuestion compares against it with equals.
     */
    private String END_OF_LIST = "END_OF_LIST";
    private TextView option_one_txt, option_two_txt, option_three_txt, option_four_txt;
    private TextView option_one_hindi, option_two_hindi, option_three_hindi, option_four_hindi;
    CardView option_one, option_two, option_three, option_four;
    /**
     * Running tallies raised once per graded click; onOptionClicked copies them into total_correct
     * and total_incorrect, which are the values the listener receives.
     */
    private int correct_count = 0, wrong_count = 0;
    private int total_correct, total_incorrect;
    private OnMCQFragmentInteractionListener mListener;
    int color;
    public TextView word;
    private Text2SpeechHandler t2sHandler;
    private View view;

    /**
     * Shared by all four cards; it is detached during the answer pause and reattached by
     * setupVocabQuestion. It only wraps onOptionClicked because that method declares
     * InterruptedException.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onOptionClicked(v);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the question at mCounter without advancing it, fills the cards in stored order (no
     * shuffle) and returns its word; callers must first check that mCounter < questionList.size().
     */
    private String getNewWord() {

        QuizQuestion question = questionList.get(mCounter);
        showOptions(false, question);
        String word = question.getWord();
        return word;
    }

    /**
     * Callbacks the host activity implements: updateToolbarResult after each new question with the
     * list size and the question's 1-based position, and onUpdateCount once the list is exhausted
     * with the final tallies.
     */
    public interface OnMCQFragmentInteractionListener {
        void updateToolbarResult(int total, int count);

        void onUpdateCount(int total_correct, int total_incorrect);
    }

    /**
     * Packs the stage name and the question list under the keys "stage" and "wordlist"; onCreate
     * reads the list back from "wordlist".
     */
    public static QuizMCQFragment newInstance(String stage, ArrayList<QuizQuestion> wordList) {
        QuizMCQFragment fragment = new QuizMCQFragment();
        Bundle args = new Bundle();
        args.putString("stage", stage);
        args.putParcelableArrayList("wordlist", wordList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Card clicks are removed first so a second tap cannot be graded while the coloured result is
     * showing.
     */
    private void pauseAfterChangecolorThread() {
        option_one.setOnClickListener(null);
        option_two.setOnClickListener(null);
        option_three.setOnClickListener(null);
        option_four.setOnClickListener(null);

        // Sleeps for 1000 ms off the UI thread, then hops to the UI thread because
        // setupVocabQuestion touches views.
        Thread pause = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                    Activity activity = getActivity();
                    // The fragment may have been detached during the pause
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                setupVocabQuestion();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        pause.start();
    }

    /**
     * Resets every card to white, which clears the correct or wrong background set by
     * onOptionClicked. It then loads the next question or reports completion, and finally restores
     * the card listeners. Example with 10 questions: the first call shows question 0 and reports
     * (10, 1). After the tenth question mCounter is 10, so the next call takes the END_OF_LIST
     * branch and sends the totals instead.
     */
    private void setupVocabQuestion() throws InterruptedException {
        color = option_one.getResources().getColor(R.color.white);
        option_one.setBackgroundColor(color);
        color = option_two.getResources().getColor(R.color.white);
        option_two.setBackgroundColor(color);
        color = option_three.getResources().getColor(R.color.white);
        option_three.setBackgroundColor(color);
        color = option_four.getResources().getColor(R.color.white);
        option_four.setBackgroundColor(color);

        String newWord = END_OF_LIST;
        // The bounds check keeps getNewWord from reading past the end of the list; once the list
        // is used up the sentinel stays in newWord.
        if (mCounter < questionList.size())
            newWord = getNewWord();

        if (newWord.equals(END_OF_LIST)) {
            if (mListener != null) {
                mListener.onUpdateCount(total_correct, total_incorrect);
            }
        } else {
            word.setText(newWord);
            if (mListener != null) {
                // Pre-increment makes mCounter point at the following question and passes the
                // 1-based position of the one just shown.
                mListener.updateToolbarResult(questionList.size(), ++mCounter);
            }
        }
        // Listeners are restored on every call, including after the last question, matching their
        // removal in pauseAfterChangecolorThread.
        option_one.setOnClickListener(onClickListener);
        option_two.setOnClickListener(onClickListener);
        option_three.setOnClickListener(onClickListener);
        option_four.setOnClickListener(onClickListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails fast here with a
        // RuntimeException.
        if (context instanceof OnMCQFragmentInteractionListener) {
            mListener = (OnMCQFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMCQFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The list comes from newInstance; setHasOptionsMenu lets onCreateOptionsMenu and
            // onOptionsItemSelected run.
            questionList = (ArrayList<QuizQuestion>) getArguments().get("wordlist");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.vocab_home_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.quiz_mcq_layout, container, false);

        option_one = view.findViewById(R.id.option_one);
        option_two = view.findViewById(R.id.option_two);
        option_three = view.findViewById(R.id.option_three);
        option_four = view.findViewById(R.id.option_four);
        option_one_txt = view.findViewById(R.id.option_one_txt);
        option_two_txt = view.findViewById(R.id.option_two_txt);
        option_three_txt = view.findViewById(R.id.option_three_txt);
        option_four_txt = view.findViewById(R.id.option_four_txt);

        option_one_hindi = view.findViewById(R.id.option_one_hindi);
        option_two_hindi = view.findViewById(R.id.option_two_hindi);
        option_three_hindi = view.findViewById(R.id.option_three_hindi);
        option_four_hindi = view.findViewById(R.id.option_four_hindi);


        t2sHandler = new Text2SpeechHandler(getActivity());


        word = view.findViewById(R.id.word);
        pronun_vocab_icon = view.findViewById(R.id.pronun_vocab_icon);
        // On finger release, speaks the current word when the raw touch X is at or right of the
        // word view's right edge minus its right padding. Returning true consumes every touch
        // event, including those that do not trigger speech.
        pronun_vocab_icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (word.getRight() - word.getTotalPaddingRight())) {
                        onWordSpeak(word.getText().toString());

                    }
                }
                return true;
            }
        });


        try {
            // The first question is shown here because the card and word views must exist before
            // setupVocabQuestion touches them.
            setupVocabQuestion();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the text-to-speech handler created in onCreateView.
        if (t2sHandler != null) {
            t2sHandler.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that late calls, such as the end-of-list report after the pause thread, skip
        // the listener while the fragment is detached.
        mListener = null;
    }

    /**
     * Grades a card click against the question on screen, which is at mCounter - 1 because
     * setupVocabQuestion has already advanced the counter. Each card compares the question's
     * correct option with the option stored for its own slot. showOptions rewrites those slots to
     * match the displayed order, so the comparison follows what the user sees. A click from any
     * other view id grades nothing but still starts the pause.
     */
    public void onOptionClicked(View v) throws InterruptedException {

        int option_id = v.getId();
        QuizQuestion currentQuestion = questionList.get(mCounter - 1);

        switch (option_id) {
            case R.id.option_one:
                if (currentQuestion.getWord_correct_option().equals(currentQuestion.getOption_one())) {
                    option_one.setBackgroundResource(R.drawable.correct_result_selector);
                    correct_count++;
                } else {
                    option_one.setBackgroundResource(R.drawable.wrong_result_selector);
                    wrong_count++;
                }
                break;
            case R.id.option_two:
                if (currentQuestion.getWord_correct_option().equals(currentQuestion.getOption_two())) {
                    option_two.setBackgroundResource(R.drawable.correct_result_selector);
                    correct_count++;
                } else {
                    option_two.setBackgroundResource(R.drawable.wrong_result_selector);
                    wrong_count++;
                }
                break;
            case R.id.option_three:
                if (currentQuestion.getWord_correct_option().equals(currentQuestion.getOption_three())) {
                    option_three.setBackgroundResource(R.drawable.correct_result_selector);
                    correct_count++;
                } else {
                    option_three.setBackgroundResource(R.drawable.wrong_result_selector);
                    wrong_count++;
                }
                break;
            case R.id.option_four:
                if (currentQuestion.getWord_correct_option().equals(currentQuestion.getOption_four())) {
                    option_four.setBackgroundResource(R.drawable.correct_result_selector);
                    correct_count++;
                } else {
                    option_four.setBackgroundResource(R.drawable.wrong_result_selector);
                    wrong_count++;
                }
                break;
        }
        // The totals mirror the running counts after every click, so the listener always receives
        // the latest values.
        total_correct = correct_count;
        total_incorrect = wrong_count;
        pauseAfterChangecolorThread();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item ends the host activity with RESULT_OK and an empty result intent.
        Intent returnIntent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event each time the fragment resumes.
        AnalyticsManager.AddTrackEvent(getActivity(), "QuizMCQFragment");
    }


    public void onWordSpeak(String text) {
        if (t2sHandler != null) {
            t2sHandler.speakOut(text);
        }
    }

    /**
     * Fills the cards from the question's options, optionally shuffled, and writes the resulting
     * order back into the question. Each option is joined with its hindi text as "text:hindi" and
     * split again after shuffling, so both parts move together.
     */
    public void showOptions(boolean isRandomize, QuizQuestion question) {
        option_one_txt.setText("");
        option_two_txt.setText("");
        option_three_txt.setText("");
        option_four_txt.setText("");

        ArrayList<String> list = new ArrayList<String>();

        list.add(question.getOption_one() + ":" + question.getOption_one_hindi());
        list.add(question.getOption_two() + ":" + question.getOption_two_hindi());
        list.add(question.getOption_three() + ":" + question.getOption_three_hindi());

        // A fourth option only counts when it is non-null and non-empty. Otherwise its card is
        // hidden and the list holds three entries, so every later index-3 step is guarded by
        // list.size() == 4.
        if (question.getOption_four() != null && !question.getOption_four().isEmpty()) {
            list.add(question.getOption_four() + ":" + question.getOption_four_hindi());
            option_four.setVisibility(View.VISIBLE);
        } else {
            option_four.setVisibility(View.GONE);
        }

        if (isRandomize) {
            Collections.shuffle(list);
        }

        option_one_txt.setText(list.get(0).split(":")[0]);
        option_two_txt.setText(list.get(1).split(":")[0]);
        option_three_txt.setText(list.get(2).split(":")[0]);
        if (list.size() == 4) {
            option_four_txt.setText(list.get(3).split(":")[0]);
        }


        // Hindi text is kept only when the split yields exactly two parts. "apple:seb" gives
        // "seb". A text with another colon, like "a:b:c", gives three parts, so the card shows "a"
        // and the hindi text is cleared.
        if (list.get(0).split(":").length == 2) {
            option_one_hindi.setText(list.get(0).split(":")[1]);
            question.setOption_one_hindi(list.get(0).split(":")[1]);
        } else {
            option_one_hindi.setText("");
            question.setOption_one_hindi("");
        }
        if (list.get(1).split(":").length == 2) {
            option_two_hindi.setText(list.get(1).split(":")[1]);
            question.setOption_two_hindi(list.get(1).split(":")[1]);
        } else {
            option_two_hindi.setText("");
            question.setOption_two_hindi("");
        }
        if (list.get(2).split(":").length == 2) {
            option_three_hindi.setText(list.get(2).split(":")[1]);
            question.setOption_three_hindi(list.get(2).split(":")[1]);
        } else {
            option_three_hindi.setText("");
            question.setOption_three_hindi("");
        }
        if (list.size() == 4) {
            if (list.get(3).split(":").length == 2) {
                option_four_hindi.setText(list.get(3).split(":")[1]);
                question.setOption_four_hindi(list.get(3).split(":")[1]);
            } else {
                option_four_hindi.setText("");
                question.setOption_four_hindi("");
            }
        }

        // Writing the displayed order back into the question keeps onOptionClicked's slot-by-slot
        // comparison aligned with the cards.
        question.setOption_one(list.get(0).split(":")[0]);
        question.setOption_two(list.get(1).split(":")[0]);
        question.setOption_three(list.get(2).split(":")[0]);
        if (list.size() == 4) {
            question.setOption_four(list.get(3).split(":")[0]);
        }

    }
}
