// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served here): a user of
// the in-memory FirebaseAuth stand-in, anonymous or a named account. The ID token names the user;
// no token service signs it.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final boolean anonymous;
    private final String displayName;
    private final String email;

    FirebaseUser(String uid, boolean anonymous, String displayName, String email) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.displayName = displayName;
        this.email = email;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("local-id-token." + uid));
    }
}
