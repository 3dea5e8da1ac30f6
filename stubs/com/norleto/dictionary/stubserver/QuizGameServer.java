// Local stand-in for the quiz challenge's back end (the functions on the Firebase Realtime Database
// that pair the players; not in the sources). It watches the in-memory database of the Firebase
// stand-in (stubs/com/google/firebase/database), as those functions watch the real one:
// - a user who invites a friend (users-v2/<id>, QuizGamePlayOptionFragment) gets a new session
//   game-sessions-v2/<session> with its questions, status 0 (free) and the inviter's push token
//   ("gcm"), and the session's id under users-v2/<id>/session;
// - a user who looks for a stranger (users/<id>, QuizGameFragment) is paired with the next one who
//   comes (game-sessions/<session>/questions, and users/<id>/currentGame for both); when no one
//   comes within WAIT_MILLIS, with the simulated opponent (users/-1), whose answers the app plays.
package com.norleto.dictionary.stubserver;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class QuizGameServer {

    /** The questions of a game: ids of the words in the app's vocabulary database (vocab.db, 1-24). */
    static final int QUESTIONS = 10;
    static final int WORDS = 24;
    /** How long a player looking for a stranger waits before the simulated opponent plays. */
    static final long WAIT_MILLIS = 15000;
    static final int SIMULATED = -1;

    private static boolean started;

    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    /** The player looking for a stranger whom no one has joined yet, or null. */
    private String waiting;

    private QuizGameServer() {
    }

    /** Starts watching the database once in this process. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        QuizGameServer server = new QuizGameServer();
        server.root.child("users-v2").addChildEventListener(server.new Listener() {
            @Override
            void onUser(DataSnapshot user) {
                server.invite(user);
            }
        });
        server.root.child("users").addChildEventListener(server.new Listener() {
            @Override
            void onUser(DataSnapshot user) {
                if (!user.hasChild("currentGame")) {
                    server.lookForStranger(user.getKey());
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot user) {
                if (user.getKey().equals(server.waiting)) {
                    server.waiting = null;
                }
            }
        });
    }

    private void invite(DataSnapshot user) {
        if (user.hasChild("session") || !user.hasChild("id")) {
            return;
        }
        String session = newSession();
        Map<String, Object> game = new HashMap<>();
        game.put("questions", questions());
        game.put("status", 0);
        game.put("gcm", String.valueOf(user.child("token").getValue()));
        root.child("game-sessions-v2").child(session).setValue(game);
        root.child("users-v2").child(user.getKey()).child("session").setValue(session);
    }

    private void lookForStranger(String id) {
        if (id.startsWith("-") || id.equals(waiting)) {
            return;
        }
        if (waiting == null) {
            waiting = id;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (id.equals(waiting)) {
                    waiting = null;
                    Map<String, Object> robot = new HashMap<>();
                    robot.put("id", SIMULATED);
                    robot.put("name", "Rohan");
                    root.child("users").child("" + SIMULATED).setValue(robot);
                    pair(id, "" + SIMULATED);
                }
            }, WAIT_MILLIS);
        } else {
            String other = waiting;
            waiting = null;
            pair(other, id);
        }
    }

    private void pair(String first, String second) {
        String session = newSession();
        root.child("game-sessions").child(session).child("questions").setValue(questions());
        currentGame(first, session, second);
        if (!second.startsWith("-")) {
            currentGame(second, session, first);
        }
    }

    private void currentGame(String player, String session, String opponent) {
        Map<String, Object> game = new HashMap<>();
        game.put("session", session);
        game.put("opponent", Integer.parseInt(opponent));
        root.child("users").child(player).child("currentGame").setValue(game);
    }

    /** Session ids hold no '-': the invite link joins its parts with it. */
    private static String newSession() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static List<Long> questions() {
        List<Long> ids = new ArrayList<>();
        for (long id = 1; id <= WORDS; id++) {
            ids.add(id);
        }
        Collections.shuffle(ids);
        return new ArrayList<>(ids.subList(0, QUESTIONS));
    }

    /** Hears each user record written under the node (added, or replaced by the app). */
    private abstract class Listener implements ChildEventListener {

        abstract void onUser(DataSnapshot user);

        @Override
        public void onChildAdded(DataSnapshot user, String previousChildName) {
            onUser(user);
        }

        @Override
        public void onChildChanged(DataSnapshot user, String previousChildName) {
            onUser(user);
        }

        @Override
        public void onChildRemoved(DataSnapshot user) {
        }

        @Override
        public void onChildMoved(DataSnapshot user, String previousChildName) {
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    }
}
