/*
 * Lets the player start a quiz game against a stranger, open play history, or challenge a friend
 * through Firebase. The friend path signs in anonymously if needed, fetches a messaging token,
 * writes the player under users-v2/<customerId>, then watches that node until a "session" child
 * appears. The session is then watched under game-sessions-v2, an invite link is shared, and a
 * later change to its "status" child is posted on EventBus, which opens QuizGameFragment for that
 * session. A 60-second timeout resets the buttons unless a session arrived, and onDestroyView
 * cancels the timeout, detaches the user-node listener and deletes the user record.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norleto.dictionary.activity.QuizGameActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.PlayFriendUserData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QuizGamePlayOptionFragment extends Fragment {
    private FirebaseDatabase database;
    /**
     * Points at users-v2/<customerId>; it stays null until the token request succeeds, which is
     * why onDestroyView checks it before detaching and clearing.
     */
    private DatabaseReference userCustomerIdRef;
    private DatabaseReference sessionRef;
    private String name;
    private ArrayList<String> questionIdList;

    private Button playWithFriend, playWithStranger, playFirst;
    private ProgressBar progressBarUserRegister;
    private Dialog dialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView textViewLoading;
    private Context context;
    /**
     * Key of the game-sessions-v2 node read from the user node's "session" child, handed to
     * QuizGameFragment.newInstance when the game starts.
     */
    private String session;
    private long customerId;
    /**
     * isPlay turns true once a session arrives and from then on silences setTimeOutUi; isShare
     * turns true after the invite is shared, makes onResume show the waiting dialog, and is
     * cleared when the game opens.
     */
    private boolean isPlay, isShare;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Bound to the main looper so the timeout runs on the UI thread and can be cancelled all at
     * once in onDestroyView.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for Firebase and timer callbacks that run later; nothing here clears it again.
        this.context = context;
    }

    public QuizGamePlayOptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quiz_game_option_play, container, false);

        playWithFriend = (Button) rootView.findViewById(R.id.playWithFriend);
        playWithStranger = (Button) rootView.findViewById(R.id.playWithStranger);
        progressBarUserRegister = (ProgressBar) rootView.findViewById(R.id.user_register_pr);
        textViewLoading = (TextView) rootView.findViewById(R.id.text_loading);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        questionIdList = new ArrayList<>();
        playWithFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.sendAnalyticsEvent(context, "Challenge Game Event", "Challenge Friend", "");
                Bundle bdl = new Bundle();
                mFirebaseAnalytics.logEvent("challenge_game_friend", bdl);
                Toast.makeText(getActivity(), "Creating link to Invite", Toast.LENGTH_SHORT).show();
                // Both buttons stay disabled while registration runs so a second tap cannot start
                // another registration; setTimeOutUi is what enables them again.
                progressBarUserRegister.setVisibility(View.VISIBLE);
                textViewLoading.setVisibility(View.VISIBLE);
                playWithFriend.setEnabled(false);
                playWithStranger.setEnabled(false);
                // A stored login flag picks between signing in first and registering straight
                // away.
                if (!AppAccountManager.getFirebaseLoginStatus(getActivity()))
                    loginOnFirebase();
                else
                    userRegisterInUserJsonFib();
            }
        });

        playWithStranger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.sendAnalyticsEvent(context, "Challenge Game Event", "Challenge Stranger", "");
                Bundle bdl = new Bundle();
                mFirebaseAnalytics.logEvent("challenge_game_stranger", bdl);
                // Stranger games start without a session, unlike the friend path that uses
                // newInstance(session).
                QuizGameFragment quizGameFragment = new QuizGameFragment();
                ((QuizGameActivity) getActivity()).replaceFragment(quizGameFragment, "");
            }
        });

        rootView.findViewById(R.id.playHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.sendAnalyticsEvent(context, "Challenge Game Event", "Game History", "");
                Bundle bdl = new Bundle();
                mFirebaseAnalytics.logEvent("challenge_game_history", bdl);
                QuizGamePlayHistoryFragment quizGamePlayHistoryFragment = new QuizGamePlayHistoryFragment();
                ((QuizGameActivity) getActivity()).replaceFragment(quizGamePlayHistoryFragment, "Play History");
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus is only registered by onResume while an invite is pending, hence the check
        // before unregistering.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Cancels the pending 60-second timeout so it cannot touch this fragment's views after
        // they are gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (userCustomerIdRef != null) {
            userCustomerIdRef.removeEventListener(userIdChildEventListener);
            // The listener is removed first so deleting users-v2/<customerId> does not feed back
            // into it.
            userCustomerIdRef.setValue(null);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted Integer; sessionChildEventListener
     * posts 1 when the session's status changes. It does the same steps as the Play First button.
     */
    public void onEventMainThread(Integer param) {
        isShare = false;
        EventBus.getDefault().unregister(this);
        dialog.dismiss();
        QuizGameFragment quizGameFragment = QuizGameFragment.newInstance(session);
        ((QuizGameActivity) getActivity()).replaceFragment(quizGameFragment, "");
    }

    private void userRegisterInUserJsonFib() {
        try {
            // The token request is asynchronous; a failed request ends the attempt through
            // setTimeOutUi.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                setTimeOutUi();
                                return;
                            }
                            String token = task.getResult();
                            customerId = AppAccountManager.GetCustomerId(getActivity());
                            // Only the first word of the stored name is sent, so "Ana Maria"
                            // becomes "Ana".
                            name = AppAccountManager.GetName(getActivity()).split(" ")[0];
                            database = FirebaseDatabase.getInstance();
                            DatabaseReference myRef = FirebaseDatabase.getInstance().getReference().child("users-v2").child(customerId + "");
                            PlayFriendUserData user = new PlayFriendUserData(customerId, name, token, "sf");
                            // For customerId 42 this writes the record at users-v2/42, replacing
                            // whatever was there.
                            myRef.setValue(user);

                            userCustomerIdRef = database.getReference("users-v2").child(customerId + "");
                            // onChildAdded fires for each child already present, including those
                            // just written by setValue, and for any added later; only "session" is
                            // acted on.
                            userCustomerIdRef.addChildEventListener(userIdChildEventListener);

                            /* If no friend is present then this will be called after 1 min*/
                            final Handler handler = timeoutHandler;
                            // Fires 60000 ms after registration; if a session has arrived by then
                            // isPlay is true and setTimeOutUi leaves the screen alone.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setTimeOutUi();
                                }
                            }, 60000);
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    public void loginOnFirebase() {
        try {
            mAuth = FirebaseAuth.getInstance();
            mAuthListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    if (user != null) {
                        // Registration runs only once the listener sees a signed-in user, so an
                        // anonymous sign-in finishing is what starts it; once (the registration
                        // call and the sign-in's change would both see a user).
                        firebaseAuth.removeAuthStateListener(this);
                        AppAccountManager.setFirebaseLoginStatus(true, getActivity());
                        userRegisterInUserJsonFib();
                    }
                }
            };

            // Failure removes the auth listener so a sign-in that completes later cannot start
            // registration, then restores the buttons.
            mAuth.signInAnonymously().addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (!task.isSuccessful()) {
                        mAuth.removeAuthStateListener(mAuthListener);
                        setTimeOutUi();
                    }

                }
            });

            mAuth.addAuthStateListener(mAuthListener);


        } catch (Exception ignored) {
            ignored.toString();
        }
    }

    private void setTimeOutUi() {
        // Resets the screen only while no session has arrived, so a late timeout does not override
        // a game in progress.
        if (!isPlay && context != null) {
            // The progress bar and label are hidden together, because they were shown together
            // when the friend button was tapped.
            if (progressBarUserRegister.getVisibility() == View.VISIBLE) {
                progressBarUserRegister.setVisibility(View.GONE);
                textViewLoading.setVisibility(View.GONE);
            }
            playWithFriend.setEnabled(true);
            playWithStranger.setEnabled(true);
            Toast.makeText(context, "No friend available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sharing the invite opens the share sheet; coming back resumes this fragment, and a
        // pending invite shows the waiting dialog then. Any earlier dialog is dismissed first so
        // resumes do not stack dialogs.
        if (isShare) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            if (dialog != null)
                dialog.dismiss();
            dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.quiz_game_wait_friend);

            playFirst = (Button) dialog.findViewById(R.id.playFirstBtn);
            TextView if_want_play_lb = (TextView) dialog.findViewById(R.id.play_first_msg);
            // The prompt is built from two spans: the message in white, then "Play First" appended
            // in bold to point at the button.
            SpannableString white = new SpannableString("If you want to play now \n Tap on ");
            white.setSpan(new ForegroundColorSpan(Color.WHITE), 0, white.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if_want_play_lb.setText(white);

            SpannableString play_first_txt = new SpannableString("Play First");
            play_first_txt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, play_first_txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if_want_play_lb.append(play_first_txt);

            // Lets the inviting player start the session without waiting for the friend's status
            // change.
            playFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShare = false;
                    EventBus.getDefault().unregister(QuizGamePlayOptionFragment.this);
                    dialog.dismiss();
                    QuizGameFragment quizGameFragment = QuizGameFragment.newInstance(session);
                    ((QuizGameActivity) getActivity()).replaceFragment(quizGameFragment, "");
                }
            });
            dialog.show();
        }
    }

    /**
     * Attached to users-v2/<customerId> after registration; a "session" child written there is
     * what moves the friend flow forward.
     */
    ChildEventListener userIdChildEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            try {
                // Children other than "session", such as the fields written from
                // PlayFriendUserData, are ignored.
                if (snapshot.getKey().equals("session")) {
                    try {
                        session = snapshot.getValue(String.class);
                        // From here on, changes to game-sessions-v2/<session> drive the start of
                        // the game through sessionChildEventListener.
                        sessionRef = database.getReference("game-sessions-v2").child(session);
                        sessionRef.addChildEventListener(sessionChildEventListener);
                        // The link carries the current time in milliseconds, the session key and
                        // the customer id joined by hyphens, e.g. "<millis>-abc-42" for session
                        // "abc" and customer 42.
                        String url = "https://quizgame.example/quiz/game-invite/" + System.currentTimeMillis() + "-" + session + "-" + AppAccountManager.GetCustomerId(getActivity());
                        String msg = "Your friend has invited you to play WordPlay Game , Click on link to start \n" + url;
                        DictCommon.shareAppQuestion(context, msg, "Play Quiz Game");
                        // Set only after the share call returns, so the timeout then stands down
                        // and the next onResume shows the waiting dialog.
                        isShare = true;
                        isPlay = true;
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    /**
     * Attached to game-sessions-v2/<session> once the session key is known.
     */
    ChildEventListener sessionChildEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            try {
                // The status present when the listener attaches is only logged, so an existing
                // status does not start the game.
                if (snapshot.getKey().equals("status")) {
                    Log.i("status", "" + snapshot.getValue(Integer.class));
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            // Any later change to status posts the Integer 1, whatever the new status value;
            // onEventMainThread receives it if the fragment is registered on the bus.
            if (snapshot.getKey().equals("status"))
                EventBus.getDefault().post(1);
        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };
}
