/*
 * Runs the sign-in flow its subclasses share. startFireBaseLoginActivity opens the FirebaseUI
 * picker under request code 1524, onActivityResult fetches a fresh ID token, and handleLoginResult
 * either marks an anonymous user as guest or sends the account details to the registration
 * endpoint through registerUser. insertUserInfo writes the server's SignupData reply into
 * preferences and the local user database. goToMainActivity then either opens ConfigureActivity
 * or, for other subclasses, broadcasts a UserLoginEvent. Request code 1 brings back a verified
 * phone number, and the static forward methods let outside classes run the private steps on a
 * given instance.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.datamodel.SignupData;
import com.norleto.dictionary.datamodel.TrialPremiumInfo;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.helpers.VocabularyTracker;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.norleto.dictionary.sandyUtil.StoreActivityAPI;
import com.norleto.dictionary.services.NotificationUtil;
import com.norleto.dictionary.ui.trialpremium.UserMobileNumVerificationEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonLoginActivity extends AppCompatActivity {
    String email;
    String personName;

    /**
     * Branches on the runtime subclass. LoginOptionActivity swaps the guest messaging topic for
     * the logged-in one, clears the whole task with finishAffinity and starts ConfigureActivity.
     * Any other subclass stays in place, shows a toast and posts a successful UserLoginEvent, and
     * closes itself only when it is a LoginOptionDialogActivity.
     */
    private  void goToMainActivity() {
        if(CommonLoginActivity.this instanceof LoginOptionActivity) {
            FirebaseMessaging.getInstance().subscribeToTopic("logged_user");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("guest_user");
            finishAffinity();
            Intent mainIntent = new Intent(CommonLoginActivity.this, ConfigureActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            Toast.makeText(CommonLoginActivity.this, "login successfull", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new UserLoginEvent(true));
            if(this instanceof LoginOptionDialogActivity) {
                finish();
            }
        }
    }

    /**
     * The three trial flags are reset first, so a login without an active trial leaves them at
     * their defaults. Account fields are written only for a result of 1. Premium and trial data
     * follow in a nested try whose early returns skip the end-date step at the bottom, so that
     * step runs only after an active trial was stored.
     */
    private void insertUserInfo(SignupData response, String name, String email) {

        try {
            AppAccountManager.setNewTrialUser(CommonLoginActivity.this, false);
            AppAccountManager.setCompleteTrialUser(CommonLoginActivity.this, false);
            AppAccountManager.setCompleteDateTrialUser(CommonLoginActivity.this, "2020-10-08");
            // A null reply or a result other than 1 skips the account fields; on a non-null reply
            // the premium and trial checks below still run.
            if (response != null && response.getResult() == 1) {
                // Clears the previous customer info before the new identity is saved and inserted
                // again further down.
                DictCommon.GetLocalUserDatabase(CommonLoginActivity.this).RemoveCustomerInfo();
                AppAccountManager.SetName(CommonLoginActivity.this, name);
                // The customer id arrives as a string; Integer.parseInt throws
                // NumberFormatException on a non-numeric value, which ends up in the outer catch.
                AppAccountManager.SetCustomerId(CommonLoginActivity.this, Integer.parseInt(response.getCustomer_id()));
                AppAccountManager.SetTokenId(CommonLoginActivity.this, response.getToken_id());
                AppAccountManager.SetEmail(CommonLoginActivity.this, email);
                AppAccountManager.setLoginStatus(CommonLoginActivity.this, GoogleApiConstants.LOGIN_STATUS_SUCCESS);
                // A non-empty telephone in the reply is stored and marked verified; an empty one
                // leaves both settings as they were.
                if (!response.getTelephone().isEmpty()) {
                    AppAccountManager.setPhoneNumberVerifiedStatus(true, CommonLoginActivity.this);
                    AppAccountManager.setPhoneNumber(CommonLoginActivity.this, response.getTelephone());
                }
                // A feedback value of 1 turns off the second showing of the purpose screen; any
                // other value turns it on.
                if (response.getUser_feedback() == 1) {
                    DictCommon.setpurposeScreenVisibilitySecondTime(CommonLoginActivity.this, false);
                } else {
                    DictCommon.setpurposeScreenVisibilitySecondTime(CommonLoginActivity.this, true);
                }
                //Add current login user information
                DictCommon.setupUserDatabase(CommonLoginActivity.this);
                // Inserts the user row with the same parsed id, email and name that were just
                // saved to preferences, before the registration id, unlocked stages and materials
                // are synced.
                DictCommon.GetLocalUserDatabase(CommonLoginActivity.this).insertUserInfoDb(Integer.parseInt(response.getCustomer_id()), email, name);
                GoogleApiCommon.sendRegistrationIdOnServer(Integer.parseInt(response.getCustomer_id()), response.getToken_id(), CommonLoginActivity.this);
                VocabularyTracker.syncStageUnlockedData(response, CommonLoginActivity.this);
                syncFlashAndQuizData(response.getMaterial_added());
            }
            try {
                // Premium codes 1 and 2 both store the premium start and end dates and raise the
                // premium notification; any other code, or missing premium info, skips this.
                if (response != null && response.getPremium_info() != null
                        && (response.getPremium_info().getPremium_user().equals("1") || response.getPremium_info().getPremium_user().equals("2"))) {
                    DictCommon.GetLocalUserDatabase(CommonLoginActivity.this).updatePremiumInfo(response.getPremium_info().getPremium_user(),
                            response.getPremium_info().getPu_startdate(), response.getPremium_info().getPu_enddate());
                    NotificationUtil notificationUtil =new NotificationUtil(CommonLoginActivity.this);
                    notificationUtil.createNotificationForPremiumAccount();
                }
                // The trial applies only to a user who is not already premium and whose trial
                // status reads ACTIVE in any letter case. It is stored as premium type 1 with the
                // trial's own dates.
                if (!DictCommon.isUserPremium(this) && response != null && response.trial_premium_info != null && response.trial_premium_info.getStatus() != null && response.trial_premium_info.getStatus().equalsIgnoreCase("ACTIVE")) {
                    TrialPremiumInfo info = response.trial_premium_info;
                    DictCommon.GetLocalUserDatabase(CommonLoginActivity.this).updatePremiumInfo(1, info.getTpd_startdate(), info.getTpd_enddate());
                    // The new-trial flag also needs is_new, while the completed-trial flag is set
                    // for every active trial.
                    if(response.is_new){
                        AppAccountManager.setNewTrialUser(CommonLoginActivity.this, true);
                    }
                    AppAccountManager.setCompleteTrialUser(CommonLoginActivity.this, true);
                } else {
                    // Returning here skips the end-date step, so the trial completion date keeps
                    // the default set at the top.
                    return;
                }
            } catch (Exception e) {
                // An error in the premium or trial step also returns before the end-date step,
                // without the navigation that the outer catch does.
                e.printStackTrace();
                return;
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any error while storing the account still sends the user on to ConfigureActivity,
            // unless goToMainActivity opens it after a result of 1.
            if (!(response != null && response.getResult() == 1 && CommonLoginActivity.this instanceof LoginOptionActivity)) {
                Intent intent = new Intent(CommonLoginActivity.this, ConfigureActivity.class);
                startActivity(intent);
            }
            return;
        }
        try {
            // Parses the trial end date as yyyy-MM-dd and formats it back, which keeps only the
            // date part: DateFormat.parse reads from the start and ignores trailing text, so a
            // value followed by a time yields just its year, month and day. A parse failure is
            // swallowed and the default completion date remains.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFormat.parse(response.trial_premium_info.getTpd_enddate());
            String currDateStr = dateFormat.format(date);
            AppAccountManager.setCompleteDateTrialUser(CommonLoginActivity.this, currDateStr);
        } catch(Exception e) {

        }

    }

    /**
     * Does nothing when the token task failed. An anonymous user is marked as guest and moves on
     * without a server call; anyone else is registered with the fresh token, display name, email
     * and provider.
     */
    private void handleLoginResult(FirebaseUser currentUser, String android_id, IdpResponse response, Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            if(currentUser.isAnonymous())
            {
                AppAccountManager.setLoginStatus(CommonLoginActivity.this, GoogleApiConstants.LOGIN_STATUS_GUEST);
                goToMainActivity();
            }
            else {
                Map<String, String> details = new HashMap<>();
                details.put("google_tokenId", task.getResult().getToken());
                String name = currentUser.getDisplayName();
                details.put("name", name);
                details.put("email", currentUser.getEmail());
                // A missing phone number is sent as the text NA instead of null.
                details.put("phone", currentUser.getPhoneNumber() == null ? "NA" : currentUser.getPhoneNumber());
                details.put("system_id", android_id);
                details.put("provider_id", response.getProviderType());
                // Only the phone provider registers as PHONE; every other provider type is sent as
                // EMAIL.
                if (response.getProviderType().equals("phone"))
                    details.put("registration_type", "PHONE");
                else
                    details.put("registration_type", "EMAIL");
                registerUser(details);
            }

        }
    }

    /**
     * Sends the details asynchronously and handles the reply in Retrofit's callback, which runs on
     * the main thread on Android. The v field is added to the caller's own map, so the map passed
     * in is changed.
     */
    private void registerUser(Map<String, String> details) {
        details.put("v", "2");

        // next we get the retrofit client and register our user
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        Call<SignupData> call = apiService.registerUser(details);
        call.enqueue(new Callback<SignupData>() {
            @Override
            public void onResponse(Call<SignupData> call, Response<SignupData> response) {
                // A non-2xx response gives a null body, which insertUserInfo accepts and this
                // callback then reports as a failed login.
                SignupData data = response.body();
                // once response is received the user data is stored locally
                insertUserInfo(data, details.get("name"), details.get("email"));
                if (data != null && data.getResult() == 1)
                    goToMainActivity();
                else
                    UICommon.showLongToast(CommonLoginActivity.this, "Login failed please try again");
            }

            @Override
            public void onFailure(Call<SignupData> call, Throwable t) {
                // A network or parsing failure shows the throwable's message and stores nothing.
                call.cancel();
                UICommon.showLongToast(CommonLoginActivity.this, t.getMessage());
            }
        });
    }

    /**
     * A null or empty id array returns at once. Otherwise the ids go to StoreActivityAPI, but only
     * when the local material list is null or empty.
     */
    private void syncFlashAndQuizData(String[] mteValues) {
        if (mteValues == null || mteValues.length == 0)
            return;

        ArrayList<String> wordIds = new ArrayList<>(Arrays.asList(mteValues));
        //fetch only when no material is stored locally
        List<Materials> localMaterialItemList = DictCommon.getStoreMaterial(this);
        if (localMaterialItemList == null || localMaterialItemList.isEmpty()) {
            StoreActivityAPI s = new StoreActivityAPI("commonLoginActivity");
            s.setCommonLoginlist(wordIds);
            s.execute(this);
        }
    }



    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 1524 is the request code that both startFireBaseLoginActivity methods use for the
        // FirebaseUI sign-in screen.
        if(requestCode == 1524)
        {
            final IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK && response != null) {
                // Successfully signed in
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                if(response.getProviderType() != null)
                    AnalyticsManager.sendAnalyticsEvent(this, "Login",  response.getProviderType(),"Success");

                // The Glide download is asynchronous, so it runs alongside the token fetch and
                // does not hold up registration.
                if(currentUser != null && currentUser.getPhotoUrl()!=null)
                    profileDownload(currentUser.getPhotoUrl().toString());

                if (currentUser != null) {
                    // getIdToken(true) forces a refresh from the server, so registration receives
                    // a current token rather than a cached one.
                    currentUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        public void onComplete(@NonNull Task<GetTokenResult> task) { handleLoginResult(currentUser, "android_id", response, task);
                        }
                    });
                }

            } else {
                // Sign-in failed or was cancelled
                finish();
                return;
            }
        }

        else if (requestCode == 1) {
            // Request code 1 returns a phone number in the PHONENUMBERSAVE extra. When it is
            // present, the number is saved, the account is synced with the server and the number
            // is marked verified.
            String mobile_number = data.getStringExtra("PHONENUMBERSAVE");
            if(mobile_number != null){
                try {
                    AppAccountManager.setPhoneNumber(CommonLoginActivity.this, mobile_number);
                    NetworkCommon.syncUserAccount(CommonLoginActivity.this, "updateContactDetails");
                    updateMobileNumberStatus(true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Opens the FirebaseUI sign-in screen with the given providers and Smart Lock turned off; the
     * result comes back to onActivityResult under 1524.
     */
    public void startFireBaseLoginActivity(List<AuthUI.IdpConfig> providers) {
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setIsSmartLockEnabled(false)
                        .setAvailableProviders(providers)
                        .setLogo(R.mipmap.ic_launcher)      // Set logo drawable
                        .setTheme(R.style.MaterialAnimationsLogin)      // Set theme
                        .setTosAndPrivacyPolicyUrls("https://wordbook.example/terms.php", "http://wordbook.example/privacy-policy.php")
                        .build(),
                1524);

    }

    /**
     * Builds the same sign-in intent, with the same request code, as startFireBaseLoginActivity.
     */
    public void startFireBaseLoginActivity2(List<AuthUI.IdpConfig> providers) {
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setIsSmartLockEnabled(false)
                        .setAvailableProviders(providers)
                        .setLogo(R.mipmap.ic_launcher)      // Set logo drawable
                        .setTheme(R.style.MaterialAnimationsLogin)      // Set theme
                        .setTosAndPrivacyPolicyUrls("https://wordbook.example/terms.php", "http://wordbook.example/privacy-policy.php")
                        .build(),
                1524);

    }

    /**
     * These static bridges run the private login steps on the instance passed in.
     */
    public static void forwardLoginResult(CommonLoginActivity commonLoginActivity, FirebaseUser currentUser, IdpResponse response, Task<GetTokenResult> task) {
        commonLoginActivity.handleLoginResult(currentUser, "android_id", response, task);
    }

    public static void forwardGoToMainActivity(CommonLoginActivity commonLoginActivity) {
        commonLoginActivity.goToMainActivity();
    }

    public static void forwardInsertUserInfo(CommonLoginActivity commonLoginActivity, SignupData data, String name, String email) {
        commonLoginActivity.insertUserInfo(data, name, email);
    }

    /**
     * Resets the trial flags to the same defaults insertUserInfo starts from, then signs out of
     * Firebase; the other stored account fields are left as they are.
     */
    public void signOut() {
        AppAccountManager.setNewTrialUser(CommonLoginActivity.this, false);
        AppAccountManager.setCompleteTrialUser(CommonLoginActivity.this, false);
        AppAccountManager.setCompleteDateTrialUser(CommonLoginActivity.this, "2020-10-08");
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Shows a toast only when verification succeeded, but always posts the status event and stores
     * the flag, so passing false marks the number unverified.
     */
    public void updateMobileNumberStatus(boolean status) {
        try {
            if(status){
                Toast.makeText(this, "Verified Successfully", Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().post(new UserMobileNumVerificationEvent(status));
            AppAccountManager.setPhoneNumberVerifiedStatus(status, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setActivityBackgroundColor() {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.main_menu_background_txt_color));
    }

    /**
     * Static, so every instance shares one flag: it is true from any instance's onStart until any
     * instance's onStop.
     */
    static boolean active = false;

    @Override
    public void onStart() {
        active = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        active = false;
        super.onStop();
    }


    /**
     * Empty handler: login events that reach this object cause no action.
     */
    public void onEventMainThread(UserLoginEvent userLoginEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the splash background on the window before any subclass sets its content.
        getWindow().setBackgroundDrawableResource(R.drawable.splash_screen_background);
    }

    //After login successful, Save the user profile image in local directory for offline use
    public void profileDownload(String url) {
        try {
            // The file is written in Glide's ready callback, so a failed load writes nothing.
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Each login overwrites this one file in the app's private files directory.
                    File file = new File(getFilesDir() + "/HinkhojprofileImage.png");
                    boolean exists = true;
                    // If the file cannot be created, exists stays false and the write is skipped.
                    if (!file.exists()) {
                        try {
                            exists = file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    //write the bitmap to the file
                    if (exists) {
                        try {
                            OutputStream os = new FileOutputStream(file);
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            os.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
