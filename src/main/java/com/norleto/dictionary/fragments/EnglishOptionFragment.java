/*
 * Shows a list of selectable usage options and, when the continue button is tapped, saves the
 * chosen ones before opening the main dictionary screen. The adapter keeps the current selection
 * in its numbers list, and the button handler reads that list. An empty selection only shows a
 * toast. Otherwise the options are joined into one string, stored through AppAccountManager and
 * posted as feedback, and DictionaryMainActivity is started with the list while the host activity
 * is finished.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.adapters.EnglishOptionAdapter;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.NetworkCommon;

import java.util.ArrayList;

public class EnglishOptionFragment extends Fragment {
    RecyclerView recyclerView;
    private EnglishOptionAdapter englishOptionAdapter;


    /**
     * Passes the options under the extra key USER_PURPOSE_OPTIONS, then finishes the host activity
     * so that Back from the main screen does not return to this option list.
     */
    private void goToMainActivity(ArrayList<String> list) {
        Intent intent = new Intent(getActivity(), DictionaryMainActivity.class);
        intent.putStringArrayListExtra("USER_PURPOSE_OPTIONS", list);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
    private void syncPurposeWithServer(ArrayList<String> list){
        // The selections become one comma-separated string, e.g. ["a", "b"] becomes "a,b". The
        // same string is both stored locally and sent as feedback.
        String purpose = TextUtils.join(",",list);
        // The setpurposeScreenVisibilitySecondTime flag is set to false before anything else is
        // saved.
        DictCommon.setpurposeScreenVisibilitySecondTime(getActivity(), false);
        AppAccountManager.setUsingPurpose(getActivity(), purpose);
        NetworkCommon.postUserFeedBack(getActivity(), purpose, GoogleApiConstants.APP_PURPOSE_FEEDBACK);
        goToMainActivity(englishOptionAdapter.numbers);
    }

    public void goToMainActivity(){
        ArrayList<String> options = englishOptionAdapter.numbers;

        // With an empty selection the method stops at a toast, so nothing is stored or sent and
        // the screen stays open.
        if(options.size() !=0){
            syncPurposeWithServer(options);
        } else {
            Toast.makeText(getActivity(), "please select atleast one option", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_english_option, container, false);
        recyclerView = view.findViewById(R.id.my_recycler_view);

        // The adapter is given this fragment as well as the activity. Its numbers list is what the
        // continue button reads.
        englishOptionAdapter = new EnglishOptionAdapter(getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(englishOptionAdapter);

        view.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMainActivity();
            }
        });
        return view;
    }
}
