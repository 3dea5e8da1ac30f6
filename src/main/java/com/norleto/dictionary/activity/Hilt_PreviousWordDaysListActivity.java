/*
 * Package-private Hilt base for PreviousWordDaysListActivity. The constructor registers a
 * context-available listener that calls inject. inject reaches the component through an
 * ActivityComponentManager built lazily under a lock, then casts the component to
 * PreviousWordDaysListActivity_GeneratedInjector to populate the activity. onCreate fetches the
 * SavedStateHandleHolder from the same manager, only when the Application is a
 * GeneratedComponentManager, and onDestroy clears it. getDefaultViewModelProviderFactory returns
 * the parent factory wrapped by DefaultViewModelFactories.
 */
package com.norleto.dictionary.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PreviousWordDaysListActivity extends CommonBaseActivity implements GeneratedComponentManager {
  /**
   * Marked volatile so that threads reading it outside the lock in componentManager see a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_PreviousWordDaysListActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Return the {@link dagger.hilt.android.internal.managers.ActivityComponentManager}.
   */
  public final ActivityComponentManager componentManager() {
    // This is a double-checked lock. The outer test lets later calls skip synchronizing, and the
    // inner test prevents a second manager if two threads passed the outer test together.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@link dagger.hilt.android.internal.managers.ActivityComponentManager}.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are applied only to a holder that reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the component into this activity.
   * <p>
   * No-op if already injected.
   */
  public void inject(
      ) {
    if (!injected) {
      // Set ahead of the injector call, so inject runs its body at most once per instance.
      injected = true;
      ((PreviousWordDaysListActivity_GeneratedInjector) this.generatedComponent()).injectPreviousWordDaysListActivity(
          (PreviousWordDaysListActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, since onCreate then skips the
    // holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
