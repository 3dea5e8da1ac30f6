/*
 * RecyclerView adapter for a video feed screen. It copies the supplied videos, splices in
 * native-ad placeholder entries, inflates either an ad container or a video row per position, and
 * binds titles, thumbnails, dates, bookmarks and the lock or share controls. Taps on a row or its
 * share button go through the play and share paths, which log analytics events and then call back
 * into the owning activity to play, share or ask for premium. The static helpers let the shared
 * click listener classes reach those private paths.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norleto.dictionary.activity.YoutubeVideoActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.view.AdMobNativeAdsSandyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideosListAdapter extends RecyclerView.Adapter {

    /**
     * Owning activity. It serves as the context for views and toasts and is also called for
     * playback, sharing, bookmark storage and its video database.
     */
    private YoutubeVideoActivity context;
    /**
     * Working list including the inserted ad entries, so positions here do not match positions in
     * the caller's list.
     */
    private List<FeedVideo> videosList;

    public YoutubeVideosListAdapter(YoutubeVideoActivity context, List<FeedVideo> videosList) {


        // Copying keeps the caller's list unchanged when ad entries are inserted below.
        List list = new ArrayList(videosList);
        if(list.size() > 0){
            // Category "3" lists get no ads; others get an ad placeholder every fifth slot
            if(!((FeedVideo)list.get(0)).getCat_id().equals("3")) {
                // Inserting at 4 and then stepping by 5 places an ad after every four videos.
                // Because each insert grows the list, the loop bound moves too. With 10 videos: ad
                // at 4 (size 11), ad at 9 (size 12), then 14 exceeds the size and the loop stops.
                int counter = 4;
                while (counter < list.size()) {
                    FeedVideo ffvideo = new FeedVideo();
                    ffvideo.setAd(true);
                    list.add(counter, ffvideo);
                    counter = counter + 5;
                }
            }
        }

        this.videosList = list;
        this.context = context;
    }

    /**
     * Static entry points for ContentClickListener and MultiTargetClickListener, which cannot
     * reach the private handlers directly.
     */
    public static void onPlayClick(YoutubeVideosListAdapter adapter, FeedVideo playlistItem, boolean isPremium, View v) {
        adapter.invokePlayClick(playlistItem, isPremium, v);
    }

    public static void onShareClick(YoutubeVideosListAdapter adapter, FeedVideo playlistItem, View v) {
        adapter.invokeShareClick(playlistItem, v);
    }

    public static YoutubeVideoActivity getActivity(YoutubeVideosListAdapter adapter) {
        return adapter.context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView btn_share, bookmark, btn_lock;
        RelativeLayout main_view;
        public TextView video_title, channel_name, video_time;
        public ImageView thumbnail_icon;

        public MyViewHolder(View view) {
            super(view);
            btn_share = view.findViewById(R.id.btn_share);
            bookmark = view.findViewById(R.id.bookmark);
            btn_lock = view.findViewById(R.id.btn_lock);
            main_view = view.findViewById(R.id.main_view);
            video_time = view.findViewById(R.id.video_time);
            video_title = view.findViewById(R.id.video_title);
            channel_name = view.findViewById(R.id.channel_name);
            thumbnail_icon = view.findViewById(R.id.thumbnail_icon);

        }

    }

    /**
     * Playback is allowed for category 1, for videos marked FREE or for premium users. Offline
     * users get a toast, and locked videos open the premium dialog instead. Analytics events are
     * sent before the check, so they fire even for blocked taps.
     */
    private void invokePlayClick(FeedVideo playlistItem,boolean isPremium, View v) {
        AnalyticsManager.sendAnalyticsEvent(context, "Videos", "Category", playlistItem.getVideo_available());
        AnalyticsManager.sendAnalyticsEvent(context, "Videos", "Play", playlistItem.getVideo_title());

        if(playlistItem.getCat_id().equals("1") || playlistItem.getVideo_available().equals("FREE") || isPremium) {
            if (Utils.isDeviceOnline(context)) {
                context.getYouTubeFragment(playlistItem);
            } else {
                Toast.makeText(context, "Connect to internet to watch videos", Toast.LENGTH_LONG).show();
            }
        }else{
            DictCommon.ShowPremiumDialogBox(context, R.string.premium_video_enable_text);
        }
    }
    private void invokeShareClick(FeedVideo playlistItem,View v) {
        AnalyticsManager.sendAnalyticsEvent(context, "Videos", "Share", playlistItem.getVideo_title());
        context.shareVideo(context, playlistItem.getVideo_title(), playlistItem.getYoutube_id());
    }

    /**
     * Returning the position makes every row its own view type. onCreateViewHolder therefore
     * receives the position as viewType and can look up whether that entry is an ad, and a
     * recycled holder is only rebound to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return videosList.size();
    }


    @SuppressLint("MissingInflatedId")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a position here (see getItemViewType). Ad entries get a native ad container
        // and start loading the ad when the holder is created, not when it is bound.
        if(videosList.get(viewType).getAd()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_container_sandy, parent, false);
            AdMobNativeAdsSandyViewHolder holder = new AdMobNativeAdsSandyViewHolder(itemView);
            AdsManager.loadGoogleNativeAdsSandy(context, holder.native_ad_container_parent, context.getResources().getString(R.string.youtube_video_list_adapter_native));
            return holder;
        }else{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_list_row, parent, false);

            return new MyViewHolder(itemView);
        }
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad holders need no binding, since their content was requested when they were created.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            final FeedVideo playlistItem = videosList.get(position);
            myViewHolder.channel_name.setText(playlistItem.getVideo_tag());
            myViewHolder.video_title.setText(playlistItem.getVideo_title());

            // Image loading errors are printed and caught, so the rest of the row still binds.
            try {
                Glide.with(context).load(
                        playlistItem.getThumbnail_url()
                ).thumbnail(0.5f).into(myViewHolder.thumbnail_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read on every bind and captured by the row click listener below, so a tap uses the
            // premium state as of the last bind.
            boolean isPremium = DictCommon.isUserPremium(context);

            // Uses the same free test as the play path. Free rows show share and hide the lock;
            // other rows hide share and show the lock only for non-premium users.
            if(playlistItem.getCat_id().equals("1") || playlistItem.getVideo_available().equals("FREE")){
                myViewHolder.btn_share.setVisibility(View.VISIBLE);
                myViewHolder.btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invokeShareClick(playlistItem, v);
                    }
                });
                myViewHolder.btn_lock.setVisibility(View.GONE);
            }else{
                myViewHolder.btn_share.setVisibility(View.GONE);
                if(isPremium){
                    myViewHolder.btn_lock.setVisibility(View.GONE);
                }else{
                    myViewHolder.btn_lock.setVisibility(View.VISIBLE);
                }
            }

            // Queried from the activity's database on the binding thread. Only the value "1"
            // switches the icon to the bookmarked drawable.
            String bookmark = context.youtubeVideosRoomDatabase.videosDao().getBookmark(playlistItem.getVideo_id());
            myViewHolder.bookmark.setVisibility(View.VISIBLE);

            if (bookmark != null && bookmark.equals("1")) {
                myViewHolder.bookmark.setImageResource(R.drawable.bookmarked);
            }

            myViewHolder.bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bookmarking only sets the flag to "1". The activity is then asked to store
                    // the updated video.
                    playlistItem.setBookmark("1");
                    myViewHolder.bookmark.setImageResource(R.drawable.bookmarked);
                    context.updateFeedVideo(playlistItem);
                }
            });
            String formattedtime = DictCommon.getDateInFormat(playlistItem.getSend_date(), "yyyy-MM-dd hh:mm:ss");
            myViewHolder.video_time.setText(formattedtime);

            myViewHolder.main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokePlayClick(playlistItem,isPremium,v);
                }
            });


        }
    }
}
