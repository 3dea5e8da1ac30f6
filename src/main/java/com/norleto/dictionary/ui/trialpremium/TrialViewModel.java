/*
 * Backs a trial-premium screen. Button handlers post one-shot Event values that the observing
 * screen reacts to: login, phone verification, WhatsApp share and close. Status is exposed through
 * LiveData flags and an observable share count, which setUpView fills from stored account state.
 * doActivatePremium first runs doValidation, which requires a successful login and a stored share
 * count of at least 3. Only then does it call the trial-premium endpoint, and on an "ACTIVE"
 * status it records the premium period locally and sets isPrimeUser. Text for the user goes out
 * through messageString.
 */
package com.norleto.dictionary.ui.trialpremium;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Event;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.TrialPremierResponse;
import com.norleto.dictionary.datamodel.TrialPremiumInfo;
import com.norleto.dictionary.utils.Constants;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TrialViewModel extends AndroidViewModel {
    private Application application;

    /**
     * Each of these four carries a new Event wrapping an empty Bundle, and postValue lets the
     * handlers fire them from any thread.
     */
    MutableLiveData<Event> loginEvent = new MutableLiveData<>();
    MutableLiveData<Event> phoneEvent = new MutableLiveData<>();
    MutableLiveData<Event> shareEvent = new MutableLiveData<>();
    MutableLiveData<Event> closeEvent = new MutableLiveData<>();

    /**
     * Receives the validation hints, the server's status string or the network error text for the
     * screen to show.
     */
    MutableLiveData<String> messageString = new MutableLiveData<>();

    public MutableLiveData<Boolean> isPrimeUser = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPhoneVerified = new MutableLiveData<>();
    public MutableLiveData<Boolean> isUserLogined = new MutableLiveData<>();
    public MutableLiveData<Boolean> isProgressBarVisible = new MutableLiveData<>();

    /**
     * Stays null until setUpView runs or a share increments it; the share handler treats null as
     * 0.
     */
    public ObservableField<Integer> shareCount = new ObservableField<>();



    public TrialViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void doLogin() {
        loginEvent.postValue(new Event(new Bundle()));
    }

    public void doVerifyMobileNumber() {
        phoneEvent.postValue(new Event(new Bundle()));
    }

    /**
     * Each call adds one to the stored share count, so three calls are enough for doValidation to
     * pass the share check. new Handler() binds to the calling thread's Looper, so this must be
     * called on a thread that has one, such as the main thread.
     */
    public void doShareOnWhatsApp() {
        shareEvent.postValue(new Event(new Bundle()));

        // Increment and store the share count shortly after the share event is posted
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A count not yet set counts as 0, so the first share stores 1.
                int currentShareCount = shareCount != null && shareCount.get() != null ? shareCount.get() : 0;
                shareCount.set(currentShareCount + 1);
                int newShareCount = currentShareCount + 1;
                // The persisted value is what doValidation reads, so updating only the observable
                // field would not unlock activation.
                AppAccountManager.setAppShareCount(application, newShareCount);
            }
        }, 200);
    }

    public void closeScreen() {
        closeEvent.postValue(new Event(new Bundle()));
    }

    /**
     * The analytics event is sent on every click, including clicks that then fail validation.
     */
    public void doActivatePremium() {
        AnalyticsManager.sendAnalyticsEvent(application,"TrailPremiumActivity","ActivateNow","Click");
        if(doValidation()){
            // setValue requires the main thread, so this method must be called there.
            isProgressBarVisible.setValue(true);
            APIInterface apii = APIClient.getClient().create(APIInterface.class);
            HashMap<String, String> paramHashMap = new HashMap<>();

            // The device's ANDROID_ID is sent as system_id.
            String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);

            // The empty-string concatenation turns the customer id into a String whatever its
            // type.
            paramHashMap.put("customer_id", ""+AppAccountManager.GetCustomerId(application));
            paramHashMap.put("token_id", AppAccountManager.GetTokenId(application));
            paramHashMap.put("number", AppAccountManager.getPhoneNumber(application));
            paramHashMap.put("validity", Constants.TRIAL_USER_PERIOD+"");
            paramHashMap.put("system_id", androidId);

            // The request runs on the io scheduler and callbacks arrive on the main thread, which
            // is why they can use setValue.
            apii.doTrialPremiumCall(paramHashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrialPremierResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(TrialPremierResponse trialPremierResponse) {
                            // The progress bar is hidden on any reply. When trial_premium_info is
                            // absent, nothing else happens and no message is shown.
                            isProgressBarVisible.setValue(false);
                            TrialPremiumInfo trialPremiumInfoObj = trialPremierResponse.trial_premium_info;
                            if(trialPremiumInfoObj !=null) {
                                String actionStatus = trialPremiumInfoObj.getStatus();
                                messageString.setValue(actionStatus);
                                // The comparison ignores case, so "active" also unlocks premium.
                                // Any other status is only shown as a message.
                                if (actionStatus != null && actionStatus.equalsIgnoreCase("ACTIVE")) {
                                    // Stores the server's trial start and end dates in the local
                                    // user database.
                                    DictCommon.GetLocalUserDatabase(TrialViewModel.this.application).updatePremiumInfo(1,
                                            trialPremiumInfoObj.getTpd_startdate(),
                                            trialPremiumInfoObj.getTpd_enddate());
                                    isPrimeUser.setValue(true);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure, not only a network one, shows the same retry text.
                            isProgressBarVisible.setValue(false);
                            messageString.setValue("Network error ,please try again");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }


    /**
     * Login is checked before shares. A logged-out user with 5 shares gets the login message; a
     * logged-in user with 2 gets the share message and false; with 3 or more it returns true and
     * sets no message.
     */
    public boolean doValidation() {
        String phoneNumber = AppAccountManager.getPhoneNumber(application);
        int isUserLogin = AppAccountManager.getLoginStatus(application);
        int shareCount = AppAccountManager.getAppShareCount(application);

        if (isUserLogin != GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            messageString.setValue("Please Login to get premium");
            return false;
        } else if(shareCount >= 3){
            return true;
        } else {
            messageString.setValue("Share the app with 3 friends to activate 3 day premium for free");
            return false;
        }
    }

    /**
     * The three status flags use postValue and reach observers on a later main-thread pass, while
     * the progress flag is set at once. That setValue means this must run on the main thread.
     */
    public void setUpView() {
        String phoneNumber = AppAccountManager.getPhoneNumber(application);
        int isUserLogin = AppAccountManager.getLoginStatus(application);
        boolean isUserOnPremiumTrial = DictCommon.isUserOnPremiumTrial(application);
        int shareCount = AppAccountManager.getAppShareCount(application);
        this.shareCount.set(shareCount);

        // A phone counts as verified when the stored number is non-empty.
        this.isPhoneVerified.postValue(!phoneNumber.isEmpty());
        this.isUserLogined.postValue(isUserLogin == GoogleApiConstants.LOGIN_STATUS_SUCCESS);
        this.isPrimeUser.postValue(isUserOnPremiumTrial);
        this.isProgressBarVisible.setValue(false);
    }

    /**
     * Returns TRIAL_USER_PERIOD when no end date is stored or when computing the difference
     * throws. Otherwise it returns the helper's difference from now, narrowed to int.
     */
    public int remainingTrialDays() {
        int remainingTrialDaysCount = Constants.TRIAL_USER_PERIOD;
        String premiumAccountEnddate = DictCommon.getPremiumAccountEnddate(application);
        if(premiumAccountEnddate != null && !premiumAccountEnddate.equals("")) {
            try {
                remainingTrialDaysCount = (int)DictCommon.GetDiffrenceDateFromCurrent(premiumAccountEnddate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return remainingTrialDaysCount;
    }

}
