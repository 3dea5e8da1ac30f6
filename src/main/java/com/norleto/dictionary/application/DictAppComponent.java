package com.norleto.dictionary.application;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.norleto.dictionary.data.repository.LeaderBoardRepoImpl;
import com.norleto.dictionary.data.repository.VocabQuizRepositoryImpl;
import com.norleto.dictionary.di.modules.NetworkModule_ProvideGapiRetrofitFactory;
import com.norleto.dictionary.di.modules.NetworkModule_ProvideLeaderBoardServiceFactory;
import com.norleto.dictionary.di.modules.NetworkModule_ProvideVocabQuizRetrofitServiceFactory;
import com.norleto.dictionary.di.modules.NetworkModule_ProvidesOkHttpClientFactory;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardViewModel;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizViewModel;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's Hilt components, written by hand: the Hilt_* bases and *_GeneratedInjector interfaces
 * are in the sources, so Hilt's processor can't run. DictApp creates this singleton component;
 * it builds the activity, fragment and view-model components that the Hilt_* classes ask for, and
 * makes the view models from the modules in di.modules. The app's entry points have no injected
 * members, so each inject method has nothing to set.
 */
final class DictAppComponent
    implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

  private final Context appContext;
  private OkHttpClient okHttpClient;
  private Retrofit gapiRetrofit;

  DictAppComponent(Context appContext) {
    this.appContext = appContext;
  }

  // Singletons of NetworkModule, made on first use.
  private synchronized OkHttpClient okHttpClient() {
    if (okHttpClient == null) {
      okHttpClient = NetworkModule_ProvidesOkHttpClientFactory.providesOkHttpClient();
    }
    return okHttpClient;
  }

  private synchronized Retrofit gapiRetrofit() {
    if (gapiRetrofit == null) {
      gapiRetrofit = NetworkModule_ProvideGapiRetrofitFactory.provideGapiRetrofit(okHttpClient());
    }
    return gapiRetrofit;
  }

  /** The @HiltViewModel classes: the keys their KeyModules provide. */
  private static Map<Class<?>, Boolean> viewModelKeys() {
    Map<Class<?>, Boolean> keys = new HashMap<>();
    keys.put(LeaderBoardViewModel.class, LeaderBoardViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.put(VocabQuizViewModel.class, VocabQuizViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    return keys;
  }

  /** How each @HiltViewModel class is made, from the modules of di.modules. */
  private Map<Class<?>, Provider<ViewModel>> viewModelProviders() {
    Map<Class<?>, Provider<ViewModel>> providers = new HashMap<>();
    providers.put(LeaderBoardViewModel.class, () -> new LeaderBoardViewModel(new LeaderBoardRepoImpl(
        NetworkModule_ProvideLeaderBoardServiceFactory.provideLeaderBoardService(gapiRetrofit()))));
    providers.put(VocabQuizViewModel.class, () -> new VocabQuizViewModel(new VocabQuizRepositoryImpl(
        NetworkModule_ProvideVocabQuizRetrofitServiceFactory.provideVocabQuizRetrofitService(gapiRetrofit()))));
    return providers;
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        return new RetainedComponent();
      }
    };
  }

  private ViewModelComponentBuilder viewModelComponentBuilder() {
    return new ViewModelComponentBuilder() {
      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
      }

      @Override
      public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
      }

      @Override
      public ViewModelComponent build() {
        return new ViewModelC();
      }
    };
  }

  private DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        viewModelKeys(), viewModelComponentBuilder());
  }

  private final class RetainedComponent implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          return this;
        }

        @Override
        public ActivityComponent build() {
          return new ActivityC();
        }
      };
    }
  }

  private final class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return internalFactoryFactory();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder() {
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          return this;
        }

        @Override
        public FragmentComponent build() {
          return new FragmentC();
        }
      };
    }
  }

  private final class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint {
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return internalFactoryFactory();
    }
  }

  private final class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      return viewModelProviders();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }
}
