/*
 * Binds a vertical list of video categories. Each row shows the category name, a horizontal strip
 * of up to three preview videos and a see-all button. onBindViewHolder gathers the non-null
 * preview slots of a category into a list and hands it to a new SectionListDataAdapter for the
 * nested strip. A see-all click sends two analytics events and opens YoutubeVideoActivity with the
 * category's ID, name and type, plus the last-update date when it parses.
 */
package com.norleto.dictionary.videos;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.YoutubeVideoActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.MasterVideos;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    /**
     * Used to start activities, build the nested adapters and obtain the analytics instance.
     */
    private Activity mContext;
    /**
     * Assigned in onCreateViewHolder, which runs before any holder is bound, so it is set by the
     * time a see-all click logs to it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * getItemCount treats a null list as empty.
     */
    private List<MasterVideos> dataList;

    public RecyclerViewDataAdapter(Activity context, List<MasterVideos> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    /**
     * Static accessors that expose the adapter's private fields through an instance.
     */
    public static Activity getContext(RecyclerViewDataAdapter adapter) {
        return adapter.mContext;
    }

    public static FirebaseAnalytics getFirebaseAnalytics(RecyclerViewDataAdapter adapter) {
        return adapter.mFirebaseAnalytics;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Fetched on each holder creation; getInstance hands back the shared analytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_category_list_item, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public int getItemCount() {
        return (dataList != null ? dataList.size() : 0);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        final MasterVideos masterVideos = dataList.get(i);
        final String sectionName = masterVideos.getCat_name();

        // Empty slots are skipped, so a row holds zero to three items in slot order, and a
        // category with all three empty shows an empty strip.
        ArrayList<FeedVideo> singleSectionItems = new ArrayList<>();
        if (masterVideos.getDisplay_videos_one() != null) {
            singleSectionItems.add(masterVideos.getDisplay_videos_one());
        }
        if (masterVideos.getDisplay_videos_two() != null) {
            singleSectionItems.add(masterVideos.getDisplay_videos_two());
        }
        if (masterVideos.getDisplay_videos_three() != null) {
            singleSectionItems.add(masterVideos.getDisplay_videos_three());
        }

        itemRowHolder.itemTitle.setText(sectionName);

        // A new nested adapter and layout manager are set on every bind, so a recycled row never
        // keeps the previous category's items.
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems);

        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);


        itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsManager.sendAnalyticsEvent(mContext, "Video", "Click", masterVideos.getCat_name());
                // getCat_type() must be non-null because equalsIgnoreCase is called on it. Any
                // type other than FREE, in any letter case, is logged as premium.
                if (masterVideos.getCat_type().equalsIgnoreCase("FREE")) {
                    Bundle params = new Bundle();
                    params.putString("video_type", "free");
                    mFirebaseAnalytics.logEvent("video_see_all", params);
                } else {
                    Bundle params = new Bundle();
                    params.putString("video_type", "premium");
                    mFirebaseAnalytics.logEvent("video_see_all", params);
                }
                Intent intent = new Intent(mContext, YoutubeVideoActivity.class);
                intent.putExtra("cat_id", masterVideos.getCat_id());
                intent.putExtra("cat_name", masterVideos.getCat_name());
                intent.putExtra("cat_type", masterVideos.getCat_type());
                // The stored string is parsed and re-formatted with the same yyyy-MM-dd pattern. A
                // null or unparsable value leaves out the last_update extra rather than stopping
                // the launch. Parsing stops after the date, so any trailing text is not passed on.
                Date date = null;
                DateFormat incomingFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    if (masterVideos.getLast_update() != null) {
                        date = incomingFormat.parse(masterVideos.getLast_update());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DateFormat outgoingFormat = new SimpleDateFormat("yyyy-MM-dd");
                if (date != null) {
                    String formattedDate = outgoingFormat.format(date);
                    intent.putExtra("last_update", formattedDate);
                }
                mContext.startActivity(intent);

            }
        });

    }

    /**
     * Holds the three views of a category row, looked up once when the row is inflated.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recycler_view_list;

        protected TextView btnMore;


        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.btnMore = (TextView) view.findViewById(R.id.btnMore);


        }

    }

}
