/*
 * Runs a word-unscramble game with a hint. refreshGame fetches a word and hint on a worker thread,
 * and the result reaches onEventMainThread through EventBus. There initWord fills the input grid
 * with shuffled letters, minus the first letter, which setFirstLetter places already in the answer
 * grid. Tapping a tile animates it into the answer list `data`, dragging answer tiles swaps or
 * removes them, and once the answer has as many letters as `mWord` the check buttons appear and
 * checkWinOrLose compares the letters position by position. Interstitial ads can come between
 * games, and rewarded ads or premium status unlock extra revealed letters through ShowHint.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.StringOps;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.adapters.ExpandableHeightGridView;
import com.norleto.dictionary.adapters.GridViewAdapter;
import com.norleto.dictionary.adapters.GridViewOutputAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.OfflineAnalyticCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.datamodel.HangmanGameInfo;
import com.norleto.dictionary.helpers.Utils;
import com.norleto.dictionary.legacy.home.games.GamesBaseFragment;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ScrabbleGameFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ScrabbleGameFragment extends GamesBaseFragment implements OnUserEarnedRewardListener {

    /**
     * Also used as the key under which the chosen game level is saved in `prefs`.
     */
    public static final String TAG = "ScrabbleGameFragment";
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The current word split into single upper-case letters in their correct order; its size is
     * the number of tiles the answer must reach before it can be checked.
     */
    List<String> mWord;
    private RewardedInterstitialAd rewardedVideo;
    private FirebaseAnalytics mFirebaseAnalytics;

    ExpandableHeightGridView inputWordsBoard;
    ExpandableHeightGridView outputWordsBoard;
    private GridViewAdapter adapter;
    private GridViewOutputAdapter adapterOutput;
    /**
     * Last touch point on the answer grid, written by its touch listener on down, move and up
     * events.
     */
    private int x;
    private int y;
    private Button mUndo;
    private Button buttonNext;
    private TextView mResultTextView;
    private TextView mCorrectWordTextView;
    private TextView mHintTextView;
    private TextView mErrorTextView;
    /**
     * Trimmed word from the last fetched game info; its first character is the letter preplaced in
     * the answer and removed from the input tiles.
     */
    private String currentWord;
    /**
     * Letter count passed to the hint generator; reset to 0 for each new word and raised by
     * `disclosedLettersOnReward` on every ShowHint call.
     */
    private int disclosedLetters;
    private ProgressDialog progress;
    private ImageView mShareResult;
    private ImageView mResultStatusIcon;
    private RelativeLayout resultLayout;
    private RelativeLayout check_btn;
    private ImageView imageHelp;
    private RelativeLayout scrabbleContentLayout;
    private Button buttonDone;
    /**
     * Counts Next clicks so that only every third one routes through the interstitial ad.
     */
    private int newGameClickedNumber;
    /**
     * Letter of the tile being animated, read by the animation listener. It is null only between
     * startNewGame and the first tap, and setFirstLetter uses that null to know the first letter
     * still has to be placed.
     */
    private String value;

    private View view;
    /**
     * Letters placed in the answer, in answer order; it is handed to both adapters through setData
     * and cleared by startNewGame.
     */
    private List<String> data = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Set once a result is shown; while true the answer grid's touch listener starts no drags.
     */
    private boolean gameEnd = false;
    /**
     * Blocks further tile taps while a tap animation is running, so two letters cannot be in
     * flight at once.
     */
    private boolean isAnimStart = false;

    /**
     * Set true when any answer cell receives a drag-start event.
     */
    boolean actionDragStarted = false;
    /**
     * Number of extra letters ShowHint reveals per call.
     */
    private int disclosedLettersOnReward = 1;
    /**
     * One of the IntentConstants level values; it selects which words are fetched and which level
     * icon the menu shows.
     */
    private String game_level;
    private SharedPreferences prefs;

    /**
     * Holds a loaded interstitial; null when ads are off, when loading failed, or once the ad has
     * been shown, so callers fall back to starting the game directly.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScrabbleGameFragment.
     */
    public static ScrabbleGameFragment newInstance(String param1, String param2) {
        // Both strings are stored in the arguments Bundle under the keys "param1" and "param2".
        ScrabbleGameFragment fragment = new ScrabbleGameFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ScrabbleGameFragment() {
        // Required empty public constructor
    }

    private void initAd() {
        requestNewInterstitial();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Interstitials are loaded only when the "FullPage" ad setting is on; otherwise the field
        // stays null and New Game and Next start the next word with no ad.
        if (AdsManager.getAdsVisibiltyStatus(getActivity().getApplicationContext(), "FullPage"))
            initAd();
        else
            mInterstitialAd = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume and refreshGame register too, so each call checks first; greenrobot EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The level survives restarts; with nothing saved the game starts at the basic level.
        prefs = requireActivity().getSharedPreferences(IntentConstants.GAME_LEVEL, Context.MODE_PRIVATE);
        game_level = prefs.getString(TAG, IntentConstants.BASIC_LEVEL);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("origin", "game_screen");
        bundle.putString("level", game_level);
        mFirebaseAnalytics.logEvent("scrabble_game", bundle);
        setHasOptionsMenu(true);
        OfflineAnalyticCommon.setOfflineAccessLastDate(getActivity(),DictCommon.getCurrentDate(),"scrabbleGameAccessLastDate");
        // setupRewardedVideoAd loads again once the ads SDK reports ready, so a rewarded ad is
        // requested twice here.
        setupRewardedVideoAd();
        loadRewardedVideoAd();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_scrabble_game, container, false);
        inputWordsBoard = (ExpandableHeightGridView) view.findViewById(R.id.gridview1);
        outputWordsBoard = (ExpandableHeightGridView) view.findViewById(R.id.gridviewTop);


        mUndo = (Button) view.findViewById(R.id.btnDelete);
        // The Undo button's tag acts as its on/off flag: 0 means nothing removable, 1 means
        // letters can be taken back, and undoClick and removeItemSandy check it.
        mUndo.setTag(0);
        mUndo.setTextColor(getResources().getColor(R.color.scrabble_disabled_text));


        buttonNext = (Button) view.findViewById(R.id.btn_next);


        resultLayout = (RelativeLayout) view.findViewById(R.id.layout_result);
        mResultTextView = (TextView) view.findViewById(R.id.tv_result);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/impact.ttf");
        mResultTextView.setTypeface(tf);
        mCorrectWordTextView = (TextView) view.findViewById(R.id.tv_correct_wrd);
        mHintTextView = (TextView) view.findViewById(R.id.tv_hint);
        mErrorTextView = (TextView) view.findViewById(R.id.tv_error_msg);
        mShareResult = (ImageView) view.findViewById(R.id.share_wordofday);
        mResultStatusIcon = (ImageView) view.findViewById(R.id.iv_status);
        imageHelp = (ImageView) view.findViewById(R.id.help_image);
        scrabbleContentLayout = (RelativeLayout) view.findViewById(R.id.scrabble_content);
        check_btn = (RelativeLayout) view.findViewById(R.id.check_btn);
        buttonDone = (Button) view.findViewById(R.id.btn_done);
        // Both result buttons stay hidden until the answer holds as many letters as the word.
        check_btn.setVisibility(View.GONE);
        buttonDone.setVisibility(View.GONE);
        buttonDone.setOnClickListener(this::doneClick);

        check_btn.setOnClickListener(this::checkButtonClick);
        mShareResult.setOnClickListener(this::storagePermissionClick);
        view.findViewById(R.id.hint).setOnClickListener(this::hintClick);
        // The word database is opened before loadContent, because loadContent can reach
        // refreshGame, which reads a word from it.
        DictCommon.initializeHangmanDB(getActivity());// load Hangman Database
        loadContent();
        return view;
    }

    /**
     * Removes the last placed letter from the answer list, then rebinds both grids so their views
     * match the shared `data` list.
     */
    private void undoClick(View view) {
        List<String> items = adapterOutput.getItems();
        // Ignored while Undo is disabled, which is also the state after a result has been shown.
        if (mUndo.getTag().equals(1)) {
            if (items.size() > 0) {
                items.remove(items.size() - 1);
                adapterOutput.notifyDataSetChanged();
                outputWordsBoard.invalidateViews();
                outputWordsBoard.setAdapter(adapterOutput);

                adapter.setData(data);
                inputWordsBoard.invalidateViews();
                adapter.notifyDataSetChanged();
                inputWordsBoard.setAdapter(adapter);

            }
            // The result buttons follow the answer length after every change; removing a letter
            // always falls below the word length, so this hides them.
            if (mWord.size() == items.size()) {
                check_btn.setVisibility(View.VISIBLE);
                buttonDone.setVisibility(View.VISIBLE);
            } else {
                check_btn.setVisibility(View.GONE);
                buttonDone.setVisibility(View.GONE);
            }
        }
        // With one letter left, which is the preplaced first letter, Undo is disabled so that
        // letter cannot be removed. For "CAT": the answer starts as [C], taps make it [C,A,T], and
        // two undos bring it back to [C] and turn Undo off.
        if (items.size() == 1) {
            mUndo.setTag(0);
            mUndo.setTextColor(getResources().getColor(R.color.scrabble_disabled_text));
        }

    }

    private void newGameClick(View view) {
        // Reset here as well as in onEventMainThread, so the hint count restarts even while the ad
        // is showing.
        disclosedLetters = 0;//new word so resetting
        // With an ad loaded, the ad is shown first; its dismiss or failure callback then calls
        // startNewGame, so the game is not started here.
        if (mInterstitialAd != null) {
            setToolBarVisibility(View.INVISIBLE);
            loadFullpageAd();
        } else {
            startNewGame();
        }
        AnalyticsManager.sendAnalyticsEvent(getActivity(), "Scrabble", "New Game", "");

    }

    private void nextClick(View view) {
        /** Showing full page Ad after every 3 click */
        if (newGameClickedNumber == 2) {
            newGameClickedNumber = 0;
            if (mInterstitialAd != null) {
                setToolBarVisibility(View.INVISIBLE);
                loadFullpageAd();
            } else {
                startNewGame();
            }
        } else {
            startNewGame();
            newGameClickedNumber++;
        }
        AnalyticsManager.sendAnalyticsEvent(getActivity(), "Scrabble", "Next", "");

    }

    /**
     * Handles a tap on an input tile: it flies a copy of the letter toward the first empty answer
     * cell, and when the animation ends the letter is appended to `data`.
     */
    private void inputItemClick(AdapterView<?> parent, final View view, final int position, long id) {


        // Taps made during a running animation are dropped.
        if (!isAnimStart) {
            LinearLayout adapterlayout = (LinearLayout) view;

            TextView textview = (TextView) adapterlayout.getChildAt(0);

            Log.e("AN","x:"+(float) view.getLeft()+","+(float) view.getTop());


            // Tiles already used are INVISIBLE in the input grid, so only unused letters react.
            if (textview.getVisibility() == View.VISIBLE) {
                // The first letter added turns Undo on.
                if (mUndo.getTag().toString().equals("0")) {
                    mUndo.setTag(1);
                    mUndo.setTextColor(getResources().getColor(R.color.scrabble_enabled_text));
                }
                final TextView shadow = (TextView) this.view.findViewById(R.id.tv_shadow);

                int[] location = new int[2];
                int[] location1 = new int[2];
                int[] targetLocation = new int[2];

                view.getLocationOnScreen(location);
                outputWordsBoard.getLocationOnScreen(location1);

                boolean targetChanged = true;
                final int totalRow = outputWordsBoard.getChildCount();
                // Looks for the first INVISIBLE text cell in the answer grid to use as the target;
                // clearing `targetChanged` ends the outer loop. If no such cell exists,
                // `targetLocation` stays at 0,0.
                for (int i = 0; i < totalRow && targetChanged; i++) {
                    ViewGroup ll = (ViewGroup) outputWordsBoard.getChildAt(i);
                    final int totalViewsPerRow = ll.getChildCount();

                    for (int j = 0; j < totalViewsPerRow; j++) {
                        if (ll.getChildAt(j) instanceof TextView) {
                            TextView sourceTextView = (TextView) ll.getChildAt(j);

                            if (sourceTextView.getVisibility() == View.INVISIBLE) {
                                sourceTextView.getLocationOnScreen(targetLocation);
                                targetChanged = false;
                                break;
                            }
                        }
                    }
                }

                // Lifts the start point by the height of the flying shadow view.
                location[1] = location[1] - shadow.getHeight();

                // TranslateAnimation takes start and end offsets; the y values are shifted by
                // fixed pixel amounts rather than taken straight from the measured locations.
                TranslateAnimation translate = new TranslateAnimation(location[0], targetLocation[0],
                        location[1] - 450, location1[1]-250);

                translate.setDuration(300);
                // Keeps the shadow at its end position until onAnimationEnd hides it.
                translate.setFillAfter(true);

                // Stored in a field because the listener reads it after this method has returned.
                value = textview.getText().toString();
                shadow.setText(value);
                /* Now start animation and add that to your animation*/
                shadow.startAnimation(translate);

                translate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimStart = true;
                        shadow.setVisibility(View.VISIBLE);
                        shadow.setText(value);
                        // The source tile is hidden as the flight begins, marking it as used.
                        textview.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The shadow is detached and hidden before the letter is added, so it does
                        // not stay drawn over the grid.
                        animation.cancel();
                        shadow.setAnimation(null);
                        shadow.setVisibility(View.GONE);

                        // The letter becomes real only here, at the end of the animation;
                        // `isAnimStart` is released right after the answer grid is rebound.
                        data.add(value);

                        adapterOutput.setData(data);
                        outputWordsBoard.invalidateViews();
                        outputWordsBoard.setAdapter(adapterOutput);

                        isAnimStart = false;

                        List<String> mSelectedItems = adapterOutput.getItems();
                        // Reaching the word length shows Check and Done; any other length hides
                        // them.
                        if (mWord.size() == mSelectedItems.size()) {
                            check_btn.setVisibility(View.VISIBLE);
                            buttonDone.setVisibility(View.VISIBLE);
                        } else {
                            check_btn.setVisibility(View.GONE);
                            buttonDone.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * The check and done buttons share this behaviour: both test the current answer.
     */
    private void checkButtonClick(View view) {
        List<String> mSelectedItems = adapterOutput.getItems();
        checkWinOrLose(mSelectedItems);
    }

    private void doneClick(View view) {
        List<String> mSelectedItems = adapterOutput.getItems();
        checkWinOrLose(mSelectedItems);
    }

    /**
     * Triggered by the share icon on the result panel.
     */
    private void storagePermissionClick(View view) {
        verifyStoragePermissions(getActivity());
    }

    private void hintClick(View view) {
        AnalyticsManager.sendAnalyticsEvent(getActivity(), "Hint", "Scrabble Game", "");
        showHintConfirmDialog("Need a Hint?");

    }

    /**
     * Runs on the worker thread from refreshGame. Both outcomes reach onEventMainThread, so the
     * progress dialog is always dismissed there.
     */
    private void fetchGameInfo() {
        HangmanGameInfo info = null;

        try {

            info = Utils.GetHangmanGameInfo(game_level, getActivity());
            EventBus.getDefault().post(info);

        } catch (Exception ex) {
            DictCommon.LogException(ex);
            // Holds whatever `info` had when the exception was raised: null if the fetch itself
            // failed, the fetched info if posting failed. onEventMainThread shows an error message
            // for null.
            final HangmanGameInfo failed = info;
            Activity activity = getActivity();
            // A detached fragment has no activity, and then nothing is delivered.
            if (activity != null) {
                activity.runOnUiThread(() -> onEventMainThread(failed));
            }
        }
    }

    /**
     * The rewarded ad's reward callback, onUserEarnedReward, is what reveals the extra letter.
     */
    private void watchAdClick(DialogInterface dialog, int which) {
        showRewardedVideoAd();
    }

    private void buyPremiumClick(DialogInterface dialog, int which) {

        AnalyticsManager.sendAnalyticsEvent(getActivity(), "BuyPremium", "Scrabble Game", "");

        Bundle bundle1 = new Bundle();
        bundle1.putString("origin", "announcement_fragment");
        mFirebaseAnalytics.logEvent("upgrade_now", bundle1);
        // Opens the premium screen tagged with this dialog as its source.
        PremiumActivity.startActivity(getActivity(), "scrabble_game_dialog_click");
    }

    /**
     * Creates fresh adapters for both grids, wires every tile and button listener, and ends with
     * initGame, which either shows the help image or fetches the first word.
     */
    private void loadContent() {
        adapter = new GridViewAdapter(getActivity());
        adapterOutput = new GridViewOutputAdapter(getActivity());
        Button btn = view.findViewById(R.id.new_Game_Button);
        btn.setOnClickListener(this::newGameClick);
        // The Next listener is attached only when the layout contains that button.
        if(buttonNext!=null)
        buttonNext.setOnClickListener(this::nextClick);
        inputWordsBoard.setAdapter(adapter);
        outputWordsBoard.setAdapter(adapterOutput);
        inputWordsBoard.setExpanded(true);
        outputWordsBoard.setExpanded(true);

        // Hidden until a word arrives, so the input tiles are not visible while loading.
        inputWordsBoard.setVisibility(View.INVISIBLE);


        // Accepts answer tiles dragged back onto the input grid, returning the letter to the pool.
        inputWordsBoard.setOnDragListener(( v ,  event) ->  {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:

                    break;
                case DragEvent.ACTION_DRAG_EXITED:

                    break;

                case DragEvent.ACTION_DROP:
                    // The local state is the answer TextView passed to startDrag by the answer
                    // grid's touch listener.
                    TextView sourceTextView = (TextView) event.getLocalState();
                    if (sourceTextView != null) {
                        if (sourceTextView.getText().toString().length() > 0) {
                            Log.i(TAG, "loadContent:setOnDragListener ");
                            // Despite its name, this local variable refers to the answer grid.
                            ExpandableHeightGridView inputWordsBoard = outputWordsBoard;
                            GridViewOutputAdapter gdAdapter = (GridViewOutputAdapter) inputWordsBoard.getAdapter();
                            List<String> mSelectedItems = gdAdapter.getItems();
                            // List.remove(Object) removes only the first equal entry; for "BOOK"
                            // with answer [B,O,O], dropping an O removes the first O.
                            mSelectedItems.remove(sourceTextView.getText().toString());

                            gdAdapter.notifyDataSetChanged();
                            inputWordsBoard.invalidateViews();
                            inputWordsBoard.setAdapter(gdAdapter);

                            GridView list = (GridView) v;


                            // Shows again the first hidden input tile with the same letter,
                            // ignoring case, so one returned letter frees exactly one tile.
                            for (int i=0; i<list.getChildCount(); i++){

                                LinearLayout container = (LinearLayout) list.getChildAt(i);
                                TextView textHolder = (TextView) container.getChildAt(0);
                                if(textHolder.getText().toString().equalsIgnoreCase(sourceTextView.getText().toString())){

                                    if(textHolder!=null && textHolder.getVisibility()!=View.VISIBLE){
                                        textHolder.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }


                            }


                            if (mWord.size() == mSelectedItems.size()) {
                                check_btn.setVisibility(View.VISIBLE);
                                buttonDone.setVisibility(View.VISIBLE);
                            } else {
                                check_btn.setVisibility(View.GONE);
                                buttonDone.setVisibility(View.GONE);
                            }
                            // An empty answer turns Undo off.
                            if(mSelectedItems.size()==0){
                                mUndo.setTag(0);
                                mUndo.setTextColor(getResources().getColor(R.color.scrabble_disabled_text));
                            }

                        }
                    }
                default:
                    break;
            }
            // Returning true keeps the input grid receiving the drag's later events, including the
            // drop.
            return true;
        });

        // The answer grid accepts every drag event; the actual drop handling lives on its child
        // cells.
        outputWordsBoard.setOnDragListener((v, event) -> true);
        outputWordsBoard.setOnTouchListener(( v ,  event) ->  {

            // After a result, touches on the answer grid no longer start drags.
            if (!gameEnd) {

                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN) {

                    GridView listView = (GridView) v;
                    x = (int) event.getX();
                    y = (int) event.getY();
                    // pointToPosition returns -1 when the touch is not over a cell, and then
                    // nothing happens.
                    final int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
                    if (position > -1) {
                        final int totalViews = (listView).getChildCount();
                        // Every visible cell gets a fresh drag listener on each touch event.
                        // `finalI` is the cell that receives the drop, and the touched `position`
                        // is taken as the source.
                        for (int i = 0; i < totalViews; i++) {
                            final int finalI = i;
                            listView.getChildAt(i).setOnDragListener(new View.OnDragListener() {
                                @Override
                                public boolean onDrag(View view, DragEvent event) {
                                    switch (event.getAction()) {
                                        case DragEvent.ACTION_DRAG_STARTED:
                                            actionDragStarted = true;
                                            break;
                                        case DragEvent.ACTION_DRAG_ENTERED:
                                            break;
                                        case DragEvent.ACTION_DRAG_LOCATION:
                                            break;
                                        case DragEvent.ACTION_DRAG_EXITED:
                                            view.invalidate();
                                            break;
                                        case DragEvent.ACTION_DRAG_ENDED:
                                            view.invalidate();
                                            break;
                                        case DragEvent.ACTION_DROP:


                                            Log.i(TAG, "loadContent:setOnTouchListener ");
                                            // A drop whose local state is this cell view itself is
                                            // rejected.
                                            if (event.getLocalState() == view) return false;

                                            // if an item has dragged
                                            try {
                                                TextView sourceTextView = (TextView) event.getLocalState();
                                                // Answer cells are RelativeLayouts whose first child
                                                // is the letter TextView.
                                                TextView destinationTextView = (TextView) (((RelativeLayout)view).getChildAt(0));
                                                if (destinationTextView.getText().toString().length() > 0 && sourceTextView.getText().toString().length() > 0 ) {
                                                    ExpandableHeightGridView inputWordsBoard = outputWordsBoard;
                                                    GridViewOutputAdapter gdAdapter = (GridViewOutputAdapter) inputWordsBoard.getAdapter();
                                                    List<String> mSelectedItems = gdAdapter.getItems();
                                                    int index1 = mSelectedItems.indexOf(sourceTextView.getText().toString());
                                                    int index2 =  mSelectedItems.indexOf(destinationTextView.getText().toString());
                                                    // A drop on the same cell it was dragged from
                                                    // removes that letter through removeItemSandy.
                                                    if (position == finalI) {
                                                        removeItemSandy(position);
                                                        break;
                                                    }

                                                    // Swaps the two letters in the answer list. For
                                                    // [C,T,A], dragging cell 1 onto cell 2 gives
                                                    // set(1,"A") and set(2,"T"), which yields [C,A,T].
                                                    mSelectedItems.set(position, destinationTextView.getText().toString());
                                                    mSelectedItems.set(finalI, sourceTextView.getText().toString());
                                                    for (String str : mSelectedItems) {
                                                    }
                                                    gdAdapter.notifyDataSetChanged();
                                                    inputWordsBoard.invalidateViews();
                                                    inputWordsBoard.setAdapter(gdAdapter);
                                                    // A swap keeps the length unchanged, so this
                                                    // normally leaves the buttons as they were.
                                                    if (mWord.size() == mSelectedItems.size()) {
                                                        check_btn.setVisibility(View.VISIBLE);
                                                        buttonDone.setVisibility(View.VISIBLE);
                                                    } else {
                                                        check_btn.setVisibility(View.GONE);
                                                        buttonDone.setVisibility(View.GONE);
                                                    }
                                                }

                                                view.invalidate();
                                            }catch (Exception e){

                                            }
                                            break;
                                        default:
                                            // Returning false for other actions reports them as
                                            // not handled by this cell.
                                            return false;
                                    }

                                    return true;
                                }
                            });
                        }
                        // Child views cover only the visible rows, so the adapter position is
                        // turned into a child index by subtracting the first visible position.
                        View itemLayout = listView.getChildAt(position - listView.getFirstVisiblePosition());
                        View item = ((RelativeLayout) itemLayout).getChildAt(0);
                        // Only visible letters can be dragged; empty cells keep an INVISIBLE
                        // TextView.
                        if (item.getVisibility() == View.VISIBLE) {
                            ClipData data = ClipData.newPlainText("DragData", "");
                            View.DragShadowBuilder shadowBuilder = new MyDragShadowBuilder(item);
                            // The TextView goes in as local state so that drop handlers can read
                            // its letter.
                            itemLayout.startDrag(data, shadowBuilder,item, 0);
                        }
                    }
                }
            }

            // The touch is never consumed, so the grid's normal touch handling still runs.
            return false;
        });

        // The game only starts after every listener is attached, because initGame can go straight
        // to refreshGame.
        inputWordsBoard.setOnItemClickListener(this::inputItemClick);
        mUndo.setOnClickListener(this::undoClick);
        initGame();

    }

    private void loadFullpageAd() {

        // Callers check that `mInterstitialAd` is not null; the ad's callbacks then start the next
        // game.
        mInterstitialAd.show(requireActivity());
    }


    /**
     * Returns a copy of the shuffled letters with one occurrence of the word's first letter
     * removed, ignoring case, because that letter is already placed in the answer. For "BOOK"
     * shuffled to [O,K,B,O], the result is [O,K,O].
     */
    private List<String> removeHintFirstLetter(List<String> list) {

        ArrayList<String> secondList = new ArrayList<String>();
        secondList.addAll(list);
        for (String elem : secondList) {
            String firstLetter = String.valueOf(currentWord.charAt(0));
            if (elem.equalsIgnoreCase(firstLetter)) {
                // Breaking right after the removal ends the for-each before its iterator can throw
                // ConcurrentModificationException.
                secondList.remove(elem);
                break;
            }
        }
        return secondList;
    }

    /**
     * Removes the answer letter at any index and rebinds both grids, with the same rules as
     * undoClick.
     */
    private void removeItemSandy(int position) {
        List<String> mSelectedItems = adapterOutput.getItems();
        if (mUndo.getTag().equals(1)) {
            if (mSelectedItems.size() > 0) {
                String itemClicked = mSelectedItems.remove(position);
                adapterOutput.notifyDataSetChanged();
                outputWordsBoard.invalidateViews();
                outputWordsBoard.setAdapter(adapterOutput);

                adapter.setData(data);
                inputWordsBoard.invalidateViews();
                adapter.notifyDataSetChanged();
                inputWordsBoard.setAdapter(adapter);

            }
            if (mWord.size() == mSelectedItems.size()) {
                check_btn.setVisibility(View.VISIBLE);
                buttonDone.setVisibility(View.VISIBLE);
            } else {
                check_btn.setVisibility(View.GONE);
                buttonDone.setVisibility(View.GONE);
            }
        }

        // Unlike undoClick, Undo is disabled here only when the answer is completely empty.
        if (mSelectedItems.size() == 0) {
            mUndo.setTag(0);
            mUndo.setTextColor(getResources().getColor(R.color.scrabble_disabled_text));
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; `mInterstitialAd` is set only when the load succeeds, and New Game
        // and Next fall back to starting the game right away until then.
        InterstitialAd.load(requireContext(),getResources().getString(R.string.ad_unit_id_for_interstitialAd),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                // The callbacks are attached before any show, so every exit path of the ad ends in
                // startNewGame.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                //Enable toolbar
                                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                                toolbar.setVisibility(View.VISIBLE);
                                // Preloads the next interstitial before starting the new game, so
                                // a later break can show one.
                                requestNewInterstitial();
                                startNewGame();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                setToolBarVisibility(View.VISIBLE);
                                // A failed show still restores the toolbar and starts the game, so
                                // the player is not left stuck.
                                startNewGame();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                mInterstitialAd = null;
                            }
                        });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // After a failed load no further request is made from here; a new load happens
                // only after an ad is dismissed.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Places the word's first letter at the front of the answer, only while no tile has been
     * tapped since startNewGame. This keeps the preplaced letter from being added twice.
     */
    private void setFirstLetter() {
        if (value == null) {
            data.add(0, String.valueOf(currentWord.charAt(0)));
            adapterOutput.setData(data);
            outputWordsBoard.invalidateViews();
            outputWordsBoard.setAdapter(adapterOutput);
            // Clears the animation lock, since no tile is in flight at the start of a word.
            isAnimStart = false;
            List<String> mSelectedItems = adapterOutput.getItems();
            if (mWord.size() == mSelectedItems.size()) {
                check_btn.setVisibility(View.VISIBLE);
                buttonDone.setVisibility(View.VISIBLE);
            } else {
                check_btn.setVisibility(View.GONE);
                buttonDone.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Full-screen ads hide the toolbar and their dismiss callbacks show it again; the activity's
     * layout must contain R.id.toolbar.
     */
    private void setToolBarVisibility(int visibility) {

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setVisibility(visibility);

    }

    private void setupRewardedVideoAd() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadRewardedVideoAd();
            }
        });
    }

    /**
     * Premium users get the extra letter at once. Everyone else gets a dialog: Watch Ad leads
     * through the reward callback to ShowHint, Buy Premium opens the purchase screen, and No
     * Thanks only closes the dialog.
     */
    private void showHintConfirmDialog(String title) {

        if (DictCommon.isUserPremium(getActivity())) {
            ShowHint();
        } else {

            EcommerceAnalytics.measureProductImpressions(getActivity(), "scrabble_game_dialog");

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RoundCornerAlertDialog);

            builder.setTitle(title)
                    .setPositiveButton("Watch Ad", this::watchAdClick)
                    .setNegativeButton("Buy Premium", this::buyPremiumClick)
                    .setNeutralButton("No Thanks", null);

            Dialog dialog = builder.create();
            dialog.show();

            // The width is applied after show by copying the window's current attributes and
            // overriding only the width.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.custom_dialog_width);
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    private void showRewardedVideoAd() {
        AnalyticsManager.sendAnalyticsEvent(getActivity(), "VideoAd", "Scrabble Game", "");
        // Passing this fragment as the reward listener routes the earned reward to
        // onUserEarnedReward.
        if (rewardedVideo != null) {
            rewardedVideo.show(getActivity(), this);
        } else {
            Log.e(TAG, "Rewarded Video Ad was not loaded yet");
        }
    }

    /**
     * Each load replaces `rewardedVideo`; after an ad is dismissed a new one is requested, so the
     * next hint has a fresh ad.
     */
    public void loadRewardedVideoAd() {
        RewardedInterstitialAd.load(
                requireContext(),
                getString(R.string.reward_video_ads_unit_id_new),
                new AdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        rewardedVideo = ad;
                        rewardedVideo.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                setToolBarVisibility(View.VISIBLE);
                                // The shown ad object stays in the field until the new load
                                // finishes and replaces it.
                                loadRewardedVideoAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show
                                Log.i(TAG, "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                setToolBarVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("onAdFailedToLoad", loadAdError.getMessage());

                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu before inflating this screen's menu, so the items are
        // not listed twice.
        menu.clear();
        inflater.inflate(R.menu.menu_scrabble_game, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.leader_board:
                LeaderBoardActivity.Companion.startActivity(requireContext(), 1);
                return true;
            case R.id.level_one:
                // The level is set before startNewGame, because the worker thread reads
                // `game_level` when it fetches the word. It is then saved, and the menu is redrawn
                // so onPrepareOptionsMenu updates the level icon.
                game_level = IntentConstants.BASIC_LEVEL;
                startNewGame();
                prefs.edit().putString(TAG, IntentConstants.BASIC_LEVEL).apply();
                getActivity().invalidateOptionsMenu();
                return true;
            case R.id.level_two:
                game_level = IntentConstants.INTERM_LEVEL;
                startNewGame();
                prefs.edit().putString(TAG, IntentConstants.INTERM_LEVEL).apply();
                getActivity().invalidateOptionsMenu();

                return true;
            case R.id.level_three:

                // Non-premium players get the same dialog as the hint; watching the ad there
                // reveals a hint letter, and the level stays unchanged.
                if (!DictCommon.isPremiumUser(getActivity())) {
                    showHintConfirmDialog("Want to Play Level 3");
                } else {
                    game_level = IntentConstants.ADVANCE_LEVEL;
                    startNewGame();
                    prefs.edit().putString(TAG, IntentConstants.ADVANCE_LEVEL).apply();
                }
                getActivity().invalidateOptionsMenu();
                return true;
            case R.id.share_game:

                AnalyticsManager.sendAnalyticsEvent(getActivity(), "Share", "Scrabble Game", "");
                // Shares a plain-text invitation through the system share sheet.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "WordNest's Scrabble Game");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey I love to play the Scrabble Game of WordNest\n" +
                        "Please download the app from here: https://wordnest.example/install-app.php\n\n");
                intent.setType("text/plain");
                startActivity(intent);
                return true;

            default:
                return false;

        }
    }

    /**
     * Any level other than basic or intermediate, including the advanced one, gets the level-three
     * icon.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //Game level

        if (game_level.equals(IntentConstants.BASIC_LEVEL)) {
            (menu.findItem(R.id.level)).setIcon(R.drawable.level1);
        } else if (game_level.equals(IntentConstants.INTERM_LEVEL)) {
            (menu.findItem(R.id.level)).setIcon(R.drawable.level2);
        } else {
            (menu.findItem(R.id.level)).setIcon(R.drawable.level3);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again in case onDestroy of an earlier instance state left this subscriber
        // unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The subscriber stays registered while stopped, so a word fetched in that window is
        // still delivered here. onDestroy unregisters.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery for this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ShowHint();
    }

    /**
     * greenrobot EventBus delivers posted HangmanGameInfo objects to this method on the main
     * thread because of its name; fetchGameInfo's error path calls it directly on the UI thread.
     */
    public void onEventMainThread(HangmanGameInfo info) {

        // Reset before showNewGame, whose ShowHint call raises it to 1, so each new word starts
        // with one letter revealed.
        disclosedLetters = 0;
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            // Null means the fetch failed; the input grid then stays hidden and the hint line
            // shows the error.
            if (info != null) {
                inputWordsBoard.setVisibility(View.VISIBLE);
                showNewGame(info);
            } else {
                mHintTextView.setText("Error while getting word. Please Try again");
            }
        } catch (Exception e) {
            DictCommon.LogException(e);
        }
    }

    /**
     * Shows a loading dialog, hides the tiles and fetches a word on a new thread; the result comes
     * back through onEventMainThread, which closes the dialog.
     */
    public void refreshGame() {

        progress = new ProgressDialog(getActivity());
        progress.setMessage("loading...");
        progress.show();
        mHintTextView.setText("Initializing game, Please wait...");
        inputWordsBoard.setVisibility(View.INVISIBLE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The database read runs off the main thread; only the EventBus delivery touches the
        // views.
        Thread t = new Thread(() -> {
            fetchGameInfo();
        });
        t.start();
    }

    /**
     * Does nothing until the answer has the same number of letters as the word, then compares each
     * position ignoring case and shows a win or loss panel.
     */
    public void checkWinOrLose(List<String> mSelectedItems) {
        if (mWord.size() == mSelectedItems.size()) {
            boolean match = true;//flag to check the result of win /lose
            /*here checking input word with the mWord arrray     */
            for (int index = 0; index < mWord.size(); index++) {
                Log.e("", "match:" + mWord.get(index) + "," + mSelectedItems.get(index));
                if (!mWord.get(index).equalsIgnoreCase(mSelectedItems.get(index))) {
                    match = false;
                    break;
                }
            }
            // Joins the letters of the correct word for display in both outcomes.
            String correctPlace = "";
            for (String letter : mWord) {
                correctPlace = StringOps.concat(correctPlace, letter);
            }

            int result;
            // Ends the round: dragging stops and both check buttons are hidden.
            gameEnd = true;
            check_btn.setVisibility(View.GONE);
            buttonDone.setVisibility(View.GONE);
            if (match) {
                AnalyticsManager.sendAnalyticsEvent(getActivity(), "Scrabble", "Win", "");
                // The adapter is told 1 for a win and 0 for a loss, and startNewGame resets it to
                // -1.
                result = 1;
                resultLayout.setVisibility(View.VISIBLE);
                mCorrectWordTextView.setText(correctPlace);
                mResultTextView.setText("You Win");
                mUndo.setTag(0);
                mUndo.setTextColor(getResources().getColor(R.color.scrabble_disabled_text));
                adapterOutput.setIsGameLose(result);
                adapterOutput.notifyDataSetChanged();

                mShareResult.setVisibility(View.VISIBLE);
                mResultStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.happy));
                //submit relevant score to server
                GamesBaseFragment.submitScoreToServer(game_level, result, requireContext(), this);
            } else {
                result = 0;
                AnalyticsManager.sendAnalyticsEvent(getActivity(), "Scrabble", "Lose", "");
                resultLayout.setVisibility(View.VISIBLE);
                /** Here displaying the lose Text  */
                mResultTextView.setText("TRY AGAIN !");
                mCorrectWordTextView.setText(correctPlace);
                // After a loss Undo is disabled through its tag and shown in gray.
                mUndo.setTextColor(getResources().getColor(R.color.gray));
                adapterOutput.setIsGameLose(result);
                mUndo.setTag(0);
                adapterOutput.notifyDataSetChanged();
                mShareResult.setVisibility(View.GONE);
                mResultStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.scrabble_sad));
            }
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    public void initGame() {
        showHelpScreen();

    }

    /**
     * Builds `mWord` and both tile lists for a single-word answer. Text containing a space is
     * skipped, and another word is fetched through startNewGame.
     */
    public void initWord(String theWord) {

        theWord = theWord.trim();

        // Splitting on a space decides whether the entry is one word: "ICE CREAM" gives two parts
        // and is skipped, "CAT" gives one.
        String[] trimmedWord = theWord.split(" ");

        if (trimmedWord.length == 1) {
            /*here split the word to put in mWord array for validation          */
            mWord = new ArrayList<>();
            // Letters are upper-cased here and compared ignoring case later, so tile case never
            // decides a win.
            char[] charArray = theWord.toUpperCase().toCharArray();

            for (int i = 0; i < charArray.length; i++) {
                mWord.add(charArray[i] + "");
            }

            List<String> wordList = new ArrayList<String>(mWord);
            // Shuffles a copy so that `mWord` keeps the correct order for checking.
            Collections.shuffle(wordList);
            /* here code for removing all  unwanted string get in items list    */
            if (adapter != null) {
                // Old tiles are cleared from the adapter before the new letters are set.
                adapter.data.clear();
                adapter.getItems().clear();
            }
            inputWordsBoard.setVisibility(View.VISIBLE);
            // The input grid gets the shuffled letters minus the preplaced first letter, and
            // setFirstLetter then adds that letter to the answer.
            adapter.setList(removeHintFirstLetter(wordList));
            adapterOutput.setList(wordList);
            adapter.notifyDataSetChanged();
            adapterOutput.notifyDataSetChanged();
            setFirstLetter();
        } else {
            startNewGame();
        }
    }

    public void showNewGame(HangmanGameInfo info) {
        // The tiles stay hidden until initWord shows them; the word is trimmed before its first
        // letter is used.
        mHintTextView.setText(info.Hint);
        inputWordsBoard.setVisibility(View.INVISIBLE);
        currentWord = info.Word.trim();
        initWord(currentWord);
        // Reveals the first letter of the hint for the new word.
        ShowHint();
    }

    public void startNewGame() {
        // Clearing `value` lets setFirstLetter place the first letter of the next word.
        value = null;
        if (data != null)
            data.clear();
        mUndo.setTag(0);
        mUndo.setVisibility(View.VISIBLE);
        mUndo.setTextColor(getResources().getColor(R.color.scrabble_disabled_text));
        check_btn.setVisibility(View.GONE);
        buttonDone.setVisibility(View.GONE);
        // -1 marks a round still in play; checkWinOrLose sets 1 or 0.
        adapterOutput.setIsGameLose(-1);
        mErrorTextView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        outputWordsBoard.setBackgroundColor(getResources().getColor(R.color.transparent));
        gameEnd = false;

        List<String> mSelectedItems = adapterOutput.getItems();
        /*Here removing items and replacing to its original Text Views*/
        while (mSelectedItems.size() > 0) {
            String itemClicked = mSelectedItems.remove(mSelectedItems.size() - 1);

            adapterOutput.notifyDataSetChanged();
            outputWordsBoard.invalidateViews();
            outputWordsBoard.setAdapter(adapterOutput);

            for (String str : data) {
                Log.e("ZZ", "before-data:" + str);
            }
            if (adapter != null) adapter.getItems().clear();
            adapter.setData(data);
            inputWordsBoard.invalidateViews();
            adapter.notifyDataSetChanged();
            inputWordsBoard.setAdapter(adapter);

        }
        // Always fetches a new word at the end, using the current `game_level`.
        refreshGame();

    }


    /**
     * Only calls shareResultScreen; no permission request is made here.
     */
    public void verifyStoragePermissions(Activity activity) {

        shareResultScreen();

    }

    public void shareResultScreen() {
        // Check if fragment is added and activity is valid
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        try {
            FragmentActivity activity = getActivity();
            AnalyticsManager.sendAnalyticsEvent(activity, "Scrabble", "Share Result", "");

            // Take screenshot
            File mainImagePath = takeScreenShot();
            if (mainImagePath == null) {
                if (isAdded() && activity != null && !activity.isFinishing()) {
                    Toast.makeText(activity, "Failed to capture screenshot", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Create share intent
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "WordNest's Scrabble Game");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "I won the Scrabble game and loved it.\n" +
                    "Download the free app to play the game  https://wordnest.example/install-app.php\n\n");

            // Called before the share Intent is built; what it does is not visible from here.
            DictCommon.resolveScreenshotIssue(activity);
            sharingIntent.setType("image/*");

            // Use FileProvider for secure file sharing
            Uri URI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", mainImagePath);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, URI);
            // Receiving apps get read access to the content URI only through this flag.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Start share activity if fragment is still valid
            if (isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
                startActivity(Intent.createChooser(sharingIntent, "Share screenshot"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                try {
                    Toast.makeText(getActivity(), "Failed to share screenshot", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                    // Activity might be in invalid state
                }
            }
        }
    }


    /**
     * Captures the whole activity window as a JPEG in the app's cache and returns the file, or
     * null if the fragment is detached or writing fails.
     */
    private File takeScreenShot() {
        // Check if fragment is added and activity is valid
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return null;
        }

        FragmentActivity activity = getActivity();
        // create bitmap screen capture
        File imageCacheFolder = new File(activity.getCacheDir(), "images");
        if (!imageCacheFolder.exists()) {
            imageCacheFolder.mkdirs();
        }
        // A millisecond timestamp gives each capture its own file name, so earlier shares are not
        // overwritten.
        File imageFile = new File(imageCacheFolder, "scrabble_game_screen_" + System.currentTimeMillis() + ".jpg");
        View v1 = activity.getWindow().getDecorView().getRootView();
        v1.setDrawingCacheEnabled(true);
        // The bitmap is copied before the drawing cache is disabled, because disabling it releases
        // the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);

        OutputStream fout;
        try {
            fout = new FileOutputStream(imageFile);
            // JPEG quality is set to 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();
            return imageFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void ShowHint() {
        // Each call reveals one more letter. A new word starts at 0, so showNewGame's call gives
        // 1, and one rewarded hint later the count is 2.
        disclosedLetters = disclosedLetters + disclosedLettersOnReward;
        String guessWord = com.norleto.dictionary.utils.Utils.generate(currentWord, disclosedLetters);
        TextView txtHint = (TextView) view.findViewById(R.id.word_clues);
        txtHint.setText(guessWord);
    }

    public void showHelpScreen() {
        // Shows the help image only on the first run: the "show_help" value is missing (-1) then,
        // and it is stored as 0 right away.
        SharedPreferences preferences = getActivity().getSharedPreferences("scrabble_pref1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int check = preferences.getInt("show_help", -1);
        // On first run the word fetch waits until the help image is tapped; on later runs it
        // starts at once.
        if (check == -1) {
            scrabbleContentLayout.setVisibility(View.GONE);
            imageHelp.setVisibility(View.VISIBLE);
            editor.putInt("show_help", 0);
            editor.apply();
        } else {
            scrabbleContentLayout.setVisibility(View.VISIBLE);
            imageHelp.setVisibility(View.GONE);
            refreshGame();
        }

        // Tapping the help image hides it, shows the board and fetches the first word.
        imageHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrabbleContentLayout.setVisibility(View.VISIBLE);
                imageHelp.setVisibility(View.GONE);
                refreshGame();
            }
        });
    }

    /**
     * Drag shadow twice the size of the dragged letter view, with the touch point at its center.
     */
    public static class MyDragShadowBuilder extends View.DragShadowBuilder {

        // The drag shadow image, defined as a drawable thing
        private static Drawable shadow;
        /**
         * The dragged view, drawn again in onDrawShadow.
         */
        private View mView;
        // Defines the constructor for myDragShadowBuilder
        public MyDragShadowBuilder(View v) {

            // Stores the View parameter passed to myDragShadowBuilder.
            super(v);

            // Creates a draggable image that will fill the Canvas provided by the system.
            shadow = new ColorDrawable(Color.LTGRAY);
            // The shadow drawable is a static field, so every new builder replaces the one shared
            // by all instances.
            mView = v;
        }

        // Defines a callback that sends the drag shadow dimensions and touch point back to the
        // system.
        @Override
        public void onProvideShadowMetrics (Point size, Point touch){
            // Defines local variables
            int width, height;

            // Sets the width of the shadow to twice the width of the original View
            width = getView().getWidth()*2;

            // Sets the height of the shadow to twice the height of the original View
            height = getView().getHeight()*2;

            // Sets the bounds of the shadow drawable to the shadow size.
            shadow.setBounds(0, 0, width, height);

            // Sets the size parameter's width and height values. These get back to the system
            // through the size parameter.
            size.set(width, height);

            // Sets the touch point's position to be in the middle of the drag shadow
            touch.set(width / 2, height / 2);
        }

        // Defines a callback that draws the drag shadow in a Canvas that the system constructs
        // from the dimensions passed in onProvideShadowMetrics().
        @Override
        public void onDrawShadow(Canvas canvas) {

            canvas.scale(2, 2); // lets each data point consume 2x2 on x and y axis
            // The view draws itself into the scaled canvas, so a letter cell fills the doubled
            // shadow area set in onProvideShadowMetrics.
            mView.draw(canvas);

        }
    }
}
