/*
 * Shows the details of one store material and lets the user add it to practice or upgrade.
 * onCreate loads the material either by the material_id extra from local store data or from a
 * parcelable material_data extra, fills in the title, descriptions and icon, and sets the buy
 * button text from availability, premium status and whether the material is already added. A buy
 * click opens the material if it is already added, goes through startActivity(Materials) if the
 * user is logged in, and otherwise shows a login dialog. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and it also starts a remote config fetch.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.constants.EventBusConstants;
import com.norleto.dictionary.entity.Materials;

import de.greenrobot.event.EventBus;

public class PaymentFlowActivity extends CommonBaseActivity {

    /**
     * Set once in onCreate. The click and result handlers read it directly, because onCreate
     * returns before attaching any listener when it is null.
     */
    public Materials material;
    FirebaseRemoteConfig firebaseRemoteConfig;
    private static final String TAG = PaymentFlowActivity.class.getSimpleName();

    /**
     * Chooses the target by type: QUIZ gives QuizBuilderLevelActivity, FLASH_CARD gives
     * FlashCardPreviewActivity, and any other type gives null. The intent is returned, not
     * started.
     */
    private Intent gotoMaterialPage(Materials material) {

        Intent intent = null;

        if (material.getType().equals("QUIZ")) {
            AnalyticsManager.sendAnalyticsEvent(PaymentFlowActivity.this, "StoreDetails", "AddQUIZ", material.getTitle());

            intent = new Intent(this, QuizBuilderLevelActivity.class);
        }

        if (material.getType().equals("FLASH_CARD")) {
            AnalyticsManager.sendAnalyticsEvent(PaymentFlowActivity.this, "StoreDetails", "AddFLASH_CARD", material.getTitle());

            intent = new Intent(this, FlashCardPreviewActivity.class);
        }

        return intent;
    }



    /**
     * A static entry point lets a listener that holds only the activity trigger the normal back
     * press.
     */
    public static void onPaymentViewClick(PaymentFlowActivity activity, View v) {
        activity.onBackBtnClick(v);
    }

    private void onBackBtnClick(View v){
        onBackPressed();
    }


    private void onBuyBtnClick(Button buyBtn, View view) {
        // The button's own text serves as the state flag. onCreate sets it to Already Added when
        // the material is in the user's list, so this branch opens the material instead of adding
        // it again.
        if (buyBtn.getText().toString().equals("Already Added")) {
            Intent intent = null;

            if (material.getType().equals("QUIZ")) {
                AnalyticsManager.sendAnalyticsEvent(this, "StoreDetails", "ALRdyPurQUIZ", material.getTitle());
                intent = new Intent(this, QuizBuilderLevelActivity.class);
            }
            if (material.getType().equals("FLASH_CARD")) {
                AnalyticsManager.sendAnalyticsEvent(this, "StoreDetails", "AlRdyPurFLASH_CARD", material.getTitle());
                intent = new Intent(this, FlashCardPreviewActivity.class);
            }

            startActivity(intent);
            finish();

        } else if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            startActivity(material);
        } else {
            DictCommon.showLoginDialogBox(TAG, this);
        }
    }

    private static void checkFetchTask(Task task) {
        task.isSuccessful();
    }

    /**
     * This public static wrapper lets other code pass a finished fetch task to the same check the
     * remote config listener uses.
     */
    public static void onPaymentTaskComplete(Task task) {
        checkFetchTask(task);
    }

    /**
     * An overload taking Materials, so it does not clash with startActivity(Intent). It adds the
     * material instead of launching an Android activity.
     */
    private void startActivity(Materials material) {

        // Premium-only material for a non-premium user leads to PremiumActivity with
        // material_details_page as the source. Free material, or any material for a premium user,
        // is added.
        if (material.getAvailable_as().equals("PREMIUM") && !DictCommon.isPremiumUser(this)) {

            AnalyticsManager.sendAnalyticsEvent(this, "StoreDetails", "UpgradePREMIUM", material.getTitle());

            PremiumActivity.startActivity(this, "material_details_page");
        } else {

            int response = DictCommon.updateStoreMaterial(this, Integer.valueOf(material.getId()));
            // Only a response of 1 counts as added: it posts PRACTICE_MATERIAL_ADDED on EventBus,
            // shows a toast and syncs account info. Any other response skips these steps.
            if (response == 1) {
                EventBus.getDefault().post(EventBusConstants.PRACTICE_MATERIAL_ADDED);
                Toast.makeText(this, material.getTitle() + " Successfully Added" + " to Practice", Toast.LENGTH_LONG).show();
                NetworkCommon.syncUserAccount(this, "getAccountInfo");

            }

            gotoMaterialPage(material);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_flow);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Paired with the unregister call in onDestroy. While registered, String events reach
        // onEventMainThread, which ignores them.
        EventBus.getDefault().register(this);

        String materialId = getIntent().getStringExtra("material_id");

        // A lookup by id takes priority; the parcelable extra is used only when no id was passed.
        if (materialId != null) {
            material = DictCommon.getStoreMaterialById(this, materialId);
        } else {
            material = getIntent().getExtras().getParcelable("material_data");
        }

        TextView levelNameTx = (TextView) findViewById(R.id.level_name);
        TextView hindiDescTx = (TextView) findViewById(R.id.hindi_desc);
        TextView describeTx = (TextView) findViewById(R.id.describe);
        ImageView levelIc = (ImageView) findViewById(R.id.level_icon);
        ImageView premium_freeTx = (ImageView) findViewById(R.id.free_premium);


        if (material != null) {

            levelNameTx.setText(material.getTitle());
            hindiDescTx.setText(material.getDescription_hindi());
            describeTx.setText(material.getDescription());

            // The first match in this order wins: image_url level names, then exact titles, then
            // the FLASH_CARD type, else vocab_test. For example, a material titled SSC whose
            // image_url is Beginner gets beginner_new_ic, because the level check runs first.
            if (material.getImage_url().equals("Beginner")) {
                levelIc.setBackgroundResource(R.drawable.beginner_new_ic);
            } else if (material.getImage_url().equals("Intermediate")) {
                levelIc.setBackgroundResource(R.drawable.beginner_new_ic);
            } else if (material.getImage_url().equals("Advance")) {
                levelIc.setBackgroundResource(R.drawable.beginner_new_ic);
            } else if (material.getImage_url().equals("EXPERT")) {
                levelIc.setBackgroundResource(R.drawable.beginner_new_ic);
            } else if ((material.getTitle().equals("SSC"))) {
                levelIc.setBackgroundResource(R.drawable.ssc);
            } else if ((material.getTitle().equals("Word of The Day 2017"))) {
                levelIc.setBackgroundResource(R.drawable.word);
            } else if (material.getType().equals("FLASH_CARD")) {
                levelIc.setBackgroundResource(R.drawable.beginner_new_ic);
            } else {
                levelIc.setBackgroundResource(R.drawable.vocab_test);
            }
        }

        // A material id that local store data does not hold leaves nothing to show.
        if (material == null) {
            finish();
            return;
        }

        final Button buyBtn = (Button) findViewById(R.id.buy);


        // Only FREE material gets the free badge; any other value keeps the layout's default
        // image.
        if (material.getAvailable_as().equals("FREE")) {
            premium_freeTx.setBackgroundResource(R.drawable.free_beginner);
        }

        // The text is decided in two passes. Availability or premium status picks the add or
        // upgrade wording, then the already-added check below overrides it and dims the button to
        // 40% opacity.
        if (material.getAvailable_as().equals("FREE") || DictCommon.isPremiumUser(this)) {
            buyBtn.setText("Add to Practice");
        } else {
            buyBtn.setText("Upgrade to premium and\n get this for free");
        }

        if (DictCommon.isStoreMaterialAdded(this, material.getId())) {
            buyBtn.setAlpha(.4f);
            buyBtn.setText("Already Added");
        }

        View backBtn = findViewById(R.id.back_btn);

        backBtn.setOnClickListener(new NavigationClickListener(this, 6));
        showMobileNumberPopUpFromRemoteConfig();

        // The lambda captures the final buyBtn, so the handler reads the button's current text at
        // click time.
        buyBtn.setOnClickListener((v) -> onBuyBtnClick(buyBtn, v));



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String eventType) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the phone number entry result. Nothing happens unless
        // PHONENUMBERSAVE is present.
        if (requestCode == 1) {
            String mobileNumber = data.getStringExtra("PHONENUMBERSAVE");
            if (mobileNumber != null) {
                // A returned number is saved, synced, marked verified, and the material is added
                // before this screen finishes.
                AppAccountManager.setPhoneNumber(this, mobileNumber);
                syncMobileNumberWithServer();
                AppAccountManager.setPhoneNumberVerifiedStatus(true, this);

                startActivity(material);

                finish();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(this, "PaymentFlowActivity");
    }

    private void syncMobileNumberWithServer() {
        int loginStatus = AppAccountManager.getLoginStatus(PaymentFlowActivity.this);
        // Syncs only when online with a login status of 1; otherwise the number is kept only
        // locally.
        if (DictCommon.isConnected(PaymentFlowActivity.this)
                && loginStatus == 1) {
            NetworkCommon.syncUserAccount(PaymentFlowActivity.this, "updateContactDetails");
        }
    }


    public void showMobileNumberPopUpFromRemoteConfig(){

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Fetched values are reused for at least 21600 seconds, six hours, before a new fetch
        // reaches the server. Defaults come from remote_config_discount.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(21600L)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_discount);

        // The listener is scoped to this activity, so it is dropped when the activity stops. Its
        // only action is passing the task to checkFetchTask, which reads isSuccessful.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> checkFetchTask(task));
    }


}
