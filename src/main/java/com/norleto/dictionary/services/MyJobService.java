/*
 * Job service that only logs starts and stops.
 */
package com.norleto.dictionary.services;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters job) {

        Log.i("Jobservice","start");
        // False means no work remains running, so the job finishes now.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        Log.i("Jobservice","stop");
        // False asks that the stopped job not be rescheduled.
        return false;

    }
}
