/*
 * Runs a multiple-choice vocabulary quiz for one level and stage: it loads the stage's words,
 * chooses which word to ask, shows its options and grades the option tapped. Each question starts
 * in setupVocabQuestion, which reloads the words through DictCommon and calls getNextWord.
 * getNextWord sorts the words into last-correct and last-incorrect lists by their counters, then
 * serves a new word, a wrong-word review or a right-word review. mCounter, the two round-robin
 * counters and new_word_count carry state from one question to the next. A tap goes through
 * onOptionClicked to onButtonClicked, which updates the counters, stores them and passes the word
 * to the host activity, which onAttach requires to implement OnMCQFragmentInteractionListener.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.databinding.VocubalyMcqLayoutBinding;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.helpers.Text2SpeechHandler;
import com.norleto.dictionary.helpers.VocabularyTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VocabMCqFragment extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Sentinel that getCorrectWord and getWrongWord return instead of a word when no question is
     * left; setupVocabQuestion compares the result against it to show the stage-complete screen.
     */
    private String END_OF_LIST = "END_OF_LIST";

    private String level;
    private String stage;

    private VocabWordModel currentVocabWord;

    private OnMCQFragmentInteractionListener mListener;
    private ArrayList<VocabWordModel> wordsListFromDataBase;
    /**
     * Words with correct_counter above 0 and wrong_counter 0; getNextWord rebuilds this list
     * before each question.
     */
    private ArrayList<VocabWordModel> lastCorrectWord;
    /**
     * Words with wrong_counter above 0; getNextWord also rebuilds this list before each question.
     */
    private ArrayList<VocabWordModel> lastIncorrectWord;
    private TextView word_last_time_status , option_one_txt, option_two_txt, option_three_txt,option_four_txt;
    private TextView option_one_hindi, option_two_hindi,option_three_hindi, option_four_hindi;

    public  TextView word;
    private Text2SpeechHandler t2sHandler;
    /**
     * Round-robin indexes into lastCorrectWord and lastIncorrectWord; they are reset to 0 when
     * past the end because those lists can shrink between rebuilds.
     */
    private int rightWordCounter;
    private int wrongWordCounter;
    /**
     * REVISON and NEW are only compared with the result of getNextWordType.
     */
    private int REVISON = 1;
    private int NEW = -1;
    /**
     * Toggles between 0 and 1, so getNextWordType alternates the two kinds of question.
     */
    private int new_word_count = 0;

    CardView option_four;

    public VocabMCqFragment() {
    }

    /**
     * param1 is the level, param2 the stage and param3 the starting mCounter; onCreate reads all
     * three back.
     */
    public static VocabMCqFragment newInstance(String param1, String param2, int param3) {
        VocabMCqFragment fragment = new VocabMCqFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * indexOf matches by equals, and the counters are copied onto that list entry so later
     * progress counts see the graded result.
     */
    private void assignAttempts(){
        int index = wordsListFromDataBase.indexOf(currentVocabWord);
        wordsListFromDataBase.get(index).setCorrect_counter(currentVocabWord.getCorrect_counter());
        wordsListFromDataBase.get(index).setWrong_counter(currentVocabWord.getWrong_counter());
    }

    /**
     * Picks a previously right word for review: it ends the stage when no wrong words remain,
     * falls back to getWrongWord when there are no right words, and otherwise cycles through
     * lastCorrectWord.
     */
    private String getCorrectWord(){
        String correctWord = "";

        if(lastIncorrectWord.size() == 0){
            updateLevelCount();
            correctWord = END_OF_LIST;
        }else if(lastCorrectWord.size() == 0){

            if(currentVocabWord.getWrong_counter() == 1){
                word_last_time_status.setText("Review this word one more time.");
            }else if(currentVocabWord.getWrong_counter() == 2){
                word_last_time_status.setText("You selected the wrong option last time.");
            }

            correctWord = getWrongWord();
        }else{

            // Example: with 3 right words and rightWordCounter at 3, it wraps to 0 and serves the
            // first one again.
            if(rightWordCounter >= lastCorrectWord.size()) rightWordCounter = 0;
            correctWord = lastCorrectWord.get((rightWordCounter)).getWord();
            currentVocabWord = lastCorrectWord.get(rightWordCounter);
            rightWordCounter ++;
            showOptions(true);
            word_last_time_status.setText("Review this word one more time.");
        }
        return correctWord;
    }

    private String getNewWord(){
        // Clamps to the last index, so calls past the end keep serving the last word instead of
        // throwing; with 10 words and mCounter at 12, index 9 is used and mCounter becomes 10.
        if( mCounter >= wordsListFromDataBase.size()) mCounter = wordsListFromDataBase.size()-1;
        VocabWordModel model = wordsListFromDataBase.get(mCounter);
        mCounter++;
        currentVocabWord = model;
        // New words keep their stored option order; review words are shuffled.
        showOptions(false);
        return model.getWord();
    }

    // Alternates between a new word and a revision word.
    private int getNextWordType(){
        int wordType;
        // Example: count 0 returns NEW and sets it to 1; the next call returns REVISON and sets it
        // back to 0.
        if(new_word_count == 1){
            wordType = REVISON;
            new_word_count = 0;
        }else {
            wordType = NEW;
            new_word_count++;
        }
        return wordType;
    }

    /**
     * Words with both counters at zero; getWrongWord checks its size to decide whether a new word
     * can still be served.
     */
    public ArrayList<VocabWordModel> getUnAttemptedQus() {
        ArrayList<VocabWordModel> list = new ArrayList<>();
        for (VocabWordModel model : wordsListFromDataBase) {
            if (model.getCorrect_counter() == 0 && model.getWrong_counter() == 0) {
                list.add(model);
            }
        }
        return list;
    }



    /**
     * With no wrong words it serves a new word while any are unattempted and ends the stage
     * otherwise; with wrong words it cycles through lastIncorrectWord.
     */
    private String getWrongWord(){
        String wrongWord = "";
        if(lastIncorrectWord.size() == 0){
            if(getUnAttemptedQus().size() > 0){
                word_last_time_status.setText("New Word, choose the most suitable meaning");
                wrongWord = getNewWord();
            }else{
                updateLevelCount();
                wrongWord = END_OF_LIST;
            }


        }else{

            // Wraps like rightWordCounter, since the rebuilt list may now be shorter than the
            // saved index.
            if(wrongWordCounter >= lastIncorrectWord.size()) wrongWordCounter = 0;

            VocabWordModel word = lastIncorrectWord.get(wrongWordCounter);
            wrongWord = word.getWord();


            // Avoids asking the same wrong word twice in a row by serving a right word instead,
            // when there is one. wrongWordCounter is not advanced in this branch.
            if(currentVocabWord != null && currentVocabWord.equals(word) && lastCorrectWord.size() > 0){
                word_last_time_status.setText("Review this word one more time.");
                wrongWord = getCorrectWord();
            }else{
                currentVocabWord = word;
                wrongWordCounter ++;
                showOptions(true);
                if(currentVocabWord.getWrong_counter() == 1){
                    word_last_time_status.setText("Review this word one more time.");
                }else if(currentVocabWord.getWrong_counter() == 2){
                    word_last_time_status.setText("You select the wrong option last time.");
                }
            }
        }
        return wrongWord;
    }

    /**
     * The list is reloaded on every question so the stored counters from earlier answers decide
     * the next pick.
     */
    private void setupVocabQuestion(){
        wordsListFromDataBase = DictCommon.getValuesInWordTable(getActivity(), level, stage);
        ArrayList<VocabWordModel> wordProgress = getWordProgress();
        int currentWordProgress = wordProgress.size();

       // When no start index came in the arguments, new words start after the count of right
       // words; with 4 of 10 words right and never wrong, mCounter becomes 4.
       if(mCounter==0)
           mCounter = currentWordProgress;

        if(mListener != null) mListener.updateToolbarResult(currentWordProgress, wordsListFromDataBase.size(),mCounter);


        String word_text = getNextWord();

        if(END_OF_LIST.equals(word_text)){
            if(mListener != null) mListener.showCompleteStageFragment();
        }

        word.setText(word_text);

    }

    /**
     * Persists currentVocabWord's counters through DictCommon.
     */
    private void updateWordCorrectState(){
        DictCommon.updateWordCorrectState(currentVocabWord, getActivity());
    }

    /**
     * Same filter as getWordProgress; getNextWord stores the result in lastCorrectWord.
     */
    public ArrayList<VocabWordModel> getLastCorrectWord(){
        ArrayList<VocabWordModel> list = new ArrayList<>();

        for(VocabWordModel word: wordsListFromDataBase){
            if(word.getCorrect_counter() > 0 && word.getWrong_counter() == 0){
                list.add(word);
            }
        }

        return list;
    }

    /**
     * Any word with a wrong_counter above 0, whatever its correct_counter.
     */
    public ArrayList<VocabWordModel> getLastInCorrectWord(){
        ArrayList<VocabWordModel> list = new ArrayList<>();

        for(VocabWordModel word: wordsListFromDataBase){
            if(word.getWrong_counter() > 0){
                list.add(word);
            }
        }

        return list;
    }

    /**
     * While mCounter is inside the list, a new word is served. Past the end, more than 2 wrong
     * words always brings a wrong-word review: 3 wrong words give a wrong review, while 2 leave it
     * to the alternation of getNextWordType.
     */
    public String getNextWord(){

        String nextWord = "";
        lastCorrectWord = getLastCorrectWord();
        lastIncorrectWord = getLastInCorrectWord();

        if(mCounter > (wordsListFromDataBase.size()-1)){
            if(lastIncorrectWord.size() > 2){
                nextWord = getWrongWord();
            }else if(getNextWordType() == REVISON){
                nextWord = getCorrectWord();
            }else{
                nextWord = getWrongWord();
            }
        }else{
            word_last_time_status.setText("New Word, choose the most suitable meaning");
            nextWord = getNewWord();
        }

        return nextWord;
    }


    /**
     * Its size is the progress count passed to updateToolbarResult.
     */
    public ArrayList<VocabWordModel> getWordProgress(){
        ArrayList<VocabWordModel> list = new ArrayList<>();
        for(VocabWordModel word: wordsListFromDataBase){
            if(word.getCorrect_counter() > 0 && word.getWrong_counter() == 0){
                list.add(word);
            }
        }

        return list;
    }

    /**
     * Fails fast when the host activity cannot receive the quiz callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMCQFragmentInteractionListener) {
            mListener = (OnMCQFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMCQFragmentInteractionListener");
        }
    }

    /**
     * Type 1 is a right answer and type 2 a wrong one. A right answer sets correct_counter to 1
     * and lowers wrong_counter by one, but not below 0. A wrong answer sets wrong_counter to 2 and
     * leaves correct_counter as it is. Example: after a miss the counter is 2, so the word needs
     * two right answers (2 to 1 to 0) to leave lastIncorrectWord.
     */
    public void onButtonClicked(int button_type){

        if(button_type == 1){
            currentVocabWord.setCorrect_counter(1);
            currentVocabWord.setWrong_counter(currentVocabWord.getWrong_counter()>0 ? currentVocabWord.getWrong_counter()-1 : currentVocabWord.getWrong_counter());
        }else if(button_type == 2){
            currentVocabWord.setWrong_counter(currentVocabWord.getWrong_counter()>0 ? 2 : 2 + (currentVocabWord.getWrong_counter()));
        }

        // Progress is recounted after the counters change, so the toolbar already includes this
        // answer.
        ArrayList<VocabWordModel> wordProgress = getWordProgress();
        int currentWordProgress = wordProgress.size();

        mListener.updateToolbarResult(currentWordProgress, wordsListFromDataBase.size(), mCounter);
        // Counters are copied into the list and stored before the result screen gets the word.
        assignAttempts();
        updateWordCorrectState();
        mListener.showResultFragment(currentVocabWord);
    }
/**
 * Index into wordsListFromDataBase of the next new word; it can be seeded from the arguments or by
 * setupVocabQuestion.
 */
public int mCounter=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            level = getArguments().getString(ARG_PARAM1);
            stage = getArguments().getString(ARG_PARAM2);
            mCounter= getArguments().getInt(ARG_PARAM3);
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vocab_home_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        VocubalyMcqLayoutBinding binding =  DataBindingUtil.inflate(inflater, R.layout.vocubaly_mcq_layout, container, false);
        VocabWordModel wd = new VocabWordModel();
        // Only the binding's model is affected: option_four is null for EXPERT level, matched
        // without regard to case, in lessons 17 to 20, and the stage names must match exactly.
        if(level.equalsIgnoreCase("EXPERT") && (stage.equals("Lesson 17") ||stage.equals("Lesson 18")||stage.equals("Lesson 19") || stage.equals("Lesson 20"))){
            wd.setOption_four(null);
        }else{
            wd.setOption_four("option four");
        }


        binding.setVocabWordModel(wd);
        View rootView = binding.getRoot();

        // The four cards share one listener, and onOptionClicked tells them apart by view id.
        CardView option_one = (CardView) rootView.findViewById(R.id.option_one);
        CardView option_two = (CardView) rootView.findViewById(R.id.option_two);
        CardView option_three = (CardView) rootView.findViewById(R.id.option_three);
        option_four = (CardView) rootView.findViewById(R.id.option_four);

        option_one.setOnClickListener(onClickListener);
        option_two.setOnClickListener(onClickListener);
        option_three.setOnClickListener(onClickListener);
        option_four.setOnClickListener(onClickListener);

        word_last_time_status = (TextView) rootView.findViewById(R.id.word_last_time_status);
        option_one_txt = (TextView) rootView.findViewById(R.id.option_one_txt);
        option_two_txt = (TextView) rootView.findViewById(R.id.option_two_txt);
        option_three_txt = (TextView) rootView.findViewById(R.id.option_three_txt);
        option_four_txt = (TextView) rootView.findViewById(R.id.option_four_txt);

        option_one_hindi = (TextView) rootView.findViewById(R.id.option_one_hindi);
        option_two_hindi = (TextView) rootView.findViewById(R.id.option_two_hindi);
        option_three_hindi = (TextView) rootView.findViewById(R.id.option_three_hindi);
        option_four_hindi = (TextView) rootView.findViewById(R.id.option_four_hindi);

        t2sHandler = new Text2SpeechHandler(getActivity());
        word = (TextView) rootView.findViewById(R.id.word);
        word.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the right-hand drawable speaks the word
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (word.getRight() - word.getTotalPaddingRight())) {
                        onWordSpeak(word.getText().toString());
                    }
                }
                // Returning true consumes every touch on the word view, including taps that do not
                // speak.
                return true;
            }
        });

        // Runs only after every view is found, because choosing the first word writes to the
        // status and option views.
        setupVocabQuestion();


        return rootView;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onOptionClicked(v);
        }
    };

    /**
     * Releases the text-to-speech handler created in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(t2sHandler != null){
            t2sHandler.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached activity is not held.
        mListener = null;
    }
    /**
     * Compares the correct option text with the text now at the tapped card's position; this still
     * works after a shuffle because showOptions writes the displayed order back into
     * currentVocabWord.
     */
    public void onOptionClicked(View target) {
        int viewId = target.getId();

        String correctOption = currentVocabWord.getWord_correct_option();

        switch(viewId){

            case R.id.option_one:
                if(correctOption.equals(currentVocabWord.getOption_one()))
                    onButtonClicked(1);
                else
                    onButtonClicked(2);
                break;
            case R.id.option_two:
                if(correctOption.equals(currentVocabWord.getOption_two()))
                    onButtonClicked(1);
                else
                    onButtonClicked(2);
                break;
            case R.id.option_three:
                if(correctOption.equals(currentVocabWord.getOption_three()))
                    onButtonClicked(1);
                else
                    onButtonClicked(2);
                break;
            case R.id.option_four:
                if(correctOption.equals(currentVocabWord.getOption_four()))
                    onButtonClicked(1);
                else
                    onButtonClicked(2);
                break;
        }

    }

    /**
     * Every menu item ends the host activity with RESULT_OK and an empty intent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent resultIntent = new Intent();

        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
        return true;
    }

    public void onWordSpeak(String word){
        if(t2sHandler != null){
            t2sHandler.speakOut(word);
        }
    }

    /**
     * Each option is joined to its hindi text with ':' so a shuffle moves the pairs together, and
     * each pair is split again for display.
     */
    public void showOptions(boolean shuffle){
        option_one_txt.setText("");
        option_two_txt.setText("");
        option_three_txt.setText("");
        option_four_txt.setText("");
        List<String> options = new ArrayList<String>();
        options.add(currentVocabWord.getOption_one()+":"+currentVocabWord.getOption_one_hindi());
        options.add(currentVocabWord.getOption_two()+":"+currentVocabWord.getOption_two_hindi());
        options.add(currentVocabWord.getOption_three()+":"+currentVocabWord.getOption_three_hindi());

        // A null or empty fourth option leaves three choices and hides the fourth card.
        if((currentVocabWord.getOption_four()!=null) &&!(currentVocabWord.getOption_four().isEmpty()) ) {
            options.add(currentVocabWord.getOption_four()+":"+currentVocabWord.getOption_four_hindi());

        }
        else{
            option_four.setVisibility(View.GONE);
        }
        if(shuffle) Collections.shuffle(options);
        option_one_txt.setText(options.get(0).split(":")[0]);
        option_two_txt.setText(options.get(1).split(":")[0]);
        option_three_txt.setText(options.get(2).split(":")[0]);
        if(options.size() == 4) {
            option_four_txt.setText(options.get(3).split(":")[0]);
        }

        // An empty hindi part splits to one element, because split drops trailing empty strings
        // ("A:" gives ["A"]), so the text is cleared instead of indexing past the end.
        if(options.get(0).split(":").length == 2){
            option_one_hindi.setText(options.get(0).split(":")[1]);
            currentVocabWord.setOption_one_hindi(options.get(0).split(":")[1]);
        }else{
            option_one_hindi.setText("");
            currentVocabWord.setOption_one_hindi("");
        }

        if(options.get(1).split(":").length == 2){
            option_two_hindi.setText(options.get(1).split(":")[1]);
            currentVocabWord.setOption_two_hindi(options.get(1).split(":")[1]);
        }else{
            option_two_hindi.setText("");
            currentVocabWord.setOption_two_hindi("");
        }
        if(options.get(2).split(":").length == 2){
            option_three_hindi.setText(options.get(2).split(":")[1]);
            currentVocabWord.setOption_three_hindi(options.get(2).split(":")[1]);
        }else{
            option_three_hindi.setText("");
            currentVocabWord.setOption_three_hindi("");
        }
        if(options.size() == 4) {
            if(options.get(3).split(":").length == 2){
                option_four_hindi.setText(options.get(3).split(":")[1]);
                currentVocabWord.setOption_four_hindi(options.get(3).split(":")[1]);
            }else{
                option_four_hindi.setText("");
                currentVocabWord.setOption_four_hindi("");
            }
        }

        // Stores the order shown so onOptionClicked and the result screen match the cards by
        // position.
        currentVocabWord.setOption_one(options.get(0).split(":")[0]);
        currentVocabWord.setOption_two(options.get(1).split(":")[0]);
        currentVocabWord.setOption_three(options.get(2).split(":")[0]);
        if(options.size() == 4) {
            currentVocabWord.setOption_four(options.get(3).split(":")[0]);
        }

    }


    /**
     * Unlocks stages for the level through VocabularyTracker, then asks the host to show the
     * stage-complete screen.
     */
    public void updateLevelCount(){
        VocabularyTracker.updateUnlockedStagesForLevel(getActivity(), level);
        mListener.showCompleteStageFragment();
    }

    /**
     * Callbacks to the host: progress counts for the toolbar, the graded word for the result
     * screen, and the end of the stage.
     */
    public interface OnMCQFragmentInteractionListener {
        void updateToolbarResult(int currentWordProgress, int wordsListFromDataBaseSize, int mCounter);

        void showResultFragment(VocabWordModel currentWord);

        void showCompleteStageFragment();
    }
}
