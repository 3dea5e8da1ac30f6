/*
 * Binds an array of words to dropdown rows on a search screen and sends row interactions back to
 * the SearchMaterialActivity it was given. A tap opens the word's meaning through
 * DictCommon.LaunchMeaning, then updates the activity's setting icon and search text. When the
 * list is search history, a tap is also reported to analytics. A long press on a history row asks
 * for confirmation before deleting the word and redisplaying the history. The static getters give
 * the anonymous listeners access to the adapter's fields.
 */
package com.norleto.dictionary.adapters;

import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.SearchMaterialActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;

import io.monedata.R;

public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.ViewHolder> {

    /**
     * Held as given; getItemCount reads its length, so it must not be null.
     */
    private String[] mDataset;
    private SearchMaterialActivity searchMaterialActivity;
    /**
     * Decides whether taps send the "RecentSearch" analytics event and whether a long press offers
     * deletion.
     */
    private boolean isHistoryList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
            // Uses the app's R explicitly, because the imported R in this file is io.monedata.R,
            // used only for the dialog button color.
            mTextView = (TextView) v.findViewById(NorleTo.Dictionary.R.id.word);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public SearchWordAdapter(String[] myDataset, SearchMaterialActivity activity, boolean isHistoryList) {
        mDataset = myDataset;
        searchMaterialActivity = activity;
        this.isHistoryList = isHistoryList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public SearchWordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(NorleTo.Dictionary.R.layout.dropdown_item, parent, false);
        SearchWordAdapter.ViewHolder vh = new SearchWordAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(SearchWordAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTextView.setText(mDataset[position]);

        // New listeners are attached on every bind and replace those of a recycled holder; the
        // captured position indexes mDataset when the click happens.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getIsHistoryList(SearchWordAdapter.this)) {
                    AnalyticsManager.sendAnalyticsEvent(getSearchMaterialActivity(SearchWordAdapter.this), "RecentSearch", "Clicks", "search");
                }
                // Whether the lookup is online or offline is decided by DictCommon.isOnlineSearch
                // for the activity.
                DictCommon.LaunchMeaning(getDataset(SearchWordAdapter.this)[position], DictCommon.isOnlineSearch(getSearchMaterialActivity(SearchWordAdapter.this)), getSearchMaterialActivity(SearchWordAdapter.this));
                getSearchMaterialActivity(SearchWordAdapter.this).hideShowSettingIcon(false);
                // Puts the tapped word into the activity's edit text after the meaning has been
                // launched.
                getSearchMaterialActivity(SearchWordAdapter.this).setTextinEditText(getDataset(SearchWordAdapter.this)[position]);
            }
        });

        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (getIsHistoryList(SearchWordAdapter.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getSearchMaterialActivity(SearchWordAdapter.this));
                    // The word is shown in bold inside the message by building an HTML string and
                    // passing it through Html.fromHtml.
                    builder.setMessage(Html.fromHtml("Deleting <b>" + getDataset(SearchWordAdapter.this)[position] + "</b> from your history will permanently remove it from your account Search History."))
                            .setTitle("Delete this word from your history?")
                            .setPositiveButton(Html.fromHtml("DELETE"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Deletes through DictCommon and then asks the activity to
                                    // show the history list again; this adapter's own array is not
                                    // changed here.
                                    DictCommon.DeleteSearchedWord(getDataset(SearchWordAdapter.this)[position], getSearchMaterialActivity(SearchWordAdapter.this));
                                    getSearchMaterialActivity(SearchWordAdapter.this).showSearchHistoryList();
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                // Does nothing beyond the automatic dismissal that AlertDialog
                                // buttons perform.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    // getButton returns the button only after the dialog has been shown, so the
                    // red color has to be applied after show().
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor((getSearchMaterialActivity(SearchWordAdapter.this)).getResources().getColor(R.color.red));
                }

                // Returns true for every row, so the long press is consumed even when no dialog is
                // shown.
                return true;
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    public static boolean getIsHistoryList(SearchWordAdapter  x) {
        return x.isHistoryList;
    }

    public static String[] getDataset(SearchWordAdapter  x) {
        return x.mDataset;
    }

    public static SearchMaterialActivity getSearchMaterialActivity(SearchWordAdapter  x) {
        return x.searchMaterialActivity;
    }
}
