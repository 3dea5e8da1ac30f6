/*
 * Builds a community questions screen from data fixed in code. A RecyclerView is filled by
 * HomeCommunityAdapter with five HomeCommunityData rows, and a toolbar spinner offers three
 * category labels through CategorySpinnerAdapter. Nothing is loaded from elsewhere, and no
 * listener reacts to a spinner choice, so every category shows the same rows.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.norleto.dictionary.adapters.CategorySpinnerAdapter;
import com.norleto.dictionary.adapters.HomeCommunityAdapter;
import com.norleto.dictionary.datamodel.HomeCommunityData;
import com.norleto.dictionary.view.CustomLayoutManager;

import java.util.ArrayList;

public class HomeCommunityFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View home_community_view = inflater.inflate(R.layout.home_community_fragment_layout, container, false);
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(getActivity());
        RecyclerView my_recycler_view = (RecyclerView) home_community_view.findViewById(R.id.my_recycler_view);
        // setHasFixedSize tells RecyclerView that item changes do not change its own size, so it
        // can skip full relayouts of the list.
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(customLayoutManager);
        // Each row passes six strings in HomeCommunityData constructor order. The first is empty
        // in all five rows, and the last two are numeric strings such as "1" and "5".
        ArrayList<HomeCommunityData> homeCommunityData = new ArrayList<HomeCommunityData>();
        homeCommunityData.add(new HomeCommunityData("", "Arun", "30 min ago", "this is a question", "1", "5"));
        homeCommunityData.add(new HomeCommunityData("", "Vikram", "1 hours ago", "this is a question", "6", "1"));
        homeCommunityData.add(new HomeCommunityData("", "Arun", "2 hours ago", "this is a question", "4", "6"));
        homeCommunityData.add(new HomeCommunityData("", "Arun", "5 hours ago", "this is a question", "5", "7"));
        homeCommunityData.add(new HomeCommunityData("", "Arun", "7 hours ago", "this is a question", "5", "9"));
        HomeCommunityAdapter homeCommunityAdapter = new HomeCommunityAdapter(getActivity(), homeCommunityData);
        my_recycler_view.setAdapter(homeCommunityAdapter);

        Spinner toolbar_spinner = (Spinner) home_community_view.findViewById(R.id.toolbar_spinner);
        // The spinner shows labels in the order they are added here, so "All Question" sits at
        // position 0.
        ArrayList<String> spinnerCategory = new ArrayList<String>();
        spinnerCategory.add("All Question");
        spinnerCategory.add("My Question");
        spinnerCategory.add("Your Question");
        CategorySpinnerAdapter spinnerAdapter = new CategorySpinnerAdapter(getActivity(), spinnerCategory);
        toolbar_spinner.setAdapter(spinnerAdapter);
        return home_community_view;
    }


}
