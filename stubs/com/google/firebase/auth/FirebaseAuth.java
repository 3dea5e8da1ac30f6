// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served here). Sign-in is
// a service that is not rebuilt: the one signed-in user lives in memory. signInAnonymously()
// completes with an anonymous user, signInWithCustomToken(account) signs in the named account
// (FirebaseUI's stand-in does so with the account a test or the run's setting names), and
// auth-state listeners hear of each change on the main thread, as with the real SDK (and once when
// they are added).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {

        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** As the library: a signed-in anonymous user is given back unchanged. */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = currentUser;
        if (user != null && user.isAnonymous()) {
            return Tasks.forResult(() -> user);
        }
        return signIn(new FirebaseUser(UUID.randomUUID().toString(), true, null, null));
    }

    /** The token is the account's e-mail address, optionally followed by "|" and its display name. */
    public Task<AuthResult> signInWithCustomToken(String token) {
        String[] parts = token.split("\\|", 2);
        String email = parts[0].trim();
        String name = parts.length > 1 ? parts[1].trim() : email.substring(0, Math.max(email.indexOf('@'), 0));
        return signIn(new FirebaseUser(UUID.nameUUIDFromBytes(email.getBytes()).toString(), false, name, email));
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(() -> user);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** Each listener registered at the change hears it once (a later one hears only its registration call). */
    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(this);
                }
            });
        }
    }
}
