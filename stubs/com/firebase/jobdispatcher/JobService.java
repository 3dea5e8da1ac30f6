// Stand-in for com.firebase.jobdispatcher.JobService (Firebase JobDispatcher, not served here): the
// base of a service that runs dispatched jobs. No dispatcher schedules jobs here, so only the
// service's two callbacks are declared.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
