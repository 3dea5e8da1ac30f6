/*
 * Lists the videos of the category named in the intent extras. They are fetched from the CDN when
 * the category's stored last_update marker differs from the one passed in and the device is
 * online; otherwise they are read from the Room cache. A successful fetch fills the list straight
 * from the response, then stores the videos and the marker on a background thread. A null body or
 * a failed request falls back to the cache. Menu items refilter the list from Room.
 * getYouTubeFragment logs a video and opens it in FullScreenVideoActivity. The toolbar arrow and
 * share button reach this class through NavigationClickListener selector 14 and
 * ActionClickListener branch 3.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.adapters.YoutubeVideosListAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.api.CdnAPIClient;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.database.room.YoutubeVideosRoomDatabase;
import com.norleto.dictionary.datamodel.CategoryVideoPojo;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.videos.FullScreenVideoActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class YoutubeVideoActivity extends AppCompatActivity {
    private TextView mOutputText;
    YouTubePlayerView youTubeView;
    private RecyclerView recyclerView;
    private ImageView btn_share;
    private TextView video_title,channel;
    private ProgressDialog mProgress;
    private boolean youtubeVideoPlayer;
    private YouTubePlayer YPlayer;
    /**
     * Category key from the cat_id extra. It is sent with the CDN request and used in the Room
     * category query.
     */
    private String cat_id;
    private boolean more;

    private YoutubeVideosListAdapter youtubeVideosListAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    public YoutubeVideosRoomDatabase youtubeVideosRoomDatabase;

    /**
     * A video whose category id equals this counts as free in getYouTubeFragment, whatever its
     * video_available value.
     */
    public final String FREE_CAT_ID = "1";
    private String cat_type;
    private String cat_name;
    /**
     * Set only on the network path in onCreate. It stays null when the cache is shown, so a later
     * background write stores no marker.
     */
    private SharedPreferences categoryPreferences;
    /**
     * The last_update extra to store once the fetched videos have been inserted.
     */
    private String pendingLastUpdate;

    /**
     * Each player object is null-checked because either may never have been created. Both are
     * released before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (YPlayer != null)
            YPlayer.release();
        if (youTubeView != null) {
            youTubeView.release();
        }
        super.onDestroy();
    }

    /**
     * While the player view is visible, back closes it: the view is released and the player,
     * title, channel and share views are hidden. A second press then reaches super and leaves. A
     * release that throws is only printed, so the views are still hidden.
     */
    @Override
    public void onBackPressed() {
            if(youTubeView!=null && youTubeView.getVisibility()==View.VISIBLE) {
                try {
                    youTubeView.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                youTubeView.setVisibility(View.GONE);
                video_title.setVisibility(View.GONE);
                channel.setVisibility(View.GONE);
                btn_share.setVisibility(View.GONE);
            }
        else {
                super.onBackPressed();
            }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_youtube_video_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getExtras() must be non-null; starting this screen with no extras throws
        // NullPointerException here.
        cat_id = getIntent().getExtras().getString("cat_id");
        cat_type = getIntent().getExtras().getString("cat_type");
        cat_name = getIntent().getExtras().getString("cat_name");
        if (cat_name == null)
            cat_name = "Learn From Videos";
        // Runs after the default is applied, so the toolbar never gets a null title.
        setToolBarTitle(cat_name);
        youtubeVideoPlayer =getApplicationContext().getSharedPreferences(GoogleApiConstants.AdsVisibiltyForNewUser, 0).getBoolean("youtube_video_player",true);
        mOutputText = (TextView) findViewById(R.id.mOutputText);
        video_title = (TextView) findViewById(R.id.video_title);
        channel = (TextView)findViewById(R.id.channel_name);
        btn_share = (ImageView) findViewById(R.id.btn_share);
        recyclerView = (RecyclerView) findViewById(R.id.list_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("Loading ...");
        // Opened before either path below, because the fetch and the cache read both use it.
        youtubeVideosRoomDatabase = YoutubeVideosRoomDatabase.getAppDatabase(this);
         findViewById(R.id.load_more).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 more=true;
             }
         });

        AnalyticsManager.AddTrackEvent(YoutubeVideoActivity.this,"YoutubeVideoActivity");

        // When the extra is missing this is null. A stored string never equals null, so every
        // online launch without the extra takes the network path.
        String last_update = getIntent().getExtras().getString("last_update");
        SharedPreferences sharedPreferences;
        // Each category keeps its marker in its own preferences file. "Free Videos" and "Premium
        // Videos" map to fixed names, matched ignoring case. Any other name gets "PP" appended, so
        // the default title uses "Learn From VideosPP".
        if (cat_name.equalsIgnoreCase("Free Videos"))
            sharedPreferences = getSharedPreferences("FreeVideosPP",0);
        else if (cat_name.equalsIgnoreCase("Premium Videos"))
            sharedPreferences = getSharedPreferences("PremiumVideosPP",0);
        else
            sharedPreferences = getSharedPreferences(cat_name+"PP",0);

        // Fetch from the network only when the category changed since the last fetch; otherwise use the local database
        if (!sharedPreferences.getString("last_update","").equals(last_update) &&  Utils.isDeviceOnline(this)) {
            // The marker is stored only after the fetched videos are cached, so a failed or empty
            // response is fetched again on a later launch.
            categoryPreferences = sharedPreferences;
            pendingLastUpdate = last_update;
            loadVideos();
        } else {
           // Offline launches land here even when the marker differs, so the cache may be older
           // than last_update.
           showCategoryVideos(cat_id);
        }

        }

    /**
     * Fetches cat_id's videos from the CDN, shows them, and caches them in Room. A null body or a
     * failure shows the videos stored in the local database instead.
     */
    public void loadVideos()
    {

        // A new service proxy is created from the shared client on each call.
        APIInterface apiService = CdnAPIClient.getClient().create(APIInterface.class);

        retrofit2.Call<CategoryVideoPojo> call = apiService.getVideosByCategory(cat_id);
        // enqueue runs the request in the background. On Android, Retrofit delivers both callbacks
        // on the main thread, so the adapter can be set directly.
        call.enqueue(new retrofit2.Callback<CategoryVideoPojo>() {
            @Override
            public void onResponse(retrofit2.Call<CategoryVideoPojo> call, Response<CategoryVideoPojo> response) {

                if (response.body() == null) {
                    showCategoryVideos(cat_id);
                    return;
                }
                // The list shown comes straight from the response, not from Room, so it appears
                // before the insert finishes.
                final List<FeedVideo> masterVideos = Arrays.asList(response.body().getCATEGORY());
                youtubeVideosListAdapter = new YoutubeVideosListAdapter(YoutubeVideoActivity.this, masterVideos);
                recyclerView.setAdapter(youtubeVideosListAdapter);

                // The insert runs on a plain thread that nothing waits for, so the screen may
                // close before the write completes. Because the marker write follows the insert,
                // an insert that throws leaves the marker unchanged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        youtubeVideosRoomDatabase
                                .videosDao()
                                .insertAllVideos(masterVideos);
                        if (categoryPreferences != null)
                            categoryPreferences.edit().putString("last_update",pendingLastUpdate).apply();
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<CategoryVideoPojo> call, Throwable t) {
                // A network error shows the cached rows for this category, which may be none on a
                // first launch.
                showCategoryVideos(cat_id);
            }
        });


    }

    /**
     * setSupportActionBar must come first, because getSupportActionBar returns the bar installed
     * here. Selector 14 matches no case in NavigationClickListener, so its default branch calls
     * finishFromToolbar.
     */
    public void setToolBarTitle(String toolBarTitle) {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString toolTitle = new SpannableString(toolBarTitle);
        getSupportActionBar().setTitle(toolTitle);
        myToolbar.setNavigationOnClickListener(new NavigationClickListener(this, 14));
    }

    /**
     * Finishes the screen outright, unlike the back key, which first closes an open player.
     */
    public static void finishFromToolbar(YoutubeVideoActivity activity, View view) {
        activity.finish();
    }

    /**
     * The list handlers that ListResultConsumer calls: each shows the videos it is given.
     */
    public static void onVideoListReceived(YoutubeVideoActivity activity, List<FeedVideo> videoList) {
        activity.youtubeVideosListAdapter = new YoutubeVideosListAdapter(activity, videoList);
        activity.recyclerView.setAdapter(activity.youtubeVideosListAdapter);
    }

    /**
     * Like onVideoListReceived, this replaces the adapter with a new one instead of updating the
     * old one, so the list redraws from scratch.
     */
    public static void onVideoListUpdated(YoutubeVideoActivity activity, List<FeedVideo> videoList) {
        activity.youtubeVideosListAdapter = new YoutubeVideosListAdapter(activity, videoList);
        activity.recyclerView.setAdapter(activity.youtubeVideosListAdapter);
    }

    public static void onVideoListRefreshed(YoutubeVideoActivity activity, List<FeedVideo> videoList) {
        activity.youtubeVideosListAdapter = new YoutubeVideosListAdapter(activity, videoList);
        activity.recyclerView.setAdapter(activity.youtubeVideosListAdapter);
    }

    /**
     * The share button's click, through ActionClickListener (branch 3).
     */
    public static void onNewsFeedClick(YoutubeVideoActivity activity, String title, String videoId, View view) {
        activity.shareVideo(activity, title, videoId);
    }

    /**
     * Reads cat_id's rows from Room on the computation scheduler and hands them to
     * ListResultConsumer on the main thread. An error is only printed, so the list keeps what it
     * last showed.
     */
    private void showCategoryVideos(String cat_id) {

        youtubeVideosRoomDatabase.videosDao().getAllVideosByCategory(cat_id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResultConsumer(this, 0), new Consumer<Throwable>() {
                    public void accept(final Throwable throwable) throws Exception {
                        System.out.println("RoomWithRx: " + throwable.getMessage());

                    }
                });
    }

    /**
     * Filters by tag and by the cat_type extra, which can be null if the intent lacked it. The tag
     * names come from the menu items in onOptionsItemSelected.
     */
    private void showTagVideos(String tag) {

        youtubeVideosRoomDatabase.videosDao().getAllVideosByTag(tag,cat_type)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResultConsumer(this, 1), new Consumer<Throwable>() {
                    public void accept(final Throwable throwable) throws Exception {
                        System.out.println("RoomWithRx: " + throwable.getMessage());

                    }
                });
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_video_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled item logs an analytics event, then rebuilds the list or opens a shared dialog.
     * Every item, handled or not, still goes to super, and its result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.all:
                AnalyticsManager.sendAnalyticsEvent(this,"Video","Click","All");
                showCategoryVideos(cat_id);
                break;
            case R.id.bookmark:
                AnalyticsManager.sendAnalyticsEvent(this,"Video","Click","Bookmark");

                // No category is passed, so the bookmark filter does not depend on cat_id; rows
                // are matched on the value "1".
                youtubeVideosRoomDatabase.videosDao().getAllVideosByBookmark("1")
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ListResultConsumer(this, 2), new Consumer<Throwable>() {
                            public void accept(final Throwable throwable) throws Exception {
                                System.out.println("RoomWithRx: " + throwable.getMessage());

                            }
                        });

                break;
            case R.id.grammar:
                AnalyticsManager.sendAnalyticsEvent(this,"Video","Click","Grammar");
                showTagVideos("Grammar");
                break;
            case R.id.mistakes:
                AnalyticsManager.sendAnalyticsEvent(this,"Video","Click","Common mistakes");
                showTagVideos("Common mistakes");

                break;
            case R.id.conversation:
                AnalyticsManager.sendAnalyticsEvent(this,"Video","Click","Conversation");
                showTagVideos("Conversation");
                break;

            case R.id.needHelp:
                AnalyticsManager.sendAnalyticsEvent(this,this.getClass().getSimpleName(), "needHelp", "");
                DictCommon.needHelpDialog(this);
                break;

            case R.id.share:
                AnalyticsManager.sendAnalyticsEvent(this,this.getClass().getSimpleName(), "share_Click", "");
                DictCommon.shareWithFriends(this);
                break;

            case R.id.rate_us:
                AnalyticsManager.sendAnalyticsEvent(this,this.getClass().getSimpleName(),"rate_us_Click","");
                DictCommon.askFeedback(this);
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A null or empty id is ignored. Otherwise the id goes to FullScreenVideoActivity as the
     * videoId extra.
     */
    private void openYoutubePlayer(String videoId) {

        if (videoId != null && !videoId.equals("")){
            Intent intent = new Intent(this,FullScreenVideoActivity.class);
            intent.putExtra("videoId", videoId);
            startActivity(intent);
        }
    }


    /**
     * The update runs on the calling thread. The success toast is shown whether or not any row
     * changed.
     */
    public void updateFeedVideo(FeedVideo feedVideo) {
        youtubeVideosRoomDatabase
                .videosDao().update(feedVideo);

        String mBookmarkUpdateText = "Bookmarked successful";
        Toast.makeText(YoutubeVideoActivity.this, mBookmarkUpdateText, Toast.LENGTH_LONG).show();
    }

    /**
     * Releases any current player view, fills the title and channel views, rebinds the share
     * button and opens the player for the given video.
     */
    public void getYouTubeFragment(FeedVideo feedVideo)
    {
        if (youTubeView != null)
            youTubeView.release();

        String title = feedVideo.getVideo_title();
        // The channel label shows the video's tag field.
        final String channel_name = feedVideo.getVideo_tag();
        final String videoId = feedVideo.getYoutube_id();

        AnalyticsManager.sendAnalyticsEvent(this, YoutubeVideoActivity.class.getSimpleName(), title,channel_name );

        video_title.setText(title);
        channel.setText(channel_name);
        // The new listener captures this video's title and id, so sharing always uses the most
        // recently opened video.
        btn_share.setOnClickListener(new ActionClickListener(this, title, 3, videoId));


        // Either test makes the video free. A video with cat_id "1" and video_available "PAID"
        // takes this branch and is logged as free. Both branches open the same player; they differ
        // only in the logged video_type and in the premium branch hiding the share button.
        if (feedVideo.getCat_id().equals(FREE_CAT_ID) || feedVideo.getVideo_available().equals("FREE")) {
            Bundle bundle = new Bundle();
            bundle.putString("video_name", title);
            bundle.putString("video_type", "free");
            mFirebaseAnalytics.logEvent("video", bundle);
            try{
               // No id check is needed here because openYoutubePlayer already skips a null or
               // empty id.
               openYoutubePlayer(videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("video_name", title);
            bundle.putString("video_type", "premium");
            mFirebaseAnalytics.logEvent("video", bundle);
            if (videoId != null && !videoId.equals("")) {
                try{
                    btn_share.setVisibility(View.GONE);
                    openYoutubePlayer(videoId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * The text is "Watch", the title, the YouTube watch URL ending in video_id and a newline,
     * followed by fixed promotional text. For title "Tenses" the message begins "Watch Tenses ".
     * The intent is starting through the activity argument, not this.
     */
    public void shareVideo(YoutubeVideoActivity activity, String video_title, String video_id) {
        try {

        String video_link= "https://www.youtube.com/watch?v=";
        final String title = "Watch " + video_title+ " "+video_link+video_id + "\n";
        String otherInfo = "वीडियो से इंग्लिश सिखने के लिए फ्री app डाउनलोड करे \nhttps://vocabapp.example/install-app.php\n\n";

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, title+otherInfo);
        i.setType("text/plain");
        // This binds the share to one package. If that app is not installed, startActivity throws
        // ActivityNotFoundException, and the catch only prints it.
        i.setPackage("com.whatsapp");
        activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
