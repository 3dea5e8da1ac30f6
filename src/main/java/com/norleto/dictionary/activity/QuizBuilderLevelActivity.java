/*
 * Shows the user's quiz categories as a grid and opens the level screen for the tapped category.
 * getGamesData loads the Materials list from DictCommon, keeps it in a field, and maps each entry
 * to a LearningGamesData card. A tap records an analytics event and then either opens
 * QuizTestLevelActivity with the chosen Materials or, if the user is not logged in, shows the
 * login dialog. The toolbar's up arrow opens DictionaryMainActivity.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.norleto.dictionary.adapters.ToolbarSpinnerAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.LearningGamesData;
import com.norleto.dictionary.entity.Materials;

import java.util.ArrayList;

public class QuizBuilderLevelActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = QuizBuilderLevelActivity.class.getSimpleName();
    /**
     * Filled by getGamesData and read by onItemClick, so it must be loaded before any tap is
     * handled; its order matches the grid rows one-to-one.
     */
    private ArrayList<Materials> quizCardMaterial;

    private void setAdapter(GridView grid) {
        grid.setAdapter(new ToolbarSpinnerAdapter(this, getGamesData()));
    }

    /**
     * Each Materials entry yields exactly one card in the same order. Titles are matched exactly
     * and case-sensitively: "Beginner", "Intermediate", "Advance" and "EXPERT" all get
     * beginner_new_ic. Any other title, including "beginner" in lowercase, gets vocab_test. The
     * description always comes from getDescription_hindi, and the colour is always white.
     */
    public ArrayList<LearningGamesData> getGamesData() {
        quizCardMaterial = DictCommon.getQuizCardMaterial(this);
        ArrayList<LearningGamesData> data = new ArrayList<>();

        for (Materials materials : quizCardMaterial) {

            if (materials.getTitle().equals("Beginner")) {
                data.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.beginner_new_ic, "#ffffff"));
            }
            else if (materials.getTitle().equals("Intermediate")) {
                data.add(new LearningGamesData(materials.getTitle(),  materials.getDescription_hindi(), R.drawable.beginner_new_ic, "#ffffff"));
            }
            else if (materials.getTitle().equals("Advance")) {
                data.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.beginner_new_ic, "#ffffff"));
            }
            else if (materials.getTitle().equals("EXPERT")) {
                data.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.beginner_new_ic, "#ffffff"));
            }
            else {
                data.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.vocab_test, "#ffffff"));
            }
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_builder_level_activity);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setToolBarTitle("My Quiz");

        GridView mGridView = findViewById(R.id.grid_view);
        mGridView.setOnItemClickListener(this);
        setAdapter(mGridView);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row id is cast to an index into quizCardMaterial, so this relies on the
        // ids matching list positions; the analytics event is sent even when the login check then
        // fails.
        AnalyticsManager.sendAnalyticsEvent(this, "QuizItem", "Click", quizCardMaterial.get((int) id).getTitle());
        // Only an exact LOGIN_STATUS_SUCCESS opens the test, and any other status shows the login
        // dialog tagged with this class name.
        if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            Intent in = new Intent(this, QuizTestLevelActivity.class);
            // Passes the whole Materials object, so it must be Serializable or Parcelable for
            // putExtra to accept it.
            in.putExtra("material_data", quizCardMaterial.get((int) id));
            startActivity(in);

        } else {
            DictCommon.showLoginDialogBox(TAG, this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(this, TAG);
    }
    /**
     * Overrides the base toolbar setup so the up arrow starts DictionaryMainActivity instead of
     * going back to the previous screen.
     */
    @Override
    public void setToolBarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString redSpannable = new SpannableString(title);
        getSupportActionBar().setTitle(redSpannable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizBuilderLevelActivity.this, DictionaryMainActivity.class);
                startActivity(intent);
            }
        });

    }


}
