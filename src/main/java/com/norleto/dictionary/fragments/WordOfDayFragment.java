/*
 * Shows one word-of-the-day entry taken from a serialized data object in the fragment arguments.
 * onCreate copies that object's fields into this fragment, and onCreateView inflates the layout
 * and starts an asynchronous remote config fetch that later fills the premium and book price
 * tiles. It then calls LoadContent, which fills the word header, usage text and synonym, antonym
 * and detail cards and sets up the embedded YouTube player. Save icons go through save_word into
 * dialogs that pick or create a saved-word list before calling DictCommon.saveWordListSandy.
 * Speaker icons go through listen_word, which uses the text-to-speech handler or, for Hindi text
 * without the speak engine, DictCommon.listen_in_hindi plus a delayed local broadcast that resets
 * the icon.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.OpenShareDialog;
import com.norleto.dictionary.helpers.Text2SpeechHandler;
import com.norleto.dictionary.presenter.NotificationHelper;
import com.norleto.dictionary.utils.DebugHandler;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Members used but not declared here, such as inflateFragment, initializeBottomSheet, setEvent and
 * mBottomSheetBehavior, are inherited from CommonBaseFragment.
 */
public class WordOfDayFragment extends CommonBaseFragment {

    /**
     * Filled in onCreate from DictionaryWordofthedayData; initializeWOD calls equals on
     * eng_example and hin_example, so a null there throws inside its try block and the rest of the
     * header setup is skipped after being reported.
     */
    private String hin_example, eng_example, word_details, category, hindi_pronunciation, synonyms, antonyms;
    /**
     * Raw date expected in yyyy-MM-dd form; getFormattedDate reformats it for display, and a null
     * value leaves the date view untouched.
     */
    public String dateWord;
    private String hin_word, eng_word;
    /**
     * Only assigned inside the remote config callback after a successful fetch, so it is null
     * until that callback runs.
     */
    String book_url;
    private String usage;

    /**
     * The Hindi icons are looked up only when eng_word is non-empty, so they remain null when the
     * placeholder text is shown instead.
     */
    private ImageView eng_word_save_im, hin_word_save_im;
    ImageView eng_word_sound_im, hin_word_sound_im;

    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView book_title, book_price, discountTx;
    private TextView premium_tiles_title, premium_original_price, premium_price, premium_tiles_description;

    FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Created lazily by listen_word and destroyed and nulled in both onStop and onDestroy;
     * onWordSpeak silently does nothing while it is null.
     */
    private Text2SpeechHandler t2sHandler;

    /**
     * Root of the inflated layout, set in onCreateView; every findViewById in this class goes
     * through it, so the loading methods and the remote config callback rely on onCreateView
     * having run first.
     */
    private View view = null;
    /**
     * Copied from the data object; getYouTubeFragment initializes the player only when this equals
     * GoogleApiConstants.Video_Url.
     */
    public String video_url = null;
    NotificationHelper nh = null;

    /**
     * Set true when the Hindi playback receiver is registered and back to false when it fires, so
     * a second tap during playback neither registers again nor starts another delayed broadcast.
     */
    private Boolean isBroadcastRegister = false;

    /**
     * Fires on the "my-event" broadcast sent about 1100 ms after Hindi playback starts; it
     * restores the Hindi speaker icon and unregisters itself, so each playback registers a fresh
     * receiver.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the background to 0 first drops the pressed drawable before the normal icon
            // is set.
            hin_word_sound_im.setBackgroundResource(0);
            hin_word_sound_im.setBackgroundResource(R.drawable.pronunctn);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
            isBroadcastRegister = false;
        }
    };

    /**
     * Steps run in order: header and usage, detail cards, then the player; an exception in one
     * stops the ones after it and is reported through DebugHandler.
     */
    private void LoadContent() {
        try {
            initializeWOD();
            initializeWODdetails();
            getYouTubeFragment();
        } catch (Exception e) {
            DebugHandler.ReportException(getActivity(), e);
        }
    }

    /**
     * The data object is stored in the arguments Bundle under the same key onCreate reads back, so
     * it survives the fragment being recreated by the system; the object must be Serializable for
     * putSerializable.
     */
    public static WordOfDayFragment newInstance(DictionaryWordofthedayData dictData, boolean isFromYouTrendDict) {
        WordOfDayFragment mItem = new WordOfDayFragment();
        Bundle args = new Bundle();
        args.putSerializable("DictionaryWordofthedayData", dictData);
        mItem.setArguments(args);
        return mItem;
    }

    /**
     * The text is set first and the card is hidden afterwards, so a null or empty value leaves its
     * card GONE while the other cards stay visible.
     */
    private void initializeWODdetails() {
        TextView similar_word = view.findViewById(R.id.word_synonyms);
        TextView opposite_word = view.findViewById(R.id.word_antonyms);
        TextView details_word = view.findViewById(R.id.word_details);

        opposite_word.setText(antonyms);
        similar_word.setText(synonyms);
        details_word.setText(word_details);

        if (synonyms == null || synonyms.isEmpty()) {
            view.findViewById(R.id.similar_card_view).setVisibility(View.GONE);
        }

        if (antonyms == null || antonyms.isEmpty()) {
            view.findViewById(R.id.opposite_card_view).setVisibility(View.GONE);
        }

        if (word_details == null || word_details.isEmpty()) {
            view.findViewById(R.id.details_card_view).setVisibility(View.GONE);
        }
    }


    /**
     * Ignores the clicked view and always opens the shared GoogleApiConstants.Video_Url constant
     * rather than the per-word video_url field.
     */
    private void onYouTubeLayoutClick(View v) {
        openYouTubeVideo(GoogleApiConstants.Video_Url);
    }

    /**
     * The argument is parsed as a full URI and handed to ACTION_VIEW, so the system picks whatever
     * app handles it; a null or empty value shows a toast and starts nothing.
     */
    private void openYouTubeVideo(String youtubeVideoId) {
        if (youtubeVideoId == null || youtubeVideoId.isEmpty()) {
            Toast.makeText(getContext(), "Video URL is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeVideoId));
        startActivity(intent);
    }

    /**
     * Sets a minimum fetch interval of 21600 seconds, which is six hours, loads in-app defaults
     * from the XML resource, then fetches; the tiles are filled only in the completion callback,
     * so they may update some time after the screen appears.
     */
    public void fetchdiscountFromRemoteConfig() {

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(21600).build();
        firebaseRemoteConfig.setConfigSettingsAsync(settings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);


        // Task listeners added without an executor run on the main thread, so touching views here
        // is allowed; when the task fails nothing is changed and the layout keeps its own text.
        firebaseRemoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            try {
                                book_url = firebaseRemoteConfig.getString("book_url");
                                firebaseRemoteConfig.getBoolean("wod_ad_one");
                                firebaseRemoteConfig.getBoolean("wod_ad_two");
                                String price = firebaseRemoteConfig.getString("price_wod_tile");
                                // Views are looked up inside the callback through the view field,
                                // so the callback depends on that field still holding the inflated
                                // layout when the fetch completes.
                                premium_tiles_title = view.findViewById(R.id.premium_tiles_title);
                                premium_original_price = view.findViewById(R.id.premium_original_price);
                                premium_price = view.findViewById(R.id.premium_price);

                                premium_tiles_title.setText(firebaseRemoteConfig.getString("premium_wod_tiles_title"));
                                premium_tiles_description = view.findViewById(R.id.premium_tiles_description);
                                premium_tiles_description.setText(firebaseRemoteConfig.getString("premium_wod_tiles_description"));
                                // The undiscounted price is shown struck through by adding
                                // STRIKE_THRU_TEXT_FLAG to the existing paint flags rather than
                                // replacing them.
                                premium_original_price.setText("Rs. " + price);
                                premium_original_price.setPaintFlags(premium_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // If the price string is not a whole number, cost stays 0 and the
                                // discounted price shown is 0.
                                int cost = 0;
                                try {
                                    cost = Integer.parseInt(price);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A non-numeric discount leaves it at 0, so the discounted price
                                // equals the full cost.
                                int discounted = 0;
                                try {
                                    discounted = Integer.parseInt(firebaseRemoteConfig.getString("discount_wod_tile"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Integer math truncates: cost 200 with discount 25 gives 200 -
                                // 5000/100 = 150, and cost 199 with discount 15 gives 199 -
                                // 2985/100 = 199 - 29 = 170.
                                int discounted_price = cost - ((cost * discounted) / 100);
                                premium_price.setText(String.format("Rs. %d", discounted_price));

                                book_price = view.findViewById(R.id.book_price);
                                book_title = view.findViewById(R.id.book_title);
                                book_title.setText(firebaseRemoteConfig.getString("book_title"));
                                book_price.setText("Price: ₹ " + firebaseRemoteConfig.getString("book_price"));
                                discountTx = view.findViewById(R.id.discount);
                                // The doubled percent sign prints a literal percent, so a discount
                                // of 25 shows as " 25% off".
                                discountTx.setText(String.format(" %d%% off", discounted));

                                // Marketing banner logic
                                view.findViewById(R.id.marketing_banner_tile).setVisibility(View.GONE);
                                // When the banner status flag is true the premium tiles are
                                // hidden; the ad flag then checks DictCommon.isPremiumUser for the
                                // banner.
                                Boolean marketing_banner = firebaseRemoteConfig.getBoolean("cross_promotion_banner_title_status");
                                Boolean is_marketing_ad = firebaseRemoteConfig.getBoolean("is_cross_promotion_an_ad");
                                if (marketing_banner) {
                                    view.findViewById(R.id.premium_tiles).setVisibility(View.GONE);

                                    if (is_marketing_ad) {
                                        // if the user is premium, don't show ads
                                        if (DictCommon.isPremiumUser(getActivity())) {
                                            view.findViewById(R.id.marketing_banner_tile).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The dialogs opened here do not block, so the SAVED_WORD event is posted right away, before
     * the user has chosen a list or confirmed anything.
     */
    public void save_word(String word) {
        savedWordDialogBGChange(word, getActivity());
        EventBus.getDefault().post(UpdateFragment.SAVED_WORD);

    }

    private void savedWordDialogBGChange(String word, final Context context) {

        // Name of the list already holding this word; null or empty is taken to mean the word is
        // not saved yet.
        String exist_list = DictCommon.getListNameFromWord(context, word);

        // A word already in a list asks for confirmation first: Yes continues to the list chooser,
        // No just closes the prompt.
        if (!(exist_list == null || exist_list.equals("") || exist_list.equals(""))) {

            AlertDialog.Builder ad = new AlertDialog.Builder(context, R.style.RoundCornerAlertDialog);
            ad.setTitle("Word already saved");
            String item = "Word already saved in " + exist_list + " list , Do you still wish to overwrite it ? ";
            ad.setMessage(item);

            ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    savedWordDialogBGChangeExists(word, context);
                }
            });
            ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.cancel();
                }
            });
            ad.show();
        } else {
            savedWordDialogBGChangeExists(word, context);
        }
    }


    /**
     * Three outcomes: with no saved lists a text-entry dialog creates the first list; otherwise a
     * single-choice list of existing names is shown, with Create New List opening the same text
     * dialog and Cancel closing. Every save path calls saveWordListSandy with a Hindi flag from
     * HindiCommon.IsHindi and, on success, toasts and marks the matching save icon.
     */
    private void savedWordDialogBGChangeExists(final String word, final Context context) {

        final ArrayList<String> savedList = DictCommon.getListNamesSavedWord(context);
        // Strips empty and null names so that a store holding only blank entries counts as having
        // no lists and leads to the create dialog.
        savedList.removeAll(Arrays.asList("", null, ""));
        if (savedList.size() == 0) {
            final Dialog dialog = new Dialog(context, R.style.RoundCornerAlertDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.save_to_list_dialog);
            final EditText input = (EditText) dialog.findViewById(R.id.enter_list);
            Button cancel = (Button) dialog.findViewById(R.id.cancelList);

            Button yes = (Button) dialog.findViewById(R.id.saveList);
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog is dismissed before the name is checked, so an empty name closes
                    // it with a toast and the user has to tap save again to retry.
                    dialog.dismiss();
                    String list_name = input.getText().toString().trim();
                    if (list_name.equals("")) {
                        Toast.makeText(context, "please enter list name", Toast.LENGTH_LONG).show();
                        return;
                    }

                    boolean success = false;
                    // The script of the word decides both the flag passed to the save call and
                    // which icon is marked, so the Hindi meaning updates hin_word_save_im and the
                    // English word updates eng_word_save_im.
                    if (HindiCommon.IsHindi(word)) {
                        success = DictCommon.saveWordListSandy(word, true, getActivity(), list_name);
                        if (success) {
                            Toast.makeText(getActivity(), "word " + word + " successfully saved!!!", Toast.LENGTH_SHORT).show();
                            hin_word_save_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.saved_word));
                        }
                    } else {
                        success = DictCommon.saveWordListSandy(word, false, getActivity(), list_name);
                        if (success) {
                            Toast.makeText(getActivity(), "word " + word + " successfully saved!!!", Toast.LENGTH_SHORT).show();
                            eng_word_save_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.saved_word));
                        }
                    }

                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

            // for open keyboard
            Handler mHandler = new Handler();
            // The 200 ms delay lets the dialog be shown and laid out before a synthetic down and
            // up touch at the field's origin focuses the EditText so the soft keyboard comes up.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                    input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                }
            }, 200);
            // Returns so the list chooser below is not also built when there were no lists.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RoundCornerAlertDialogForSavedWord);
        builder.setTitle("Choose List Name:-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                context,
                android.R.layout.select_dialog_singlechoice);

        // The adapter holds the cleaned names in their stored order, so the which index in the
        // item callback maps straight to a list name.
        arrayAdapter.clear();
        arrayAdapter.addAll(savedList);
        arrayAdapter.notifyDataSetChanged();

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // The positive button is used to create a new list; it opens the same text-entry dialog as
        // the no-lists case, with its own keyboard delay.
        builder.setPositiveButton("Create New List",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Dialog dialog1 = new Dialog(context, R.style.RoundCornerAlertDialog);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.save_to_list_dialog);
                        final EditText input = (EditText) dialog1.findViewById(R.id.enter_list);
                        Button cancel = (Button) dialog1.findViewById(R.id.cancelList);

                        Button yes = (Button) dialog1.findViewById(R.id.saveList);
                        yes.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                                String list_name = input.getText().toString().trim();
                                if (list_name.equals("")) {
                                    Toast.makeText(context, "please enter list name", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                boolean success = false;
                                if (HindiCommon.IsHindi(word)) {
                                    success = DictCommon.saveWordListSandy(word, true, getActivity(), list_name);
                                    if (success) {
                                        Toast.makeText(getActivity(), "word " + word + " successfully saved!!!", Toast.LENGTH_SHORT).show();
                                        hin_word_save_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.saved_word));
                                    }
                                } else {
                                    success = DictCommon.saveWordListSandy(word, false, getActivity(), list_name);
                                    if (success) {
                                        Toast.makeText(getActivity(), "word " + word + " successfully saved!!!", Toast.LENGTH_SHORT).show();
                                        eng_word_save_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.saved_word));
                                    }
                                }

                            }
                        });


                        cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });

                        dialog1.show();

                        // for open keyboard
                        Handler mHandler1 = new Handler();
                        mHandler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                                input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                            }
                        }, 200);

                    }
                });

        // Tapping a name saves into that list at once; an AlertDialog list item click also
        // dismisses the dialog.
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                boolean success = false;
                if (HindiCommon.IsHindi(word)) {
                    success = DictCommon.saveWordListSandy(word, true, getActivity(), strName);
                    if (success) {
                        Toast.makeText(getActivity(), "word " + word + " successfully saved!!!", Toast.LENGTH_SHORT).show();
                        hin_word_save_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.saved_word));
                    }
                } else {
                    success = DictCommon.saveWordListSandy(word, false, getActivity(), strName);
                    if (success) {
                        Toast.makeText(getActivity(), "word " + word + " successfully saved!!!", Toast.LENGTH_SHORT).show();
                        eng_word_save_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.saved_word));
                    }
                }

            }
        });
        builder.show();
    }

    /**
     * Parses yyyy-MM-dd and formats it as d MMM, yyyy with the default locale, so month names
     * follow the device language; any exception, including a null or malformed input, returns the
     * input unchanged.
     */
    private String getFormattedDate(String inputDate) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = inputFormat.parse(inputDate);

            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM, yyyy", Locale.getDefault());
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate; // Fallback to input date if parsing fails
    }

    /**
     * Fills the header from the fields set in onCreate. The notification cancel at the end sits
     * outside the try block, so it runs even when filling the views threw.
     */
    public void initializeWOD() {
        try {

            TextView date_text = view.findViewById(R.id.date_text);
            TextView main_word = view.findViewById(R.id.main_word);
            TextView first_alphabet_wod = view.findViewById(R.id.first_alpha_wod);
            eng_word_save_im = view.findViewById(R.id.save_english_word);
            eng_word_sound_im = view.findViewById(R.id.listen_main_word);

            LinearLayout youtubeLayout = view.findViewById(R.id.youtubelayout);
            // Tapping the YouTube row opens the video in an external app through
            // onYouTubeLayoutClick.
            youtubeLayout.setOnClickListener(v -> onYouTubeLayoutClick(v));

            // Show the formatted date
            if (dateWord != null) {
                date_text.setText(getFormattedDate(dateWord));
            }

            eng_word_save_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save_word(eng_word);
                }
            });


            eng_word_sound_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (eng_word == null || eng_word.trim().isEmpty()) {
                        eng_word_sound_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_volume_on_pressed));
                        listen_word("null");
                        return;
                    }
                    // The icon shows its pressed drawable until listen_word resets it, either 200
                    // ms later or when the Hindi broadcast arrives.
                    eng_word_sound_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_volume_on_pressed));
                    listen_word(eng_word);
                }
            });

            // A non-empty word fills the full entry; an empty word shows placeholder text and
            // hides the English save and speaker icons.
            if (!eng_word.equals("")) {
                TextView word_category = view.findViewById(R.id.word_category);
                TextView word_hindi_pronunciation = view.findViewById(R.id.word_hindi_pronunciation);
                if (category != null && !category.equals("")) {
                    word_category.setText("(" + category + ")");
                }
                if (hindi_pronunciation != null && !hindi_pronunciation.equals("")) {
                    word_hindi_pronunciation.setText(hindi_pronunciation);
                } else {
                    word_hindi_pronunciation.setVisibility(View.GONE);
                }

                TextView meaning_word = view.findViewById(R.id.meaning_word);
                hin_word_save_im = view.findViewById(R.id.save_hindi_word);
                hin_word_sound_im = view.findViewById(R.id.listen_meaning_word);
                DictCommon.setHindiFont(view.getContext(), meaning_word);
                meaning_word.setVisibility(View.VISIBLE);

                // Words over 14 characters get a smaller size: applyDimension turns 9 dp into
                // pixels and that number is then applied as a dp size, so on a screen with density
                // 2.0 the text is set to 18 dp.
                if (eng_word.length() > 14) {
                    main_word.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, this.getActivity().getResources().getDisplayMetrics()));
                }

                // The English word is compared in lowercase and the Hindi meaning as-is, so either
                // one already in the saved words starts with the saved icon.
                ArrayList<String> cvw = DictCommon.getSavedWords(getContext());
                if (cvw.contains(eng_word.toLowerCase())) {
                    eng_word_save_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.saved_word));
                }

                if (cvw.contains(hin_word)) {
                    hin_word_save_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.saved_word));
                }

                meaning_word.setText(hin_word);
                main_word.setText(eng_word);

                // eng_word has at least one character on this branch, so taking the first
                // character does not throw; it is shown uppercased as the initial badge.
                first_alphabet_wod.setText(eng_word.substring(0, 1).toUpperCase());
                hin_word_save_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save_word(hin_word);
                    }
                });
                hin_word_sound_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (hin_word == null || hin_word.trim().isEmpty()) {
                            hin_word_sound_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_volume_on_pressed));
                            listen_word("null");
                            return;
                        }

                        hin_word_sound_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_volume_on_pressed));
                        listen_word(hin_word);
                    }
                });
            } else {
                main_word.setText("Word of the day not available");
                eng_word_save_im.setVisibility(View.GONE);
                eng_word_sound_im.setVisibility(View.GONE);
            }
            TextView word_usage = view.findViewById(R.id.word_usage);
            DictCommon.setHindiFont(view.getContext(), word_usage);
            // Defaults to a fixed message; if either example is non-empty both are joined with two
            // HTML line breaks, passed through HindiCommon.ShiftLeftSmallE, and rendered by
            // Html.fromHtml so the tags become line breaks.
            usage = "No usage available.";
            if (!eng_example.equals("") || !hin_example.equals("")) {
                usage = eng_example + " <br/><br/> " + hin_example;
                usage = HindiCommon.ShiftLeftSmallE(usage);
            }
            word_usage.setText(Html.fromHtml(usage));


        } catch (Exception e) {
            DebugHandler.ReportException(getActivity(), e);
        }
        // cancelAll removes every notification this app has posted once the word screen has been
        // filled.
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * The speech handler is created before the blank check so later onWordSpeak calls have one.
     * Blank input returns. Hindi text without the speak engine goes to DictCommon.listen_in_hindi
     * with a broadcast-driven icon reset, and is ignored while a previous one is pending. Any
     * other text goes to onWordSpeak, and the matching icon is reset after 200 ms.
     */
    public void listen_word(String word) {
        if (t2sHandler == null) {
            t2sHandler = new Text2SpeechHandler(getActivity());
        }

        if (word == null || word.trim().equals("")) {
            return;
        }

        if (HindiCommon.IsHindi(word)) {
            if (!GoogleApiConstants.SPEAK_ENGINE_AVAILABLE && HindiCommon.IsHindi(word)) {
                if (!isBroadcastRegister) {
                    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                            new IntentFilter("my-event"));
                    isBroadcastRegister = true;
                    // The worker thread sleeps 1100 ms and then broadcasts; LocalBroadcastManager
                    // delivers to the receiver on the main thread, which is why the receiver may
                    // change the icon.
                    java.lang.Thread thread = new java.lang.Thread() {
                        @Override
                        public void run() {
                            try {
                                java.lang.Thread.sleep(1100);
                                // Re-checks the flag after the sleep so no broadcast is sent if
                                // the receiver has already been removed.
                                if (isBroadcastRegister) {
                                    Intent intent = new Intent("my-event");
                                    // add data
                                    intent.putExtra("message", "data");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();
                    DictCommon.listen_in_hindi(word.trim(), getActivity());
                }
                return;
            } else {
                // Hindi text with the speak engine available uses the same speech handler path as
                // English, then restores the Hindi icon after 200 ms.
                onWordSpeak(word);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hin_word_sound_im.setBackgroundResource(0);
                        hin_word_sound_im.setBackgroundResource(R.drawable.pronunction);
                    }
                }, 200);
            }
            return;
        }
        // Non-Hindi text is spoken and the English icon is restored after 200 ms on the main
        // thread.
        onWordSpeak(word);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                eng_word_sound_im.setBackgroundResource(0);
                eng_word_sound_im.setBackgroundResource(R.drawable.pronunction);
            }
        }, 200);
    }

    /**
     * Reads the arguments written by newInstance; missing arguments or a wrong type throw, are
     * reported, and leave the word fields null, which later makes initializeWOD fail inside its
     * own try block.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        try {
            setHasOptionsMenu(true);
            nh = new NotificationHelper(getActivity());

            DictionaryWordofthedayData data = (DictionaryWordofthedayData) getArguments().getSerializable("DictionaryWordofthedayData");
            dateWord = data.date;
            hin_word = data.hin_word;
            hin_example = data.hexample;
            eng_word = data.word;
            eng_example = data.example;

            category = data.category;
            hindi_pronunciation = data.pronunciation;
            word_details = data.word_details;

            antonyms = data.antonyms;
            synonyms = data.synonyms;
            video_url = data.video_url;

        } catch (Exception e) {
            DebugHandler.ReportException(getActivity(), e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items added by the host from stacking with this fragment's menu
        // each time it is created.
        menu.clear();
        inflater.inflate(R.menu.menu_daily_data_sandy, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The rate_us item builds a share request tagged "wod" with the English word and the
        // scroll view as content, then posts it on EventBus; onEventMainThread in this class
        // receives it while registered and expands the bottom sheet.
        if (item.getItemId() == R.id.rate_us) {
            OpenShareDialog openShareDialog = new OpenShareDialog("wod"); // sending type wod
            openShareDialog.setContent(eng_word);
            openShareDialog.setView(view.findViewById(R.id.scrollView));
            openShareDialog.setShowShareDialog(true);
            EventBus.getDefault().post(openShareDialog);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: view must be set before the fetch callback and LoadContent use it,
        // and youTubeView must be found before LoadContent calls getYouTubeFragment.
        view = inflateFragment(R.layout.dictionary_tools_word_of_day, inflater, container);
        fetchdiscountFromRemoteConfig();
        youTubeView = view.findViewById(R.id.youtube_view);
        LoadContent();
        initializeBottomSheet();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The speech handler may already have been destroyed in onStop, so it is null-checked
        // before release.
        if (t2sHandler != null) {
            t2sHandler.onDestroy();
            t2sHandler = null;
        }

        if (YPlayer != null) {
            YPlayer.release();
        }

        // Release YouTube player view if it's not null
        if (youTubeView != null) {
            youTubeView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is paired with onResume so share events are handled only while the fragment
        // is resumed; greenrobot EventBus throws if the same subscriber registers twice, which
        // this pairing avoids.
        EventBus.getDefault().unregister(this);
        if(YPlayer!=null)
            YPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Releases the speech engine whenever the fragment leaves the screen; the next listen_word
     * call creates a new one.
     */
    @Override
    public void onStop() {

        if (t2sHandler != null) {
            t2sHandler.onDestroy();
            t2sHandler = null;
        }
        super.onStop();
    }

    /**
     * Does nothing while the handler is null, which happens after onStop until listen_word
     * recreates it.
     */
    public void onWordSpeak(String word) {
        if (t2sHandler == null) {
            return;
        }

        t2sHandler.speakOut(word);
    }

    private YouTubePlayer YPlayer;
    YouTubePlayerView youTubeView;

    /**
     * Adds the player view as a lifecycle observer on every call, including each time
     * setUserVisibleHint reports the page visible. Automatic initialization is turned off so the
     * player starts only through the listener below, and only when video_url matches the shared
     * constant.
     */
    public void getYouTubeFragment() {
        try {
            getLifecycle().addObserver(youTubeView);
            if (video_url != null && !video_url.equals("") && video_url.equals(GoogleApiConstants.Video_Url)) {
                youTubeView.setEnableAutomaticInitialization(false);


                YouTubePlayerListener youTubePlayerListener = new YouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer) {


                        try {
                            // When the constant is non-null and empty the per-word URL is used,
                            // otherwise the constant; either way getYouTubeUrl reduces it to a
                            // bare video id before loading from second 0.
                            if (GoogleApiConstants.Video_Url != null && GoogleApiConstants.Video_Url.isEmpty()) {
                                youTubePlayer.loadVideo(getYouTubeUrl(video_url), 0);
                            } else {

                                String videoId = getYouTubeUrl(GoogleApiConstants.Video_Url);
                                youTubePlayer.loadVideo(videoId, 0);
                            }
                        } catch (Exception e) {

                        }


                        // Pausing 200 ms after loadVideo leaves the video loaded at the start
                        // without it playing on its own.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                youTubePlayer.pause();
                            }
                        }, 200);
                    }

                    @Override
                    public void onStateChange(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState playerState) {

                    }

                    @Override
                    public void onPlaybackQualityChange(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

                    }

                    @Override
                    public void onPlaybackRateChange(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

                    }

                    @Override
                    public void onError(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError playerError) {

                    }

                    @Override
                    public void onCurrentSecond(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onVideoDuration(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onVideoLoadedFraction(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onVideoId(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, @NonNull String s) {

                    }

                    @Override
                    public void onApiChange(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer) {

                    }
                };

                // Initialization happens here, after the listener exists, because automatic
                // initialization was disabled above.
                youTubeView.initialize(youTubePlayerListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the text after the first "v=" and cuts it at the first "&": for watch?v=abc123&t=10
     * the parts are watch? and abc123&t=10, giving abc123. A string with no "v=" or a null is
     * returned unchanged.
     */
    public String getYouTubeUrl(String url) {
        if (url != null) {
            // Split the string at "v="
            String[] parts = url.split("v=");

            // The second part holds the ID and further parameters
            if (parts.length > 1) {
                // Split the second part at "&"
                String[] params = parts[1].split("&");

                // Keep the first part, which is the video ID
                url = params[0];
            }
        }
        return url;
    }

    /**
     * Becoming visible repeats player setup through getYouTubeFragment; becoming hidden releases
     * YPlayer when it is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && YPlayer != null) {
            YPlayer.release();
        }
        if (isVisibleToUser) {
            getYouTubeFragment();
        }
    }

    /**
     * Receives String events on the main thread while registered and ignores them.
     */
    public void onEventMainThread(String message) {
    }

    /**
     * Passes the share request to setEvent and expands the bottom sheet only when the request asks
     * for the share dialog.
     */
    public void onEventMainThread(OpenShareDialog openShareDialog) {
        setEvent(openShareDialog);
        if (openShareDialog.isShowShareDialog()) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
