/*
 * Binds a RecyclerView of previous sentence-of-the-day entries mixed with native ad rows, choosing
 * the row type from each entry's ad flag. A sentence row shows the sentence, its first letter in a
 * circle colored by position, a day/month/year date and a bookmark icon. Tapping a row logs
 * analytics, stores its position in a static field and opens the sentence detail screen with that
 * entry. Tapping the bookmark flips the entry's flag and icon at once, then a background thread
 * saves the change by sentence ID and by date.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.PreviousSentenceListActivity;
import com.norleto.dictionary.activity.SentenceOfTheDayActivity;
import com.norleto.dictionary.activity.WordOfDayActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.utils.Utils;
import com.norleto.dictionary.view.GoogleNativeAdsViewHolder;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreviousSentenceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UpdatesDataResult> previousSodList;
    /**
     * The hosting list activity, used for resources, analytics, toasts and starting screens.
     */
    PreviousSentenceListActivity context;
    private final int[] PHOTO_TEXT_BACKGROUND_COLORS;
    /**
     * Assigned on each onCreateViewHolder call, so it stays null until the first holder is
     * created.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so it is shared by every adapter instance; it holds the adapter position of the most
     * recently tapped sentence row.
     */
    public static int lastClickPosition;

    public PreviousSentenceListAdapter(PreviousSentenceListActivity context, List<UpdatesDataResult> entries) {
        // updateData only stores the list, so calling it before context is assigned is harmless.
        updateData(entries);
        PHOTO_TEXT_BACKGROUND_COLORS = context.getResources().getIntArray(
                R.array.contacts_text_background_colors);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Type 1 builds a sentence row; any other value, which getItemViewType gives as 0 for ad
        // entries, builds an ad row.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_sentence_list_item, parent, false);
            return new PreviousSodHolder(itemView);
        } else {
            View adLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_ads, parent, false);
            return new GoogleNativeAdsViewHolder(adLayout);
        }
    }

    /**
     * Looks up the row's views once, so each bind only sets values and listeners on them.
     */
    public class PreviousSodHolder extends RecyclerView.ViewHolder {

        RelativeLayout viewLayout, date_month;

        TextView english_main_sentence, sentence_card_date;

        ImageView bookmarkSodPreListImageView;

        TextView sod_first_charTextView;



        public PreviousSodHolder(View itemView) {
            super(itemView);
            viewLayout = (RelativeLayout) itemView.findViewById(R.id.view_ly);
            this.date_month = (RelativeLayout) itemView
                    .findViewById(R.id.date_month);
            english_main_sentence = (TextView) itemView
                    .findViewById(R.id.english_main_sentence);
            sentence_card_date = (TextView) itemView
                    .findViewById(R.id.sentence_card_date);
            sod_first_charTextView = (TextView) itemView
                    .findViewById(R.id.sod_first_charTextView);

            bookmarkSodPreListImageView = (ImageView) itemView.findViewById(R.id.bookmarkSodPreList);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Any exception while binding is swallowed. A recycled row that fails part-way keeps the
        // values from its earlier binding, but its tap listeners are cleared.
        try {
            if (holder instanceof PreviousSodHolder) {
                final PreviousSodHolder viewHolder = (PreviousSodHolder) holder;
                final UpdatesDataResult entry = previousSodList.get(position);
                viewHolder.english_main_sentence.setText(entry.getSodEnglishsentence());
                String dateStamp = entry.getDateStamp();

                if (entry.isBookMarked()) {
                    viewHolder.bookmarkSodPreListImageView.setImageResource(0);
                    viewHolder.bookmarkSodPreListImageView.setImageResource(R.drawable.saved_word);
                } else {
                    viewHolder.bookmarkSodPreListImageView.setImageResource(0);
                    viewHolder.bookmarkSodPreListImageView.setImageResource(R.drawable.bookmark_icon_drawer);
                }
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date convertedDate = null;
                try {
                    // The stamp is expected in year-month-day form; on a ParseException
                    // convertedDate stays null, the calendar below keeps the current time, and the
                    // row shows today's date.
                    convertedDate = (Date) formatter.parse(dateStamp);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                Calendar cal = Calendar.getInstance();
                if (convertedDate != null) {
                    cal.setTime(convertedDate);
                }
                // Calendar.MONTH is zero-based, hence the +1; the fields are not zero-padded, so
                // day 5 of the third month produces "5/3/" followed by the year.
                int month = (cal.get(Calendar.MONTH)) + 1;
                final String finalDateset = (cal.get(Calendar.DAY_OF_MONTH)) + "/" + month + "/" + cal.get(Calendar.YEAR);
                viewHolder.sentence_card_date.setText(finalDateset);


                int[] colors = PHOTO_TEXT_BACKGROUND_COLORS;

                int ranColor = colors[0];
                // Same as colors[position % colors.length]: with 4 colors, row 6 gets colors[2].
                // An empty array throws at colors[0] and falls to the outer catch.
                if ((colors.length) < (position + 1)) {
                    ranColor = colors[position % colors.length];
                } else {

                    ranColor = colors[position];
                }

                Utils.setInnerColorOFCircle(viewHolder.date_month, ranColor);

                // An empty sentence gives an empty first character.
                String sentence = entry.getSodEnglishsentence();
                String first_char = TextUtils.isEmpty(sentence) ? "" : String.valueOf(sentence.charAt(0));
                viewHolder.sod_first_charTextView.setText(first_char.toUpperCase());


                viewHolder.viewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendAnalyticsEvent(context, this.getClass().getSimpleName(), "previous List click", "");

                        Bundle bundle = new Bundle();
                        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                        Date date = null;
                        try {
                            // Parses the displayed day/month/year string back into a Date, which
                            // handles the unpadded fields. A date equal to today's zero-time date
                            // is logged as current and any other as previous. On a parse failure,
                            // sod_date is left out of the bundle.
                            date = (Date) formatter.parse(finalDateset);
                            if (WordOfDayActivity.getZeroTimeDate(new Date()).compareTo(date) == 0) {
                                bundle.putString("sod_date", "current");
                            } else {
                                bundle.putString("sod_date", "previous");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("origin", "sod_list");
                        getFirebaseAnalytics(PreviousSentenceListAdapter.this).logEvent("sentence_of_day_details", bundle);
                        // getAdapterPosition is read at tap time rather than using the bound
                        // position, so the entry sent is the one now at this row even after items
                        // above it change.
                        lastClickPosition = viewHolder.getAdapterPosition();
                        Intent intent = new Intent(context, SentenceOfTheDayActivity.class);
                        intent.putExtra("from_previouslist_activity", 28);
                        intent.putExtra("previouslist_data", (Serializable) getPreviousSodList(PreviousSentenceListAdapter.this).get(viewHolder.getAdapterPosition()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });


                viewHolder.bookmarkSodPreListImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The icon, toast and isBookMarked change at once, so the next tap
                        // takes the other branch.
                        if (entry.isBookMarked()) {
                            entry.setBookMarked(false);
                            AnalyticsManager.sendAnalyticsEvent(context, this.getClass().getSimpleName(), "bookmark", "removed");
                            Toast.makeText(context, "Your sentence has been successfully removed", Toast.LENGTH_SHORT).show();

                            new Thread(new Runnable() {
                                public void run() {
                                    // The position is read when the thread runs, not at tap time.
                                    // The entry there is then saved by sentence ID and by its date
                                    // reformatted to year-month-day, and its flag is set again on
                                    // the list item.
                                    int position = viewHolder.getAdapterPosition();
                                    AppAccountManager.setSentenceBookmark(context, "" + ((UpdatesDataResult) getPreviousSodList(PreviousSentenceListAdapter.this).get(position)).getSentenceId());
                                    SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
                                    // The stamp goes through getDateInFormat, then Date.parse,
                                    // then back to a year-month-day string for updateSodBookmarks,
                                    // whose last argument carries the new state, false here.
                                    java.util.Date unformattedDate = new java.util.Date(Date.parse(DictCommon.getDateInFormat(((UpdatesDataResult) getPreviousSodList(PreviousSentenceListAdapter.this).get(position)).getDateStamp(), "yyyy-MM-dd")));
                                    DictCommon.updateSodBookmarks(sdfr.format(unformattedDate), context, false);

                                    ((UpdatesDataResult) getPreviousSodList(PreviousSentenceListAdapter.this).get(position)).setBookMarked(false);
                                }
                            }).start();

                            viewHolder.bookmarkSodPreListImageView.setImageResource(0);
                            viewHolder.bookmarkSodPreListImageView.setImageResource(R.drawable.bookmark_icon_drawer);

                        } else {

                            entry.setBookMarked(true);
                            AnalyticsManager.sendAnalyticsEvent(context, this.getClass().getSimpleName(), "bookmark", "added");
                            Toast.makeText(context, "Your sentence has been successfully saved", Toast.LENGTH_SHORT).show();

                            new Thread(new Runnable() {
                                public void run() {
                                    int position = viewHolder.getAdapterPosition();
                                    AppAccountManager.setSentenceBookmark(context, "" + ((UpdatesDataResult) getPreviousSodList(PreviousSentenceListAdapter.this).get(position)).getSentenceId());
                                    SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
                                    java.util.Date unformattedDate = new java.util.Date(Date.parse(DictCommon.getDateInFormat(((UpdatesDataResult) getPreviousSodList(PreviousSentenceListAdapter.this).get(position)).getDateStamp(), "yyyy-MM-dd")));
                                    // Same steps as the removal branch, with true passed as the
                                    // new bookmark state.
                                    DictCommon.updateSodBookmarks(sdfr.format(unformattedDate), context, true);

                                    ((UpdatesDataResult) getPreviousSodList(PreviousSentenceListAdapter.this).get(position)).setBookMarked(true);
                                }
                            }).start();

                            viewHolder.bookmarkSodPreListImageView.setImageResource(0);
                            viewHolder.bookmarkSodPreListImageView.setImageResource(R.drawable.saved_word);
                        }

                    }
                });


            } else if (holder instanceof GoogleNativeAdsViewHolder) {
                // This event is sent on every bind of an ad row, before the ad is requested.
                AnalyticsManager.sendAnalyticsEvent(this.context, this.getClass().getSimpleName(), "previous List ad click", "");
                final GoogleNativeAdsViewHolder viewHolder = (GoogleNativeAdsViewHolder) holder;
                // Requests a native ad into this row's ad view, using this list's ad unit ID
                // string resource.
                AdsManager.loadGoogleNativeAds(this.context, this.context.getString(R.string.previous_sentence_list_adapter_native), viewHolder.adview);
            }
        } catch (Exception e) {
            e.getMessage();
            // Clearing the listeners keeps a tap on a half-bound row from acting on the entry
            // captured by an earlier binding.
            if (holder instanceof PreviousSodHolder) {
                ((PreviousSodHolder) holder).viewLayout.setOnClickListener(null);
                ((PreviousSodHolder) holder).bookmarkSodPreListImageView.setOnClickListener(null);
            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Ad entries return 0 and all others return 1, matching the value onCreateViewHolder
        // checks.
        if (previousSodList.get(position).isAdsShowSod()) {
            return 0;
        } else {
            return 1;
        }
    }

    public void updateData(List<UpdatesDataResult> entries) {
        // Stores the caller's list reference without notifying the RecyclerView, so a caller that
        // swaps lists after construction must trigger a refresh itself.
        this.previousSodList = entries;
    }

    @Override
    public int getItemCount() {
        return previousSodList.size();
    }

    public static FirebaseAnalytics getFirebaseAnalytics(PreviousSentenceListAdapter adapter) {
        // Static accessor used by the row tap listener; it returns null if no holder has been
        // created yet.
        return adapter.mFirebaseAnalytics;
    }

    public static List getPreviousSodList(PreviousSentenceListAdapter adapter) {
        // Returns the raw List type, which is why callers cast its items to UpdatesDataResult.
        return adapter.previousSodList;
    }
}
