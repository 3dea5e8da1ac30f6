/*
 * Runs a two-pane translation screen. Text reaches the source box by typing, pasting, voice
 * recognition, on-device text recognition of a picked image, or intent extras, and is translated
 * on the device between English and one Indian language chosen from the app locale. The visible
 * language labels hold the current direction, so swapping them changes which of the two translator
 * clients downloadTranslateModel uses and which locale speech and recognition use. A failed
 * translation leads to a check of the downloaded models and an offer to download the missing one.
 * Interstitial ads are loaded after a remote config fetch, are limited per day through shared
 * preferences, and are shown only when the user leaves the screen; the ad callback then finishes
 * the activity.
 */
package com.norleto.dictionary.translateText;

import NorleTo.Dictionary.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.helpers.LocaleHelper;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TranslatorMainActivity extends AppCompatActivity {

    /**
     * Log tag, also passed to AnalyticsManager.AddTrackEvent as the screen name.
     */
    final String TAG = "TranslatorMainActivity";
    /**
     * These request codes let onActivityResult tell a voice recognition result from an image pick.
     * The start calls and the result checks have to use the same constants.
     */
    private final int ONLINE_REQUEST_CODE_T = 3924;
    private final int IMAGE_PICKER_REQUEST_CODE = 3925;
    /**
     * Display labels that double as language state. The direction, the recognition language and
     * the speech locale all come from case-insensitive comparisons of the srcLang and destLang
     * label text with these strings, so changing a label string changes behaviour.
     */
    private final String MARATHI = "Marathi";
    private final String HINDI = "Hindi";
    private final String BENGALI = "Bengali";
    CardView transition_card_dest, translateBtnCard;
    EditText srcText;
    TextView destText, translateBtn, srcLang, destLang, srcLangDP, destLangDP;
    ImageView interchangeBtn;
    /**
     * englishHindiTranslator always translates from English and hindiEnglishTranslator always
     * translates into English. The other language is Hindi, Marathi or Bengali, depending on the
     * app locale when the clients are created. Both clients are closed in onDestroy.
     */
    Translator englishHindiTranslator, hindiEnglishTranslator;
    /*--------------------------------- Interstitial Ads --------------------------------*/
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Supplies the ad unit id, the visibility flag and the daily limit that
     * handleRemoteConfigFetch reads after showAds starts a fetch.
     */
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private String interstitialadId;
    /**
     * Null until a successful remote config fetch sets it.
     */
    public Boolean interstitialadsVisibility;
    /**
     * Non-null only between a successful load and the moment the ad is shown or fails to show. The
     * exit paths test it to choose between showing the ad and finishing directly.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * A successful fetch overwrites this with the remote config value, and canShowAd compares the
     * day's count against it.
     */
    private int dailyAdLimit = 2; // Default limit: 2 ads/day


    /**
     * Set in onCreate to this activity. Listeners use it as the Context for toasts, dialogs and
     * analytics when they run.
     */
    private Activity mActivity;

    /**
     * Created in onCreate with US English. speakSentence switches its language for each request,
     * so the engine keeps whichever locale was set last.
     */
    private TextToSpeech textToSpeech;

    /**
     * Returns whether another interstitial may be shown today. The count and its date live in the
     * TranslatorAdPrefs file. When the stored date differs from today's yyyyMMdd string, the count
     * is reset to zero and today's date is stored, so a later incrementAdCount adds to the right
     * day. Example: with a limit of 2 and AdCount 2 stored for yesterday, the mismatch resets the
     * count to 0 and the method returns true; on the same day it returns false because 2 < 2
     * fails.
     */
    private boolean canShowAd() {
        SharedPreferences prefs = getSharedPreferences("TranslatorAdPrefs", MODE_PRIVATE);
        int count = prefs.getInt("AdCount", 0);
        String lastDate = prefs.getString("LastDate", "");
        String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

        // Also true on first use, where LastDate falls back to the empty default.
        if (!currentDate.equals(lastDate)) {
            count = 0;
            prefs.edit().putInt("AdCount", 0).putString("LastDate", currentDate).apply();
        }
        return count < dailyAdLimit;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls in setToolBarTitle and
        // initialiseViews.
        setContentView(R.layout.translator_main_activity);

        /*---------- Init Remote Config ----------*/
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // Fetch config every hour
                .build();
        // Values from this XML resource serve as defaults for the config keys until a fetch
        // activates remote values.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        /*---------- Init Firebase Analytics ----------*/
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        /*---------- Set Toolbar ----------*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // setToolBarTitle looks the toolbar up again itself; this check only skips that setup
            // when the layout has no toolbar.
            setToolBarTitle("Translate");
        }

        // Assigned before any listener can run, because the listeners read it at click time.
        mActivity = this;
        AnalyticsManager.AddTrackEvent(this, TAG);

        /*--------- TTS Init ----------*/
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR counts as ready; the language set here is only the
                // starting value.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);

                }
            }
        });

        /*---------- Variable Initialization ----------*/
        String searchWord = getIntent().getStringExtra("searchWord");

        // Order matters. The translators have to exist before a click can call
        // downloadTranslateModel, and the views have to be found before listeners are attached and
        // before initDestnLang writes the labels. The automatic click below needs all of these.
        initialiseTranslator();
        initialiseViews();
        onClickViews();
        showAds();
        // Runs after initialiseViews because it writes into destLang and destLangDP.
        initDestnLang();

        /**
         * Getting extra values from the intent
         */
        try{
            // Both extras are optional. An exception anywhere in this block is swallowed, so a bad
            // intent only leaves the screen empty.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                /*---------- Paste the eng_sentence extra ----------*/
                String eng_sentence = bundle.getString("eng_sentence");
                if (eng_sentence != null) {
                    srcText.setText(eng_sentence);
                }

                /*---------- Automatically press Translate button ----------*/
                if(searchWord != null && !searchWord.isEmpty()) {
                    srcText.setText(searchWord);
                    // The click runs the full button path: analytics, the switch of the label from
                    // Translate to Clear, and translation of the text just set.
                    translateBtn.performClick();
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress and releases the engine. The translator clients are then
        // closed to free the models they hold.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (englishHindiTranslator != null) englishHindiTranslator.close();
        if (hindiEnglishTranslator != null) hindiEnglishTranslator.close();
        super.onDestroy();
    }

    /*---------- To handle back button press ----------*/
    @Override
    public void onBackPressed() {
        // Within an ad-free period the screen closes without showing an ad, even if one was
        // loaded.
        if (DictCommon.isAdFreePeriodActive(TranslatorMainActivity.this)) {
            finish();
            return;
        }

        if (mInterstitialAd != null) {
            // The activity is not finished here. The ad's dismissal or show-failure callback calls
            // finish, so the screen stays until the ad ends.
            mInterstitialAd.show(TranslatorMainActivity.this); // Trigger on exit if it was ready
        } else {
            finish();
        }
    }

    /*---------- It checks if a speech recognition service is available or not ----------*/
    private boolean isVoiceToSpeechAvailableTranslator() {
        // Counts the activities that can handle ACTION_RECOGNIZE_SPEECH. A count of zero makes
        // voiceInit show a toast instead of starting recognition.
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        return activities.size() != 0;
    }

    /*---------- On Activity Result ----------*/
    @SuppressLint({"RestrictedApi"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data Intent ends handling for both request codes, so a picker or recognizer that
        // returns nothing leaves the source text as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;

        /*---------- Image Picker----------*/
        if (requestCode == IMAGE_PICKER_REQUEST_CODE) {
            // Image results are handled without checking resultCode; only a non-null data Intent
            // is required. Any error while opening or decoding the stream is logged, and the
            // source text stays unchanged.
            try {
                Uri uri = data.getData();
                // try-with-resources closes the stream after decoding, even when processImage
                // throws.
                try (InputStream in = this.getContentResolver().openInputStream(uri)) {
                    processImage(BitmapFactory.decodeStream(in));
                }
            } catch (Exception exception) {
                Log.e("robyy1", exception.toString());
            }
        }

        /*---------- Voice Input ----------*/
        if (requestCode == ONLINE_REQUEST_CODE_T && resultCode == RESULT_OK) {
            // Only the first candidate is used; any other candidates are ignored.
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (thingsYouSaid != null && thingsYouSaid.size() > 0) {
                String speak = thingsYouSaid.get(0);
                // setText fires the TextWatcher, which hides the result card and resets the button
                // to Translate. The lines below therefore have to come after it to show the card
                // and set the Clear label.
                srcText.setText(speak);
                // An empty recognition result clears the old translation instead of translating.
                if (srcText.getText().toString().equals("")) {
                    destText.setText("");
                } else {
                    transition_card_dest.setVisibility(View.VISIBLE);
                    translateBtn.setText("Clear");
                    downloadTranslateModel();
                }
            }
        }
    }

    /*---------- Translates the source text, on failure checks the downloaded models ----------*/
    public void downloadTranslateModel() {

        // The source label, not the typed text, picks the direction. A Hindi, Marathi or Bengali
        // source uses hindiEnglishTranslator, and any other label uses englishHindiTranslator.
        // Results arrive asynchronously and replace destText on success. On failure the installed
        // models are inspected, so the user can be offered a download.
        String srcLangCheck = srcLang.getText().toString();

        if (srcLangCheck.equalsIgnoreCase(HINDI) || srcLangCheck.equalsIgnoreCase(MARATHI) || srcLangCheck.equalsIgnoreCase(BENGALI)) {
            /*---------- HINDI, MARATHI OR BENGALI TO ENGLISH ----------*/
            hindiEnglishTranslator.translate(srcText.getText().toString())
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(@NonNull String s) {
                            //-------------- Translate Successful ---------------
                            Log.e(TAG, "translate success");
                            Log.e(TAG, s);
                            destText.setText(s);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            //-------------- Translate Failure ---------------
                            Log.e(TAG, "translate failure");
                            Log.e(TAG, e.toString());
                            // Any failure, not only a missing model, leads to the model check. If
                            // the needed model is present, no dialog appears and destText keeps
                            // its old content.
                            getStatusofModels();
                        }
                    });
        } else {
            /*---------- ENGLISH TO HINDI, MARATHI OR BENGALI ----------*/
            englishHindiTranslator.translate(srcText.getText().toString())
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(@NonNull String s) {
                            //-------------- Translate Successful ---------------
                            Log.e(TAG, "translate success");
                            Log.e(TAG, s);
                            destText.setText(s);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            //-------------- Translate Failure ---------------
                            Log.e(TAG, "translate failure");
                            Log.e(TAG, e.toString());
                            // Same failure path as the opposite direction above.
                            getStatusofModels();
                        }
                    });
        }
    }

    /**
     * Lists the models already on the device and, when the model for the locale's target language
     * is absent, asks the user to download it. Example: app locale "bn" sets neededLang to the
     * Bengali code. A device holding only English and Hindi models gets the dialog, while a device
     * holding Bengali gets nothing. A successful download only logs, so the user has to request
     * translation again.
     */
    public void getStatusofModels() {
        RemoteModelManager modelManager = RemoteModelManager.getInstance();
        modelManager.getDownloadedModels(TranslateRemoteModel.class)
                .addOnSuccessListener(new OnSuccessListener<Set<TranslateRemoteModel>>() {
                    @Override
                    public void onSuccess(Set<TranslateRemoteModel> remoteModels) {
                        //---------------- Get Model Success ----------------
                        Log.e(TAG, "get model success");
                        // The prompt depends only on whether a downloaded model reports the code
                        // of the locale's target language. Other downloaded models do not change
                        // the outcome.
                        String appLang = LocaleHelper.getLanguage(TranslatorMainActivity.this);
                        String neededLang = "mr".equals(appLang) ? TranslateLanguage.MARATHI
                                : "bn".equals(appLang) ? TranslateLanguage.BENGALI : TranslateLanguage.HINDI;
                        // Starts true, and only a matching downloaded model clears it, so an empty
                        // set always leads to the prompt.
                        boolean ifToDownloadHi = true;
                        for (TranslateRemoteModel remoteModel : remoteModels) {
                            String language = remoteModel.getLanguage();
                            Log.e(TAG, "" + language);
                            if (remoteModel.getLanguage().equalsIgnoreCase(neededLang)) {
                                ifToDownloadHi = false;
                            }
                        }

                        /*---------- HINDI MODEL NOT FOUND ----------*/
                        if (ifToDownloadHi) {
                            new AlertDialog.Builder(mActivity, R.style.RoundCornerAlertDialog)
                                    .setTitle("Hindi Language Model Not Found")
                                    .setMessage("Hindi Language model is approximately 30mb in size , Are you sure you want to download the model ?")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Toast.makeText(mActivity, "Please Wait ... While we are downloading the translation model from server , You can check the progress in the status bar", Toast.LENGTH_LONG).show();
                                            // Builds the model for neededLang, the same code
                                            // tested above, so the dialog downloads the locale's
                                            // language.
                                            TranslateRemoteModel hindiRemoteModel = new TranslateRemoteModel.Builder(neededLang).build();
                                            // No conditions are set on the builder, so nothing
                                            // limits the download to particular network or
                                            // charging states.
                                            DownloadConditions downloadConditions = new DownloadConditions.Builder().build();
                                            // Reuses the manager captured from the enclosing
                                            // method. The download continues asynchronously, and
                                            // this handler does not wait for it.
                                            modelManager.download(hindiRemoteModel, downloadConditions)
                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            //------------- Hindi Model downloaded Successfully --------------
                                                            Log.e(TAG, "hindi model downloaded");
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {
                                                            //------------- Hindi Model downloading Failed --------------
                                                            Log.e(TAG, "hindi model download failed");
                                                            Log.e(TAG, e.toString());
                                                        }
                                                    });
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Declining only informs the user; the next failed
                                            // translation runs this check and asks again.
                                            Toast.makeText(mActivity, "Translation won't work without downloading the language model", Toast.LENGTH_SHORT).show();
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        //---------------- Get Model Failure ----------------
                        Log.e(TAG, "get model failure");
                        // When the model list cannot be read, nothing is shown to the user.
                        Log.e(TAG, e.toString());
                    }
                });
    }

    /*---------- User Defined Utilities ----------*/
    private void onClickViews() {

        /**
         * Hides the keyboard when the source box loses focus
         * */
        srcText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard. removeSourceFocus relies on this, so every
                // button that calls it also closes the keyboard.
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        // The card around the button forwards taps, so both share one handler.
        translateBtnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translateBtn.performClick();
            }
        });

        /* ---------- Translate WORD Button Click Event ----------*/
        translateBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {

                /* Send Analytics to Server*/
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "TranslateClick", "translateButton");
                Bundle bundle = new Bundle();
                bundle.putString("event_action", "translate_click");
                mFirebaseAnalytics.logEvent("TranslateActivity", bundle);

                removeSourceFocus();


                // The button's label is the state: "Translate" means no result is shown, and
                // "Clear" means the result card is visible. Comparisons are exact, so the label
                // strings here and in the other handlers have to match.
                if (translateBtn.getText().toString().equals("Translate")) {
                    // Blank or whitespace-only text leaves the UI unchanged but still reaches
                    // downloadTranslateModel below.
                    if (!srcText.getText().toString().trim().isEmpty()) {

                        // Change THe Transition Card and Button UI
                        transition_card_dest.setVisibility(View.VISIBLE);
                        translateBtn.setText("Clear");
                    }
                } else if (translateBtn.getText().toString().equals("Clear")) {

                    // Change THe Transition Card and Button UI
                    transition_card_dest.setVisibility(View.GONE);
                    // Delegates to the srcClear handler, which empties both boxes. Its setText
                    // fires the TextWatcher, which also hides the card.
                    findViewById(R.id.srcClear).performClick();
                    translateBtn.setVisibility(View.VISIBLE);
                    translateBtn.setText("Translate");

                    // Focus and an implicit keyboard request prepare the box for new input after
                    // clearing.
                    srcText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(srcText, InputMethodManager.SHOW_IMPLICIT);

                }
                // Runs after either branch, so after Clear it receives the just-emptied source
                // text.
                downloadTranslateModel();

            }
        });

        /* ---------- On Text Changed Event of Source EditText ----------*/
        srcText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Emptying the box hides the result and restores the Translate label.
                if (s.toString().trim().isEmpty()) {
                    // Change THe Transition Card and Button UI
                    transition_card_dest.setVisibility(View.GONE);
                    translateBtn.setVisibility(View.VISIBLE);
                    translateBtn.setText("Translate");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Together with onTextChanged, this resets the card and the label on every edit,
                // empty or not. Any text change, including a programmatic setText, hides a shown
                // translation until Translate is pressed again.
                if (!s.toString().trim().isEmpty()) {
                    // Change THe Transition Card and Button UI
                    transition_card_dest.setVisibility(View.GONE);
                    translateBtn.setVisibility(View.VISIBLE);
                    translateBtn.setText("Translate");

                }


            }
        });

        /* ---------- Picking text from Image ----------*/
        findViewById(R.id.srcImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "imagePicker");
                removeSourceFocus();
                // The chosen image comes back through onActivityResult with
                // IMAGE_PICKER_REQUEST_CODE.
                imagePicker();
            }
        });

        /* ---------- Interchange Button Click Event To Swap Languages ---------- */
        interchangeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "interChangeButton");
                removeSourceFocus();

                // Swapping the language labels flips the direction downloadTranslateModel will
                // use. The "X : " prefix labels are then rebuilt from the new values.
                String tempLang = srcLang.getText().toString();
                srcLang.setText(destLang.getText().toString());
                destLang.setText(tempLang);
                String srcLangWithDP, destLangWithDP;
                srcLangWithDP = srcLang.getText().toString() + " : ";
                srcLangDP.setText(srcLangWithDP);

                destLangWithDP = destLang.getText().toString() + " : ";
                destLangDP.setText(destLangWithDP);

                // The texts are swapped too, so the previous translation becomes the new source.
                // Setting srcText fires the TextWatcher, which hides the card and resets the
                // button to Translate.
                String temp = srcText.getText().toString();
                srcText.setText(destText.getText().toString());
                destText.setText(temp);

                if (srcLang.getText().toString().equalsIgnoreCase(HINDI)) {
                    findViewById(R.id.srcImage).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.srcImage).setVisibility(View.VISIBLE);
                }
            }
        });

        /* ---------- Copy Source EditText Text To User Clipboard ---------- */
        findViewById(R.id.srcCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "srcCopy");
                removeSourceFocus();
                // gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("HK Copied Text", srcText.getText().toString());
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mActivity, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        /* ---------- Copy Translation Text To User Clipboard ---------- */
        findViewById(R.id.destCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "destCopy");
                removeSourceFocus();
                // gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("HK Copied Text", destText.getText().toString());
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mActivity, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        /* ---------- Clear Source Text Box ---------- */
        findViewById(R.id.srcClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "srcClear");
                removeSourceFocus();
                srcText.setText("");
                destText.setText("");
                translateBtn.setText("Translate");
            }
        });

        /* ---------- Clear Translation Text Box ---------- */
        findViewById(R.id.destClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "destClear");
                removeSourceFocus();
                destText.setText("");
            }
        });

        /* ---------- Paste To Source Text Box ---------- */
        findViewById(R.id.srcPaste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "srcPaste");
                removeSourceFocus();
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);

                try {
                    // A missing clip, or a clip without text, throws here, and the catch leaves
                    // both boxes untouched.
                    ClipData abc = clipboard.getPrimaryClip();
                    ClipData.Item item = abc.getItemAt(0);
                    CharSequence pasteData = item.getText();
                    srcText.setText(pasteData.toString());
                    // Non-empty pasted text is translated at once. The card and label are set
                    // after setText for the same reason as in onActivityResult.
                    if (srcText.getText().toString().equals("")) {
                        destText.setText("");
                    } else {
                        transition_card_dest.setVisibility(View.VISIBLE);
                        translateBtn.setText("Clear");
                        downloadTranslateModel();
                    }
                } catch (Exception exception) {

                }
            }
        });

        /* ---------- Share Translation Text Box ---------- */
        findViewById(R.id.destShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "destShare");
                removeSourceFocus();
                //get the share intent ready ..
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                //setup the text to share out..
                String shareBody = destText.getText().toString();
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NorleTo Dictionary Translated Text");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // createChooser makes the system show the app picker on each share.
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
            }
        });

        /* ---------- Start Voice Recognition For Source Text Box ---------- */
        findViewById(R.id.srcMic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(mActivity, "TranslateActivity", "Click", "srcMic");
                removeSourceFocus();
                voiceInit();
            }
        });

        //Swap languages, then start Voice Recognition
        findViewById(R.id.destMic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                removeSourceFocus();

                // Same label swap as the interchange button, but the texts stay in place. The
                // recognized speech then lands in the source box in the newly swapped source
                // language.
                String tempLang = srcLang.getText().toString();
                srcLang.setText(destLang.getText().toString());
                destLang.setText(tempLang);
                String srcLangWithDP, destLangWithDP;
                srcLangWithDP = srcLang.getText().toString() + " : ";
                srcLangDP.setText(srcLangWithDP);

                destLangWithDP = destLang.getText().toString() + " : ";
                destLangDP.setText(destLangWithDP);

                // The image button is hidden when Hindi becomes the source language and shown
                // otherwise.
                if (srcLang.getText().toString().equalsIgnoreCase(HINDI)) {
                    findViewById(R.id.srcImage).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.srcImage).setVisibility(View.VISIBLE);
                }

                // voiceInit reads srcLang, so it has to run after the swap to ask for the new
                // source language.
                voiceInit();
            }
        });

        // Each speaker button gets a listener object built from this activity and an index: 0 for
        // the source speaker and 1 for the destination speaker.
        findViewById(R.id.srcSpeaker).setOnClickListener(new TranslatorClickListener(this, 0));
        findViewById(R.id.destSpeaker).setOnClickListener(new TranslatorClickListener(this, 1));
    }

    private void removeSourceFocus() {
        // Clearing focus triggers the focus listener registered in onClickViews, which hides the
        // keyboard.
        if (srcText.isFocused()) {
            srcText.clearFocus();
        }
    }

    private void initDestnLang() {
        // Sets the destination label from the app locale, matching the language
        // initialiseTranslator chose. English and unknown locales get Hindi, and only the Marathi
        // and Bengali cases also write destLangDP.
        String lang = LocaleHelper.getLanguage(TranslatorMainActivity.this);

        switch (lang) {
            case "hi":
                destLang.setText(HINDI);
                break;
            case "mr":
                destLang.setText(MARATHI);
                destLangDP.setText(MARATHI);
                break;
            case "bn":
                destLang.setText(BENGALI);
                destLangDP.setText(BENGALI);
                break;
            case "en":
                destLang.setText(HINDI);
                break;
            default:
                destLang.setText(HINDI);
        }
    }

    private void initialiseTranslator() {

        // Picks the non-English side of both translator clients from the app locale: "mr" gives
        // Marathi, "bn" gives Bengali, and "hi", "en" or any other code gives Hindi. initDestnLang
        // and the neededLang choice in getStatusofModels use the same mapping.
        String lang = LocaleHelper.getLanguage(TranslatorMainActivity.this);

        switch (lang) {
            case "hi":
                initialiseEnHiTranslator();
                break;
            case "mr":
                initialiseEnMarathiTranslator();
                break;
            case "bn":
                initialiseEnBengalaTranslator();
                break;
            case "en":
                initialiseEnHiTranslator();
                break;
            default:
                initialiseEnHiTranslator();
        }
    }

    private void initialiseEnHiTranslator() {

        //---------- ENGLISH TO HINDI ----------
        TranslatorOptions options = new TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.ENGLISH)
                .setTargetLanguage(TranslateLanguage.HINDI)
                .build();

        // getClient only creates the client. translate fails until the pair's model is on the
        // device, which sends control to getStatusofModels.
        englishHindiTranslator = Translation.getClient(options);

        //---------- HINDI TO ENGLISH ----------
        options = new TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.HINDI)
                .setTargetLanguage(TranslateLanguage.ENGLISH)
                .build();

        hindiEnglishTranslator = Translation.getClient(options);
    }


    private void initialiseEnBengalaTranslator() {

        //---------- ENGLISH TO Bengala ----------
        TranslatorOptions options = new TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.ENGLISH)
                .setTargetLanguage(TranslateLanguage.BENGALI)
                .build();

        // The Bengali pair goes into the same two fields as the Hindi pair, so
        // downloadTranslateModel works unchanged for every locale.
        englishHindiTranslator = Translation.getClient(options);

        //---------- BENGALA TO ENGLISH ----------
        options = new TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.BENGALI)
                .setTargetLanguage(TranslateLanguage.ENGLISH)
                .build();

        hindiEnglishTranslator = Translation.getClient(options);
    }


    private void initialiseEnMarathiTranslator() {

        //---------- ENGLISH TO MARATHI ----------
        TranslatorOptions options = new TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.ENGLISH)
                .setTargetLanguage(TranslateLanguage.MARATHI)
                .build();

        // The Marathi pair likewise reuses the same two fields.
        englishHindiTranslator = Translation.getClient(options);

        //---------- MARATHI TO ENGLISH ----------
        options = new TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.MARATHI)
                .setTargetLanguage(TranslateLanguage.ENGLISH)
                .build();

        hindiEnglishTranslator = Translation.getClient(options);
    }

    private void initialiseViews() {
        srcText = findViewById(R.id.srcText);
        destText = findViewById(R.id.destText);
        // Lets long translations scroll inside the TextView.
        destText.setMovementMethod(new ScrollingMovementMethod());
        srcLang = findViewById(R.id.srcLang);
        destLang = findViewById(R.id.destLang);
        srcLangDP = findViewById(R.id.srcLangDP);
        destLangDP = findViewById(R.id.destLangDP);
        translateBtn = findViewById(R.id.translateBtn);
        translateBtnCard = findViewById(R.id.translateBtnCard);
        interchangeBtn = findViewById(R.id.interchangeBtn);
        transition_card_dest = findViewById(R.id.transition_card_dest);
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Uses the given view's window token, so any view attached to this window works.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*---------- Voice To Speech Function ----------*/
    private void voiceInit() {

        if (isVoiceToSpeechAvailableTranslator()) {
            startVoiceRecognitionActivity();
        } else {
            Toast.makeText(mActivity, "Service Not Available", Toast.LENGTH_SHORT).show();
        }

    }

    private void startVoiceRecognitionActivity() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // free_form selects the recognizer's general dictation model.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");

            // A Hindi, Marathi or Bengali source label switches recognition to that language.
            // Every other label asks for English.
            if (srcLang.getText().toString().equalsIgnoreCase(HINDI)) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak in Hindi");
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "hi");
            } else if (srcLang.getText().toString().equalsIgnoreCase(MARATHI)) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak in Marathi");
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "mr");
            } else if (srcLang.getText().toString().equalsIgnoreCase(BENGALI)) {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak in Bengali");
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "bn");
            } else {
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak in English");
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
            }

            // The result comes back through onActivityResult with ONLINE_REQUEST_CODE_T.
            startActivityForResult(intent, ONLINE_REQUEST_CODE_T);
        } catch (ActivityNotFoundException e) {
            try {
                // When no activity accepts the recognition intent, the user is sent to a store
                // listing: first through a market URI, then, if nothing handles that, through a
                // web URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox")));
            } catch (ActivityNotFoundException darn) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
            }
        }
    }

    /**
     * Static entry point that acts on the given activity: it logs the click, drops focus, and then
     * speaks the source box.
     */
    static void speakSourceOnClick(TranslatorMainActivity activity, View view) {
        AnalyticsManager.sendAnalyticsEvent(activity.mActivity, "TranslateActivity", "Click", "srcSpeaker");
        activity.removeSourceFocus();
        activity.speakSentence("src");
    }

    /**
     * Counterpart for the destination box, with its own analytics label.
     */
    static void speakDestinationOnClick(TranslatorMainActivity activity, View view) {
        AnalyticsManager.sendAnalyticsEvent(activity.mActivity, "TranslateActivity", "Click", "destSpeaker");
        activity.removeSourceFocus();
        activity.speakSentence("dest");
    }

    /**
     * A type of "dest" speaks destText in the destination label's language, and any other value
     * speaks srcText in the source label's language. QUEUE_FLUSH drops anything still being
     * spoken. Any exception is swallowed, so a failure is silent.
     */
    private void speakSentence(String type) {

        String language = "";

        try {

            // An unrecognised destination label falls back to Hindi, and an unrecognised source
            // label to English. Speech starts only when the engine reports exactly LANG_AVAILABLE, and
            // otherwise a toast is shown.
            if (type.equalsIgnoreCase("dest")) {
                Locale desiredLocaleForTTS;
                // In this branch the initial English locale is always replaced, since every
                // destination label, including an unrecognised one, maps to a non-English locale.
                language = "en";
                desiredLocaleForTTS = new Locale(language);

                if (destLang.getText().toString().equalsIgnoreCase(MARATHI)) {

                    desiredLocaleForTTS = new Locale("mr");

                } else if (destLang.getText().toString().equalsIgnoreCase(BENGALI)) {

                    desiredLocaleForTTS = new Locale("bn");

                } else if (destLang.getText().toString().equalsIgnoreCase(HINDI)) {

                    desiredLocaleForTTS = new Locale("hi");

                } else {

                    desiredLocaleForTTS = new Locale("hi");

                }

                // A locale whose voice data is missing or unsupported returns a negative code, so
                // the toast is shown instead of speech.
                if (textToSpeech.isLanguageAvailable(desiredLocaleForTTS) != TextToSpeech.LANG_AVAILABLE) {
                    Toast.makeText(mActivity, "Language Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    textToSpeech.setLanguage(desiredLocaleForTTS);
                    textToSpeech.speak(destText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

                }
            } else {
                Locale desiredLocaleForTTS;
                // Here English stays the result for any label other than Marathi, Bengali or
                // Hindi.
                language = "en";
                desiredLocaleForTTS = new Locale(language);

                if (srcLang.getText().toString().equalsIgnoreCase(MARATHI)) {

                    desiredLocaleForTTS = new Locale("mr");

                } else if (srcLang.getText().toString().equalsIgnoreCase(BENGALI)) {

                    desiredLocaleForTTS = new Locale("bn");

                } else if (srcLang.getText().toString().equalsIgnoreCase(HINDI)) {

                    desiredLocaleForTTS = new Locale("hi");

                } else {

                    desiredLocaleForTTS = new Locale(language);

                }


                if (textToSpeech.isLanguageAvailable(desiredLocaleForTTS) != TextToSpeech.LANG_AVAILABLE) {
                    Toast.makeText(mActivity, "Language Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    textToSpeech.setLanguage(desiredLocaleForTTS);
                    textToSpeech.speak(srcText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

                }
            }

        } catch (Exception exception) {

        }

    }

    private void imagePicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
            }
        } catch (Exception ignored) {


        }
    }

    /**
     * Runs text recognition on the calling thread. A recognizer is built, used for a single detect
     * and then released. Blocks are appended in the SparseArray's index order with no separator,
     * so blocks "Good" and "morning" become "Goodmorning". The result is trimmed before it is
     * placed in the source box.
     */
    private void processImage(Bitmap imageBitmap) {
        TextRecognizer textRecognizer = new TextRecognizer
                .Builder(this).build();
        Frame imageFrame = new Frame.Builder()
                .setBitmap(imageBitmap)
                .build();

        StringBuilder sb = new StringBuilder("");
        SparseArray<TextBlock> textBlocks = textRecognizer.detect(imageFrame);
        textRecognizer.release();
        for (int i = 0; i < textBlocks.size(); i++) {
            TextBlock textBlock = textBlocks.valueAt(i);
            if (textBlock != null && textBlock.getValue() != null) {
                sb.append(textBlock.getValue());
            }
        }
        String texts = sb.toString().trim();
        srcText.setText(texts);
        // An empty result clears the old translation and reports it. Otherwise the card is shown
        // and translation starts, after setText, so the TextWatcher reset does not override it.
        if (srcText.getText().toString().equals("")) {
            destText.setText("");
            Toast.makeText(this, "No Text Found", Toast.LENGTH_SHORT).show();
        } else {
            transition_card_dest.setVisibility(View.VISIBLE);
            translateBtn.setText("Clear");
            downloadTranslateModel();
        }
    }

    /*---------- Set ToolBar ----------*/
    private void setToolBarTitle(String title) {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, so the up arrow and the title below apply to it.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SpannableString ss1 = new SpannableString(title);
        getSupportActionBar().setTitle(ss1);

        // Navigation follows the same rules as onBackPressed. When no ad is loaded it calls
        // onBackPressed, which checks the ad-free period again and finishes.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (DictCommon.isAdFreePeriodActive(TranslatorMainActivity.this)) {
                    finish(); // Close the activity
                    return;
                }

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(TranslatorMainActivity.this); // Trigger on exit if it was ready
                } else {
                    onBackPressed();
                }
            }
        });
    }

    private void showAds()
    {
        // Within an ad-free period no banner is set up and no remote config fetch runs, so no
        // interstitial can load on this screen.
        if(DictCommon.isAdFreePeriodActive(this))
        {
            mInterstitialAd = null;
            return;
        }

        // Premium users get no banner, but the fetch below still runs; handleRemoteConfigFetch
        // excludes them from interstitials.
        if (!DictCommon.isPremiumUser(this))
            AdsManager.InitializeAds(this, R.id.ad, 94);

        // The same listener object receives both the completion and the failure callbacks.
        TranslatorTaskListener fetchListener = new TranslatorTaskListener(this);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(fetchListener)
                .addOnFailureListener(fetchListener);
    }

    /**
     * Runs after the fetch completes. On success it copies the ad id, visibility flag and daily
     * limit from remote config. It loads an interstitial only if the user is not premium, remote
     * visibility is on, AdsManager allows full-page ads, and today's count is below the limit. The
     * checks short-circuit in that order, so canShowAd, which may write to preferences, runs only
     * when the first three pass. A failed fetch only logs and leaves mInterstitialAd as it was.
     */
    static void handleRemoteConfigFetch(TranslatorMainActivity activity, Task<Boolean> task) {
        if (task.isSuccessful()) {
            activity.interstitialadId = activity.firebaseRemoteConfig.getString("translator_interstitial_ad_id");
            activity.interstitialadsVisibility = activity.firebaseRemoteConfig.getBoolean("translator_interstitial_ad_visibility_sixth");

            // Get dynamic daily limit from config
            activity.dailyAdLimit = (int) activity.firebaseRemoteConfig
                    .getLong("translator_interstitial_ads_daily_limit");

            if (!DictCommon.isPremiumUser(activity.getApplicationContext()) &&
                    activity.interstitialadsVisibility &&
                    AdsManager.getAdsVisibiltyStatus(activity.getApplicationContext(), "FullPage") &&
                    activity.canShowAd()) {
                activity.initAd();
            } else {
                activity.mInterstitialAd = null;
            }
        } else {
            Log.e("Remote Config", "Fetch failed");
        }
    }

    /**
     * Drops any loaded interstitial, so the exit paths finish directly.
     */
    static void clearInterstitialOnError(TranslatorMainActivity activity, Exception e) {
        activity.mInterstitialAd = null;
    }

    private void initAd()
    {
        requestNewInterstitial();
    }

    /**
     * Adds one to today's count. It leaves LastDate alone and relies on canShowAd having stored
     * today's date before the ad was loaded.
     */
    private void incrementAdCount() {
        SharedPreferences prefs = getSharedPreferences("TranslatorAdPrefs", MODE_PRIVATE);
        int count = prefs.getInt("AdCount", 0);
        prefs.edit().putInt("AdCount", count + 1).apply();
    }


    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously with the id from remote config. Until onAdLoaded runs, leaving the
        // screen finishes it without an ad.
        InterstitialAd.load(this, interstitialadId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;

                        // A dismissal both counts the ad and closes the activity, because the ad
                        // is only shown from the exit paths. If the ad fails to show, it is
                        // dropped and the activity closes without counting it.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                incrementAdCount();
                                finish(); // Close the activity
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // With the field cleared once the ad is on screen, a further back
                                // press that reaches onBackPressed finishes directly instead of
                                // showing the ad again.
                                mInterstitialAd = null; // Ad used, must reload
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull  LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }
}
