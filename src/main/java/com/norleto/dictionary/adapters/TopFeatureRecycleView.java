/*
 * Feeds a horizontal row of home-screen feature cards, each labeled with one string from the
 * supplied list, and opens the matching screen on tap. The list size picks the mode. Exactly four
 * entries means the daily-update row (word, vocab tip, sentence, quiz), where a badge marks
 * pending content; any other size means the games-and-tools row, where badges stay hidden.
 * Construction first reconciles the saved UpdateOfDay record with the persisted badge values
 * through PersistanceManager. Binding then reads the badge flags, and a tap in update mode clears
 * the flag, stamps the current time into the record and saves it back.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.WordSearch.wordsearch.view.WordSearchActivity;
import com.norleto.dictionary.activity.NotificationActivity;
import com.norleto.dictionary.activity.PreviousSentenceListActivity;
import com.norleto.dictionary.activity.PreviousWordDaysListActivity;
import com.norleto.dictionary.activity.PronunciationActivity;
import com.norleto.dictionary.activity.ScrabbleGameActivity;
import com.norleto.dictionary.activity.SpellBeeGameActivity;
import com.norleto.dictionary.activity.SpellCheckActivity;
import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.UpdateOfDay;
import com.norleto.dictionary.ocrModified.OCRMainActivity;
import com.norleto.dictionary.ui.vocab_quiz.VocabQuizActivity;
import com.norleto.dictionary.utils.PersistanceManager;
import com.norleto.dictionary.videos.VideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are fixed: each index maps to a hard-coded icon and destination, so the order of
 * labels in the supplied list must match that order. The label text itself is only displayed,
 * reported to analytics and, in update mode, compared against the game/tool labels.
 */
public class TopFeatureRecycleView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Labels shown on the cards; its size selects the mode and each index selects icon and
     * destination. The constructor assigns the caller's list by reference, so later changes to it
     * show up on the next bind.
     */
    private List<String> mDataList;
    /**
     * Used to resolve string resources, read and write PersistanceManager values and start the
     * destination activities.
     */
    Context context;
    /**
     * Assigned in onCreateViewHolder, so it stays null until the first view holder exists; the
     * click listeners read it through getFirebaseAnalytics.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Cache of the seven localized game and tool labels, filled by the first call to
     * isRecommnedation.
     */
    ArrayList<String> dataListRecomm = new ArrayList<>();
    /**
     * Width in pixels forced onto each card's parent layout; 0 keeps the width from the inflated
     * layout.
     */
    private int itemWidth = 0;


    /**
     * setBadgeData runs here so the persisted badge flags are reconciled before the first
     * onBindViewHolder reads them.
     */
    public TopFeatureRecycleView(ArrayList<String> datalist, Context context) {
        this.mDataList = datalist;
        this.context = context;
        setBadgeData(context);
    }

    /**
     * Returns true when name exactly equals one of the seven game/tool labels. The cache is filled
     * only while empty, so the strings are resolved once per adapter. The match uses
     * String.equals, so it is case-sensitive, and a null name returns false. In update mode this
     * keeps the badge off any card whose label happens to be a game or tool label.
     */
    private boolean isRecommnedation(String name) {
        if (dataListRecomm.isEmpty()){
            dataListRecomm.add( context.getString(R.string.word_guess_game));
            dataListRecomm.add( context.getString(R.string.scrabble_game));
            dataListRecomm.add( context.getString(R.string.spell_bee_game));
            dataListRecomm.add( context.getString(R.string.word_search_game));
            dataListRecomm.add( context.getString(R.string.pronunciation));
            dataListRecomm.add( context.getString(R.string.spell_check));
            dataListRecomm.add( context.getString(R.string.word_scanner));
        }

        for (String dataRecoo : dataListRecomm){
            if (dataRecoo.equals(name)){
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the views of one card. cardView is null-checked at every use, so a layout without
     * card_view still binds. The other four views are used without checks and must exist in the
     * layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parent;
        private ImageView icon;
        private TextView feature_name;
        private View view_badge;
        private CardView cardView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            feature_name = (TextView) itemView.findViewById(R.id.feature_name);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            parent = (LinearLayout) itemView.findViewById(R.id.parent);
            view_badge = itemView.findViewById(R.id.view_badge);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }


    /**
     * For each daily kind (video, vocab, sentence, word), a non-null value in the saved
     * UpdateOfDay that is lower than the persisted value replaces it, and that kind's badge flag
     * is set to true. Example: a saved word value of 100 and a persisted word value of 250 give a
     * persisted value of 100 and the word badge on. A later run with the same 100 tests 100 < 100,
     * changes nothing and leaves the flag as it was. A null record or a null field skips that
     * kind.
     */
    private void setBadgeData(Context context) {
        UpdateOfDay updateOfDay = PersistanceManager.getUpdateOfDay(context);
        if (updateOfDay != null) {
            if (updateOfDay.getVideo() != null) {
                if (updateOfDay.getVideo() < PersistanceManager.getIsVideovalue(context)) {
                    PersistanceManager.setIsVideoValue(context, updateOfDay.getVideo());
                    PersistanceManager.setIsVideo(context, true);
                }
            }

            if (updateOfDay.getVocab() != null) {
                if (updateOfDay.getVocab() < PersistanceManager.getIsVocabTipValue(context)) {
                    PersistanceManager.setIsVocabTipValue(context, updateOfDay.getVocab());
                    PersistanceManager.setIsVocabTip(context, true);
                }
            }

            if (updateOfDay.getSentence() != null) {
                if (updateOfDay.getSentence() < PersistanceManager.getIsSentenceOfDayValue(context)) {
                    PersistanceManager.setIsSentenceOfDayValue(context, updateOfDay.getSentence());
                    PersistanceManager.setIsSentenceOfDay(context, true);
                }
            }

            if (updateOfDay.getWord() != null) {
                if (updateOfDay.getWord() < PersistanceManager.getIsWordOfDayValue(context)) {
                    PersistanceManager.setIsWordOfDayValue(context, updateOfDay.getWord());
                    PersistanceManager.setIsWordOfDay(context, true);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One card per label; in update mode exactly four, matching the four switch cases.
        return mDataList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The label is both the card text and the analytics key sent by the tap listeners.
        final String code = mDataList.get(position);
        itemViewHolder.feature_name.setText(code);

        // Apply dynamic width if set
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = itemViewHolder.parent.getLayoutParams();
            // Params can be null on a view that has none yet; the width is then left alone.
            // Setting the params again makes the new width take effect on the next layout pass.
            if (params != null) {
                params.width = itemWidth;
                itemViewHolder.parent.setLayoutParams(params);
            }
        }

        // Exactly four labels selects update mode. Each case sets the icon image, its tint and the
        // card colour, then shows the badge only when the label is not a game/tool label and the
        // matching persisted flag is true.
        if (mDataList.size() == 4) {
            switch (position){
                case 0:
                    itemViewHolder.icon.setImageResource(R.drawable.word);
                    itemViewHolder.icon.setColorFilter(android.graphics.Color.parseColor("#2196F3"));
                    if (itemViewHolder.cardView != null) {
                        itemViewHolder.cardView.setCardBackgroundColor(android.graphics.Color.parseColor("#E3F2FD"));
                    }
                    itemViewHolder.view_badge.setVisibility((!isRecommnedation(code) && PersistanceManager.getIsWordOfDay(context)) ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    itemViewHolder.icon.setImageResource(R.drawable.vocab_builder);
                    itemViewHolder.icon.setColorFilter(android.graphics.Color.parseColor("#FF9800"));
                    if (itemViewHolder.cardView != null) {
                        itemViewHolder.cardView.setCardBackgroundColor(android.graphics.Color.parseColor("#FFF3E0"));
                    }
                    itemViewHolder.view_badge.setVisibility((!isRecommnedation(code) && PersistanceManager.getIsVocabTip(context)) ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    itemViewHolder.icon.setImageResource(R.drawable.sentence);
                    itemViewHolder.icon.setColorFilter(android.graphics.Color.parseColor("#9C27B0"));
                    if (itemViewHolder.cardView != null) {
                        itemViewHolder.cardView.setCardBackgroundColor(android.graphics.Color.parseColor("#F3E5F5"));
                    }
                    itemViewHolder.view_badge.setVisibility((!isRecommnedation(code) && PersistanceManager.getIsSentenceOfDay(context)) ? View.VISIBLE : View.GONE);
                    break;
                case 3:
                    itemViewHolder.icon.setImageResource(R.drawable.quiz);
                    itemViewHolder.icon.setColorFilter(android.graphics.Color.parseColor("#4CAF50"));
                    if (itemViewHolder.cardView != null) {
                        itemViewHolder.cardView.setCardBackgroundColor(android.graphics.Color.parseColor("#E8F5E9"));
                    }
                    // Position 3 opens the quiz but reads the video flag. The quiz badge therefore
                    // shares one flag with setBadgeData's video check and with the video timestamp
                    // written on tap.
                    itemViewHolder.view_badge.setVisibility((!isRecommnedation(code) && PersistanceManager.getIsVideo(context)) ? View.VISIBLE : View.GONE);
                    break;

            }
        } else {
            // Games-and-tools mode never shows a badge. Icons here are set as the view background
            // rather than as the image resource. Positions past 6 get their text but no icon.
            itemViewHolder.view_badge.setVisibility(View.GONE);
            switch (position){
                case 0:
                    itemViewHolder.icon.setBackgroundResource(R.drawable.hangman_update);
                    break;
                case 1:
                    itemViewHolder.icon.setBackgroundResource(R.drawable.scrabble_game_grid);
                    break;
                case 2:
                    itemViewHolder.icon.setBackgroundResource(R.drawable.word_bee);
                    break;
                case 3:
                    itemViewHolder.icon.setBackgroundResource(R.drawable.word_seach_game_grid);
                    break;
                case 4:
                    itemViewHolder.icon.setBackgroundResource(R.drawable.pronunciation_grid);
                    break;
                case 5:
                    itemViewHolder.icon.setBackgroundResource(R.drawable.spell_checker_grid);
                    break;
                case 6:
                    itemViewHolder.icon.setBackgroundResource(R.drawable.word_scanner_grid);
                    break;

            }
        }
// with each tap on a particular card, we need it to redirect to its respective feature page.
        if (itemViewHolder.cardView != null) {
            // Taps reach this listener or the parent's one below depending on which view receives
            // the touch. In update mode the two listeners map each position to the same screen.
            itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                // Reads the saved record first because update-mode cases write a timestamp into
                // it. The label is then reported under "Updateclick" before the branch on list
                // size, which mirrors the binder's branch.
                @Override
                public void onClick(View v) {
                    UpdateOfDay updateOfDay = PersistanceManager.getUpdateOfDay(context);
                    // position is the value captured when this card was bound, not the holder's
                    // current adapter position. Label and destination therefore follow the bind
                    // that installed this listener.
                    String code = (String) getDataList().get(position);
                    AnalyticsManager.sendAnalyticsEvent(context, code, "Updateclick", "");
                    Bundle bundle = new Bundle();
                    // Each update-mode case clears that card's badge flag and logs a "home_screen"
                    // event with an "event_action" value. It then writes the current time in
                    // milliseconds into the matching UpdateOfDay field and starts the destination
                    // screen.
                    if (getDataList().size() == 4) {
                        switch (position){
                            case 0:
                                PersistanceManager.setIsWordOfDay(context, false);
                                bundle.putString("event_action", "word_of_day");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                updateOfDay.setWord(System.currentTimeMillis());
                                Intent intent_of_day = new Intent(context, PreviousWordDaysListActivity.class);
                                context.startActivity(intent_of_day);
                                break;
                            case 1:
                                PersistanceManager.setIsVocabTip(context, false);
                                bundle.putString("event_action", "vocab_tips");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                updateOfDay.setVocab(System.currentTimeMillis());
                                Intent innotification = new Intent(context, NotificationActivity.class);
                                context.startActivity(innotification);
                                break;

                            case 2:
                                PersistanceManager.setIsSentenceOfDay(context, false);
                                bundle.putString("event_action", "sentence_of_day");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                updateOfDay.setSentence(System.currentTimeMillis());
                                Intent inSentence = new Intent(context, PreviousSentenceListActivity.class);
                                // Extra read by the sentence list screen to tell it was opened
                                // from this row.
                                inSentence.putExtra("fromTopFeatureClick", "topFeature");
                                context.startActivity(inSentence);
                                break;
                            case 3:
                                PersistanceManager.setIsVideo(context, false);
                                bundle.putString("event_action", "quiz_of_the_day");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                updateOfDay.setVideo(System.currentTimeMillis());
                                Intent intent = new Intent(context, VocabQuizActivity.class);
                                // Quiz id and title extras are passed as strings to
                                // VocabQuizActivity.
                                intent.putExtra("quiz_id", "41");
                                intent.putExtra("quiz_title", "Quiz Of The Day");
                                context.startActivity(intent);
                                break;
                        }
                        // The record is saved once, after the switch, so whichever timestamp the
                        // case wrote is persisted in a single write.
                        PersistanceManager.setUpdateOfDay(context, updateOfDay);

                    } else {
                        // Games-and-tools taps only log and navigate: no badge flag or UpdateOfDay
                        // field changes. A position past 6 matches no case and sends only the
                        // AnalyticsManager event.
                        switch (position) {
                            case 0:
                                bundle.putString("event_action", "word_guess_game");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                Intent intentWordGuess = new Intent(context, WordGuessGameActivity.class);
                                context.startActivity(intentWordGuess);
                                break;
                            case 1:
                                bundle.putString("event_action", "scrabble_game");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                Intent intentScrabble = new Intent(context, ScrabbleGameActivity.class);
                                context.startActivity(intentScrabble);
                                break;

                            case 2:
                                bundle.putString("event_action", "spell_bee_game");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                Intent intentSpell = new Intent(context, SpellBeeGameActivity.class);
                                context.startActivity(intentSpell);
                                break;
                            case 3:
                                bundle.putString("event_action", "word_search_game");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                Intent intentWordSearch = new Intent(context, WordSearchActivity.class);
                                context.startActivity(intentWordSearch);
                                break;
                            case 4:
                                bundle.putString("event_action", "pronounciation");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                Intent intentPrnun = new Intent(context, PronunciationActivity.class);
                                context.startActivity(intentPrnun);
                                break;
                            case 5:
                                bundle.putString("event_action", "spell_check");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                Intent intentspellCheck = new Intent(context, SpellCheckActivity.class);
                                context.startActivity(intentspellCheck);
                                break;
                            case 6:
                                bundle.putString("event_action", "word_scanner");
                                getFirebaseAnalytics().logEvent("home_screen", bundle);
                                Intent ocrintent = new Intent(context, OCRMainActivity.class);
                                context.startActivity(ocrintent);
                                break;

                        }
                    }

                }
            });
        }

        // Same dispatch as the card listener, for taps that land on the parent layout. Both copies
        // must be kept in step when a feature is added, removed or reordered.
        itemViewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateOfDay updateOfDay = PersistanceManager.getUpdateOfDay(context);
                // Reads mDataList directly; getDataList returns this same list, so both listeners
                // see identical labels.
                String code = mDataList.get(position);
                AnalyticsManager.sendAnalyticsEvent(context, code, "Updateclick", "");
                Bundle bundle = new Bundle();
                // Update mode again hinges on exactly four labels, matching the binder's test.
                if (getDataList().size() == 4) {
                    switch (position){
                        case 0:
                            PersistanceManager.setIsWordOfDay(context, false);
                            bundle.putString("event_action", "word_of_day");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            updateOfDay.setWord(System.currentTimeMillis());
                            Intent intent_of_day = new Intent(context, PreviousWordDaysListActivity.class);
                            context.startActivity(intent_of_day);
                            break;

                        case 1:
                            PersistanceManager.setIsVocabTip(context, false);
                            bundle.putString("event_action", "vocab_tips");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            updateOfDay.setVocab(System.currentTimeMillis());
                            Intent innotification = new Intent(context, NotificationActivity.class);
                            context.startActivity(innotification);
                            break;
                        case 2:
                            PersistanceManager.setIsSentenceOfDay(context, false);
                            bundle.putString("event_action", "sentence_of_day");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            updateOfDay.setSentence(System.currentTimeMillis());
                            Intent inSentence = new Intent(context, PreviousSentenceListActivity.class);
                            inSentence.putExtra("fromTopFeatureClick", "topFeature");
                            context.startActivity(inSentence);
                            break;
                        case 3:
                            PersistanceManager.setIsVideo(context, false);
                            bundle.putString("event_action", "quiz_of_the_day");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            updateOfDay.setVideo(System.currentTimeMillis());
                            Intent intent = new Intent(context, VocabQuizActivity.class);
                            intent.putExtra("quiz_id", "41");
                            intent.putExtra("quiz_title", "Quiz Of The Day");
                            context.startActivity(intent);
                            break;

                    }
                    // Persists the timestamp written by the case above. Until this write, the
                    // stamp exists only in the local record.
                    PersistanceManager.setUpdateOfDay(context, updateOfDay);

                } else {
                    // Position order here must match the icon order in onBindViewHolder's else
                    // branch, or a card would open a different game than its picture shows.
                    switch (position) {
                        case 0:
                            bundle.putString("event_action", "word_guess_game");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            Intent intentWordGuess = new Intent(context, WordGuessGameActivity.class);
                            context.startActivity(intentWordGuess);
                            break;
                        case 1:
                            bundle.putString("event_action", "scrabble_game");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            Intent intentScrabble = new Intent(context, ScrabbleGameActivity.class);
                            context.startActivity(intentScrabble);
                            break;

                        case 2:
                            bundle.putString("event_action", "spell_bee_game");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            Intent intentSpell = new Intent(context, SpellBeeGameActivity.class);
                            context.startActivity(intentSpell);
                            break;
                        case 3:
                            bundle.putString("event_action", "word_search_game");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            Intent intentWordSearch = new Intent(context, WordSearchActivity.class);
                            context.startActivity(intentWordSearch);
                            break;
                        case 4:
                            bundle.putString("event_action", "pronounciation");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            Intent intentPrnun = new Intent(context, PronunciationActivity.class);
                            context.startActivity(intentPrnun);
                            break;
                        case 5:
                            bundle.putString("event_action", "spell_check");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            Intent intentspellCheck = new Intent(context, SpellCheckActivity.class);
                            context.startActivity(intentspellCheck);
                            break;
                        case 6:
                            bundle.putString("event_action", "word_scanner");
                            getFirebaseAnalytics().logEvent("home_screen", bundle);
                            Intent ocrintent = new Intent(context, OCRMainActivity.class);
                            context.startActivity(ocrintent);
                            break;

                    }
                }

            }
        });
        // Tags the item view with its bind-time position for code that reads the tag back.
        itemViewHolder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The instance is stored on the adapter rather than the holder. Any click, which needs a
        // created holder, therefore finds it non-null.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // attachToRoot is false because RecyclerView adds item views itself; the parent is still
        // passed so the layout's size attributes are applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.feature_horizontal_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Returns the live list as a raw List, so the card listener casts each element back to String.
     */
    public List getDataList() {
        return mDataList;
    }

    /**
     * Sets the width for all items in the horizontal recycler view.
     * 
     * @param width The width in pixels to apply to each item
     */
    public void setItemWidth(int width) {
        // Only a changed width triggers notifyDataSetChanged. Repeated calls with the same width
        // rebind nothing, so callers can pass the width each time they measure it.
        if (this.itemWidth != width) {
            this.itemWidth = width;
            notifyDataSetChanged(); // Refresh all items to apply new width
        }
    }

    /**
     * Null until onCreateViewHolder has run at least once.
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }
    
}
