/*
 * onCreate wires the views, the two switches and a text watcher. After optional Hindi
 * transliteration, each text change is pushed into querySubject. An RxJava pipeline debounces
 * those queries, looks up suggestions on an IO thread and delivers them to the main thread.
 * Programmatic text changes go through showText, whose isRewritingText flag makes the watcher
 * ignore them. An empty box shows the recent searches instead. The public static methods take the
 * activity explicitly and forward to its private members. onDestroy disposes the pipeline.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;
import NorleTo.Hindi.KeyBoard.HindiEditText;
import NorleTo.Hindi.KeyBoard.HindiKeyHandler;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.norleto.dictionary.adapters.SearchWordAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.SettingsManager;
import com.norleto.dictionary.listeners.FindMeaningEditorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;

/**
 * The search screen: a search box with Hindi phonetic typing, suggestions while typing, the
 * recent searches when the box is empty, the online-search and Hindi-typing switches and voice
 * input. A submitted word or a tapped row opens its meaning (DictCommon.LaunchMeaning).
 */
public class SearchMaterialActivity extends CommonBaseActivity {

    private static final String TAG = "SearchMaterialActivity";
    /**
     * Request code matched in onActivityResult to recognise the voice input result.
     */
    private static final int VOICE_SEARCH_REQUEST = 1234;

    private HindiEditText searchEditText;
    private RecyclerView wordRecyclerView;
    private TextView listTitle;
    private View settingIcon;
    private View settingPanel;
    /**
     * Receives queries from the text watcher and from the "search_word" launch extra.
     */
    private final PublishSubject<String> querySubject = PublishSubject.create();
    /**
     * Held so onDestroy can dispose it and stop results reaching a finished activity.
     */
    private Disposable searchDisposable;
    // Set while the watcher itself rewrites the text, so that the rewrite is not processed again.
    private boolean isRewritingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_material);
        // The suggestions read the offline dictionary, which is opened here.
        DictCommon.setupOfflineDb(this);

        searchEditText = findViewById(R.id.searchButton);
        wordRecyclerView = findViewById(R.id.search_word_list);
        listTitle = findViewById(R.id.search_list_title);
        settingIcon = findViewById(R.id.search_setting);
        settingPanel = findViewById(R.id.search_setting_panel);
        wordRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.search_back).setOnClickListener(new SearchMaterialClickListener(this, 0));
        findViewById(R.id.search_voice).setOnClickListener(new SearchMaterialClickListener(this, 1));
        settingIcon.setOnClickListener(new SearchMaterialClickListener(this, 1));

        SwitchCompat onlineSwitch = findViewById(R.id.online_search_switch);
        // The switches get their saved state before their listeners are attached, so setChecked
        // does not fire a toggle handler at startup.
        onlineSwitch.setChecked(DictCommon.isOnlineSearch(this));
        onlineSwitch.setOnCheckedChangeListener(new SearchMaterialCheckedListener(this, 0));
        SwitchCompat hindiSwitch = findViewById(R.id.hindi_typing_switch);
        hindiSwitch.setChecked(SettingsManager.IsHindiTypingOn(this));
        hindiSwitch.setOnCheckedChangeListener(new SearchMaterialCheckedListener(this, 1));
        // Applies the saved Hindi typing state to the box once at startup.
        setHindiTyping(SettingsManager.IsHindiTypingOn(this));

        searchEditText.setOnKeyListener(new HindiKeyHandler(searchEditText));
        searchEditText.setOnEditorActionListener(new FindMeaningEditorHelper(this));
        searchEditText.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each change, compared in afterTextChanged to spot a
            // single typed key.
            private String before = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the watcher's own rewrites, since setText calls the watchers
                // synchronously.
                if (isRewritingText) {
                    return;
                }
                String text = s.toString();
                if (searchEditText.IsHindiTyping && searchEditText.Hlt != null) {
                    // Example: before "p" and now "pu" is length 1 + 1 and starts with "p", so it
                    // counts as one key. Going from "pu" to "pau" also adds one character, but the
                    // text does not start with "pu", so it takes the reset path.
                    if (text.length() == before.length() + 1 && text.startsWith(before)) {
                        // One typed key: the transliterator turns the Latin key into Hindi.
                        String hindi = searchEditText.Hlt.ProcessKeyEvent(text.charAt(text.length() - 1));
                        // A null result or unchanged text falls through, and the raw text is
                        // pushed below.
                        if (hindi != null && !hindi.equals(text)) {
                            // Not reset here: the next key extends the word (p, u: पु, not पउ).
                            showText(hindi);
                            // The Hindi text is pushed directly, and the return skips the empty
                            // check and the second push below.
                            querySubject.onNext(hindi);
                            return;
                        }
                    } else {
                        // A deletion or a paste starts the transliteration again from the text.
                        searchEditText.Hlt.Reset(text);
                        searchEditText.isLastKeyProcessed = true;
                    }
                }
                // Text of only spaces counts as empty, so the history is shown at once; the text
                // is still pushed afterwards.
                if (text.trim().isEmpty()) {
                    showSearchHistoryList();
                }
                querySubject.onNext(text);
            }
        });

        // The 300 ms debounce passes only the last query after a pause, e.g. "c", "ca", "cat"
        // typed quickly yield one lookup for "cat". distinctUntilChanged drops a query equal to
        // the one before it. concatMap runs the lookups one at a time, in order, each on the IO
        // scheduler. The inner onErrorReturn keeps a failed lookup from ending the outer stream.
        // Results are then moved to the main thread for the list.
        searchDisposable = querySubject
                .filter(new CallbackDispatcher(2, new ValueTransformFunction(2)))
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .concatMap(query -> Observable.just(query)
                        .observeOn(Schedulers.io())
                        .map(new CallbackDispatcher(0, new DispatchFunction(this, 0)))
                        .onErrorReturn(new ActivityCallbackAdapter(0)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResultConsumer(new DispatchFunction(this, 1), 3));

        String searchWord = getIntent().getStringExtra("search_word");
        if (searchWord != null && !searchWord.isEmpty()) {
            // setTextinEditText writes through the rewrite guard, so the watcher ignores it and
            // the query must be pushed by hand.
            setTextinEditText(searchWord);
            querySubject.onNext(searchWord);
        } else {
            showSearchHistoryList();
        }
        if (getIntent().getBooleanExtra("voice_search", false)) {
            // Voice input starts immediately in the language saved by the last popup choice.
            startVoiceSearch(SettingsManager.isVoiceSearchLanguageHindi(this));
        }
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            AnalyticsManager.sendAnalyticsEvent(this, "SearchNotification", "Clicks", "search");
        }
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    public String getEditTextInput() {
        return searchEditText.getText().toString();
    }

    public void clearFocus() {
        searchEditText.clearFocus();
        DictCommon.hideKeyboard(this);
    }

    /**
     * Resets the transliterator to the new text, so the next typed key continues from it.
     */
    public void setTextinEditText(String text) {
        showText(text);
        if (searchEditText.Hlt != null) {
            searchEditText.Hlt.Reset(text);
        }
    }

    private void showText(String text) {
        // The flag is raised before setText and cleared after it, so only this rewrite is skipped
        // by the watcher.
        isRewritingText = true;
        searchEditText.setText(text);
        // Puts the cursor after the last character so typing continues at the end.
        searchEditText.setSelection(text.length());
        isRewritingText = false;
    }

    public void hideShowSettingIcon(boolean show) {
        settingIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            // Hiding the icon also closes the panel, so the panel cannot stay open without its
            // toggle.
            settingPanel.setVisibility(View.GONE);
        }
    }

    public void showSearchHistoryList() {
        // With history turned off the list is empty, and the title is blank.
        List<String> history = SettingsManager.IsSearchHistoryEnabled(this)
                ? DictCommon.getSearchHistory(this) : new ArrayList<String>();
        listTitle.setText(history.isEmpty() ? "" : "Recent searches");
        wordRecyclerView.setAdapter(new SearchWordAdapter(history.toArray(new String[0]), this, true));
    }

    private void showSuggestions(String[] words) {
        // A late answer for text that was cleared meanwhile must not replace the history.
        if (getEditTextInput().trim().isEmpty()) {
            return;
        }
        listTitle.setText("");
        wordRecyclerView.setAdapter(new SearchWordAdapter(words, this, false));
    }

    private String[] findSuggestions(String query) {
        // Example: "Cat " becomes "cat", which is not Hindi, so the English list is used.
        String word = query.trim().toLowerCase();
        String[] words = HindiCommon.IsHindi(word)
                ? DictCommon.GetHinAutoCompleteList(word) : DictCommon.GetEngAutoCompleteList(word);
        // A null lookup becomes an empty array, so the adapter always gets an array.
        return words == null ? new String[0] : words;
    }

    private void setHindiTyping(boolean on) {
        if (on) {
            searchEditText.EnableHindiTyping();
            // Seeds the transliterator with the current text, so turning typing on mid-word
            // continues from that word.
            searchEditText.Hlt.Reset(getEditTextInput());
        } else {
            searchEditText.DisableHindiTyping();
        }
    }

    private void showVoiceLanguagePopup(View anchorView) {
        PopupWindow popup = new PopupWindow(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.popup_content, null);
        popup.setContentView(layout);
        layout.findViewById(R.id.hindi_speak).setOnClickListener(new SearchPopupClickListener(popup, this, 0));
        layout.findViewById(R.id.english_speak).setOnClickListener(new SearchPopupClickListener(popup, this, 1));
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touch together with a background drawable lets a tap outside the popup dismiss
        // it.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(anchorView);
    }

    private void startVoiceSearch(boolean hindi) {
        // Does nothing when the availability check fails.
        if (!isVoiceToSpeechAvailable()) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, hindi ? "hi-IN" : "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Dictionary Voice Input");
        startActivityForResult(intent, VOICE_SEARCH_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recognition, or a result for another request code, is ignored.
        if (requestCode == VOICE_SEARCH_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first match is used, and only when it is non-null and non-empty.
            if (matches != null && !matches.isEmpty() && matches.get(0) != null && !matches.get(0).isEmpty()) {
                String word = matches.get(0);
                setTextinEditText(word);
                // Hides the settings icon and closes its panel before the meaning screen opens.
                hideShowSettingIcon(false);
                DictCommon.LaunchMeaning(word, DictCommon.isOnlineSearch(this), this);
            }
        }
    }

    // Back arrow.
    public static void handleClick(SearchMaterialActivity activity, View view) {
        activity.finish();
    }

    // Voice button and settings icon.
    public static void handleSecondaryClick(SearchMaterialActivity activity, View view) {
        if (view.getId() == R.id.search_voice) {
            activity.showVoiceLanguagePopup(activity.findViewById(R.id.dummy_view));
        } else {
            View panel = activity.settingPanel;
            // Toggles the panel between shown and gone.
            panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    // Hindi voice input.
    public static void handlePopupClick(PopupWindow popup, SearchMaterialActivity activity, View view) {
        popup.dismiss();
        // The saved choice is what a later "voice_search" launch reads in onCreate.
        SettingsManager.setVoiceSearchLanguageHindi(activity, true);
        activity.startVoiceSearch(true);
    }

    // English voice input.
    public static void handlePopupSecondaryClick(PopupWindow popup, SearchMaterialActivity activity, View view) {
        popup.dismiss();
        SettingsManager.setVoiceSearchLanguageHindi(activity, false);
        activity.startVoiceSearch(false);
    }

    public static void onOnlineSearchToggled(SearchMaterialActivity activity, CompoundButton buttonView, boolean isChecked) {
        DictCommon.setOnlineSearch(activity, isChecked);
        AnalyticsManager.sendAnalyticsEvent(activity, "OnlineSearch", isChecked ? "On" : "Off", "search");
    }

    public static void onHindiTypingToggled(SearchMaterialActivity activity, CompoundButton buttonView, boolean isChecked) {
        SettingsManager.SetHindiTypingOn(activity, isChecked);
        // The choice is saved and also applied to the box at once.
        activity.setHindiTyping(isChecked);
    }

    public static boolean isQueryValid(String query) {
        // Null or blank text is invalid, e.g. "  " gives false and " a " gives true.
        return query != null && !query.trim().isEmpty();
    }

    public static boolean testQuery(ValueTransformFunction function, Object obj) {
        // The function's result must be a non-null Boolean, or the cast or the unboxing throws.
        return (Boolean) function.invoke(obj);
    }

    public static Object applyDispatch(DispatchFunction function, Object obj) {
        // Returns the function's result, while invokeDispatch below discards it.
        return function.invoke(obj);
    }

    public static void invokeDispatch(DispatchFunction function, Object obj) {
        function.invoke(obj);
    }

    public static String[] handleText(SearchMaterialActivity activity, String query) {
        return activity.findSuggestions(query);
    }

    public static Unit handleTexts(SearchMaterialActivity activity, String[] words) {
        activity.showSuggestions(words);
        // Returns Unit.INSTANCE so the method can serve where a Kotlin function returning Unit is
        // expected.
        return Unit.INSTANCE;
    }

    // A failed lookup shows no suggestions.
    public static String[] onSearchError(Throwable throwable) {
        // The error is logged, and an empty array clears the suggestions rather than ending the
        // search.
        Log.e(TAG, "suggestion lookup failed", throwable);
        return new String[0];
    }

    public static void onSearchTaskComplete(Task task) {
        // Logs only whether the task succeeded.
        Log.d(TAG, "task complete: " + task.isSuccessful());
    }
}
