/*
 * Binds the horizontal strip of preview videos inside one category row, each with a title, a
 * Glide-loaded thumbnail and a play or lock icon. Both the icon and the click result depend on the
 * category ID, the video's availability and the user's premium status read at bind time. A click
 * checks connectivity, then either opens FullScreenVideoActivity with the video's YouTube ID or
 * shows the premium dialog.
 */
package com.norleto.dictionary.videos;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.datamodel.FeedVideo;

import java.util.List;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.ViewHolder> {

    private List<FeedVideo> mYoutubeVideos;
    private Activity context;

    /**
     * Reused buffer, refilled from the default display on every bind.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();

    public SectionListDataAdapter(Activity context, List<FeedVideo> mYoutubeVideos) {
        this.mYoutubeVideos = mYoutubeVideos;
        this.context = context;
    }

    @Override
    public int getItemViewType(int i) {
        // A single constant view type, so every holder comes from the same layout.
        return 1;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero items.
        if (mYoutubeVideos != null && mYoutubeVideos.size() > 0) {
            return mYoutubeVideos.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        final FeedVideo youtubeVideo = mYoutubeVideos.get(position);
        ((Activity)viewHolder.itemView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;

        // Title and thumbnail are cleared when absent, so a recycled holder does not keep what
        // the previous item showed.
        if (youtubeVideo.getVideo_title() != null) {
            viewHolder.textWaveTitle.setText(youtubeVideo.getVideo_title());
        } else {
            viewHolder.textWaveTitle.setText("");
        }

        if (youtubeVideo.getThumbnail_url() != null) {
            Glide.with(viewHolder.itemView.getContext()).load(youtubeVideo.getThumbnail_url()).into(viewHolder.imageViewItems);
        } else {
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.imageViewItems);
            viewHolder.imageViewItems.setImageDrawable(null);
        }

        viewHolder.imageViewItems.setVisibility(View.VISIBLE);
        viewHolder.playButton.setVisibility(View.VISIBLE);
        // Read once per bind and captured by the click listener, so a change in premium status
        // shows only after the item is bound again.
        boolean isPremium = DictCommon.isUserPremium(context);

        // The lock appears only when all three conditions hold: the category ID is not "1", the
        // availability is not "FREE" and the user is not premium. getCat_id() and
        // getVideo_available() must be non-null. For example, a premium user sees the play icon on
        // every item.
        if (!youtubeVideo.getCat_id().equals("1") && !youtubeVideo.getVideo_available().equals("FREE") && !isPremium) {
            // Setting resource 0 first clears the drawable left from the holder's previous item
            // before the lock is applied.
            viewHolder.playButton.setImageResource(0);
            viewHolder.playButton.setImageResource(R.drawable.lock);
        } else {
            viewHolder.playButton.setImageResource(android.R.drawable.ic_media_play);
        }

        final SharedPreferences adsVisibility = context.getApplicationContext().getSharedPreferences(GoogleApiConstants.AdsVisibiltyForNewUser, Context.MODE_PRIVATE);
        final boolean isAdsRemoveForCurrentUserForVideo = adsVisibility.getBoolean("youtube_video_player", true);

        viewHolder.playButton.setOnClickListener(view -> onVideoClick(isPremium, youtubeVideo, view));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_master, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holds the play button, title and thumbnail views of one video, found once when the item is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView playButton;
        TextView textWaveTitle;
        ImageView imageViewItems;

        public ViewHolder(View itemView) {
            super(itemView);
            textWaveTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            imageViewItems = (ImageView) itemView.findViewById(R.id.imageViewItem);
            playButton = (ImageView) itemView.findViewById(R.id.btnPlay);
        }
    }

    /**
     * The first parameter receives the premium flag from bind. Without a connection, only a toast
     * is shown. A premium user opens the player for any item. Otherwise only category "1" or FREE
     * videos open it, and the rest show the premium dialog, matching the lock icon drawn in bind.
     */
    private void onVideoClick(boolean videoPlaying, FeedVideo youtubeVideo, View view) {
        if (Utils.isDeviceOnline(context)) {
            if (videoPlaying) {
                Intent intent = new Intent(context, FullScreenVideoActivity.class);
                intent.putExtra("videoId", youtubeVideo.getYoutube_id());
                context.startActivity(intent);
            } else if (youtubeVideo.getCat_id().equals("1") || youtubeVideo.getVideo_available().equals("FREE")) {
                Intent intent = new Intent(context, FullScreenVideoActivity.class);
                intent.putExtra("videoId", youtubeVideo.getYoutube_id());
                context.startActivity(intent);
            } else {
                DictCommon.ShowPremiumDialogBox(context, R.string.premium_video_enable_text);
            }
        } else {
            Toast.makeText(context, "Connect to internet to watch Video", Toast.LENGTH_LONG).show();

        }
    }

}
