/*
 * Hosts the quiz game screens and, at creation, picks the first screen from the launching intent.
 * A "session_data" extra or a logged-in VIEW link starts a two-player challenge. A "session_id"
 * extra watches a session node and shows the scores. Any other intent opens the options screen. A
 * challenge string is split into time, session and id; it is refused once an hour has passed, and
 * otherwise the session's children are watched until a "status" child decides between the game and
 * the options screen. The session reference, its listeners and a three-thread executor used by
 * insertGameData and startRoboat are all torn down in onDestroy.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.InterstitialAdShowCommon;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;
import com.norleto.dictionary.fragments.QuizGameFragment;
import com.norleto.dictionary.fragments.QuizGamePlayHistoryFragment;
import com.norleto.dictionary.fragments.QuizGamePlayOptionFragment;
import com.norleto.dictionary.fragments.QuizResultFragment;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class QuizGameActivity extends CommonBaseActivity {
   /**
    * Set only when onCreate takes the native-ad branch; in the other branch the interstitial below
    * is built instead, so at most one of the two is non-null.
    */
   private NativeAd nativeAd;
    /**
     * Non-null only after the interstitial branch of onCreate; onBackPressed tests it to choose
     * between showing the ad and finishing directly.
     */
    private InterstitialAdShowCommon interstitialAdShowCommon;
    RelativeLayout content;
    /**
     * Created as the last step of onCreate, so an exception earlier in that try block leaves it
     * null.
     */
    public ExecutorService executorService;
    /*
     * variables for two-player challenge game requirement*/
    private String session;
    /**
     * Points at game-sessions-v2/<session>; it is set by startChallengeGame or by the session_id
     * path, and onDestroy removes listeners only when it is non-null.
     */
    private DatabaseReference sessionRef;
    /**
     * Set only on the session_id path, which is why onDestroy checks it separately.
     */
    private ValueEventListener sessionValueEventListener;
    // populate the challengeId
    private String id;


    private FirebaseAnalytics mFirebaseAnalytics;

    /*
     * starts the game or falls back to the options screen once the session status arrives
     * */
    ChildEventListener sessionChildEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            // Firebase reports each child of the session node here, existing children included, so
            // a status already stored acts at once. Only the "status" child matters: 0 opens the
            // game with session and id, and any other value shows the busy dialog and returns to
            // the options screen.
            try {
                String key = dataSnapshot.getKey();
                if (key.equals("status")) {
                    // Unboxing to int means a status stored without a value throws, and the empty
                    // catch drops that event.
                    int status = dataSnapshot.getValue(Integer.class);
                    if (status == 0) {
                        QuizGameFragment quizGameFragment = QuizGameFragment.newInstance(session, id);
                        replaceFragment( quizGameFragment,"");
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(QuizGameActivity.this).create();
                        alertDialog.setTitle("Confirm");
                        alertDialog.setMessage("Your friend is already playing with someone");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.show();
                        QuizGamePlayOptionFragment fragment=new QuizGamePlayOptionFragment();
                        replaceFragment(fragment,getString(R.string.challenge));

                    }
                    // Removed after the first status so that later status writes cannot replace
                    // the game fragment mid-play.
                    sessionRef.removeEventListener(sessionChildEventListener);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };




    /**
     * Only finishes the activity; no ad is loaded here.
     */
    private void loadAdOnExitActivity() {
      finish();
    }

    /**
     * Expects "time-session-id", with parts taken by position after splitting on '-'. Fewer than
     * three parts throws ArrayIndexOutOfBounds, and extra parts are ignored.
     */
    private void startChallengeGame(String sessionData) {
        String[] data = sessionData.split("-");
        // data[0] = creation time in millis, data[1] = session, data[2] = id
        int hours = (int) TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - Long.parseLong(data[0]));
        if (hours < 1) {
            session = data[1];
            id = data[2];
            sessionRef = FirebaseDatabase.getInstance().getReference("game-sessions-v2").
                    child(session);
            // The game starts only from the listener once the status child is read, not from this
            // method.
            sessionRef.addChildEventListener(sessionChildEventListener);
        } else {
            //session expired
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Confirm");
            alertDialog.setMessage("Game session expired");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();

                }
            });
            alertDialog.show();
            replaceFragment(new QuizGamePlayOptionFragment(),"Challenge");
        }
    }

    /**
     * Returns at once and runs the insert on the executor thread. An exception raised while
     * submitting is dropped, including the RejectedExecutionException thrown after onDestroy has
     * shut the pool down.
     */
    public void insertGameData(final QuizGamePlayHistory quizGamePlayData) {
        try {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    DictCommon.insertQuizGamePlayHistory(quizGamePlayData, QuizGameActivity.this);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {

        // The top back-stack entry's name is used as the fragment tag to find the fragment on
        // screen.
        FragmentManager fragmentManager = getSupportFragmentManager();
        String currentFragName = "";
        if (fragmentManager.getBackStackEntryCount() >= 1) {
            currentFragName =
                    fragmentManager.getBackStackEntryAt(
                            fragmentManager.getBackStackEntryCount() - 1).getName();
            Fragment currentFragment =
                    fragmentManager.findFragmentByTag(currentFragName);
            // During play, leaving needs confirmation. With an interstitial, the content is hidden
            // and the ad is shown instead of calling finish here; without one, the activity
            // finishes.
            if (currentFragment instanceof QuizGameFragment) {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Confirm");
                alertDialog.setMessage("Are you sure want to quit game ?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (getInterstitialAdShowCommon(QuizGameActivity.this) != null) {
                            content.setVisibility(View.GONE);
                            getInterstitialAdShowCommon(QuizGameActivity.this).showAds();
                        } else {
                            finish();
                        }
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            } else if (currentFragment instanceof QuizGamePlayHistoryFragment) {
                replaceFragment(new QuizGamePlayOptionFragment(),"Challenge");
            } else {
                loadAdOnExitActivity();
            }
        } else {
            // An empty back stack finishes the activity at once.
            loadAdOnExitActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.quiz_game_activity);
            String action = this.getIntent().getAction();
            String dataString = this.getIntent().getDataString();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("origin", "game_screen");
            mFirebaseAnalytics.logEvent("challenge_game", bundle);
            content = (RelativeLayout) findViewById(R.id.content);
            // An accepted session_data string sets session and id, and the child listener then
            // chooses the fragment.
            if (getIntent().getStringExtra("session_data") != null) {
                startChallengeGame(getIntent().getStringExtra("session_data"));
            } else if (getIntent().getStringExtra("session_id") != null) {
                // On this path id stays null, so getChallengeId returns null.
                session = getIntent().getStringExtra("session_id");
                sessionRef = FirebaseDatabase.getInstance().getReference("game-sessions-v2").
                        child(session);
                // A value listener fires on every change to the session and is removed only in
                // onDestroy, so each change until then rebuilds the result fragment.
                sessionRef.addValueEventListener(sessionValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Scores and names are keyed by the current customer id and by the fixed
                        // key "-2", which matches opponent_id below. A player who scored nothing
                        // has no score child: that score is 0. Until both names are stored, the
                        // change is ignored.
                        String playerOneScore = Objects.toString(dataSnapshot.child("score").child("" + AppAccountManager.GetCustomerId(QuizGameActivity.this)).getValue(), "0");
                        String playerTwoScore = Objects.toString(dataSnapshot.child("score").child("-" + 2).getValue(), "0");
                        Object playerOneNameValue = dataSnapshot.child("name").child("" + AppAccountManager.GetCustomerId(QuizGameActivity.this)).getValue();
                        Object playerTwoNameValue = dataSnapshot.child("name").child("-" + 2).getValue();
                        if (playerOneNameValue == null || playerTwoNameValue == null) {
                            return;
                        }
                        String playerOneName = playerOneNameValue.toString();
                        String playerTwoName = playerTwoNameValue.toString();
                        Bundle quizResultBundle = new Bundle();
                        // Firebase returns stored whole numbers as Long, and Objects.toString
                        // turns 40 into "40", which parseInt reads back as 40.
                        quizResultBundle.putInt("player_two_score", Integer.parseInt(playerTwoScore));
                        quizResultBundle.putInt("player_one_score", Integer.parseInt(playerOneScore));
                        quizResultBundle.putString("player_one_name", playerOneName);
                        quizResultBundle.putString("player_two_name", playerTwoName);
                        quizResultBundle.putString("session", session);
                        quizResultBundle.putInt("opponent_id", -2);

                        QuizResultFragment distributionFragment = QuizResultFragment.newInstance(quizResultBundle);
                        replaceFragment(distributionFragment,getString(R.string.score));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            } else if ((Intent.ACTION_VIEW.equals(action)) && (dataString != null)) {
                // A link starts a game only for a logged-in user. Otherwise only the login dialog
                // appears and no fragment is placed.
                if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                    // The last path segment is the session string; for ".../challenge/T-S-I" it
                    // gives "T-S-I". With no slash, lastIndexOf gives -1, so substring(0) keeps
                    // the whole string.
                    int i = dataString.lastIndexOf("/");
                    startChallengeGame(dataString.substring(i + 1));
                } else {
                    DictCommon.showLoginDialogBox("ChallengeGame",this);
                }
            } else {
                replaceFragment(new QuizGamePlayOptionFragment(),"Challenge");
            }
            // Only one ad kind is set up per creation: an interstitial, or else a native ad.
            if(DictCommon.IsFbNativeAdShown(QuizGameActivity.this)) {
                interstitialAdShowCommon =new InterstitialAdShowCommon(this,getString(R.string.quiz_game_activity_interstitial));
                interstitialAdShowCommon.initAd();
            }else{
                nativeAd=AdsManager.showNativeAd(this,getString(R.string.fb_native_ad_show_once_in_a_day));
            }
            // Three worker threads serve game-history inserts and robot opponents at the same
            // time.
            executorService = Executors.newFixedThreadPool(3);
        } catch (Exception e) {

        }
    }

    /**
     * These static accessors hand out the activity's session state as it is. Each is null until
     * the matching branch of onCreate or startChallengeGame has set it.
     */
    public static String getSession(QuizGameActivity ctx) {
        return ctx.session;
    }

    public static InterstitialAdShowCommon getInterstitialAdShowCommon(QuizGameActivity quizGameActivity) {
        return quizGameActivity.interstitialAdShowCommon;
    }

    public static String getChallengeId(QuizGameActivity ctx) {
        return ctx.id;
    }

    public static DatabaseReference getSessionRef(QuizGameActivity ctx) {
        return ctx.sessionRef;
    }

    @Override
    public void onDestroy() {
        // The child listener is removed whenever a reference exists, even if it already removed
        // itself after reading status.
        super.onDestroy();
        if (sessionRef != null) {
            sessionRef.removeEventListener(sessionChildEventListener);
            if (sessionValueEventListener != null) {
                sessionRef.removeEventListener(sessionValueEventListener);
            }
        }
        try{
            // shutdownNow interrupts running tasks, which ends a robot loop sleeping in
            // startRoboat.
            executorService.shutdownNow();
        }catch (Exception e){

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        String dataString = intent.getDataString();
        if ((Intent.ACTION_VIEW.equals(action)) && (dataString != null)) {
            String data = "";
            int i = dataString.lastIndexOf("/");
            data = dataString.substring(i + 1);
            String value = getIntent().getStringExtra("session_data");
        }
    }

    // simulates a robot opponent by posting scores to the session
    public void startRoboat(final int questionSize, final String session, final int id) {
        // Each question waits, then adds 10 minus the wait to the running score. Even questions
        // wait 0–9 s (a gain of 1–10), and odd ones wait 7–9 s (a gain of 1–3). For example, waits
        // of 8 then 3 post scores 2 then 9.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int questionNumber = 1;
                    int score = 0;
                    int sleepDuration;
                    boolean continueLoop = true;
                    while (questionNumber <= questionSize && continueLoop) {
                        Random rand = new Random();
                        if (questionNumber % 2 == 0) {
                            sleepDuration = rand.nextInt(10);
                        } else {
                            sleepDuration = 7 + rand.nextInt(3);
                        }
                        try {
                            // If interrupted, the loop ends after this pass, but the full drawn
                            // wait is still scored and written once more.
                            Thread.sleep(sleepDuration * 1000);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                            continueLoop = false;
                        }
                        score += 10 - sleepDuration;
                        // Writes go under "game-sessions", not the "game-sessions-v2" node watched
                        // elsewhere: first the running total, then the question number.
                        FirebaseDatabase.getInstance().getReference().child("game-sessions").child(session).child("score").child(id + "").
                                setValue(new Integer(score));
                        FirebaseDatabase.getInstance().getReference().child("game-sessions").child(session).child("score").child(id + "").
                                child("question").setValue(new Integer(questionNumber));
                        questionNumber++;
                    }
                } catch (Exception e) {

                }

            }
        });
    }
}
