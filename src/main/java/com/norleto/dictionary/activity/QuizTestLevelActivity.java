/*
 * Reads the material from the intent, titles the toolbar and sets up the list. It then loads the
 * levels on a new thread, so file and network work stay off the main thread. loadLevels downloads
 * and unpacks the material only when its JSON file is absent and the device is online, then parses
 * the file. The result goes back to the UI thread, where the spinner is hidden and the list
 * adapter is set.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.datamodel.Levels;
import com.norleto.dictionary.datamodel.QuizDataModel;
import com.norleto.dictionary.entity.Materials;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the levels of a quiz material (extra "material_data"). The material's JSON file is
 * downloaded and unzipped into the install folder on first use, then read as a QuizDataModel.
 * A level opens QuizMCQActivity through QuizBuilderStageAdapter.
 */
public class QuizTestLevelActivity extends CommonBaseActivity {

    private Materials material;
    private RecyclerView mRecyclerView;
    private View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_test_level);
        // The extra must be present, because its title is read on the next line.
        material = getIntent().getParcelableExtra("material_data");
        setToolBarTitle(material.getTitle());

        progressBar = findViewById(R.id.loading_pr);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Levels> levels = loadLevels();
                // Views may only be touched on the UI thread, so the result is handed back here;
                // an empty list still hides the spinner.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        mRecyclerView.setAdapter(new QuizBuilderStageAdapter(QuizTestLevelActivity.this, levels));
                    }
                });
            }
        }).start();
    }

    /**
     * Same file layout as FlashCardActivity: <install dir><store file name>.json, fetched as .zip.
     * Returns an empty list when the file is missing (offline) or cannot be read.
     */
    private ArrayList<Levels> loadLevels() {
        String installDir = OfflineDatabaseFileManager.GetInstallDirFromSettings(this);
        String jsonPath = installDir + DictCommon.getStoreFileName(material, ".json");
        try {
            // An existing JSON file skips the download entirely, so a material opened once before
            // also works offline.
            if (!new File(jsonPath).exists() && DictCommon.isConnected(this)) {
                String zipPath = installDir + DictCommon.getStoreFileName(material, ".zip");
                DictCommon.HttpDownloadFile(this, DictCommon.getStoreFileName(material, ".zip"),
                        material.getDownload_url(), installDir);
                OfflineDatabaseSetupManager.UnCompressZipFile(this, zipPath, installDir);
                // The zip is removed after unpacking, and only the JSON stays for later opens.
                new File(zipPath).delete();
            }
            // Checked again because a failed download or unpack leaves no file to read.
            if (new File(jsonPath).exists()) {
                QuizDataModel quizData = new Gson().fromJson(Utils.loadJSONFromFile(jsonPath), QuizDataModel.class);
                if (quizData != null && quizData.getLevels() != null)
                    return new ArrayList<>(Arrays.asList(quizData.getLevels()));
            }
        } catch (Exception e) {
            // Any failure in download, unpack or parse ends in the empty list below.
            DictCommon.LogException(e);
        }
        return new ArrayList<>();
    }
}
