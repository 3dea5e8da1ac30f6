/*
 * Shows a review of a finished quiz, one page per question. The intent carries parallel lists of
 * the user's answers and question ids. A background thread loads each word in id order, then posts
 * this activity's own token on EventBus. The main-thread handler unregisters, builds the pager and
 * fills the screen. Pager swipes and flings move a shared index, and updateScreen redraws the
 * example texts and answer cards for the current page.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.fragments.QuizGameHistoryPagerFragment;
import com.norleto.dictionary.view.MultiViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QuizGamePlayHistoryActivity extends AppCompatActivity {
    private MultiViewPager pager;
    private FragmentStatePagerAdapter adapter;
    /**
     * Index i holds the answer given to the word at index i of wordModelArrayList; an empty string
     * means no answer was given.
     */
    public ArrayList<String>answerList;
    public ArrayList<String>questionIdList;
    /**
     * Filled on the loader thread; the pager reads it only after the load event arrives.
     */
    public ArrayList<VocabWordModel> wordModelArrayList;
    private ProgressBar progressBar;
    private LinearLayout dataLayout;
    /**
     * The page the flipper currently shows; onPageSelected moves it one step at a time and keeps
     * the pager equal to it.
     */
    private int index=0;
    // variables for updating screen
    private TextView hindi_example_tx,english_example_tx;
    private CardView option_one,option_two;
    private TextView option_one_txt,option_two_txt,
            option_one_hindi,option_two_hindi;
    private int currentPage=0;
    private ViewFlipper viewFlipper;
    /**
     * Built with new Integer, so it is a distinct object, and the identity test in
     * onEventMainThread matches only this activity's own post.
     */
    private final Integer loadToken = new Integer(1);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_game_play_history);
        // Registered before the loader starts, so the completion event cannot arrive before a
        // subscriber exists.
        EventBus.getDefault().register(this);
        wordModelArrayList=new ArrayList<>();
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        SpannableString word = new SpannableString("View Result");
        getSupportActionBar().setTitle(word);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pager = (MultiViewPager) findViewById(R.id.questionAnsPager);
        dataLayout=(LinearLayout)findViewById(R.id.data_layout);
        progressBar=(ProgressBar)findViewById(R.id.loading_pr);
        viewFlipper=(ViewFlipper)findViewById(R.id.viewFlipperer);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuizGamePlayHistoryActivity.this.finish();
            }
        });
        answerList=new ArrayList<>();
        questionIdList=new ArrayList<>();
        answerList=getIntent().getStringArrayListExtra("user_answer_list");
        questionIdList=getIntent().getStringArrayListExtra("question_id_list");
        // The user_answer_list extra is required here; toString on a null list throws.
        String msg=answerList.toString();
        // With no question ids, no loader runs and no event is posted, so the progress bar stays
        // up.
        if(questionIdList!=null&&questionIdList.size()>0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Words are added in id order, keeping each word aligned with its answer at
                    // the same index.
                    for (int i = 0; i < questionIdList.size(); i++) {
                        VocabWordModel vocabWordModel = DictCommon.getWordDataById(QuizGamePlayHistoryActivity.this, questionIdList.get(i));
                        wordModelArrayList.add(vocabWordModel);
                    }
                    // The payload identifies this activity's loader; the event signals that loading is done.
                    EventBus.getDefault().post(loadToken);
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // The event handler may already have unregistered, hence the check before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus 2 delivers onEventMainThread methods on the UI thread. Other Integer events are
     * ignored because they are not this exact token object.
     */
    public void onEventMainThread(Integer event){
        if (event != loadToken) {
            return;
        }
        // Unregistered after the first match so that the pager is built only once.
        EventBus.getDefault().unregister(this);
        initPager();
        updateScreen();

    }

    private void initPager(){
        progressBar.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        // One page per loaded word; each page gets only that word's text.
        adapter=new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return wordModelArrayList.size();
            }
            @Override
            public Fragment getItem(int position) {
                QuizGameHistoryPagerFragment fragment=QuizGameHistoryPagerFragment.newInstance(wordModelArrayList.get(position).getWord());
                return fragment;
            }
        };
        pager.setAdapter(adapter);

        hindi_example_tx=(TextView)findViewById(R.id.hindi_example);
        english_example_tx=(TextView)findViewById(R.id.english_example);

        option_one=(CardView)findViewById(R.id.option_one);
        option_two=(CardView)findViewById(R.id.option_two);


        option_one_txt=(TextView)findViewById(R.id.option_one_txt);
        option_two_txt=(TextView)findViewById(R.id.option_two_txt);


        option_one_hindi=(TextView)findViewById(R.id.option_one_hindi);
        option_two_hindi=(TextView)findViewById(R.id.option_two_hindi);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A jump of several pages still moves index by one. For example, with index 2,
                // selecting page 5 sets index 3 and sends the pager to 3. The selection event that
                // follows for page 3 equals index, so it changes nothing.
                if(position > index  ){
                    // update UI with next word content e.g meaning,example,synonyms
                    viewFlipper.setInAnimation(AnimationUtils.
                            loadAnimation(QuizGamePlayHistoryActivity.this, R.anim.in_from_right));
                    viewFlipper.setOutAnimation(AnimationUtils.
                            loadAnimation(QuizGamePlayHistoryActivity.this, R.anim.out_from_left));
                    index++;

                    pager.setCurrentItem(index);
                     updateScreen();
                     viewFlipper.showNext();


                }else if((position < index)  &&  (index > 0) ){
                    // update UI with previous word content e.g meaning,example,synonyms
                    viewFlipper.setInAnimation(AnimationUtils.
                            loadAnimation(QuizGamePlayHistoryActivity.this, R.anim.in_from_left));
                    viewFlipper.setOutAnimation(AnimationUtils.
                            loadAnimation(QuizGamePlayHistoryActivity.this, R.anim.out_from_right));
                    index--;
                    pager.setCurrentItem(index);
                    updateScreen();
                    viewFlipper.showPrevious();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not taken by child views go to the fling detector below.
        return gestureDetector.onTouchEvent(event);
    }

    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A horizontal travel of more than 50 px counts as a fling. It moves the pager one
            // page within bounds, and onPageSelected then updates index and the screen.
            float sensitvity = 50;
            if((e1.getX() - e2.getX()) > sensitvity){
                // fling left
                if(index <wordModelArrayList.size()-1){
                    pager.setCurrentItem(index+1);
                }
            }else if((e2.getX() - e1.getX()) > sensitvity){
                // fling right
                if(index>0){
                    pager.setCurrentItem(index-1);
                }

            }
            return true;
        }
    };
    /**
     * Declared after the listener field so that the listener is already set when the detector is
     * built.
     */
    GestureDetector gestureDetector = new GestureDetector(simpleOnGestureListener);

    /**
     * Reads the pager's current item, so wordModelArrayList and answerList must both have an entry
     * at that position. The first card always shows the correct option, in the correct colour.
     */
    public void updateScreen(){
        int currentPage= pager.getCurrentItem();
        VocabWordModel  vocabWordModel=wordModelArrayList.get(currentPage);
        // update cards

        hindi_example_tx.setText(vocabWordModel.getHindi_example());
        english_example_tx.setText(vocabWordModel.getEnglish_example());

        boolean isOptionCorrect=false;

        if(vocabWordModel.getWord_correct_option().equals(answerList.get(currentPage))){
            isOptionCorrect=true;
        }

        //correct txt and hindi meaning
        option_one.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
        option_one_txt.setTextColor(getResources().getColor(R.color.white));
        option_one_hindi.setTextColor(getResources().getColor(R.color.white));

        option_one_txt.setText(vocabWordModel.getWord_correct_option());

        String correctHindi="";

        // The Hindi meaning is found by matching the correct option's text against options one to
        // four in order. If none match, the text is left empty.
        if(vocabWordModel.getWord_correct_option().equals(vocabWordModel.getOption_one())){
            correctHindi=vocabWordModel.getOption_one_hindi();

        }else if(vocabWordModel.getWord_correct_option().equals(vocabWordModel.getOption_two())){
            correctHindi=vocabWordModel.getOption_two_hindi();
        }else if(vocabWordModel.getWord_correct_option().equals(vocabWordModel.getOption_three())){
            correctHindi=vocabWordModel.getOption_three_hindi();
        }else if(vocabWordModel.getWord_correct_option().equals(vocabWordModel.getOption_four())){
            correctHindi=vocabWordModel.getOption_four_hindi();
        }

        option_one_hindi.setText(correctHindi);
        // A correct answer hides the second card.
        if(isOptionCorrect){
            // both answer and correct option is same
            // so don't show second card
            option_two.setVisibility(View.GONE);


        }else{
            // An empty answer means the question was skipped, so no wrong-answer card is shown.
            if (!answerList.get(currentPage).equals("")) {
               String wrongAnswerHindi="";
                // The wrong answer's Hindi meaning is found the same way as the correct one; if no
                // option matches, it stays empty.
                if (answerList.get(currentPage).equals(vocabWordModel.getOption_one())) {
                    wrongAnswerHindi = vocabWordModel.getOption_one_hindi();
                } else if (answerList.get(currentPage).equals(vocabWordModel.getOption_two())) {
                    wrongAnswerHindi = vocabWordModel.getOption_two_hindi();

                } else if (answerList.get(currentPage).equals(vocabWordModel.getOption_three())) {
                    wrongAnswerHindi = vocabWordModel.getOption_three_hindi();

                } else if (answerList.get(currentPage).equals(vocabWordModel.getOption_four())) {
                    wrongAnswerHindi = vocabWordModel.getOption_four_hindi();
                }
                // incorrect answer card should show
                option_two.setVisibility(View.VISIBLE);
                option_two.setBackgroundColor(getResources().getColor(R.color.incorrect_word_color));
                option_two_txt.setTextColor(getResources().getColor(R.color.white));
                option_two_hindi.setTextColor(getResources().getColor(R.color.white));

                option_two_txt.setText(answerList.get(currentPage));
                option_two_hindi.setText(wrongAnswerHindi);
            } else {
                // no answer given, so no incorrect answer card
                option_two.setVisibility(View.GONE);
            }


        }


    }
}
