/*
 * Pages a list of word entries, each a map of string fields, as flash cards in a ViewPager. The
 * constructor gives mViews one null slot per entry, so instantiateItem can store each card at its
 * position and destroyItem can clear it. mViews is sized only in the constructor. bind fills in
 * the card's word, meaning and usage, and decides whether long details or synonym data move the
 * examples behind a More button. That button opens a full-screen card with all the fields. The
 * ListAdapter methods return fixed values and play no part in the paging.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.norleto.dictionary.activity.FullScreenFlashCardActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlashCardPagerAdapter extends PagerAdapter implements ListAdapter {
    private Context context;
    private List<CardView> mViews;
    /**
     * Each map is read with the keys english_text, hindi_text, type, word_details, eng_example,
     * hin_example, synonyms and antonyms; a missing key reads as null.
     */
    ArrayList<HashMap<String, String>> result;
    private float mBaseElevation;


    public FlashCardPagerAdapter(Context c, ArrayList<HashMap<String, String>> res) {
        result = res;
        context = c;
        mViews = new ArrayList<CardView>();
        for (int i = 0; i < result.size(); i++) {
            mViews.add(null);
        }
    }

    private void bind(final HashMap<String, String> item, View view) {
        TextView wordText = (TextView) view.findViewById(R.id.word);
        TextView wordTypeText = (TextView) view.findViewById(R.id.word_type);
        TextView descriptionText = (TextView) view.findViewById(R.id.descrption);
        TextView hindi_exampleText = (TextView) view.findViewById(R.id.hindi_example);
        TextView english_exampleText = (TextView) view.findViewById(R.id.english_example);
        TextView wordDetailsText = (TextView) view.findViewById(R.id.word_details);
        TextView meaningText = (TextView) view.findViewById(R.id.meaning_text);
        TextView example_text = (TextView) view.findViewById(R.id.usage);
        Button more = (Button) view.findViewById(R.id.more_button);
        // Passes every field as an intent extra, including synonyms and antonyms, which this card
        // never displays.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullScreenFlashCardActivity.class);
                intent.putExtra("english_text", item.get("english_text"));
                intent.putExtra("hindi_text", item.get("hindi_text"));
                intent.putExtra("type", item.get("type"));
                intent.putExtra("word_details", item.get("word_details"));
                intent.putExtra("eng_example", item.get("eng_example"));
                intent.putExtra("hin_example", item.get("hin_example"));
                intent.putExtra("synonyms", item.get("synonyms"));
                intent.putExtra("antonyms", item.get("antonyms"));
                context.startActivity(intent);
            }
        });

        wordText.setText(item.get("english_text"));
        descriptionText.setText(item.get("hindi_text"));
        wordTypeText.setText(item.get("type"));
        // Null and empty details are treated alike; in either case the meaning label and details
        // text keep whatever the layout defines.
        if (item.get("word_details") != null && !item.get("word_details").isEmpty()) {
            meaningText.setText("Meaning");
            wordDetailsText.setText(item.get("word_details"));
            // Details longer than 60 characters push any examples behind the More button. An
            // 80-character detail with an English example shows More and hides the usage label and
            // both example lines. A 40-character detail leaves the examples visible unless
            // synonyms or antonyms exist.
            if (item.get("word_details").length() > 60) {
                if ((item.get("hin_example") != null && !item.get("hin_example").isEmpty()) || ((item.get("eng_example") != null && !item.get("eng_example").isEmpty()))) {
                    more.setVisibility(view.VISIBLE);
                    example_text.setVisibility(view.GONE);
                    hindi_exampleText.setVisibility(view.GONE);
                    english_exampleText.setVisibility(view.GONE);
                }
            }
            // Synonym or antonym data alone, with details present, is enough to show More and hide
            // the examples.
            if ((item.get("synonyms") != null && !item.get("synonyms").isEmpty()) || ((item.get("antonyms") != null && !item.get("antonyms").isEmpty()))) {
                more.setVisibility(view.VISIBLE);
                example_text.setVisibility(view.GONE);
                hindi_exampleText.setVisibility(view.GONE);
                english_exampleText.setVisibility(view.GONE);
            }

        }
        // The example texts are set even when their views were hidden above, and either example
        // alone sets the Usage: label.
        if (item.get("eng_example") != null && !item.get("eng_example").isEmpty()) {
            example_text.setText("Usage:");
            english_exampleText.setText(item.get("eng_example"));
        }
        if (item.get("hin_example") != null && !item.get("hin_example").isEmpty()) {
            example_text.setText("Usage:");
            hindi_exampleText.setText(item.get("hin_example"));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.flash_card_adapter_layout, container, false);
        container.addView(view);
        final HashMap<String, String> item = result.get(position);
        bind(item, view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // The first card's elevation becomes the base, and each card's maximum is eight times it;
        // for example, 3 gives 24.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * 8);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * This method and the other ListAdapter methods below return fixed values and never read
     * result.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
