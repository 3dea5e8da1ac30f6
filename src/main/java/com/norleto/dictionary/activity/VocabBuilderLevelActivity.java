/*
 * Lists vocabulary levels read from the local level table in a recycler view. The adapter is
 * rebuilt on every resume, so changes made in the table while another screen was open show up on
 * return.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.adapters.VocabBuilderLevelAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.view.CustomLayoutManager;

import java.util.ArrayList;

/**
 * Shows list of levels.
 */
public class VocabBuilderLevelActivity extends CommonBaseActivity {
    private RecyclerView mRecyclerView;


    /**
     * Creates a new adapter from a fresh database read on every call; onCreate and then onResume
     * both call it, so the first display reads the table twice.
     */
    private void setAdapter() {
        VocabBuilderLevelAdapter mAdapter = new VocabBuilderLevelAdapter(
                VocabBuilderLevelActivity.this, getAllLevels());
        mRecyclerView.setAdapter(mAdapter);
    }

    public ArrayList<VocabLevelStatus> getAllLevels() {
        return DictCommon.getValuesInVocabLevelTable(VocabBuilderLevelActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child started with request code 100 that returns RESULT_OK closes this screen as well;
        // any other result leaves it open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_builder_level);
        setToolBarTitle(getString(R.string.choose_level));

        TextView chose_stage = findViewById(R.id.chose_stage);
        chose_stage.setText(R.string.choose_your_level);

        // Sent once per creation, not on every resume.
        AnalyticsManager.sendAnalyticsEvent(VocabBuilderLevelActivity.this,
                "Vocabulary Builder", "Enter Builder",
                "Click Level");

        CustomLayoutManager mLayoutManager = new CustomLayoutManager(this);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        setAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
        setAdapter();

    }

}
