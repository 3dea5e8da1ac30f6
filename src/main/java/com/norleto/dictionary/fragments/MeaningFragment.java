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

import com.norleto.dictionary.adapters.MeaningListAdapter;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.DictCompleteResult;
import com.norleto.dictionary.datamodel.DictResultData;
import com.norleto.dictionary.search.WordDataRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of a word pager: the word and its meanings by grammar, looked up as DictionarySearchFragment
 * does. With online search on, WordDataRepository tries its sources in order; with it off, only the
 * offline dictionary is asked. On a flash card the meaning list is cut short, its rows can't be
 * tapped and it has no premium footer (MeaningListAdapter). The host hears the word spoken.
 */
public class MeaningFragment extends Fragment {
    private static final String TAG = "MeaningFragment";
    private static final String ARG_WORD = "word";
    private static final String ARG_ONLINE = "isOnline";
    private static final String ARG_FLASH_CARD = "isFromFlashCard";

    private String word;
    private boolean isOnline;
    private boolean isFromFlashCard;
    private View rootView;
    private RecyclerView meaningList;
    private View progress;
    private TextView noWordFound;
    private DictionarySearchFragment.OnWordSelectedFromSearchSuccess listener;
    private Disposable searchDisposable;
    // Set once a source has shown the word: a later source that lacks it does not replace it.
    private boolean resultShown;

    /**
     * sectionNumber and position are the page's place in its pager; the flash card passes 0 for
     * both and nothing on the page depends on them.
     */
    public static MeaningFragment newInstance(int sectionNumber, int position, String word, boolean isOnline, boolean isFromFlashCard) {
        MeaningFragment fragment = new MeaningFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putBoolean(ARG_ONLINE, isOnline);
        args.putBoolean(ARG_FLASH_CARD, isFromFlashCard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
            isOnline = getArguments().getBoolean(ARG_ONLINE);
            isFromFlashCard = getArguments().getBoolean(ARG_FLASH_CARD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_meaning, container, false);
        meaningList = rootView.findViewById(R.id.meaning_list);
        meaningList.setLayoutManager(new LinearLayoutManager(getActivity()));
        progress = rootView.findViewById(R.id.search_progress);
        noWordFound = rootView.findViewById(R.id.no_word_found);
        ((TextView) rootView.findViewById(R.id.search_word_title)).setText(word);
        // The host screen speaks words.
        listener = (DictionarySearchFragment.OnWordSelectedFromSearchSuccess) getActivity();
        rootView.findViewById(R.id.hear_word).setOnClickListener(v -> listener.onWordSpeak(word));

        progress.setVisibility(View.VISIBLE);
        Observable<String> search = isOnline
                ? new WordDataRepository().fetchWordData(getActivity(), word)
                : DictCommon.localDbSearch(word, getActivity()).subscribeOn(Schedulers.computation());
        searchDisposable = search.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchText, this::onSearchError);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void onSearchText(String result) {
        progress.setVisibility(View.GONE);
        DictCompleteResult completeResult = result.equals("NO_WORD_FOUND") ? null : DictCommon.GetDictResultDataFromJson(result);
        if (completeResult == null || completeResult.main_result == null || completeResult.main_result.length == 0) {
            if (!resultShown) {
                showNotFound();
            }
            return;
        }
        resultShown = true;
        showResult(new DictResultData(completeResult));
    }

    private void onSearchError(Throwable throwable) {
        Log.e(TAG, "onSearchError: ", throwable);
        progress.setVisibility(View.GONE);
        if (!resultShown) {
            showNotFound();
        }
    }

    private void showNotFound() {
        meaningList.setAdapter(null);
        noWordFound.setText("No meaning found for \"" + word + "\"");
        noWordFound.setVisibility(View.VISIBLE);
    }

    /**
     * Grouped as in DictionarySearchFragment: the word's own meanings under "EXACT", by grammar;
     * those of the other words the search matched under "NEARBY", by word.
     */
    private void showResult(DictResultData data) {
        noWordFound.setVisibility(View.GONE);
        meaningList.setAdapter(new MeaningListAdapter(getActivity(), getActivity(), word,
                DictionarySearchFragment.groupMeanings(data), listener, isFromFlashCard));
    }
}
