/*
 * Screen for the premium trial. onCreate binds the layout to a TrialViewModel, subscribes to its
 * LiveData, then calls setUpView. Each login, phone, share and close Event is acted on only when
 * getIfNotHandled returns non-null. messageString shows every non-null text as a toast and opens
 * ConfigureActivity in a fresh task when the text reads Active. Login and number-verification
 * events arriving on the main thread log an analytics outcome and call setUpView again, so the
 * view model recomputes its state.
 */
package com.norleto.dictionary.ui.trialpremium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.accountkit.ui.LoginType;
import com.norleto.dictionary.activity.CommonLoginActivity;
import com.norleto.dictionary.activity.ConfigureActivity;
import com.norleto.dictionary.activity.SavePhoneNumberActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Event;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.databinding.ActivityTrailPremiumBinding;
import com.norleto.dictionary.presenter.UserLoginEvent;

import NorleTo.Dictionary.R;

public class TrailPremiumActivity extends CommonLoginActivity {

    private static final String TAG = "TrailPremiumActivity";
    /**
     * Assigned in onCreate; the event handlers call setUpView on it, so they depend on onCreate
     * having run first.
     */
    private TrialViewModel trailViewModel;

    public static String getTag() {
        return TAG;
    }

    private void setUpObserver(TrialViewModel trailViewModel) {
        trailViewModel.loginEvent.observe(this, new Observer<Event>() {
            @Override
            public void onChanged(Event value) {
                // The analytics event is sent on every change, before the handled check, while the
                // dialog opens only for an unhandled event.
                AnalyticsManager.sendAnalyticsEvent(TrailPremiumActivity.this, getTag(), "login", "Click");
                if (value.getIfNotHandled() != null) {
                    DictCommon.showLoginDialogBox(getTag(), TrailPremiumActivity.this);
                }
            }
        });
        trailViewModel.phoneEvent.observe(TrailPremiumActivity.this, new Observer<Event>() {
            @Override
            public void onChanged(Event value) {
                AnalyticsManager.sendAnalyticsEvent(TrailPremiumActivity.this, getTag(), "MobileNumVerification", "Click");
                if (value.getIfNotHandled() != null) {
                    // A successful login goes straight to phone capture; any other status shows
                    // the login dialog first.
                    if (AppAccountManager.getLoginStatus(TrailPremiumActivity.this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                        onLogin(LoginType.PHONE);
                    } else {
                        DictCommon.showLoginDialogBox(getTag(), TrailPremiumActivity.this);
                    }

                }
            }
        });

        trailViewModel.shareEvent.observe(TrailPremiumActivity.this, new Observer<Event>() {
            @Override
            public void onChanged(Event value) {
                if (value.getIfNotHandled() != null) {
                    // startActivity throws if no activity in the pinned package accepts the send;
                    // the catch prints the trace and the share does not happen.
                    try {
                        AnalyticsManager.sendAnalyticsEvent(TrailPremiumActivity.this, getTag(), "Share", "whatsAppshare");
                        final Intent intent = new Intent();
                        intent.setPackage("com.whatsapp");
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, "I like Wordly Hindi English Dictionary app. Download the free app now and also get premium account free for 3 days." +
                                "Download link : " + "https://play.google.com/store/apps/details?id=com.example.wordly" + "&referrer=utm_source%3Dwhatsappp" + "\n\n");
                        intent.setType("text/plain");
                        startActivity(intent);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
        trailViewModel.messageString.observe(TrailPremiumActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                if (value != null) {
                    // Only Active and Expired, matched ignoring case, are logged; any other
                    // message is only shown as a toast.
                    if (value.equalsIgnoreCase("Active") || value.equalsIgnoreCase("Expired")) {
                        AnalyticsManager.sendAnalyticsEvent(TrailPremiumActivity.this, "TrailPremiumActivity", "ActivateNow", value);
                    }
                    Toast.makeText(TrailPremiumActivity.this, value, Toast.LENGTH_LONG).show();
                    if (value.equalsIgnoreCase("Active")) {
                        final Intent intent = new Intent(TrailPremiumActivity.this,
                                ConfigureActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of
                        // its task, so Back does not return to the trial screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
        trailViewModel.closeEvent.observe(TrailPremiumActivity.this, new Observer<Event>() {
            @Override
            public void onChanged(Event value) {
                if (value.getIfNotHandled() != null) {
                    finish();
                }
            }
        });
    }

    /**
     * Logs the launch with its source label, then starts this screen from the given context.
     */
    public static void startTrialActivity(Context context, String source) {
        final Intent trailIntent;
        AnalyticsManager.sendAnalyticsEvent(context, TAG, "start", source);
        trailIntent = new Intent(context, TrailPremiumActivity.class);
        context.startActivity(trailIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DataBindingUtil sets the content view and returns the binding; the lifecycle owner lets
        // bound LiveData update the layout.
        ActivityTrailPremiumBinding focusBinding = DataBindingUtil.setContentView(this, R.layout.activity_trail_premium);
        focusBinding.setLifecycleOwner(this);
        trailViewModel = ViewModelProviders.of(this).get(TrialViewModel.class);
        focusBinding.setViewModel(trailViewModel);
        setUpObserver(trailViewModel);
        // setUpView runs after every observer is registered, and runs again after each login or
        // verification event.
        trailViewModel.setUpView();
    }


    @Override
    public void onEventMainThread(UserLoginEvent event) {
        // The result only picks the analytics label; both outcomes refresh the view model.
        if (event.isUserLoggedIn()) {
            AnalyticsManager.sendAnalyticsEvent(TrailPremiumActivity.this, TAG, "login", "success");
        } else {
            AnalyticsManager.sendAnalyticsEvent(TrailPremiumActivity.this, TAG, "login", "failed");
        }
        trailViewModel.setUpView();
    }

    public void onEventMainThread(UserMobileNumVerificationEvent event) {
        if (event.isNumberVerified()) {
            AnalyticsManager.sendAnalyticsEvent(TrailPremiumActivity.this, TAG, "MobileNumVerification", "success");
        } else {
            AnalyticsManager.sendAnalyticsEvent(TrailPremiumActivity.this, TAG, "MobileNumVerification", "failed");
        }
        trailViewModel.setUpView();
    }

    /**
     * Starts SavePhoneNumberActivity for a result with request code 1 through the local
     * OnCompleteListener, which is invoked at once.
     */
    public void onLogin(final LoginType loginType) {
        final Intent startLogin = new Intent(this, SavePhoneNumberActivity.class);
        final OnCompleteListener listener = new OnCompleteListener() {
            @Override
            public void onComplete() {
                startActivityForResult(startLogin, 1);
            }
        };
        listener.onComplete();
    }

    /**
     * Single-method callback that onLogin uses within this class.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

}
