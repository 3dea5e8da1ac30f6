/*
 * Adapts one stored target object to three callback interfaces, casting it to the type each method
 * needs. Which interface is used decides what the target must be.
 */
package com.norleto.dictionary.marketing;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

// Shared callback; each interface method forwards to the matching handler for the target.
public final class CallbackAdapter implements OnCompleteListener, ObservableOnSubscribe, EventListener.Factory {
  /**
   * The runtime type must suit the callback in use: an EventListener for create, an Activity for
   * onComplete, and an UpdatesTabViewModel for subscribe. Otherwise the cast throws
   * ClassCastException.
   */
  public final Object target;

  public CallbackAdapter(Object target) {
    this.target = target;
  }

  @Override public EventListener create(Call call) {
    // asFactory wraps the single listener in a factory that returns it for every call, so every
    // OkHttp call shares that EventListener.
    return Util.asFactory((EventListener) target).create(call);
  }

  @Override public void onComplete(Task task) {
    AppRater.onRateButtonClicked((Activity) target, task);
  }

  @Override public void subscribe(ObservableEmitter observableEmitter) {
    UpdatesTabViewModel.subscribeLocalVideos((UpdatesTabViewModel) target, observableEmitter);
  }
}
