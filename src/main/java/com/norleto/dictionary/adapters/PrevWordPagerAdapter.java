/*
 * Supplies ViewPager cards for a list of update entries, each either an article or a previous word
 * of the day. Each card gets a background color picked from a resource array by its position. It
 * then shows either the article text or a capitalised word with an optional category, plus the
 * entry's date stamp. Tapping a card marks the entry read in memory and starts a background thread
 * to record the read status. It then opens either the notification details screen or the
 * previous-word pager at this card's position.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.norleto.dictionary.activity.NotificationDetailsActivity;
import com.norleto.dictionary.activity.PrevoiusDayWordPagerActivity;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import java.util.ArrayList;

public class PrevWordPagerAdapter extends PagerAdapter {

    public Activity _context;
    private ArrayList<DictionaryWordofthedayData> previousDaydWordList;
    public  ArrayList<UpdatesDataResult> list;
    /**
     * Loaded once from the contacts_text_background_colors array; it must hold at least one color,
     * because instantiateItem reads index 0 before choosing.
     */
    private final int[] PHOTO_TEXT_BACKGROUND_COLORS;



    public PrevWordPagerAdapter(Activity context, ArrayList<UpdatesDataResult> entries) {
        this._context = context;
        this.list = entries;
        PHOTO_TEXT_BACKGROUND_COLORS = context.getResources().getIntArray(
                R.array.contacts_text_background_colors);

    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        LayoutInflater inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.previous_word_card, null);

        final UpdatesDataResult entry = list.get(position);

        int[] colors = PHOTO_TEXT_BACKGROUND_COLORS;

        // Equivalent to colors[position % colors.length]: with 5 colors, position 3 uses colors[3]
        // and position 7 wraps to colors[2].
        int ranColor = colors[0];
        if((colors.length)<(position+1)){
            ranColor = colors[position % colors.length];}else{

            ranColor =  colors[position];
        }


        RelativeLayout wod_of_day_card = (RelativeLayout)itemView.findViewById(R.id.word_of_day_layout);
        LinearLayout wod_card_view_main_container = (LinearLayout)itemView.findViewById(R.id.card_view_main_container);
        RelativeLayout article_title_container = (RelativeLayout)itemView.findViewById(R.id.article_title_container);

        CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
        final TextView article_detail =(TextView) itemView.findViewById(R.id.article_detail);
        TextView english_main_word = (TextView) itemView.findViewById(R.id.english_main_word);
        TextView hindi_main_word = (TextView) itemView.findViewById(R.id.hindi_main_word);


        TextView wod_card_date = (TextView) itemView.findViewById(R.id.card_date);


        wod_card_view_main_container.setBackgroundColor(ranColor);



        // Articles hide the word layout and show the article text, while word entries do the
        // reverse, so a card shows only one of the two.
        if(entry.isArticle()){
            wod_of_day_card.setVisibility(View.GONE);
            article_title_container.setVisibility(View.VISIBLE);
            article_detail.setVisibility(View.VISIBLE);
            article_detail.setText(entry.getArticle());
            wod_card_date.setText(entry.getDateStamp());
        }else{

            article_detail.setVisibility(View.GONE);
            wod_of_day_card.setVisibility(View.VISIBLE);
            String english_word = entry.getEnglishWord();
            DictionaryWordofthedayData wodData = entry.dictionaryWordofthedayData;
            // The category line is set only when word data and its category exist; since the view
            // is freshly inflated, it otherwise keeps the layout's default text.
            if(wodData !=null && wodData.category !=null)
            {
                String category =  wodData.category;
                hindi_main_word.setText("( "+category+" )");
            }

            // Lowercases the whole word, then uppercases its first character, so "HELLO" becomes
            // "Hello"; an empty word makes setCharAt throw, which the catch below absorbs.
            StringBuilder word = new StringBuilder(english_word.toLowerCase());
            try{
                word.setCharAt(0, Character.toUpperCase(word.charAt(0)));

            }
            catch(StringIndexOutOfBoundsException ex){
                english_main_word.setText(english_word);
            }

            english_main_word.setText(word);

            wod_card_date.setText(entry.getDateStamp());
        }




        cardView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // The in-memory read flag changes at once; the database write runs on its own
                // thread, and the next screen is started without waiting for that thread.
                entry.setRead_status(1);
                if(entry.isArticle())
                {
                    Thread td = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            DictCommon.GetLocalUserDatabase(_context).updateReadStatusOfArticle(entry.getArticleId());
                        }
                    });
                    td.start();

                    Intent intent = new Intent( _context,
                            NotificationDetailsActivity.class);
                    // The article ID and the announcement category tell the details screen which
                    // item to show.
                    intent.putExtra(IntentConstants.ANNOUNCEMENT_ID, entry.getArticleId());
                    intent.putExtra(IntentConstants.CATEGORY, IntentConstants.ANNOUNCEMENT_CATEGORY);
                    _context.startActivity(intent);
                }else{
                    final String date = entry.getDateStamp();
                    Thread t = new Thread(new Runnable(){
                        @Override
                        public void run(){
                            // do your DB calls here

                            DictCommon.updateReadStatusOfWOD(date, _context);

                        }
                    });
                    t.start();
                    Intent intent = new Intent( _context,
                            PrevoiusDayWordPagerActivity.class);
                    // The list comes from getPreviousWordList, and selectedTab carries this card's
                    // pager position, captured when the page was instantiated.
                    intent.putParcelableArrayListExtra("previouslist", getPreviousWordList(PrevWordPagerAdapter.this));
                    intent.putExtra("selectedTab", position);
                    _context.startActivity(intent);
                }


            }
        });

        // Add viewPager item to ViewPager
        container.addView(itemView);

        // Return viewPager item
        return itemView;
    }

    public static ArrayList getPreviousWordList(PrevWordPagerAdapter prevWordPagerAdapter) {

        // Static accessor that returns this adapter's previousDaydWordList field, the list handed
        // to the previous-word pager screen.
        return prevWordPagerAdapter.previousDaydWordList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getEnglishWord();
    }

    @Override
    public int getCount() {
        // Pages, titles and cards all index into list, so any position below this count is valid
        // for each of them.
        return list.size();
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page from ViewPager
        LinearLayout page = (LinearLayout) object;
        container.removeView(page);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page object, so identity comparison is
        // enough to match them.
        return view == ((LinearLayout) object);
    }

}
