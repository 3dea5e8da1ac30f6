// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (the old firebase-iid; no served
// version has it): the service told when the instance ID token changes. No instance ID service
// runs here, so only a test or the host calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
