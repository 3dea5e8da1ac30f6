package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.adapters.RecyclerViewDemoAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.utils.DebugHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * First page of My Dictionary: the saved words. Long-press selects rows; Back then clears the
 * selection instead of leaving (see onBackPressed, called by MyDictionaryActivity).
 */
public class SavedWordsFragment extends Fragment implements RecyclerView.OnItemTouchListener {
    private RecyclerViewDemoAdapter adapter;
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    private List<String> saved_words;

    public SavedWordsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_dictionary_search_history, container, false);
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            loadSavedWords();
            recyclerView.addOnItemTouchListener(this);
            gestureDetector = new GestureDetectorCompat(getActivity(), new SavedWordsGestureListener());
        } catch (Exception e) {
            DebugHandler.ReportException(getActivity(), e);
        }
        return view;
    }

    private void loadSavedWords() {
        saved_words = DictCommon.getSavedWords(getActivity());
        // "SavedWordsFragment" makes the adapter add the section letters.
        adapter = new RecyclerViewDemoAdapter(saved_words, getActivity(), "SavedWordsFragment");
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true when Back was used to clear a selection.
     */
    public boolean onBackPressed() {
        if (adapter != null && adapter.getSelectedItemCount() > 0) {
            adapter.clearSelections();
            return true;
        }
        return false;
    }

    /**
     * Posted by the screens that save a word (UpdateFragment.SAVED_WORD): the list is reloaded.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(String event) {
        if (UpdateFragment.SAVED_WORD.equals(event) && recyclerView != null)
            loadSavedWords();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(getActivity(), "SavedWordsFragment");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class SavedWordsGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null)
                adapter.toggleSelection(recyclerView.getChildAdapterPosition(view));
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view == null)
                return false;
            // With no selection a tap opens the word; otherwise it toggles the row.
            if (adapter.getSelectedItemCount() == 0) {
                Intent myIntent = new Intent(getActivity(), SearchResultActivity.class);
                TextView word = (TextView) view.findViewById(R.id.list_tv);
                myIntent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word.getText());
                startActivity(myIntent);
            } else {
                adapter.toggleSelection(recyclerView.getChildAdapterPosition(view));
            }
            return true;
        }
    }
}
