/*
 * Shows vocabulary tips as a list. Items flagged isAdsShow render as Google native ad slots; all
 * others render as tip cards with a title, a read or unread colour and a formatted date. Tapping a
 * tip card logs analytics, marks the tip read both in memory and in the local user database,
 * refreshes the list, and opens NotificationDetailsActivity with the tip's id. The click handler
 * uses an analytics instance obtained in onCreateViewHolder, which RecyclerView calls before
 * binding any holder.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.NotificationDetailsActivity;
import com.norleto.dictionary.activity.WordOfDayActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.database.LocalUserDatabase;
import com.norleto.dictionary.presenter.VocabTip;
import com.norleto.dictionary.view.GoogleNativeAdsViewHolder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity _context;
    private List<VocabTip> announcementdata;
    private FirebaseAnalytics mFirebaseAnalytics;

    public NotificationAdapter(Activity c, int theme, List<VocabTip> data) {
        this._context = c;
        // The adapter keeps its own list, so later adds or removes on the caller's list do not
        // change it. A null or empty input gives an empty list.
        this.announcementdata = new ArrayList<>();
        if (data != null && data.size() > 0)
            this.announcementdata.addAll(data);
    }


    @Override
    public int getItemCount() {
        return announcementdata.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks an ad slot and type 1 a tip card; onCreateViewHolder inflates the matching
        // layout for each.
        VocabTip listItem = announcementdata.get(position);
        if (listItem.isAdsShow) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder,
                                 final int position) {
        final VocabTip listItem = announcementdata.get(position);
        if (viewholder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewholder;
            holder.title_tx.setText(listItem.title);
            // A read status of 1 means the tip has been opened; any other value uses the unread
            // colour.
            if (listItem.getRead_status() == 1) {
                holder.title_tx.setTextColor(_context.getResources().getColor(R.color.notificationmain_read_clr_cd));
            } else {
                holder.title_tx.setTextColor(_context.getResources().getColor(R.color.notificationmain_unread_clr_cd));
            }
            // modified_date must match yyyy-MM-dd HH:mm:ss. The date part uses the device locale's
            // default style, and the time uses the short Canada style.
            final Date mDate = DictCommon.getDateTimeInFormat(listItem.modified_date, "yyyy-MM-dd HH:mm:ss");
            String date = DateFormat.getDateInstance().format(mDate);
            String time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.CANADA).format(mDate);
            holder.time_tx.setText(date + " " + time);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.sendAnalyticsEvent(_context, "Article", "listclick", "");
                    Bundle bundle = new Bundle();
                    // "current" is logged only when mDate falls on the same day as
                    // WordOfDayActivity.getZeroTimeDate(new Date()). Any other day
                    // logs "previous".
                    if (WordOfDayActivity.getZeroTimeDate(new Date()).compareTo(WordOfDayActivity.getZeroTimeDate(mDate)) == 0) {
                        bundle.putString("vod_date", "current");
                    }else{
                        bundle.putString("vod_date", "previous");
                    }
                    bundle.putString("origin", "vod_list");
                    mFirebaseAnalytics.logEvent("vocabulary_tips_details", bundle);

                    LocalUserDatabase dbad = DictCommon.GetLocalUserDatabase(_context);
                    // Updates the in-memory item and then stores it, so the read colour survives a
                    // reload. notifyDataSetChanged redraws the title in the read colour before the
                    // details screen opens.
                    announcementdata.get(position).setRead_status(1);
                    dbad.insertAnnouncementInfo(announcementdata.get(position));
                    NotificationAdapter.this.notifyDataSetChanged();
                    Intent notificationdetails = new Intent(_context, NotificationDetailsActivity.class);
                    // Only the tip's id is passed to the details screen.
                    notificationdetails.putExtra(IntentConstants.ANNOUNCEMENT_ID, listItem.id);
                    _context.startActivity(notificationdetails);
                }
            });


        } else if (viewholder instanceof GoogleNativeAdsViewHolder) {
            GoogleNativeAdsViewHolder adsViewHolder = (GoogleNativeAdsViewHolder) viewholder;
            // Every bind of an ad slot requests a native ad into the holder's ad view, using the
            // ad unit string from resources.
            AdsManager.loadGoogleNativeAds(_context, _context.getString(R.string.notification_activity_native), adsViewHolder.adview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
        if (viewType == 1) {
            View view = LayoutInflater.from(_context).inflate(R.layout.notification_item_view, parent, false);
            return new ViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_ads, parent, false);
            return new GoogleNativeAdsViewHolder(view);


        }
        // Reached only for a type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tx;
        TextView time_tx;
        private CardView cardView;
        ImageView alert_image;

        public ViewHolder(View v) {
            super(v);
            this.cardView = (CardView) v.findViewById(R.id.word_guess_game_card_view);
            this.alert_image = (ImageView) v.findViewById(R.id.alert_image);
            this.title_tx = (TextView) v.findViewById(R.id.title_tx);
            this.time_tx = (TextView) v.findViewById(R.id.time_tx);
        }
    }

}
