/*
 * Runs a timed four-option vocabulary quiz against an opponent, syncing through Firebase Realtime
 * Database and moving work between threads with EventBus. With a session argument it joins
 * "game-sessions-v2" directly; without one it signs in anonymously if needed, publishes the user
 * under "users" and waits for a "currentGame" entry naming a "game-sessions" session and opponent.
 * The session's "questions" child starts the loop: each question is loaded off the main thread,
 * shown with a ten-second countdown, and scored by the seconds left on a correct tap. Totals are
 * written back for the opponent, and the last question opens a result screen.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.norleto.dictionary.activity.QuizGameActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.CurrentGameInfo;
import com.norleto.dictionary.datamodel.OnlineGameUser;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.ui.GifWebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Holds all game state for one session. Firebase callbacks and EventBus main-thread handlers
 * change it, and the static accessors at the end are what those listeners call to read and write
 * the private fields.
 */
public class QuizGameFragment extends Fragment {

    private CardView option_one;
    private TextView option_one_txt;
    private TextView option_one_hindi;

    private CardView option_two;
    private TextView option_two_txt;
    private TextView option_two_hindi;

    private CardView option_three;
    private TextView option_three_txt;
    private TextView option_three_hindi;

    private CardView option_four;
    private TextView option_four_txt;
    private TextView option_four_hindi;

    private TextView timeTx;
    private ProgressBar gamePr;
    public TextView word;
    private RelativeLayout progressLy;
    private LinearLayout data_layout;
    private QuizGameActivity quizGameActivity;
    private LinearLayout questionAnsLy;
    private TextView player_second;
    private TextView player_first;
    private TextView player_second_score;
    private TextView player_first_score;

    /**
     * Worth of the current answer: the countdown's seconds left. Each tick refreshes it,
     * stopThread freezes it when an option is tapped, and a wrong answer sets it to 0.
     */
    private int scoreFirstPlayer = 0;
    /**
     * Opponent's running total as read from the opponent's score node; it is shown on screen and
     * passed to the result screen.
     */
    private int scoreSecondPlayer = 0;
    /**
     * This player's running total. updateScore adds the current worth to it: 7 and then 4 seconds
     * left on two correct answers gives 11, and that total is what gets written to the database.
     */
    private int preScoreFirstPlayer = 0;
    /**
     * Opponent's last published question index, read from the "question" child of the opponent's
     * score node and handed to the result screen.
     */
    private int opponentQuestionNumber = 0;


    /**
     * Numeric account id from AppAccountManager, used as this player's key under "users", "score",
     * "name" and "question_pos".
     */
    private int customerId;


    /**
     * Handle for the countdown run submitted to the activity's executor for the current question;
     * cancelling it with interruption ends the countdown early.
     */
    private Future<?> timmerFutureTask;
    /**
     * Opponent key. In friend play a missing or zero "opponent_id" argument becomes -2, and "-2"
     * is then also the database slot the other side writes its name, score and position into.
     * showOptions calls startRoboat only when this is -1. In the registration path it comes from
     * CurrentGameInfo.opponent.
     */
    private int opponentId;
    private View view;
    /**
     * One countdown Runnable reused for every question; its run method resets its own counter each
     * time it is submitted.
     */
    public ThreadTimeUpdate thread;
    private Animation animFadein;
    private VocabWordModel wordData;
    /**
     * Question ids in the order they arrive under the session's "questions" child, stored as
     * decimal strings of Long values.
     */
    private ArrayList<String> questionIdList;
    /**
     * Number of questions shown so far, always one past the index of the question on screen,
     * because showQuestionAndOption increments it before the word is loaded.
     */
    private int currentQuestionPos;
    /**
     * Chosen option text per question shown. showQuestionAndOption appends an empty entry and
     * onOptionClicked overwrites it, so a question that timed out stays "".
     */
    private ArrayList<String> userAnsList;

    private String name;
    /**
     * Set to 1 once the session's "status" child reads 1; other values are ignored. It decides
     * whether the opponent's score is shown and which result screen opens.
     */
    private int opponentPlayStatus;

    private DatabaseReference sessionRef;
    private DatabaseReference userCustomerIdRef = null;
    private DatabaseReference opponentScoreRef;
    private FirebaseDatabase database;
    private DatabaseReference opponentNameeRef = null;
    private String session;
    /**
     * Value of the session's "gcm" child. When the game ends it is written under
     * "notification/<session>", unless opponentId is -2.
     */
    private String gcmFirebase;
    private String opponentName;
    private boolean isPlayWithFriend;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Keeps startRoboat to at most one call per view: initializeUi sets it, and the first
     * showOptions with opponentId -1 clears it.
     */
    private boolean isRoboatCalled;

    /**
     * One listener serves all four option cards; onOptionClicked picks the card by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onOptionClicked(v);
        }
    };

    /**
     * Builds a friend-play fragment with no opponent id. onCreateView then treats the opponent as
     * -2, writes this user's name under its own customer id and leaves the session status alone.
     */
    public static QuizGameFragment newInstance(String session) {
        QuizGameFragment quizGameFragment = new QuizGameFragment();
        Bundle args = new Bundle();
        args.putString("session", session);
        args.putBoolean("is_play_with_friend", true);
        quizGameFragment.setArguments(args);
        return quizGameFragment;
    }

    /**
     * Builds a friend-play fragment that knows its opponent. This side writes under the "-2" slot
     * and sets the session status to 1. If the id string does not parse as an int, onCreateView
     * swallows the exception and skips the rest of its Firebase setup.
     */
    public static QuizGameFragment newInstance(String session, String opponentId) {
        QuizGameFragment quizGameFragment = new QuizGameFragment();
        Bundle args = new Bundle();
        args.putString("session", session);
        args.putBoolean("is_play_with_friend", true);
        args.putString("opponent_id", opponentId);
        quizGameFragment.setArguments(args);
        return quizGameFragment;
    }

    /**
     * Opponent-score listener for the registration path, attached to
     * "game-sessions/<session>/score/<opponentId>". A bare number there is taken as the opponent's
     * total and shown with a fade when allowed. When the node has a "question" child, that child's
     * value becomes the opponent's question index instead.
     */
    ValueEventListener val = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            dataSnapshot.toString();
            try {
                // A snapshot's key is the last path segment, so this matches the opponent id the
                // listened reference was built from.
                if (dataSnapshot.getKey().toString().equals("" + opponentId)) {
                    if (!dataSnapshot.hasChild("question")) {
                        // If the value cannot be read as an Integer, the exception is caught below
                        // and the previous score stays.
                        setScoreSecondPlayer(QuizGameFragment.this, dataSnapshot.getValue(Integer.class).intValue());
                        // The total is stored either way, so showOptions and the result screen see
                        // it; only the on-screen update waits, in friend play, until the
                        // opponent's status is 1.
                        if (!isPlayWithFriend || opponentPlayStatus == 1) {
                            player_second_score.setText(Integer.toString(scoreSecondPlayer));
                            player_second_score.startAnimation(animFadein);
                        }
                    }
                }
            } catch (Exception ex) {
                dataSnapshot.toString();
                Objects.toString(player_second_score);
                ex.toString();
            }
            // When the node is a bare number its "question" child has no value, so the unboxing
            // throws and opponentQuestionNumber keeps its previous value.
            try {
                if (dataSnapshot.getKey().equals("" + opponentId)) {
                    if (dataSnapshot.child("question") != null) {
                        DataSnapshot opponentPeerQuestion = dataSnapshot.child("question");
                        setOpponentQuestionNumber(QuizGameFragment.this, opponentPeerQuestion.getValue(Integer.class).intValue());
                    }
                }
            } catch (Exception ex) {

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Same handling as val, but attached to "game-sessions-v2/<session>/score/<opponentId>" in
     * friend play. unRegisterEvent removes whichever of the two matches isPlayWithFriend.
     */
    ValueEventListener valV1 = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            dataSnapshot.toString();
            try {
                if (dataSnapshot.getKey().toString().equals("" + opponentId)) {
                    if (!dataSnapshot.hasChild("question")) {
                        setScoreSecondPlayer(QuizGameFragment.this, dataSnapshot.getValue(Integer.class).intValue());
                        if (!isPlayWithFriend || opponentPlayStatus == 1) {
                            player_second_score.setText(Integer.toString(scoreSecondPlayer));
                            player_second_score.startAnimation(animFadein);
                        }
                    }
                }
            } catch (Exception ex) {
                dataSnapshot.toString();
                Objects.toString(player_second_score);
                ex.toString();
            }
            try {
                if (dataSnapshot.getKey().toString().equals("" + opponentId)) {
                    if (dataSnapshot.child("question") != null) {
                        DataSnapshot opponentPeerQuestion = dataSnapshot.child("question");
                        setOpponentQuestionNumber(QuizGameFragment.this, opponentPeerQuestion.getValue(Integer.class).intValue());
                    }
                }
            } catch (Exception ex) {

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Moves the view in from an offset equal to its own width to its laid-out place over 500 ms;
     * fillAfter keeps it at the end position. Before the view is measured its width is 0, so
     * nothing moves.
     */
    private void slideToLeft(View view) {
        try {
            TranslateAnimation animate = new TranslateAnimation(
                    view.getWidth(), 0, 0, 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            view.startAnimation(animate);
        } catch (Exception e) {

        }
    }


    /**
     * The host must be a QuizGameActivity, or the cast throws. Its executor, action bar,
     * startRoboat and replaceFragment are all used later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        quizGameActivity = (QuizGameActivity) context;
    }

    /**
     * Reads the launch arguments. With no arguments the exception is swallowed, session stays null
     * and isPlayWithFriend stays false, which sends onCreateView down the sign-in and registration
     * path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            session = getArguments().getString("session");
            isPlayWithFriend = getArguments().getBoolean("is_play_with_friend", false);
        } catch (Exception ex) {
            ex.toString();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.quiz_game, container, false);
            // Must run before any database call below, because initializeUi is where the database
            // field is assigned.
            initializeUi();
            // No session means a game found through "users": sign in anonymously first if the
            // stored login flag is false, otherwise register directly.
            if (session == null) {
                if (!AppAccountManager.getFirebaseLoginStatus(getActivity()))
                    loginOnFirebase();
                else {
                    userRegisterInUserJsonFib();
                }
            } else {
                name = AppAccountManager.GetName(getActivity());
                customerId = AppAccountManager.GetCustomerId(getActivity());
                opponentName = "";
                // An absent argument leaves opponentId at its default 0, which the next check
                // turns into -2.
                if (getArguments().getString("opponent_id") != null)
                    opponentId = Integer.parseInt(getArguments().getString("opponent_id"));
                if (opponentId == 0) {
                    opponentId = -2;
                }
                thread = new ThreadTimeUpdate();
                sessionRef = database.getReference("game-sessions-v2").child(session);
                opponentNameeRef = database.getReference("game-sessions-v2").child(session).child("name");
                // Each side writes its name into the session's "name" map under a different key:
                // the -2 side under its own customer id, the other side under "-2". Each side then
                // reads the other's name from the key it holds in opponentId.
                if (opponentId == -2) {
                    FirebaseDatabase.getInstance()
                            .getReference("game-sessions-v2")
                            .child(session)
                            .child("name")
                            .child("" + customerId).setValue(name);
                } else {
                    FirebaseDatabase.getInstance()
                            .getReference("game-sessions-v2")
                            .child(session)
                            .child("name")
                            .child("-2")
                            .setValue(name);
                    // Only the side that was given an opponent id sets "status" to 1. The session
                    // listener on every device listening to this session, including this one,
                    // turns that into opponentPlayStatus 1.
                    FirebaseDatabase.getInstance()
                            .getReference("game-sessions-v2")
                            .child(session)
                            .child("status")
                            .setValue(new Integer(1));
                }
                // Questions start when sessionChildEventListener receives the session's
                // "questions" child. The score and name listeners attached here keep the
                // opponent's total and name current.
                sessionRef.addChildEventListener(sessionChildEventListener);
                // Keyed by opponentId, so the -2 side reads the "-2" slot that the other side's
                // updateScore writes.
                opponentScoreRef = database.getReference("game-sessions-v2").child(session).child("score").child("" + opponentId);
                opponentScoreRef.addValueEventListener(valV1);
                opponentNameeRef.addChildEventListener(childNameListener);
            }
        } catch (Exception Ex) {

        }

        return view;
    }

    /**
     * Binds the views, resets the scores and registers this fragment with EventBus. The
     * registration is undone in onDestroyView.
     */
    public void initializeUi() {
        try {
            isRoboatCalled = true;
            // The answer and question lists start empty for each view; showQuestionAndOption and
            // the session listener fill them.
            userAnsList = new ArrayList<>();
            EventBus.getDefault().register(this);
            database = FirebaseDatabase.getInstance();
            questionIdList = new ArrayList<>();
            if (quizGameActivity.getSupportActionBar() != null) {
                quizGameActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                quizGameActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            // Resets every score and the opponent's question index, so a recreated view starts
            // from zero.
            scoreFirstPlayer = 0;
            scoreSecondPlayer = 0;
            preScoreFirstPlayer = 0;
            opponentQuestionNumber = 0;
            animFadein = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.fade_in);
            progressLy = (RelativeLayout) view.findViewById(R.id.data);
            RelativeLayout progress = (RelativeLayout) view.findViewById(R.id.progressLy);
            View web;
            // Animated searching screen shown while waiting for questions; showOptions hides the
            // view bound to R.id.data once a word is ready.
            web = new GifWebView(getActivity(), "file:///android_asset/searching_screen.gif");
            web.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
            web.setVerticalScrollBarEnabled(false);
            web.setHorizontalScrollBarEnabled(false);

            progress.addView(web);
            gamePr = (ProgressBar) view.findViewById(R.id.game_progressbar);
            option_one = (CardView) view.findViewById(R.id.option_one);
            option_two = (CardView) view.findViewById(R.id.option_two);
            option_three = (CardView) view.findViewById(R.id.option_three);
            option_four = (CardView) view.findViewById(R.id.option_four);

            option_one.setOnClickListener(onClickListener);
            option_two.setOnClickListener(onClickListener);
            option_three.setOnClickListener(onClickListener);
            option_four.setOnClickListener(onClickListener);

            word = (TextView) view.findViewById(R.id.word);

            questionAnsLy = (LinearLayout) view.findViewById(R.id.questionAnsLy);
            timeTx = (TextView) view.findViewById(R.id.timeTx);
            option_one_txt = (TextView) view
                    .findViewById(R.id.option_one_txt);
            option_two_txt = (TextView) view
                    .findViewById(R.id.option_two_txt);
            option_three_txt = (TextView) view
                    .findViewById(R.id.option_three_txt);
            option_four_txt = (TextView) view
                    .findViewById(R.id.option_four_txt);

            option_one_hindi = (TextView) view
                    .findViewById(R.id.option_one_hindi);
            option_two_hindi = (TextView) view
                    .findViewById(R.id.option_two_hindi);
            option_three_hindi = (TextView) view
                    .findViewById(R.id.option_three_hindi);
            option_four_hindi = (TextView) view
                    .findViewById(R.id.option_four_hindi);

            player_first = (TextView) view.findViewById(R.id.player_first);
            player_second = (TextView) view.findViewById(R.id.player_second);
            player_first_score = (TextView) view.findViewById(R.id.player_first_score);
            player_second_score = (TextView) view.findViewById(R.id.player_second_score);
            data_layout = (LinearLayout) view.findViewById(R.id.data_layout);

            // onCreateView assigns name only after this method runs, so the label holds whatever
            // name has here until showOptions sets it again.
            player_first.setText(name);
        } catch (Exception ex) {

        }
    }

    /**
     * Publishes this user as an OnlineGameUser at "users/<customerId>", with only the first word
     * of the name. It then watches that node for a "currentGame" child that gives the session and
     * the opponent.
     */
    private void userRegisterInUserJsonFib() {
        try {
            customerId = AppAccountManager.GetCustomerId(getActivity());
            name = AppAccountManager.GetName(getActivity()).split(" ")[0];
            OnlineGameUser onlineGameUser = new OnlineGameUser(customerId, name);
            FirebaseDatabase.getInstance().getReference()
                    .child("users")
                    .child("" + customerId).setValue(onlineGameUser);

            userCustomerIdRef = database.getReference("users")
                    .child("" + customerId);
            // A non-null userCustomerIdRef is what makes unRegisterEvent delete this user node on
            // exit.
            userCustomerIdRef.addChildEventListener(userIdChildEventListener);
            thread = new ThreadTimeUpdate();
        } catch (Exception ex) {

        }

    }
    /**
     * Friend-play listener on the session's "name" map. Only the entry keyed by opponentId changes
     * opponentName, both on first delivery and on later edits.
     */
    ChildEventListener childNameListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            try {
                dataSnapshot.toString();
                if (dataSnapshot.getKey().toString().equals("" + opponentId)) {
                    opponentName = dataSnapshot.getValue(String.class);
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            try {
                dataSnapshot.toString();
                if (dataSnapshot.getKey().toString().equals("" + opponentId)) {
                    opponentName = dataSnapshot.getValue(String.class);
                }
            } catch (Exception ex) {
            }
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
     * Listener on the whole session node, used in both paths. Added children handle "status",
     * "questions", "gcm" and "name"; on change only "status" is handled, so the questions are read
     * when the child first arrives.
     */
    ChildEventListener sessionChildEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            try {
                dataSnapshot.toString();
                String key = dataSnapshot.getKey();
                if (key.equals("status")) {
                    Integer status = dataSnapshot.getValue(Integer.class);
                    // A null status throws on unboxing and is caught below; any value other than 1
                    // is ignored.
                    if (status == 1) {
                        setOpponentPlayStatus(QuizGameFragment.this, status);
                    }
                }
                if (dataSnapshot.getKey().equals("questions")) {
                    // Each id is read as a Long and appended as its decimal string to whatever the
                    // list already holds.
                    for (DataSnapshot questionId : dataSnapshot.getChildren()) {
                        Long id = questionId.getValue(Long.class);
                        questionIdList.add(questionId.getValue(Long.class).toString());
                    }
                    // Starting from position 0, showQuestionAndOption publishes index 0 and
                    // requests the first word.
                    resetQuestionPos(QuizGameFragment.this);
                    showQuestionAndOption();
                }
                if (key.equals("gcm")) {
                    setGcmFirebase(QuizGameFragment.this, dataSnapshot.getValue().toString());
                }

                // Reads the opponent's entry from the session's name map. If the entry is missing,
                // toString throws and the exception is swallowed, leaving opponentName as it was.
                if (key.equals("name")) {
                    opponentName = dataSnapshot.child("" + opponentId).getValue().toString();
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            dataSnapshot.toString();
            String key = dataSnapshot.getKey();
            // On change, only a move to status 1 is recorded; this listener never lowers
            // opponentPlayStatus.
            if (key.equals("status")) {
                Integer status = dataSnapshot.getValue(Integer.class);
                if (status == 1) {
                    setOpponentPlayStatus(QuizGameFragment.this, status);
                }
            }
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
     * Registration-path listener on "users/<customerId>". When "currentGame" arrives, it switches
     * to that session and looks up the opponent's user node. The session and score listeners are
     * attached only after the opponent's "name" child is seen, so the first question waits for the
     * opponent's name.
     */
    ChildEventListener userIdChildEventListener = new ChildEventListener() {

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            try {
                if (dataSnapshot.getKey().equals("currentGame")) {
                    CurrentGameInfo currentGameInfo = dataSnapshot.getValue(CurrentGameInfo.class);
                    setSession(QuizGameFragment.this, currentGameInfo.session);
                    // Games reached through this path live under "game-sessions", not
                    // "game-sessions-v2".
                    setSessionRef(QuizGameFragment.this, getDatabase(QuizGameFragment.this).getReference("game-sessions").child(getSession(QuizGameFragment.this)));
                    setOpponentId(QuizGameFragment.this, currentGameInfo.opponent);
                    DatabaseReference opponentNameRef = getDatabase(QuizGameFragment.this).getReference("users").child("" + getOpponentId(QuizGameFragment.this));
                    // One-shot listener: it removes itself after handling "name", so the session
                    // and score listeners are attached once for this game.
                    opponentNameRef.addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            try {
                                if (dataSnapshot.getKey().equals("name")) {
                                    // Only the first space-separated word of the opponent's name
                                    // is kept.
                                    opponentName = dataSnapshot.getValue().toString().split(" ")[0];
                                    getOpponentName(QuizGameFragment.this);
                                    getSessionRef(QuizGameFragment.this).addChildEventListener(sessionChildEventListener);
                                    setOpponentScoreRef(QuizGameFragment.this, getDatabase(QuizGameFragment.this).getReference("game-sessions").child(getSession(QuizGameFragment.this)).child("score").child("" + getOpponentId(QuizGameFragment.this)));
                                    getOpponentScoreRef(QuizGameFragment.this).addValueEventListener(val);
                                    opponentNameRef.removeEventListener(this);
                                }
                            } catch (Exception ex) {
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
                    });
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
     * Static bridge that the auth listener uses to run the registration on this fragment.
     */
    public static void callRegisterUser(QuizGameFragment quizGameFragment){
        quizGameFragment.userRegisterInUserJsonFib();
    }

    /**
     * Starts an anonymous sign-in and registers the user once an auth state with a signed-in user
     * is reported. The completion listener is empty, so success is detected only through the auth
     * state listener, which onDestroyView detaches if it is still attached.
     */
    public void loginOnFirebase() {
        try {
            mAuth = FirebaseAuth.getInstance();
            mAuthListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                    if (firebaseAuth.getCurrentUser() != null) {
                        // The user is registered for one game once: a later call (the sign-in's
                        // change after the registration call) would deal the questions again.
                        firebaseAuth.removeAuthStateListener(this);
                        // The stored flag lets later games skip sign-in and go straight to
                        // userRegisterInUserJsonFib from onCreateView.
                        AppAccountManager.setFirebaseLoginStatus(true, getActivity());
                        QuizGameFragment.callRegisterUser(QuizGameFragment.this);
                    }
                }
            };

            mAuth.signInAnonymously().addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                }
            });
            mAuth.addAuthStateListener(mAuthListener);
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Runs on the main thread when a word arrives. It re-enables the options, slides the question
     * in, refreshes names and scores, resets every card to its neutral colors, fills the four
     * options and starts the countdown. It relies on showQuestionAndOption having already advanced
     * currentQuestionPos.
     */
    public void showOptions() {

        try {
            enableClickOnOption();
            slideToLeft(questionAnsLy);
            // The label shows the first space-separated word of the stored name.
            String name = this.name.replaceAll("\\s{2,}", " ");
            name = this.name;
            String[] nameOnly = name.split(" ");
            player_first.setText(nameOnly[0]);
            // In friend play opponentName is "" until a name arrives, and in that case the score
            // view shows "Waiting" with an icon instead of the opponent's total.
            if (opponentName.equals("")) {
                player_second.setText("Waiting");
                player_second_score.setCompoundDrawablesWithIntrinsicBounds(R.drawable.challenge_user_icon, 0, 0, 0);
            } else {
                name = opponentName.replaceAll("\\s{2,}", " ");
                name = this.opponentName;
                nameOnly = name.split(" ");
                player_second.setText(nameOnly[0]);
                player_second_score.setText(Integer.toString(scoreSecondPlayer));
            }
            player_first_score.setText(String.valueOf(preScoreFirstPlayer));
            option_one.setBackgroundColor(getResources().getColor(R.color.white));
            option_one_txt.setTextColor(getResources().getColor(R.color.vocab_option_color));
            option_one_hindi.setTextColor(getResources().getColor(R.color.vocab_hindi_tx));

            option_four.setBackgroundColor(getResources().getColor(R.color.white));
            option_four_txt.setTextColor(getResources().getColor(R.color.vocab_option_color));
            option_four_hindi.setTextColor(getResources().getColor(R.color.vocab_hindi_tx));

            option_three.setBackgroundColor(getResources().getColor(R.color.white));
            option_three_txt.setTextColor(getResources().getColor(R.color.vocab_option_color));
            option_three_hindi.setTextColor(getResources().getColor(R.color.vocab_hindi_tx));

            option_two.setBackgroundColor(getResources().getColor(R.color.white));
            option_two_txt.setTextColor(getResources().getColor(R.color.vocab_option_color));
            option_two_hindi.setTextColor(getResources().getColor(R.color.vocab_hindi_tx));

            option_one_txt.setText(wordData.getOption_one());
            option_two_txt.setText(wordData.getOption_two());
            option_three_txt.setText(wordData.getOption_three());
            option_four_txt.setText(wordData.getOption_four());

            option_one_hindi.setText(wordData.getOption_one_hindi());
            option_two_hindi.setText(wordData.getOption_two_hindi());
            option_three_hindi.setText(wordData.getOption_three_hindi());
            option_four_hindi.setText(wordData.getOption_four_hindi());

            // The bar counts questions shown: with 5 questions, the first shows 1 of 5, because
            // currentQuestionPos is already 1.
            gamePr.setMax(questionIdList.size());
            gamePr.setProgress(currentQuestionPos);
            word.setText(wordData.getWord());
            progressLy.setVisibility(View.GONE);
            data_layout.setVisibility(View.VISIBLE);
            // Each question submits the same ThreadTimeUpdate again; the returned Future is what
            // onOptionClicked and onDestroyView cancel.
            timmerFutureTask = quizGameActivity.executorService.submit(thread);
            // startRoboat receives the question count, session and opponent id, and only on the
            // first question; later questions skip it because isRoboatCalled was cleared.
            if (opponentId == -1 && isRoboatCalled) {
                isRoboatCalled = false;
                quizGameActivity.startRoboat(questionIdList.size(), session, opponentId);
                AnalyticsManager.sendAnalyticsEvent(getActivity(),"Challenge Game Event", "Bot Event", "");
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Ten-second countdown run on the activity's executor. Each second it decrements i and posts
     * it as an Integer event, so the main thread sees 9, 8, … 0, and onEventMainThread(Integer)
     * treats 0 as a timeout.
     */
    public class ThreadTimeUpdate implements Runnable {
        boolean run = true;
        int i = 0;

        @Override
        public void run() {
            // Resetting both fields here is what lets the same instance serve every question.
            i = 10;
            run = true;
            while (i >= 1 && run) {
                try {
                    Thread.sleep(1000);
                    i--;
                } catch (InterruptedException ex) {
                    run = false;
                }
                // Posted after every sleep or interruption, so the last tick is 0 when time runs
                // out.
                EventBus.getDefault().post(i);
            }
        }

        /**
         * Called from onOptionClicked on the main thread. It stops the loop and freezes the
         * seconds left as the answer's worth: a tap with 7 seconds left gives 7 points if the
         * answer is correct.
         */
        public void stopThread() {
            run = false;
            setScoreFirstPlayer(QuizGameFragment.this, i);
        }
    }

    /**
     * Handles a tap on one of the four cards. The options are disabled and the countdown stopped
     * first, so the worth is frozen and a second tap cannot score twice. The chosen card is then
     * colored by correctness, and after 1.5 s the next question is requested.
     */
    public void onOptionClicked(View view) {
        int id = view.getId();
        try {
            disableClickOnOption();
            timmerFutureTask.cancel(true);
            thread.stopThread();
            // Correctness is a string comparison between the card's option text and the word's
            // correct-option text.
            switch (id) {
                case R.id.option_one:
                    // Stores the chosen option at this question's zero-based index. A wrong
                    // answer sets the worth to 0 and highlights the correct option instead.
                    userAnsList.set(currentQuestionPos - 1, wordData.getOption_one());
                    if (wordData.getWord_correct_option().equals(wordData.getOption_one())) {
                        option_one.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
                        option_one_txt
                                .setTextColor(getResources().getColor(R.color.white));
                        option_one_hindi.setTextColor(getResources().getColor(R.color.white));
                        updateScore();
                    } else {
                        option_one.setBackgroundColor(getResources().getColor(R.color.incorrect_word_color));
                        option_one_txt.setTextColor(getResources().getColor(R.color.white));
                        option_one_hindi.setTextColor(getResources().getColor(R.color.white));
                        scoreFirstPlayer = 0;
                        showCorrectWord();
                    }
                    break;
                case R.id.option_two:
                    userAnsList.set(currentQuestionPos - 1, wordData.getOption_two());
                    if (wordData.getWord_correct_option().equals(wordData.getOption_two())) {
                        option_two.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
                        option_two_txt.setTextColor(getResources().getColor(R.color.white));
                        option_two_hindi.setTextColor(getResources().getColor(R.color.white));
                        updateScore();
                    } else {
                        option_two.setBackgroundColor(getResources().getColor(R.color.incorrect_word_color));
                        option_two_txt.setTextColor(getResources().getColor(R.color.white));
                        option_two_hindi.setTextColor(getResources().getColor(R.color.white));
                        scoreFirstPlayer = 0;
                        showCorrectWord();
                    }
                    break;
                case R.id.option_three:
                    userAnsList.set(currentQuestionPos - 1, wordData.getOption_three());
                    if (wordData.getWord_correct_option().equals(wordData.getOption_three())) {
                        option_three.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
                        option_three_txt.setTextColor(getResources().getColor(R.color.white));
                        option_three_hindi.setTextColor(getResources().getColor(R.color.white));
                        updateScore();
                    } else {
                        option_three.setBackgroundColor(getResources().getColor(R.color.incorrect_word_color));
                        option_three_txt.setTextColor(getResources().getColor(R.color.white));
                        option_three_hindi.setTextColor(getResources().getColor(R.color.white));
                        scoreFirstPlayer = 0;
                        showCorrectWord();
                    }
                    break;
                case R.id.option_four:
                    userAnsList.set(currentQuestionPos - 1, wordData.getOption_four());
                    if (wordData.getWord_correct_option().equals(wordData.getOption_four())) {
                        option_four.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
                        option_four_txt.setTextColor(getResources().getColor(R.color.white));
                        option_four_hindi.setTextColor(getResources().getColor(R.color.white));
                        updateScore();
                    } else {
                        option_four.setBackgroundColor(getResources().getColor(R.color.incorrect_word_color));
                        option_four_txt.setTextColor(getResources().getColor(R.color.white));
                        option_four_hindi.setTextColor(getResources().getColor(R.color.white));
                        scoreFirstPlayer = 0;
                        showCorrectWord();
                    }
                    break;

            }
            // The Handler is created on the main thread, so the delayed step runs there; getView()
            // skips the step if the view was destroyed during the pause.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null)
                        showQuestionAndOption();
                }
            }, 1500);
        } catch (Exception ex) {

        }

    }

    /**
     * Any Boolean posted on the default EventBus restarts the quiz from the first question id.
     */
    public void onEventMainThread(Boolean isPeerUpdated) {
        currentQuestionPos = 0;
        showQuestionAndOption();
    }

    /**
     * EventBus delivers the word loaded on the executor to the main thread here; showOptions needs
     * wordData set first.
     */
    public void onEventMainThread(VocabWordModel vocabWordModel) {
        wordData = vocabWordModel;
        showOptions();

    }

    /**
     * Countdown tick on the main thread: the seconds left become the current worth and the timer
     * label. At 0 the question counts as unanswered: its answer entry stays "" and the next
     * question is shown without a score update.
     */
    public void onEventMainThread(Integer value) {
        scoreFirstPlayer = value.intValue();
        timeTx.setText("" + value);
        if (value.intValue() == 0) {
            disableClickOnOption();
            showQuestionAndOption();
        }

    }

    /**
     * Advances the quiz. While an id remains, it publishes the index being shown, bumps
     * currentQuestionPos, reserves an answer slot and loads the word on the executor; the word
     * comes back as a VocabWordModel event. When no id remains, it publishes the final count and
     * opens the results.
     */
    public void showQuestionAndOption() {
        if (questionIdList.size() > currentQuestionPos) {
            String currentQuestionId = questionIdList.get(currentQuestionPos);
            // Friend play publishes under "game-sessions-v2/<session>/question_pos" with the same
            // key rule as names and scores. The registration path publishes under this player's
            // "score" node in "game-sessions".
            if (isPlayWithFriend) {
                if (opponentId == -2) {

                    FirebaseDatabase.getInstance().getReference().child("game-sessions-v2").child(session)
                            .child("question_pos")
                            .child("" + customerId)
                            .setValue(new Integer(currentQuestionPos));
                } else {
                    FirebaseDatabase.getInstance().getReference().child("game-sessions-v2").child(session).
                            child("question_pos").
                            child("-2")
                            .setValue(new Integer(currentQuestionPos));
                }

            } else
                FirebaseDatabase.getInstance().getReference().child("game-sessions").child(session).child("score").child("" + customerId).child("question").setValue(new Integer(currentQuestionPos));
            // With 3 questions, index 0 is published and the position becomes 1; the placeholder
            // added next is that question's answer slot.
            currentQuestionPos++;
            userAnsList.add("");
            // DictCommon.getWordDataById runs off the main thread; the id was captured before the
            // position changed.
            quizGameActivity.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    VocabWordModel vocabWordModel = DictCommon.getWordDataById(getActivity(), currentQuestionId);
                    EventBus.getDefault().post(vocabWordModel);
                }
            });
        } else {
            // After the last question the published value equals the question count, for example 3
            // for 3 questions.
            if (isPlayWithFriend) {
                if (opponentId == -2) {
                    FirebaseDatabase.getInstance().getReference().child("game-sessions-v2").child(session)
                            .child("question_pos")
                            .child("" + customerId)
                            .setValue(new Integer(currentQuestionPos));
                } else {
                    FirebaseDatabase.getInstance().getReference().child("game-sessions-v2").child(session).
                            child("question_pos").
                            child("-2")
                            .setValue(new Integer(currentQuestionPos));
                }
            } else
                FirebaseDatabase.getInstance().getReference().child("game-sessions").child(session).child("score").child("" + customerId).child("question").setValue(new Integer(currentQuestionPos));
            goToResult();
        }

    }

    /**
     * Sends a leave event only if questions were loaded and not all have been shown. With 5
     * questions, leaving during question 3 (position 3) sends it, while leaving during question 5
     * (position 5) does not.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (questionIdList.size() != 0 && questionIdList.size() > currentQuestionPos){
            if (opponentId == -1) {
                AnalyticsManager.sendAnalyticsEvent(getActivity(), "Challenge Game Event", "Bot Event", "User Leave");
            } else {
                AnalyticsManager.sendAnalyticsEvent(getActivity(), "Challenge Game Event", "Real User Event", "One User Incompleted");
            }
        }
        // Detaches the auth listener, stops the countdown and unregisters from EventBus before
        // unRegisterEvent removes the database listeners.
        try {
            if (mAuth != null && mAuthListener != null)
                mAuth.removeAuthStateListener(mAuthListener);
            if (timmerFutureTask != null)
                timmerFutureTask.cancel(true);
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {

        }
        unRegisterEvent();

    }

    /**
     * Writes the question count as this player's question index under
     * "game-sessions/<session>/score/<customerId>". It then deletes "users/<customerId>" if this
     * fragment created it and removes the session and opponent listeners. Each block swallows its
     * own failure, so a failed write does not stop the listener removal.
     */
    public void unRegisterEvent() {
        try {
            FirebaseDatabase.getInstance().getReference().child("game-sessions").child(session).child("score").child("" + customerId).child("question").setValue(new Integer(questionIdList.size()));
        } catch (Exception ex) {

        }

        try {
            if (userCustomerIdRef != null) {
                // Writing null deletes the node at "users/<customerId>".
                userCustomerIdRef.setValue(null);
                userCustomerIdRef.removeEventListener(userIdChildEventListener);
            }
            sessionRef.removeEventListener(sessionChildEventListener);
            // The listeners removed follow the mode they were attached in: valV1 and
            // childNameListener in friend play, val otherwise.
            if (isPlayWithFriend) {
                opponentScoreRef.removeEventListener(valV1);
                opponentNameeRef.removeEventListener(childNameListener);
            } else
                opponentScoreRef.removeEventListener(val);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static FirebaseDatabase getDatabase(QuizGameFragment fragment) {
        return fragment.database;
    }

    /**
     * Adds the frozen worth to the total and publishes the new total. The key follows the same
     * rule as names: own customer id for the -2 side and "-2" for the other side in friend play,
     * the customer id under "game-sessions" otherwise. The opponent's val or valV1 listener reads
     * this value.
     */
    public void updateScore() {
        preScoreFirstPlayer += scoreFirstPlayer;
        if (isPlayWithFriend) {
            if (opponentId == -2) {
                FirebaseDatabase.getInstance()
                        .getReference()
                        .child("game-sessions-v2")
                        .child(session)
                        .child("score")
                        .child("" + customerId)
                        .setValue(new Integer(preScoreFirstPlayer));
            } else {
                FirebaseDatabase.getInstance()
                        .getReference()
                        .child("game-sessions-v2")
                        .child(session)
                        .child("score")
                        .child("-2")
                        .setValue(new Integer(preScoreFirstPlayer));
            }
        } else
            FirebaseDatabase.getInstance().getReference().child("game-sessions").child(session).child("score").child("" + customerId).setValue(new Integer(preScoreFirstPlayer));
        player_first_score.setText(Integer.toString(preScoreFirstPlayer));


    }

    /**
     * Used on tap and on timeout, so the cards cannot be tapped while a result color is showing or
     * the next word loads.
     */
    public void disableClickOnOption() {
        option_one.setEnabled(false);
        option_two.setEnabled(false);
        option_three.setEnabled(false);
        option_four.setEnabled(false);
    }

    /**
     * Called by showOptions for each new word.
     */
    public void enableClickOnOption() {
        option_one.setEnabled(true);
        option_two.setEnabled(true);
        option_three.setEnabled(true);
        option_four.setEnabled(true);
    }

    /**
     * Highlights the first card whose text equals the correct option; if no card matches, none is
     * highlighted.
     */
    public void showCorrectWord() {
        if (wordData.getWord_correct_option().equals(wordData.getOption_one())) {
            option_one.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
            option_one_txt.setTextColor(getResources().getColor(R.color.white));
            option_one_hindi.setTextColor(getResources().getColor(R.color.white));
        } else if (wordData.getWord_correct_option().equals(wordData.getOption_two())) {
            option_two.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
            option_two_txt.setTextColor(getResources().getColor(R.color.white));
            option_two_hindi.setTextColor(getResources().getColor(R.color.white));
        } else if (wordData.getWord_correct_option().equals(wordData.getOption_three())) {
            option_three.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
            option_three_txt.setTextColor(getResources().getColor(R.color.white));
            option_three_hindi.setTextColor(getResources().getColor(R.color.white));
        } else if (wordData.getWord_correct_option().equals(wordData.getOption_four())) {
            option_four.setBackgroundColor(getResources().getColor(R.color.correct_word_color));
            option_four_txt.setTextColor(getResources().getColor(R.color.white));
            option_four_hindi.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Ends the game. Unless opponentId is -2, the stored gcm value is written under
     * "notification/<session>". The two-player result screen is used outside friend play or once
     * the opponent's status is 1; otherwise a one-player result gets only this player's total, the
     * question ids and the answers.
     */
    private void goToResult() {
        if (opponentId != -2) {
            FirebaseDatabase.getInstance().getReference().child("notification").child(session).setValue(gcmFirebase);
        }
        if (!isPlayWithFriend || opponentPlayStatus == 1) {
            Bundle bundle = new Bundle();
            // userAnsList holds one entry per question shown, in the same order as questionIdList.
            bundle.putInt("player_two_score", scoreSecondPlayer);
            bundle.putInt("player_one_score", preScoreFirstPlayer);
            bundle.putString("player_one_name", name);
            bundle.putString("player_two_name", opponentName);
            bundle.putString("session", session);
            bundle.putInt("opponent_id", opponentId);
            bundle.putInt("total_question", questionIdList.size());
            bundle.putBoolean("is_play_with_friend", isPlayWithFriend);
            bundle.putInt("opponent_question_number", opponentQuestionNumber);
            bundle.putStringArrayList("question_id_list", questionIdList);
            bundle.putStringArrayList("user_answer_list", userAnsList);
            QuizResultFragment quizResultFragment = QuizResultFragment.newInstance(bundle);
            QuizGameActivity quizGameActivity = (QuizGameActivity) getActivity();
            quizGameActivity.replaceFragment(quizResultFragment, "Score");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("player_one_score", preScoreFirstPlayer);
            bundle.putStringArrayList("question_id_list", questionIdList);
            bundle.putStringArrayList("user_answer_list", userAnsList);
            QuizOnePlayerResultFragment quizOnePlayerResultFragment = QuizOnePlayerResultFragment.newInstance(bundle);
            QuizGameActivity quizGameActivity = (QuizGameActivity) getActivity();
            quizGameActivity.replaceFragment(quizOnePlayerResultFragment, "Score");
        }
    }

    /**
     * Static setters and getters used by the listeners above to read and write this fragment's
     * fields.
     */
    public static void setOpponentName(QuizGameFragment fragment, String opponentName) {
        fragment.opponentName = opponentName;
    }

    public static void getOpponentName(QuizGameFragment fragment) {
        String opponentName = fragment.opponentName;
    }


    public static void setSession(QuizGameFragment fragment, String session) {
        fragment.session = session;
    }

    public static String getSession(QuizGameFragment fragment) {
        return fragment.session;
    }

    public static void setSessionRef(QuizGameFragment q, DatabaseReference sessionRef) {
        q.sessionRef = sessionRef;
    }

    public static DatabaseReference getSessionRef(QuizGameFragment fragment) {
        return fragment.sessionRef;
    }

    public static DatabaseReference getOpponentScoreRef(QuizGameFragment fragment) {
        return fragment.opponentScoreRef;
    }

    public static void setOpponentPlayStatus(QuizGameFragment fragment, int opponentPlayStatus) {
        fragment.opponentPlayStatus = opponentPlayStatus;
    }

    public static int getOpponentPlayStatus(QuizGameFragment fragment) {
        return fragment.opponentPlayStatus;
    }

    public static void setOpponentId(QuizGameFragment fragment, int opponentId) {
        fragment.opponentId = opponentId;
    }

    public static int getOpponentId(QuizGameFragment fragment) {
        return fragment.opponentId;
    }

    /**
     * Returns the fragment's own list object, not a copy.
     */
    public static ArrayList getQuestionIdList(QuizGameFragment fragment) {
        return fragment.questionIdList;
    }

    /**
     * Called before the first question, so showQuestionAndOption starts at index 0.
     */
    public static void resetQuestionPos(QuizGameFragment fragment) {
        fragment.currentQuestionPos = 0;
    }

    /**
     * Called by ThreadTimeUpdate.stopThread from the tap handler to freeze the answer's worth.
     */
    public static void setScoreFirstPlayer(QuizGameFragment fragment, int score) {
        fragment.scoreFirstPlayer = score;
    }

    public static void setOpponentQuestionNumber(QuizGameFragment fragment, int opponentQuestionNumber) {
        fragment.opponentQuestionNumber = opponentQuestionNumber;
    }

    public static void setScoreSecondPlayer(QuizGameFragment fragment, int scoreSecondPlayer) {
       fragment.scoreSecondPlayer = scoreSecondPlayer;
    }

    public static int getScoreSecondPlayer(QuizGameFragment fragment) {
        return fragment.scoreSecondPlayer;
    }

    public static TextView getPlayerSecondScore(QuizGameFragment fragment) {
        return fragment.player_second_score;
    }

    public static Animation getAnimFadein(QuizGameFragment fragment) {
        return fragment.animFadein;
    }

    public static void setOpponentScoreRef(QuizGameFragment fragment, DatabaseReference opponentScoreRef) {
        fragment.opponentScoreRef = opponentScoreRef;
    }

    public static void setGcmFirebase(QuizGameFragment fragment, String gcm) {
        fragment.gcmFirebase = gcm;
    }

    public static boolean isPlayWithFriend(QuizGameFragment fragment) {
        return fragment.isPlayWithFriend;
    }
}
