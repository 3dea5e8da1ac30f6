/*
 * Shows flash card sets in a grid and opens the chosen set for logged-in users. Grid items come
 * from DictCommon.getFlashCardMaterial, each turned into a LearningGamesData with an icon picked
 * by its title, and the same list is kept in flashCardMaterial so a click can find its material.
 * For a user who is not logged in, a login dialog appears and the clicked index stays in position.
 * While the screen is started it is registered on EventBus, so a UserLoginEvent then opens that
 * saved set. Each onCreate also adds one to a visit counter in the "flash_card" preferences.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.norleto.dictionary.presenter.UserLoginEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FlashCardPreviewActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "FlashCardPreviewActivity";
    GridView gridView;
    private ArrayList<Materials> flashCardMaterial;
    /**
     * Index into flashCardMaterial of the last clicked grid item, read by onEventMainThread after
     * login; it is 0 until a click sets it.
     */
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_card_preview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setToolBarTitle("My Flash Card");
        // The counter under "FIRST_CLICK_FLASHCARD" goes up by one on each onCreate: 0 on first
        // open becomes 1, then 2 on the next; apply writes it in the background.
        SharedPreferences sharedPreferences = getSharedPreferences("flash_card", MODE_PRIVATE);
        int flashCardClickCount = sharedPreferences.getInt("FIRST_CLICK_FLASHCARD", 0);
        sharedPreferences.edit().putInt("FIRST_CLICK_FLASHCARD", ++flashCardClickCount).apply();
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        setAdapter(gridView);
    }


    private void setAdapter(GridView gridView) {
        ToolbarSpinnerAdapter gameAdapter = new ToolbarSpinnerAdapter(this, getGamesData());
        gridView.setAdapter(gameAdapter);
    }

    /**
     * Titles are matched exactly, case included; "EXPERT" and any unmatched title both get the
     * beginner icon. Every item gets "#ffffff" and the getDescription_hindi text. Items keep the
     * order of flashCardMaterial so a grid index lines up with a material index, and a null
     * material list gives an empty grid.
     */
    public ArrayList<LearningGamesData> getGamesData() {

        flashCardMaterial = DictCommon.getFlashCardMaterial(this);
        ArrayList<LearningGamesData> flashCardData = new ArrayList<>();
        if (flashCardMaterial != null) {
            for (Materials materials : flashCardMaterial) {
                if (materials.getTitle().equals("Beginner")) {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.beginner_new_ic, "#ffffff"));
                } else if (materials.getTitle().equals("Intermediate")) {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.intermediate_new, "#ffffff"));
                } else if (materials.getTitle().equals("Advance")) {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.advanced, "#ffffff"));
                } else if (materials.getTitle().equals("EXPERT")) {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.beginner_new_ic, "#ffffff"));
                } else if (materials.getTitle().equals("SSC")) {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.ssc, "#ffffff"));
                } else if (materials.getTitle().equals("Word of The Day 2017")) {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.word, "#ffffff"));
                } else if (materials.getTitle().equals("Idioms and Phrases")) {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.idioms, "#ffffff"));
                } else if (materials.getTitle().equals("BANKING")) {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.banking_new, "#ffffff"));
                } else {
                    flashCardData.add(new LearningGamesData(materials.getTitle(), materials.getDescription_hindi(), R.drawable.beginner_new_ic, "#ffffff"));
                }

            }

        }

        return flashCardData;
    }

    /**
     * The up arrow starts DictionaryMainActivity instead of finishing this screen.
     */
    @Override
    public void setToolBarTitle(String toolbarTitle) {
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString spannableString = new SpannableString(toolbarTitle);
        getSupportActionBar().setTitle(spannableString);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlashCardPreviewActivity.this, DictionaryMainActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * The adapter's item id, cast to int, is used as the index into flashCardMaterial; the
     * analytics event is sent for every click, logged in or not.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int mId = (int) id;
        AnalyticsManager.sendAnalyticsEvent(this, "FlashItem", "Click", flashCardMaterial.get(mId).getTitle());
        this.position = mId;
        if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {

            Intent intent = new Intent(this, FlashCardActivity.class);
            intent.putExtra("material_data", flashCardMaterial.get(mId));
            startActivity(intent);


        } else {
            DictCommon.showLoginDialogBox(TAG, this);
        }

    }

    /**
     * Registration lasts only from onStart to onStop, so a login event posted while this screen is
     * stopped is not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Opens the last chosen flash card set once the user has logged in
    public void onEventMainThread(UserLoginEvent userLoginEvent) {

        // Runs for any UserLoginEvent posted while this screen is started; if no item was clicked
        // yet, position is 0 and the first set opens.
        Intent intent = new Intent(this, FlashCardActivity.class);
        intent.putExtra("material_data", flashCardMaterial.get(position));
        startActivity(intent);


    }

    /**
     * Records a screen view under TAG on every resume, not just the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(this, TAG);
    }
}
