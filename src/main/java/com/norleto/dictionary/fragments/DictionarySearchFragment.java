package com.norleto.dictionary.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import com.norleto.dictionary.UIData.StringIdRowItem;
import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.adapters.MeaningListAdapter;
import com.norleto.dictionary.adapters.WordDetailAdapter;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.DictCompleteResult;
import com.norleto.dictionary.datamodel.DictResultData;
import com.norleto.dictionary.datamodel.DictionaryWordData;
import com.norleto.dictionary.presenter.SearchEvent;
import com.norleto.dictionary.search.WordDataRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import de.greenrobot.event.EventBus;

/**
 * Looks up the word given under SEARCH_WORD_KEY (offline dictionary, meaning cache or, with online
 * search on, the server, as WordDataRepository orders them) and shows its meanings by grammar,
 * its synonyms and antonyms, or the not-found text. The word can be heard and saved to a list.
 */
public class DictionarySearchFragment extends Fragment {
    public static final String SEARCH_WORD_KEY = "searchWord";
    private static final String TAG = "DictionarySearchFragment";

    /**
     * Told when a meaning row is tapped or a word is to be spoken.
     */
    public interface OnWordSelectedFromSearchSuccess {
        void onListWordClick(String word);

        void onWordSpeak(String text);

        void hideHelp();
    }

    private String searchWord;
    private boolean isHindi;
    private View rootView;
    private RecyclerView meaningList;
    private View progress;
    private TextView noWordFound;
    private OnWordSelectedFromSearchSuccess listener;
    private Disposable searchDisposable;
    // Set once the current lookup has shown a result: a later source that lacks the word or fails
    // (the sources are tried one after another) does not replace it.
    private boolean resultShown;

    public static DictionarySearchFragment newInstance(String word) {
        DictionarySearchFragment fragment = new DictionarySearchFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_WORD_KEY, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchWord = getArguments().getString(SEARCH_WORD_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dictionary_search, container, false);
        meaningList = rootView.findViewById(R.id.meaning_list);
        meaningList.setLayoutManager(new LinearLayoutManager(getActivity()));
        progress = rootView.findViewById(R.id.search_progress);
        noWordFound = rootView.findViewById(R.id.no_word_found);
        // The host screen hears taps and speaks words.
        listener = (OnWordSelectedFromSearchSuccess) getActivity();

        rootView.findViewById(R.id.hear_word).setOnClickListener(v -> listener.onWordSpeak(searchWord));
        rootView.findViewById(R.id.save_word).setOnClickListener(v -> saveWord());
        rootView.findViewById(R.id.report_word).setOnClickListener(v ->
                ((SearchResultActivity) getActivity()).showFeedbackDialog());

        searchWord(searchWord);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * A result kept from an earlier lookup of the same word (DictCommon.dictResultData) is shown
     * as it is; otherwise the word is looked up again.
     */
    public void searchWord(String word) {
        searchWord = word;
        isHindi = HindiCommon.IsHindi(word);
        ((TextView) rootView.findViewById(R.id.search_word_title)).setText(word);
        noWordFound.setVisibility(View.GONE);
        resultShown = false;
        DictResultData cached = DictCommon.dictResultData;
        if (cached != null && word.equalsIgnoreCase(cached.main_word)) {
            showResult(cached);
            return;
        }
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        progress.setVisibility(View.VISIBLE);
        searchDisposable = new WordDataRepository().fetchWordData(getActivity(), word)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DictionarySearchConsumer(this, 0), new DictionarySearchConsumer(this, 1));
    }

    public static void onSearchText(DictionarySearchFragment fragment, String result) {
        fragment.progress.setVisibility(View.GONE);
        DictCompleteResult completeResult = result.equals("NO_WORD_FOUND") ? null : DictCommon.GetDictResultDataFromJson(result);
        if (completeResult == null || completeResult.main_result == null || completeResult.main_result.length == 0) {
            if (!fragment.resultShown) {
                fragment.showNotFound();
            }
            return;
        }
        DictCommon.dictResultData = new DictResultData(completeResult);
        fragment.showResult(DictCommon.dictResultData);
    }

    public static void onSearchError(DictionarySearchFragment fragment, Throwable throwable) {
        Log.e(TAG, "onSearchError: ", throwable);
        fragment.progress.setVisibility(View.GONE);
        if (!fragment.resultShown) {
            fragment.showNotFound();
        }
    }

    /**
     * The offline search posts its first part (the meanings) before synonyms and antonyms are
     * added; it is shown at once.
     */
    public void onEventMainThread(SearchEvent event) {
        if (event.drd != null && searchWord != null && searchWord.equalsIgnoreCase(event.drd.main_word)) {
            showResult(event.drd);
        }
    }

    /**
     * A word the dictionary lacks is noted for the next word report (WordMeaningReporter).
     */
    private void showNotFound() {
        meaningList.setAdapter(null);
        noWordFound.setText("No meaning found for \"" + searchWord + "\"");
        noWordFound.setVisibility(View.VISIBLE);
        AppAccountManager.setWordNotFoundAuto(getActivity(), searchWord);
    }

    private void showResult(DictResultData data) {
        progress.setVisibility(View.GONE);
        if (data.main_list == null || data.main_list.length == 0) {
            showNotFound();
            return;
        }
        resultShown = true;
        meaningList.setAdapter(new MeaningListAdapter(getActivity(), getActivity(), searchWord, groupMeanings(data), listener, false));
        showWords(R.id.synonym_title, R.id.synonym_list, data.IsHindi ? data.hin_synonym_list : data.eng_synonym_list);
        showWords(R.id.antonym_title, R.id.antonym_list, data.IsHindi ? data.hin_antonym_list : data.eng_antonym_list);
    }

    /**
     * Meanings of the searched word itself go under "EXACT", by grammar; those of the other words
     * the search matched go under "NEARBY", by word (MeaningFragment groups them so too).
     */
    static Map<String, Map<String, List<StringIdRowItem>>> groupMeanings(DictResultData data) {
        Map<String, List<StringIdRowItem>> exact = new LinkedHashMap<>();
        Map<String, List<StringIdRowItem>> nearby = new LinkedHashMap<>();
        for (DictionaryWordData wordData : data.main_list) {
            String word = data.IsHindi ? wordData.hin_word : wordData.eng_word;
            String meaning = data.IsHindi ? wordData.eng_word : wordData.hin_word;
            Map<String, List<StringIdRowItem>> target = word != null && word.equalsIgnoreCase(data.main_word) ? exact : nearby;
            String key = target == exact ? wordData.eng_grammar : word;
            List<StringIdRowItem> items = target.get(key);
            if (items == null) {
                items = new ArrayList<>();
                target.put(key, items);
            }
            items.add(new StringIdRowItem(meaning, wordData.rid));
        }
        Map<String, Map<String, List<StringIdRowItem>>> dataList = new LinkedHashMap<>();
        if (!exact.isEmpty()) {
            dataList.put("EXACT", exact);
        }
        if (!nearby.isEmpty()) {
            dataList.put("NEARBY", nearby);
        }
        return dataList;
    }

    private void showWords(int titleId, int listId, String[] words) {
        boolean any = words != null && words.length > 0;
        rootView.findViewById(titleId).setVisibility(any ? View.VISIBLE : View.GONE);
        RecyclerView list = rootView.findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(any ? new WordDetailAdapter(getActivity(), R.layout.simple_list_item, Arrays.asList(words), true) : null);
    }

    /**
     * A word already in a list asks before it is saved again.
     */
    private void saveWord() {
        String listName = DictCommon.getListNameFromWord(getActivity(), searchWord);
        if (listName != null && !listName.isEmpty()) {
            DictCommon.savedWordAlreadyExistsDialog(searchWord, isHindi, getActivity());
        } else {
            DictCommon.savedWordDialog(searchWord, isHindi, getActivity());
        }
    }
}
