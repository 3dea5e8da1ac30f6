/*
 * Shows a list of words from the fragment arguments in an untitled dialog, using a RecyclerView
 * with a SearchWordAdapter. onCreate reads the array stored under
 * DictionarySearchFragment.SEARCH_WORD_KEY, and onCreateView passes it to the adapter along with
 * the host activity, which must be a SearchMaterialActivity or the cast fails.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.SearchMaterialActivity;
import com.norleto.dictionary.adapters.SearchWordAdapter;
import com.norleto.dictionary.view.CustomLayoutManager;

public class WordListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    private String[] wordArrayList;

    public WordListDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the dialog is created; without them getArguments returns
        // null and this line throws.
        wordArrayList = getArguments().getStringArray(DictionarySearchFragment.SEARCH_WORD_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.word_list_dialog_fragment, null, false);

        RecyclerView.LayoutManager mLayoutManager;
        RecyclerView mRecyclerView;
        mLayoutManager = new CustomLayoutManager(getActivity());
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        // Tells RecyclerView that changes to the adapter's contents do not change its own size, so
        // it can skip re-measuring.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(mLayoutManager);
        SearchWordAdapter mRecyclerViewAdapter = new SearchWordAdapter(wordArrayList, (SearchMaterialActivity) getActivity(), false);

        mRecyclerView.setAdapter(mRecyclerViewAdapter);


        // The title feature has to be requested before the dialog's content is shown, so it is
        // done here, before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
