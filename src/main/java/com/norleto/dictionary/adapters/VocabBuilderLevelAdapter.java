/*
 * Binds one card per vocabulary level in a RecyclerView, showing how many stages are unlocked out
 * of the stages stored for that level, and lets the user pick a level. The chosen level name is
 * kept under key "level" in the private preferences file "level". Binding reads it to highlight
 * the active card, and a click writes it before opening VocabBuilderStageActivity for result with
 * request code 100. The ViewHolder looks up its views once and keeps the level label's original
 * text colours, so a recycled card can return to its unhighlighted look.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.VocabBuilderStageActivity;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.helpers.VocabularyTracker;

import java.util.ArrayList;

public class VocabBuilderLevelAdapter extends RecyclerView.Adapter<VocabBuilderLevelAdapter.ViewHolder> {
    private Activity _context;
    private ArrayList<VocabLevelStatus> gamesList;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Opened once per adapter; the bind code and every click handler use this same instance.
     */
    private final SharedPreferences sharedpreferences;
    /**
     * Editor created once in the constructor and shared by all click handlers; each click puts and
     * commits a new level name through it.
     */
    private SharedPreferences.Editor editor;

    public VocabBuilderLevelAdapter(Activity context, ArrayList<VocabLevelStatus> gamesList) {
        this._context = context;
        this.gamesList = gamesList;
        sharedpreferences =context.getSharedPreferences("level",Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }
    @Override
    public int getItemCount() {
        return gamesList.size();
    }

    /**
     * Counts stages as the size of what DictCommon.getVocabStageFromDataBase returns for the
     * level; this runs on every bind, so each visible card repeats the lookup.
     */
    public int getNumberOfPractisePaper(String level) {
        int numberOfPractisePaper =DictCommon.getVocabStageFromDataBase(_context, level).size();
        return numberOfPractisePaper;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Fetched on each bind and stored in the field; the click handlers read the field when
        // they fire.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
        final String levelName= gamesList.get(position).getLevelName();
        final int progress =VocabularyTracker.getUnlockedStagesForLevel(_context,levelName);
        final int numberOfPractisePaper=getNumberOfPractisePaper(levelName);
        // Falls back to "Basic Level" when no level has been stored yet, so a card with that exact
        // name is highlighted on first use.
        String active_stage = sharedpreferences.getString("level","Basic Level");
        // Plain text is set first, so inactive cards show e.g. "3/10" without colour; the active
        // branch replaces it with a spanned copy.
        holder.getProgressText().setText(progress+"/"+numberOfPractisePaper);

        if(active_stage.equals(levelName)){
            holder.getCardViewInner().setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.vocab_level_rectangle));
            holder.getVocabLevel().setTextColor(_context.getResources().getColor(R.color.vocab_green_color));
            SpannableString ss1=  new SpannableString(progress+"/"+numberOfPractisePaper);
            // Only the unlocked count is coloured: for progress 3 of 10 the span covers "3"
            // (length 1), and for progress 12 it covers "12".
            ss1.setSpan(new ForegroundColorSpan(_context.getResources().getColor(R.color.vocab_green_color)), 0, String.valueOf(progress).length(), 0);
            holder.getProgressText().setText(ss1);
        }else{
            // Clearing the background removes the highlight rectangle that a recycled, previously
            // active card may still carry.
            holder.getCardViewInner().setBackground(null);
            // Restores the colours captured when the holder was built, so the green from an
            // earlier active binding does not stay.
            holder.getVocabLevel().setTextColor(holder.vocab_level_colors);
        }

        // Max is set before progress because ProgressBar clamps progress to the current max; with
        // 0 stages the bar stays empty.
        holder.getProgressBar().setMax(numberOfPractisePaper);
        holder.getProgressBar().setProgress(progress);

        // Icons are chosen by list position, not by level name, so the list order decides the
        // icon; positions above 3 set no icon here.
        switch (position) {
            case 0:
                holder.getLevelIcon().setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.basic_lvl));
                break;
            case 1:
                holder.getLevelIcon().setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.intermd));
                break;
            case 2:
                holder.getLevelIcon().setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.advance));
                break;
            case 3:
                holder.getLevelIcon().setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.expert_icon));
                break;
        }

        holder.getVocabLevel().setText(levelName);
        holder.getCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EXPERT level, matched in any letter case, is gated: non-premium users only
                // see the premium dialog, and the stored level stays unchanged.
                if(!DictCommon.isPremiumUser(_context) && levelName.equalsIgnoreCase("EXPERT")){
                    DictCommon.ShowPremiumDialogBox(_context,R.string.premium_feature_enable_text);
                    return;
                }else{
                    editor.putString("level",levelName);
                    // commit writes synchronously, so the new active level is saved before the
                    // stage screen opens.
                    editor.commit();
                    Bundle bundle = new Bundle();
                    bundle.putString("origin", "game_screen");
                    bundle.putString("level", levelName);
                    mFirebaseAnalytics.logEvent("vocabulary_builder_game", bundle);
                    Intent intent = new Intent(_context, VocabBuilderStageActivity.class);
                    intent.putExtra("level", levelName);
                    // Started for result with request code 100, so the hosting Activity receives
                    // the result when the stage screen closes.
                    _context.startActivityForResult(intent,100 );
                }
            }
        });
    }

    // create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(_context)
                .inflate(R.layout.vocab_builder_level_layout, parent, false);
         ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView test_progress_text_view;
        private TextView vocab_level;
        private final ColorStateList vocab_level_colors;
        private LinearLayout card_view_inner;
        private ProgressBar test_progress_image_view;
        private ImageView level;
        public ViewHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.card_view);
            test_progress_text_view = (TextView)v.findViewById(R.id.test_progress_text_view);
            vocab_level = (TextView)v.findViewById(R.id.vocab_level);
            // Read before any binding recolours the label, so it holds the layout's own colours
            // for later restores.
            vocab_level_colors = vocab_level.getTextColors();
            level = (ImageView) v.findViewById(R.id.level);
            card_view_inner = (LinearLayout) v.findViewById(R.id.card_view_inner);
            test_progress_image_view = (ProgressBar)v.findViewById(R.id.prgBar);
        }
        public ProgressBar getProgressBar() {
            return test_progress_image_view;
        }
        public CardView getCardView() {
            return cardView;
        }
        public TextView getProgressText() {
            return test_progress_text_view;
        }
        public TextView getVocabLevel(){return vocab_level;}
        public ImageView getLevelIcon(){return level;}
        public LinearLayout getCardViewInner() {
            return card_view_inner;
        }
    }
}
