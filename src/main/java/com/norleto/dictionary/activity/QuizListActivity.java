/*
 * Shows the quiz screen. It sets the layout and toolbar title and places a QuizSectionFragment in
 * fragment_content on first creation. It then starts a remote config fetch whose callback
 * activates the values and reads the quiz_numbers string. Fragments enter through replaceFragment,
 * which puts them on the back stack, while onBackPressed closes the activity instead of popping
 * that stack.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.Application;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.fragments.QuizSectionFragment;
import com.norleto.dictionary.utils.DebugHandler;
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel;

/**
 * Hosts the quiz section as a fragment, added on first creation only, and loads the quiz remote
 * config on every creation, including recreation after a configuration change.
 */
@Deprecated
public class QuizListActivity extends CommonBaseActivity {
    private LinearLayout fragment_content;

    @Override
    public void onBackPressed() {
        // With an empty back stack the default handling runs, and finish() follows in every case,
        // so a press with the quiz fragment on the stack (count 1) skips super and closes the
        // whole activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = getApplication();
        ViewModelProvider.AndroidViewModelFactory viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        // The view model is scoped to this activity, so the same instance comes back after a
        // configuration change.
        UpdatesTabViewModel viewModelForBadgeCount = new ViewModelProvider(this, viewModelFactory).get(UpdatesTabViewModel.class);

        setContentView(R.layout.activity_quiz);
        setToolBarTitle("Quiz");
        fragment_content = (LinearLayout) findViewById(R.id.fragment_content);
        // On recreation the fragment manager restores the earlier fragment itself, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(new QuizSectionFragment(), "QuizSectionFragment");
        }

        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .build();

        // Settings and defaults are applied asynchronously, and the fetch below does not wait for
        // them.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_discount);

        // cache expiration in seconds (one hour)
        mFirebaseRemoteConfig.fetch(3600L)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // On failure nothing is activated, so reads keep the defaults or earlier
                        // activated values.
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activate();
                            String quizBatchNumbers = mFirebaseRemoteConfig.getString("quiz_numbers");
                        }
                    }
                });

    }

    @Override
    public void replaceFragment(final Fragment fragment, final String tag) {
        try {
            // Despite the method name this adds rather than replaces: each call puts a new
            // fragment on top in the container and pushes a back stack entry named by the tag, and
            // a commit after state is saved throws into the catch.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment, tag).addToBackStack(tag).commit();
        } catch (Exception e) {
            e.printStackTrace();
            DebugHandler.ReportException(this, e);
        }

    }
}
