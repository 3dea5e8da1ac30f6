/*
 * A RecyclerView adapter that shows each update entry as a video tile. On every bind it takes the
 * FeedVideo out of the UpdatesDataResult at that position and fills in the title, thumbnail, date
 * and tag. It then picks a lock or play icon from the video's free status and the user's premium
 * status, and attaches fresh click listeners. A thumbnail tap goes through onImageClick, which
 * opens the video, asks for premium or asks for a connection. The share label hands an
 * OpenShareDialog to the default EventBus, and the three-dot label opens VideoActivity.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.OpenShareDialog;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.videos.FullScreenVideoActivity;
import com.norleto.dictionary.videos.VideoActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UpdateTabVideoTileAdapter extends RecyclerView.Adapter<UpdateTabVideoTileAdapter.ViedeoViewHolder> {

    /**
     * The caller's list is kept as given, not copied, so changes to it show here only after the
     * adapter is notified; getItemCount treats a null list as empty.
     */
    private List<UpdatesDataResult> dataList;
    private Activity context;
    /**
     * Set in onCreateViewHolder, not in the constructor; onImageClick reads it, and clicks can
     * only come from holders created after it was set.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public UpdateTabVideoTileAdapter(Activity activity, List<UpdatesDataResult> dataResList) {
        this.dataList = dataResList;
        this.context = activity;

    }

    @Override
    public ViedeoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This runs for every new holder, but getInstance hands back the same shared analytics
        // object each time.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Passing the parent with attachToRoot false lets the row's layout params resolve while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_feed, parent, false);
        return new ViedeoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViedeoViewHolder holder, int position) {

        // Declared final so the click listeners below can capture it; holders are recycled, so
        // each bind replaces the listeners with ones tied to this position's video.
        final FeedVideo mYoutubeVideo = dataList.get(position).getFeedVideo();

        // Setting empty text when there is no title clears a title left over from the row this
        // holder showed before.
        if (mYoutubeVideo.getVideo_title() != null) {
            holder.textWaveTitle.setText(mYoutubeVideo.getVideo_title());
        } else {
            holder.textWaveTitle.setText("");
        }

        // The thumbnail is requested at 240 by 150 pixels to keep tile loads small.
        if (mYoutubeVideo.getThumbnail_url() != null){
            Glide.with(holder.itemView.getContext())
                    .load(mYoutubeVideo.getThumbnail_url())
                    .apply(new RequestOptions().override(240, 150))
                    .into(holder.imageViewItems);
        } else {
            // Clearing cancels any load still pending from the holder's previous row, so a late
            // image cannot land on this tile.
            Glide.with(holder.itemView.getContext()).clear(holder.imageViewItems);
            holder.imageViewItems.setImageDrawable(null);
        }


        // Both views are made visible on every bind, so a recycled holder never keeps an earlier
        // hidden state.
        holder.imageViewItems.setVisibility(View.VISIBLE);
        holder.playButton.setVisibility(View.VISIBLE);

        String inputDateString = mYoutubeVideo.getSend_date();
        String inputDateFormat = "yyyy-MM-dd";

        String formattedDate = DictCommon.getDateInFormat(inputDateString,inputDateFormat);

        holder.videoDate.setText(formattedDate);

        String intakeTag = mYoutubeVideo.getVideo_tag();
        // A non-empty tag is shown with only its first letter capitalised, so "IDIOM" becomes
        // "Idiom" and "word" becomes "Word"; an empty tag shows the fixed "Word of the day" label.
        if (!intakeTag.isEmpty()) {
            String uppercaseFirstLetter = Character.toUpperCase(intakeTag.charAt(0)) + intakeTag.substring(1).toLowerCase();
            holder.videoTag.setText(uppercaseFirstLetter);
        } else{
            holder.videoTag.setText("Word of the day");
        }

        // Read once per bind and captured by the thumbnail listener, so the icon and the click use
        // the same answer.
        final boolean isUserPremium = DictCommon.isUserPremium(context);

        // A lock is shown only when all three hold: the category is not "1", availability is not
        // "FREE", and the user is not premium. For example, category "2" with "PAID" for a
        // non-premium user shows the lock, while category "1" always shows play. This matches the
        // branches in onImageClick.
        if (!mYoutubeVideo.getCat_id().equals("1") && !mYoutubeVideo.getVideo_available().equals("FREE") && !isUserPremium) {
            holder.playButton.setImageResource(R.drawable.lock);


        } else {
            //Add Play  button
            holder.playButton.setImageResource(android.R.drawable.ic_media_play);

        }

        Context applicationContext =  context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(GoogleApiConstants.AdsVisibiltyForNewUser, Context.MODE_PRIVATE);
        // The flag defaults to true when it was never stored; it is reread on each bind, so a
        // change takes effect the next time a row binds.
        boolean showVideoInTubeR = prefs.getBoolean("youtube_video_player", true);

        // Onclick handle
        holder.imageViewItems.setOnClickListener(v -> onImageClick(isUserPremium, mYoutubeVideo, showVideoInTubeR, v));
        // Opens the full video list and logs a "see_all" event.
        holder.threeDot.setOnClickListener(new View.OnClickListener()

                                            {
                                                @Override
                                                public void onClick(View view) {

                                                    AnalyticsManager.sendAnalyticsEvent(context, "Update", "videoClick", "see_all");

                                                    Intent videoActivity = new Intent(context, VideoActivity.class);
                                                    context.startActivity(videoActivity);
                                                }
                                            }

        );
        // Logs the share event and delegates to shareVIdeo with this row's video and holder.
        holder.share_txtview.setOnClickListener(new View.OnClickListener()

                                                {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Toast.makeText(context, "share clicked", Toast.LENGTH_SHORT).show();
                                                        AnalyticsManager.sendAnalyticsEvent(context, "Update", "videoClick", "whatsAppshare");
                                                        shareVIdeo(mYoutubeVideo, holder);

                                                    }
                                                }

        );

    }

    /**
     * The analytics event is logged before the connectivity check, so offline taps are still
     * counted. Offline, only a toast appears. Non-premium users get free videos (category "1" or
     * "FREE"), opened by Utils.watchYoutubeVideo when the preference is true or in
     * FullScreenVideoActivity when it is false; anything else shows the premium dialog. Premium
     * users always get FullScreenVideoActivity, whatever the preference says.
     */
    private void onImageClick(boolean isUserPremium, FeedVideo mYoutubeVideo, boolean showVideoInTubeR, View v) {

        Bundle params = new Bundle();
        params.putString("event_action", "video");
        mFirebaseAnalytics.logEvent("home_screen", params);

        if (Utils.isDeviceOnline(context)) {

            if (!isUserPremium) {

                if (mYoutubeVideo.getCat_id().equals("1") || mYoutubeVideo.getVideo_available().equals("FREE")) {

                    if (showVideoInTubeR) {
                        Utils.watchYoutubeVideo(context, mYoutubeVideo.getYoutube_id());

                    } else {
                        Intent intent = new Intent(context, FullScreenVideoActivity.class);
                        intent.putExtra("videoId", mYoutubeVideo.getYoutube_id());
                        context.startActivity(intent);
                    }
                } else {
                    DictCommon.ShowPremiumDialogBox(context, R.string.premium_video_enable_text);
                }
            } else {

                Intent intent = new Intent(context, FullScreenVideoActivity.class);
                intent.putExtra("videoId", mYoutubeVideo.getYoutube_id());
                context.startActivity(intent);

            }

        } else {
            Toast.makeText(context, "Connect to internet to watch Video", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Free videos are shared as a watch link built from the YouTube id, while locked videos share
     * only their title. The card view is attached and the dialog request is posted on the default
     * EventBus, so whichever subscriber takes OpenShareDialog shows it.
     */
    private void shareVIdeo(FeedVideo video, ViedeoViewHolder vh) {

        OpenShareDialog shareDialog = new OpenShareDialog("video");

        if (video.getCat_id().equals("1") || video.getVideo_available().equals("FREE")) {

            shareDialog.setContent("http://www.youtube.com/watch?v=" + video.getYoutube_id());
        } else {
            shareDialog.setContent(video.getVideo_title());
        }
        shareDialog.setView(vh.constraintLayout);
        EventBus.getDefault().post(shareDialog);
    }

    @Override
    public int getItemCount() {

        if (dataList != null) {

            return dataList.size();

        } else {
            return 0;
        }
    }

    /**
     * Looks up each child view once per inflated row so that binds can reuse the references;
     * constraintLayout holds the CardView root that sharing passes along.
     */
    public class ViedeoViewHolder extends RecyclerView.ViewHolder {

        TextView textWaveTitle, threeDot, videoTag;
        CardView constraintLayout;
        ImageView imageViewItems;
        ImageView playButton;

        TextView share_txtview;

         TextView videoDate;

        public ViedeoViewHolder(View itemView) {
            super(itemView);

            textWaveTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            constraintLayout = (CardView) itemView.findViewById(R.id.mainView);
            imageViewItems = (ImageView) itemView.findViewById(R.id.imageViewItem);
            playButton = (ImageView) itemView.findViewById(R.id.btnPlay);
            threeDot = (TextView) itemView.findViewById(R.id.threeDot);
            share_txtview = itemView.findViewById(R.id.share_txtview);
            videoTag = itemView.findViewById(R.id.videoTag);
            videoDate = itemView.findViewById(R.id.videoDate);
        }

    }

}
