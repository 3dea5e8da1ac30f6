/*
 * Shows example sentences for a word, with every match of the word coloured, and places a native
 * ad row after every three sentences. The constructor copies the given list and inserts ad
 * placeholder entries. Each position gets its own view type, so onCreateViewHolder can look up
 * that position's entry and pick either the ad layout, which starts loading an ad at once, or the
 * sentence layout. Only sentence holders are filled in onBindViewHolder.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.datamodel.Usages;
import com.norleto.dictionary.view.AdMobNativeAdsSandyViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MySentenceExampleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Usages> mValues;
    private String word;
    private Activity mActivity;

    public MySentenceExampleRecyclerViewAdapter(Activity activity, List<Usages> items, String word) {
        this.mActivity = activity;
        List<Usages> itemList = new ArrayList<>(items);
        // A placeholder goes at index 3 and then every fourth index of the growing list. For 10
        // sentences, ads land at 3, 7 and 11 and the list grows to 13. A list of 3 or fewer
        // sentences gets no ad.
        int x = 3;
        while (x < itemList.size()){
            Usages imageView = new Usages();
            imageView.setAd(true);
            // Insert an ad placeholder at the current position
            itemList.add((int) x, imageView);
            x += 4; // Skip past the inserted ad placeholder

        }
        mValues = itemList;
        this.word = word;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the position itself, so a holder created for one position is only
        // reused for that same position, and onCreateViewHolder can use viewType as an index into
        // mValues.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mValues.get(viewType).getAd()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ads_container_sandy, parent, false);
            AdMobNativeAdsSandyViewHolder holder = new AdMobNativeAdsSandyViewHolder(view);
            AdsManager.loadGoogleNativeAdsSandy(mActivity,holder.native_ad_container_parent,mActivity.getResources().getString(R.string.sentence_example_adapter_native));
            return holder;
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            MySentenceExampleRecyclerViewAdapter.ViewHolder mainHolder = (MySentenceExampleRecyclerViewAdapter.ViewHolder) holder;
            // The split is case-insensitive and treats the word literally. The limit of -1 keeps
            // empty pieces at the ends, so a match at the start or end survives the join. For
            // example, "Run, run" split on "run" gives ["", ", ", ""], which is joined back as the
            // coloured word at both places.
            String[] parts = mValues.get(position).getContent().split("(?i)" + Pattern.quote(word), -1);
            String textToReplace = "<font color='#d0a532'>" + word + "</font>";
            // More than one piece means at least one match, and the joined text is rendered as
            // HTML. Each match is shown in the casing of word rather than the sentence's own. With
            // no match, the plain content is shown.
            if(parts.length>1)
                mainHolder.mContentView.setText(Html.fromHtml(TextUtils.join(textToReplace, parts)));
            else
                mainHolder.mContentView.setText(mValues.get(position).getContent());
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView mContentView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = (TextView) view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
