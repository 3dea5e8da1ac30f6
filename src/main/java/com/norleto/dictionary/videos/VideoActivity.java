package com.norleto.dictionary.videos;

import NorleTo.Dictionary.R;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.datamodel.MasterVideoPojo;
import com.norleto.dictionary.datamodel.MasterVideos;
import com.norleto.dictionary.sandyUtil.VideoActivityAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Video category hub: one row per category from the stored video master JSON. The master is
 * fetched again through VideoActivityAPI when online and the stored sync date is due (or none is
 * stored yet); otherwise the stored copy is shown. Locks on premium videos are applied by the
 * row adapters.
 */
public class VideoActivity extends AppCompatActivity implements VideoActivityAPI.CachedInterfaceSandy {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setToolBarTitle("Learn From Videos");
        recyclerView = (RecyclerView) findViewById(R.id.video_category_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        if (Utils.isDeviceOnline(this) && isSyncDue()) {
            VideoActivityAPI videoActivityAPI = new VideoActivityAPI();
            videoActivityAPI.setSyncListener(this);
            videoActivityAPI.execute(this);
        } else {
            showVideos();
        }
    }

    /**
     * The sync date is stored as "yyyy-MM-dd HH:mm:ss"; a missing or unreadable date counts as due.
     */
    private boolean isSyncDue() {
        try {
            Date cachedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DictCommon.getVideoSyncDateSandy(this));
            return System.currentTimeMillis() >= cachedTime.getTime();
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onSuccess(String data) {
        showVideos();
    }

    private void showVideos() {
        List<MasterVideos> masterVideos = new ArrayList<>();
        String data = DictCommon.getVideoSyncDataSandy(this);
        if (data != null && data.length() > 0) {
            try {
                MasterVideoPojo pojo = new Gson().fromJson(data, MasterVideoPojo.class);
                if (pojo != null && pojo.getMASTER() != null) {
                    masterVideos.addAll(Arrays.asList(pojo.getMASTER()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recyclerView.setAdapter(new RecyclerViewDataAdapter(this, masterVideos));
    }

    public void setToolBarTitle(String toolBarTitle) {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(new SpannableString(toolBarTitle));
        myToolbar.setNavigationOnClickListener(view -> finish());
    }
}
