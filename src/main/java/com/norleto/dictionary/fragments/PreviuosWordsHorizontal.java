/*
 * Shows the fragment_wodimage layout and makes its previous_word text act as a link: tapping it
 * starts PreviousWordDaysListActivity from the hosting activity.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norleto.dictionary.activity.PreviousWordDaysListActivity;

public class PreviuosWordsHorizontal extends Fragment {

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wodimage, container, false);
        TextView previous_word = (TextView) rootView.findViewById(R.id.previous_word);
        previous_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the opened activity receives no word or date
                // from this fragment.
                Intent previous_word = new Intent(getActivity(), PreviousWordDaysListActivity.class);
                getActivity().startActivity(previous_word);
            }
        });
        return rootView;
    }

}
