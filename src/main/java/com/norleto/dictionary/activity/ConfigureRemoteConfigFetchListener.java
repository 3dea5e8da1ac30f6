/*
 * Forwards the outcome of a task with a Boolean result to ConfigureActivity. onComplete fires on
 * success and on failure, passing the whole task to onRemoteConfigFetched. onRemoteConfigFailure
 * gets the exception only if this object is also registered as a failure listener.
 */
package com.norleto.dictionary.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class ConfigureRemoteConfigFetchListener implements OnCompleteListener<Boolean>, OnFailureListener {
   /**
    * The registering activity, handed to each static handler.
    */
   public final ConfigureActivity activity;

   public ConfigureRemoteConfigFetchListener(ConfigureActivity configureActivity) {
      this.activity = configureActivity;
   }

   @Override // com.google.android.gms.tasks.OnCompleteListener
   public void onComplete(Task<Boolean> task) {
      ConfigureActivity.onRemoteConfigFetched(this.activity, task);
   }

   @Override // com.google.android.gms.tasks.OnFailureListener
   public void onFailure(Exception exc) {
      ConfigureActivity.onRemoteConfigFailure(this.activity, exc);
   }
}
