/*
 * Shows the stages of one vocabulary level. The level comes from the last path segment of a view
 * link or from the level extra. onCreate parses it through onNewIntent before using it for the
 * toolbar title and the stage list, and onResume reloads the list from the database. Any menu
 * item, or a child returning RESULT_OK for request code 100, finishes the screen with RESULT_OK.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.adapters.VocabBuilderStageAdapter;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.view.CustomLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Activity to show list of stages in the Vocab Builder
 */
public class VocabBuilderStageActivity extends CommonBaseActivity {

    /**
     * Set by onNewIntent and read by onCreate and by every onResume.
     */
    private String level;
    private RecyclerView mRecyclerView;

    private void setAdapter(String level) {

        // Adds the vertical divider only once; onResume calls this again on every return, and the
        // count check keeps dividers from stacking.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(VocabBuilderStageActivity.this, 1));
        }
        VocabBuilderStageAdapter mAdapter = new VocabBuilderStageAdapter(
                VocabBuilderStageActivity.this, getAllstages(level), level);
        mRecyclerView.setAdapter(mAdapter);

    }

    public ArrayList<VocabLevelStatus> getAllstages(String level) {
        return DictCommon.getVocabStageFromDataBase(VocabBuilderStageActivity.this, level);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Intent mIntent = new Intent();
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_stage_level);


        CustomLayoutManager mLayoutManager = new CustomLayoutManager(this);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Called directly so that level is parsed from the launch intent before the title and the
        // list use it.
        onNewIntent(getIntent());
        setToolBarTitle(level);
        setAdapter(level);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.vocab_home_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String appLinkAction = intent.getAction();
        String appLinkData = intent.getDataString();
        // A view action with data takes everything after the last slash as the level, so data
        // ending in /stages/Beginner gives Beginner. Otherwise a missing extras bundle makes
        // requireNonNull throw.
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {
            level = appLinkData.substring(appLinkData.lastIndexOf("/") + 1);
        } else {
            Bundle bundle = Objects.requireNonNull(getIntent().getExtras());
            level = bundle.getCharSequence("level").toString();
        }

    }

    /**
     * Any menu item finishes with RESULT_OK, which a parent waiting on request code 100, such as
     * the level screen, answers by closing too.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent mIntent = new Intent();
        setResult(Activity.RESULT_OK, mIntent);
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setAdapter(level);

    }
}
