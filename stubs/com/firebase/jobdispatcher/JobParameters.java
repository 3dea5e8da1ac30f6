// Stand-in for com.firebase.jobdispatcher.JobParameters (Firebase JobDispatcher, not served here):
// the job a JobService is asked to run; the app reads nothing from it.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
