/*
 * Supplies ViewPager pages of earlier sentence-of-the-day entries, each a card that shows the
 * English sentence and its date. instantiateItem inflates a fresh view for every page and returns
 * that view as the page's key, which isViewFromObject and destroyItem then rely on. Tapping a card
 * logs an analytics event and posts the entry on the default EventBus. setPagerSodData swaps in a
 * new list, and because getItemPosition reports every page as gone, the pager rebuilds all pages
 * it holds.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PrevSentencePagerAdapter extends PagerAdapter {

    public Activity _context;
    /**
     * Backs getCount, getPageTitle and instantiateItem by index; it is replaced only through the
     * constructor or setPagerSodData.
     */
    private ArrayList<DictionarySentenceOfTheDayData> previousDaydWordList;


    public PrevSentencePagerAdapter(Activity context, ArrayList<DictionarySentenceOfTheDayData> entries) {
        this._context = context;
        this.previousDaydWordList = entries;
    }

    @Override
    public int getItemPosition(Object item) {
        // POSITION_NONE makes ViewPager destroy and re-create each existing page on
        // notifyDataSetChanged, so a card never keeps data from a list that was swapped out.
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup container, int position) {


        LayoutInflater inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.previous_sentence_card, null);


        final DictionarySentenceOfTheDayData entry = previousDaydWordList
                .get(position);

        LinearLayout wod_main_container = (LinearLayout)itemView.findViewById(R.id.card_view_main_container);
        RelativeLayout cardView = (RelativeLayout) itemView.findViewById(R.id.card_view);
        final TextView english_main_word = (TextView) itemView.findViewById(R.id.english_main_word);

        TextView sentence_card_date = (TextView) itemView.findViewById(R.id.card_date);
        sentence_card_date.setText(DictCommon.getDateInFormat(entry.getDate(), "yyyy-MM-dd"));


        english_main_word.setText(entry.getEn_sentence());

        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsManager.sendAnalyticsEvent(_context,this.getClass().getSimpleName(), "previous sod pager click", "");
                // Posts the tapped entry object itself; subscribers on the default bus that accept
                // this data type receive it.
                EventBus.getDefault().post(entry);

            }
        });


        // Add viewPager item to ViewPager

        container.addView(itemView);

        // Return viewPager item

        return itemView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return previousDaydWordList.get(position).getEn_sentence();
    }

    @Override
    public int getCount() {
        return previousDaydWordList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page from ViewPager
        LinearLayout page = (LinearLayout) object;
        container.removeView(page);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page object, so a reference comparison
        // matches a page to its view.
        return view == ((LinearLayout) object);
    }

    public void setPagerSodData(ArrayList<DictionarySentenceOfTheDayData> previousSodPagerList) {

        this.previousDaydWordList = previousSodPagerList;
        notifyDataSetChanged();
    }


}
