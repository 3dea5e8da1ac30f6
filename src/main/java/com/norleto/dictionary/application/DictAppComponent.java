package com.norleto.dictionary.application;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.norleto.dictionary.activity.ConfigureActivity;
import com.norleto.dictionary.activity.ConfigureActivity_GeneratedInjector;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.DictionaryMainActivity_GeneratedInjector;
import com.norleto.dictionary.activity.PreviousWordDaysListActivity;
import com.norleto.dictionary.activity.PreviousWordDaysListActivity_GeneratedInjector;
import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.activity.SearchResultActivity_GeneratedInjector;
import com.norleto.dictionary.data.repository.LeaderBoardRepoImpl;
import com.norleto.dictionary.data.repository.VocabQuizRepositoryImpl;
import com.norleto.dictionary.data.repository.WordRepositoryImpl;
import com.norleto.dictionary.di.modules.DatabaseModule_GetAppDataBaseFactory;
import com.norleto.dictionary.di.modules.DatabaseModule_GetLocalUserDataBaseFactory;
import com.norleto.dictionary.di.modules.NetworkModule_ProvideCdnRetrofitFactory;
import com.norleto.dictionary.di.modules.NetworkModule_ProvideGapiRetrofitFactory;
import com.norleto.dictionary.di.modules.NetworkModule_ProvideLeaderBoardServiceFactory;
import com.norleto.dictionary.di.modules.NetworkModule_ProvideVocabQuizRetrofitServiceFactory;
import com.norleto.dictionary.di.modules.NetworkModule_ProvideWordRemoteServiceFactory;
import com.norleto.dictionary.fragments.PreviousWordListFragment;
import com.norleto.dictionary.fragments.PreviousWordListFragment_GeneratedInjector;
import com.norleto.dictionary.fragments.UpdateFragment;
import com.norleto.dictionary.fragments.UpdateFragment_GeneratedInjector;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity_GeneratedInjector;
import com.norleto.dictionary.di.modules.NetworkModule_ProvidesOkHttpClientFactory;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardViewModel;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.norleto.dictionary.ui.search.WordSearchViewModel;
import com.norleto.dictionary.ui.search.WordSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizActivity;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizActivity_GeneratedInjector;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizListFragment;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizListFragment_GeneratedInjector;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizMcqFragment;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizMcqFragment_GeneratedInjector;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizViewModel;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizViewModel_HiltModules_KeyModule_ProvideFactory;
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel;
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel_HiltModules_KeyModule_ProvideFactory;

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
import dagger.hilt.internal.GeneratedComponent;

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
final class DictAppComponent implements GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

  private final Context appContext;
  private OkHttpClient okHttpClient;
  private Retrofit gapiRetrofit;
  private Retrofit cdnRetrofit;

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

  private synchronized Retrofit cdnRetrofit() {
    if (cdnRetrofit == null) {
      cdnRetrofit = NetworkModule_ProvideCdnRetrofitFactory.provideCdnRetrofit(okHttpClient());
    }
    return cdnRetrofit;
  }

  private WordRepositoryImpl wordRepository() {
    return new WordRepositoryImpl(
        NetworkModule_ProvideWordRemoteServiceFactory.provideWordRemoteService(cdnRetrofit()),
        DatabaseModule_GetAppDataBaseFactory.getAppDataBase(appContext),
        DatabaseModule_GetLocalUserDataBaseFactory.getLocalUserDataBase(appContext));
  }

  /** The @HiltViewModel classes: the keys their KeyModules provide. */
  private static Map<Class<?>, Boolean> viewModelKeys() {
    Map<Class<?>, Boolean> keys = new HashMap<>();
    keys.put(LeaderBoardViewModel.class, LeaderBoardViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.put(VocabQuizViewModel.class, VocabQuizViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.put(UpdatesTabViewModel.class, UpdatesTabViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.put(WordSearchViewModel.class, WordSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    return keys;
  }

  /** How each @HiltViewModel class is made, from the modules of di.modules. */
  private Map<Class<?>, Provider<ViewModel>> viewModelProviders() {
    Map<Class<?>, Provider<ViewModel>> providers = new HashMap<>();
    providers.put(LeaderBoardViewModel.class, () -> new LeaderBoardViewModel(new LeaderBoardRepoImpl(
        NetworkModule_ProvideLeaderBoardServiceFactory.provideLeaderBoardService(gapiRetrofit()))));
    providers.put(VocabQuizViewModel.class, () -> new VocabQuizViewModel(new VocabQuizRepositoryImpl(
        NetworkModule_ProvideVocabQuizRetrofitServiceFactory.provideVocabQuizRetrofitService(gapiRetrofit()))));
    providers.put(UpdatesTabViewModel.class, () -> new UpdatesTabViewModel(wordRepository(), appContext));
    providers.put(WordSearchViewModel.class, () -> new WordSearchViewModel(wordRepository()));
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

  private final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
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

  private final class ActivityC implements ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ConfigureActivity_GeneratedInjector, DictionaryMainActivity_GeneratedInjector,
      SearchResultActivity_GeneratedInjector, PreviousWordDaysListActivity_GeneratedInjector,
      LeaderBoardActivity_GeneratedInjector, VocabQuizActivity_GeneratedInjector {
    @Override
    public void injectConfigureActivity(ConfigureActivity activity) {
    }

    @Override
    public void injectDictionaryMainActivity(DictionaryMainActivity activity) {
    }

    @Override
    public void injectSearchResultActivity(SearchResultActivity activity) {
    }

    @Override
    public void injectPreviousWordDaysListActivity(PreviousWordDaysListActivity activity) {
    }

    @Override
    public void injectLeaderBoardActivity(LeaderBoardActivity activity) {
    }

    @Override
    public void injectVocabQuizActivity(VocabQuizActivity activity) {
    }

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

  private final class FragmentC implements FragmentComponent, GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint, UpdateFragment_GeneratedInjector,
      PreviousWordListFragment_GeneratedInjector, VocabQuizListFragment_GeneratedInjector,
      VocabQuizMcqFragment_GeneratedInjector {
    @Override
    public void injectUpdateFragment(UpdateFragment fragment) {
    }

    @Override
    public void injectPreviousWordListFragment(PreviousWordListFragment fragment) {
    }

    @Override
    public void injectVocabQuizListFragment(VocabQuizListFragment fragment) {
    }

    @Override
    public void injectVocabQuizMcqFragment(VocabQuizMcqFragment fragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return internalFactoryFactory();
    }
  }

  private final class ViewModelC implements ViewModelComponent, GeneratedComponent,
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
