/*
 * Shows the end-of-game screen for a two-player quiz. Names and scores come from the fragment
 * arguments. If the opponent has not reached the last question yet, it listens on a Realtime
 * Database session node until the opponent's question position equals totalQuestion, then calls
 * showResult. Listeners are removed by unRegisterEvent before the result is shown, on the
 * next-challenge tap and in onDestroy. A loaded interstitial is shown on that tap, and its
 * callbacks open the play-option fragment; the share button writes a screenshot to the cache and
 * offers it through a FileProvider URI.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.StringOps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.norleto.dictionary.activity.QuizGameActivity;
import com.norleto.dictionary.activity.QuizGamePlayHistoryActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class QuizResultFragment extends Fragment {

    /**
     * Player one's score from the arguments, compared against scoreSecondPlayer in showResult.
     */
    private int score = 0;
    private String session;
    private ArrayList<String> questionIdList;
    private  ArrayList<String> userAnsList;
    /**
     * scoreSecondPlayer is overwritten live by the database listeners. questionNumber is the
     * opponent's current question position, and waiting ends once it equals totalQuestion.
     */
    private int scoreSecondPlayer = 0, questionNumber;
    private String playerOneName, playerTwoName;
    /**
     * Selects the database layout: game-sessions-v2 with two listeners when true, game-sessions
     * with one listener otherwise.
     */
    private boolean isPlayWithFriend;
    /**
     * Key of the opponent's child under the session nodes; snapshots with any other key are
     * ignored. The value -1 marks the bot in the analytics events sent by showResult.
     */
    private int opponentId;
    private TextView playerTwoNameTx;
    private  TextView playerOneScore, playerTwoScore, gameStatus;
    private ProgressBar pr;
    private int totalQuestion;
    private FrameLayout shareRl;
    private LinearLayout backgroundLy;
    private ImageView gameResultIm;
    /**
     * Set only after a successful load and cleared once shown or failed, so a non-null value means
     * an ad is ready for the next-challenge tap.
     */
    private InterstitialAd mInterstitialAd = null;
    private FirebaseDatabase database;
    /**
     * Kept so unRegisterEvent can detach the listeners from the same references they were added
     * to.
     */
    private DatabaseReference  opponentScoreRef, opponentQuestionPosScoreRef;

    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void initAd() {
        requestNewInterstitial();
    }

    /**
     * The bundle supplies every key read in onCreate; missing ints default to 0 and missing
     * strings or lists become null.
     */
    public static QuizResultFragment newInstance(Bundle bundle) {
        QuizResultFragment fragment = new QuizResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads asynchronously; until onAdLoaded runs, mInterstitialAd stays null and the
     * next-challenge button navigates directly.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(requireContext(), getResources().getString(R.string.ad_unit_id_for_interstitialAd), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After dismissal, waits 400 ms and then restores the toolbar hidden
                        // before show and swaps in the play-option screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached during the delay, so the
                                // activity is checked again.
                                if (getActivity() == null) {
                                    return;
                                }
                                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                                toolbar.setVisibility(View.VISIBLE);
                                Fragment QuizGamePlayOptionFragment = new QuizGamePlayOptionFragment();

                                ((QuizGameActivity) getActivity()).replaceFragment(QuizGamePlayOptionFragment, "Challenge");

                            }
                        }, 400);


                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // On a show failure the hidden toolbar is restored and navigation goes on
                        // as if there were no ad.
                        mInterstitialAd = null;
                        if (getActivity() == null) {
                            return;
                        }
                        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                        toolbar.setVisibility(View.VISIBLE);
                        ((QuizGameActivity) getActivity()).replaceFragment(new QuizGamePlayOptionFragment(), "Challenge");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // An interstitial is shown only once, so the reference is dropped as soon
                        // as it appears.
                        mInterstitialAd = null;
                    }
                });
            }
        });
    }
    /**
     * Copies the window's root view into a bitmap and writes it as JPEG at quality 90 to
     * cache/images, named with the current millisecond time. Returns that file, or null if the
     * activity is gone or the write throws.
     */
    private File takeScreenShot() {
        // Check if fragment is still added to activity and activity is valid
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return null;
        }

        FragmentActivity activity = getActivity();
        // FileProvider.getUriForFile in shareResultScreen accepts only files under paths
        // configured for the provider, so this folder has to be one of them.
        File imagePath = new File(activity.getCacheDir(), "images");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }

        final String fileName = "quiz_game_screen_" + System.currentTimeMillis() + ".jpg";
        final File newImagePath = new File(imagePath, fileName);

        View view = activity.getWindow().getDecorView().getRootView();
        // getDrawingCache returns the current frame only while caching is enabled; the frame is
        // copied with createBitmap before caching is turned off again.
        view.setDrawingCacheEnabled(true);
        final Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        OutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(newImagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return newImagePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening or writing the file threw.
        return null;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Reads all game state from the arguments. An exception, for example when there are no
     * arguments, stops the reads at that point and is swallowed, so the remaining fields keep
     * their defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            questionIdList = new ArrayList<>();
            userAnsList = new ArrayList<>();
            scoreSecondPlayer = getArguments().getInt("player_two_score", 0);
            score = getArguments().getInt("player_one_score", 0);
            isPlayWithFriend = getArguments().getBoolean("is_play_with_friend", false);
            session = getArguments().getString("session");
            opponentId = getArguments().getInt("opponent_id", 0);
            questionNumber = getArguments().getInt("opponent_question_number", 0);
            totalQuestion = getArguments().getInt("total_question", 0);
            playerOneName = getArguments().getString("player_one_name");
            playerTwoName = getArguments().getString("player_two_name");
            // Replaces the empty lists created above and becomes null if the key is absent;
            // onCreateView then hides the view-result button.
            questionIdList = getArguments().getStringArrayList("question_id_list");
            userAnsList =  getArguments().getStringArrayList("user_answer_list");
            AnalyticsManager.sendAnalyticsEvent(getActivity(), "Challenge Game Event", "Real User Event", "Successfully completed");
            database = FirebaseDatabase.getInstance();
        }catch (Exception e){}
    }

    /**
     * Used in non-friend games. Each child of game-sessions/<session>/score goes to updateResult,
     * which reads both a score and a nested question count for the opponent's entry.
     */
    ChildEventListener opponentScoreListener = new ChildEventListener() {
        @Override public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
            updateResult(snapshot);
        }

        @Override public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
            updateResult(snapshot);
        }

        @Override public void onChildRemoved(DataSnapshot snapshot) {}

        @Override public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {}

        @Override public void onCancelled(DatabaseError error) {}
    };

    /**
     * Used in friend games. Only the opponent's score is applied here; completion is detected by
     * opponentQuestionPosListenerV2.
     */
    ChildEventListener opponentScoreListenerV2 = new ChildEventListener() {
        @Override public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
            updateScoreV2(snapshot);
        }

        @Override public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
            updateScoreV2(snapshot);
        }

        @Override public void onChildRemoved(DataSnapshot snapshot) {}

        @Override public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {}

        @Override public void onCancelled(DatabaseError error) {}
    };


    /**
     * Watches game-sessions-v2/<session>/question_pos. onChildAdded also fires for each existing
     * child when the listener is attached, so an opponent who already reached 10 of 10 triggers
     * showResult at once.
     */
    ChildEventListener opponentQuestionPosListenerV2 = new ChildEventListener() {
        @Override public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
            if(snapshot.getKey().toString().equals(opponentId+"")){
                questionNumber = snapshot.getValue(Integer.class);
                if(questionNumber == totalQuestion){
                    showResult();
                }
            }
        }

        @Override public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
            if(snapshot.getKey().toString().equals(opponentId+"")){
                questionNumber = snapshot.getValue(Integer.class);
                if(questionNumber == totalQuestion){
                    showResult();
                }
            }
        }

        @Override public void onChildRemoved(DataSnapshot snapshot) {}

        @Override public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {}

        @Override public void onCancelled(DatabaseError error) {}
    };


    /**
     * Binds the result views to the argument values and wires the share, history and
     * next-challenge buttons. It then either shows the result at once or starts listening for the
     * opponent.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.quiz_game_result,
                container, false);
        TextView playerOneNameTx = (TextView) layout.findViewById(R.id.playerOneName);
        playerTwoNameTx = (TextView) layout.findViewById(R.id.playerTwoName);
        backgroundLy = (LinearLayout) layout.findViewById(R.id.background_ly);
        playerOneScore = (TextView) layout.findViewById(R.id.playerOneScore);
        playerTwoScore = (TextView) layout.findViewById(R.id.playerTwoScore);
        gameResultIm = (ImageView) layout.findViewById(R.id.gameResultIm);
        shareRl =  (FrameLayout) layout.findViewById(R.id.share_ly);
        gameStatus = (TextView) layout.findViewById(R.id.gameStatus);
        playerOneNameTx.setText(playerOneName);
        playerTwoNameTx.setText(playerTwoName);
        playerOneScore.setText(Integer.toString(score));
        playerTwoScore.setText(Integer.toString(scoreSecondPlayer));
        gameStatus.setVisibility(View.VISIBLE);
        Button nextChallenge = (Button) layout.findViewById(R.id.nextChallenge);
        Button viewResult = (Button) layout.findViewById(R.id.viewResult);
        ImageView shareIm = (ImageView) layout.findViewById((R.id.share_im));

        shareIm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                verifyStoragePermissions(getActivity());
            }
        });

        // With no question ids there is nothing to review, so the history button is hidden.
        if(questionIdList == null || questionIdList.size() == 0){
            viewResult.setVisibility(View.GONE);
        }

        viewResult.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), QuizGamePlayHistoryActivity.class);
                intent.putStringArrayListExtra("question_id_list", questionIdList);
                intent.putStringArrayListExtra("user_answer_list", userAnsList);
                startActivity(intent);
            }
        });

        nextChallenge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Listeners are removed first, so a late opponent update cannot call showResult
                // while this fragment is being replaced.
                unRegisterEvent();
                if (mInterstitialAd != null) {
                    // The toolbar stays hidden while the ad is on screen and is restored by the
                    // ad's dismiss or failure callback.
                    Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                    toolbar.setVisibility(View.GONE);
                    mInterstitialAd.show(requireActivity());
                } else {
                    Fragment newFragment = new QuizGamePlayOptionFragment();
                    ((QuizGameActivity) getActivity()).replaceFragment(newFragment, "Challenge");
                }
            }
        });

        pr = (ProgressBar) layout.findViewById(R.id.loading_pr);

        // Equal counts mean the opponent already finished. For example, both default to 0 when the
        // arguments omit them, which also shows the result immediately.
        if(questionNumber == totalQuestion){
            showResult();
        }else{
            pr.setVisibility(View.VISIBLE);
            gameStatus.setText("Waiting For Opponent to complete");
            if(isPlayWithFriend){
                // Friend sessions keep score and question position as sibling children, each keyed
                // by player id.
                opponentScoreRef = database.getReference("game-sessions-v2").child(session).child("score");
                opponentQuestionPosScoreRef = database.getReference("game-sessions-v2").child(session).child("question_pos");
                opponentScoreRef.addChildEventListener(opponentScoreListenerV2);
                opponentQuestionPosScoreRef.addChildEventListener(opponentQuestionPosListenerV2);
            }
            else{
                // Non-friend sessions use one score node; updateResult tries both an integer value
                // and a question child on the opponent's entry.
                DatabaseReference scoreQuery = database.getReference("game-sessions").child(session).child("score");
                opponentScoreRef = scoreQuery;
                scoreQuery.addChildEventListener(opponentScoreListener);
            }
        }

        // The ad is requested only when AdsManager allows full-page ads; otherwise mInterstitialAd
        // stays null.
        if(AdsManager.getAdsVisibiltyStatus(getActivity(), "FullPage")){
            AnalyticsManager.sendAnalyticsEvent(getActivity(), "InterstitialAd", this.getActivity().getClass().getSimpleName(), "");
            initAd();
        }

        return layout;
    }
    /**
     * Detaching here stops database callbacks from touching this fragment's views after it is
     * destroyed.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        unRegisterEvent();
    }

    /**
     * Captures the screen and sends it with a fixed subject and body through an ACTION_SEND
     * chooser. Any failure is reported with a toast instead.
     */
    public void shareResultScreen() {
        // Check if fragment is still added to activity and activity is valid
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        
        try {
            String shareBodyText = "I won the Challenge Stranger game and loved it.\n" +
                    "Download the free app to play the game  https://dictionary.example/install-app.php\n\n";
            
            FragmentActivity activity = getActivity();
            AnalyticsManager.sendAnalyticsEvent(activity, "Challenge Stranger Game", "Share Result", "");
            
            File screenshotFile = takeScreenShot();
            
            // A null file means the activity was gone or the write failed, so nothing is shared.
            if (screenshotFile == null) {
                if (isAdded() && activity != null && !activity.isFinishing()) {
                    Toast.makeText(activity, "Failed to capture screenshot", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            
            DictCommon.resolveScreenshotIssue(activity);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "Example Dictionary's Challenge Stranger Game");
            share.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            
            // Set type before adding stream
            share.setType("image/*");
            
            // The authority is the package name plus ".provider". If it does not match a declared
            // provider, getUriForFile throws and the catch block shows the failure toast.
            android.net.Uri photoUri = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext().getPackageName() + ".provider",
                    screenshotFile);
            share.putExtra(Intent.EXTRA_STREAM, photoUri);
            // Lets the receiving app read the content URI for this share.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            
            // The activity state is checked again right before the chooser is started.
            if (isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
                startActivity(Intent.createChooser(share, "Share screenshot"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Show a Toast to inform the user about the failure
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                try {
                    Toast.makeText(getActivity(), "Failed to share screenshot", Toast.LENGTH_SHORT).show();
                } catch (Exception toastError) {
                    // Ignore toast errors
                }
            }
        }
    }

    /**
     * Each call inserts a new history record through QuizGameActivity. The listeners are removed
     * here, so they cannot call this again after the result is shown. Player one
     * wins only with a strictly higher score, and equal scores are a tie.
     */
    public void showResult(){
        unRegisterEvent();
        // Formatted in the default locale's default date style.
        Date date = new Date();
        String strDateFormat = DateFormat.getDateInstance().format(date);
        QuizGamePlayHistory quizGamePlayHistory   = new QuizGamePlayHistory(playerTwoName, StringOps.appendToBuilder(score, "", new StringBuilder()),
                StringOps.appendToBuilder(scoreSecondPlayer, "", new StringBuilder()),strDateFormat);
        QuizGameActivity quizGameActivity = (QuizGameActivity)  getActivity();
        quizGameActivity.insertGameData(quizGamePlayHistory);

        // Hides the waiting spinner and reveals the result background.
        pr.setVisibility(View.GONE);
        backgroundLy.setVisibility(View.VISIBLE);


        // Example: 7 against 5 takes this branch and shows the share button, 5 against 5 is a tie,
        // and 4 against 5 is a loss.
        if(scoreSecondPlayer < score){

            shareRl.setVisibility(View.VISIBLE);
            gameStatus.setTextColor(getResources().getColor(R.color.quiz_game_win));
            playerTwoScore.setBackgroundResource(R.drawable.quiz_game_lose);
            playerOneScore.setBackgroundResource(R.drawable.quiz_game_win);
            gameStatus.setText("Congrats, You win");
            gameResultIm.setBackgroundResource(R.drawable.quiz_win_im);

            // Only bot games send this event.
            if(opponentId == -1){
                AnalyticsManager.sendAnalyticsEvent(getActivity(), "Challenge game Event", "Bot Event", "Bot Lost");
            }
        }else if(scoreSecondPlayer == score){
            gameStatus.setText("Tie");
            gameResultIm.setBackgroundResource(R.drawable.quiz_tie);
            playerTwoScore.setBackgroundResource(R.drawable.quiz_game_win);
            playerOneScore.setBackgroundResource(R.drawable.quiz_game_win);
        }else{
            gameStatus.setText("You Lose");
            gameStatus.setTextColor(getResources().getColor(R.color.quiz_game_lose));
            playerTwoScore.setBackgroundResource(R.drawable.quiz_game_win);
            playerOneScore.setBackgroundResource(R.drawable.quiz_game_lose);
            gameResultIm.setBackgroundResource(R.drawable.quiz_lose_im);

            if(opponentId == -1){
                AnalyticsManager.sendAnalyticsEvent(getActivity(), "Challenge Game Event", "Bot Event", "Bot Win");
            }
        }

    }

    /**
     * Removes whichever listeners onCreateView attached, chosen by isPlayWithFriend. When nothing
     * was attached, null references are skipped; any exception is swallowed, so repeated calls
     * from showResult, the button and onDestroy end quietly.
     */
    public void unRegisterEvent(){
        try{
            if(isPlayWithFriend && opponentQuestionPosScoreRef != null){
                opponentScoreRef.removeEventListener(opponentScoreListenerV2);
                opponentQuestionPosScoreRef.removeEventListener(opponentQuestionPosListenerV2);
            }else{
                if(opponentScoreRef != null)
                    opponentScoreRef.removeEventListener(opponentScoreListener);
            }
        }catch (Exception e){

        }
    }

    /**
     * Uses two independent try blocks. The first reads the opponent's entry as a plain integer
     * score; the second reads its question child and shows the result when it equals
     * totalQuestion. A failure in one does not stop the other.
     */
    public void updateResult(DataSnapshot snapshot){
        snapshot.toString();
        try {
            if(snapshot.getKey().toString().equals(opponentId+"")){
                scoreSecondPlayer = snapshot.getValue(Integer.class);
                playerTwoScore.setText(Integer.toString(scoreSecondPlayer));
            }
        }catch (Exception e){
        }

        try {
            snapshot.getKey().toString();
            if(snapshot.getKey().toString().equals(opponentId+"") && snapshot.child("question") !=null ){

                Objects.toString(snapshot.child("question").getValue(Integer.class));
                // Checked because unboxing a missing value into questionNumber would throw.
                if(snapshot.child("question").getValue(Integer.class) != null){
                    questionNumber = snapshot.child("question").getValue(Integer.class);
                    if(questionNumber == totalQuestion){
                        showResult();
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Updates only the opponent's displayed score; the wait is ended by the question-position
     * listener.
     */
    public void updateScoreV2(DataSnapshot snapshot){
        try {
            if(snapshot.getKey().toString().equals(opponentId+"")){
                scoreSecondPlayer = snapshot.getValue(Integer.class);
                playerTwoScore.setText(Integer.toString(scoreSecondPlayer));
            }
        }catch (Exception e){
        }
    }

    /**
     * Goes straight to shareResultScreen.
     */
    public void verifyStoragePermissions(Activity activity) {
        shareResultScreen();
    }
}
