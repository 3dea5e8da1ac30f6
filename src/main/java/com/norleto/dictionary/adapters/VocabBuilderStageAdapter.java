/*
 * Binds one row per stage of a single vocabulary level, showing the stage number in a coloured
 * circle, a lock icon, and the correct answers out of that stage's questions. The active stage
 * name is stored in a private preferences file named after the level, under a key that is also the
 * level name. Binding reads it to highlight the row, and a tap on an unlocked row writes it. A tap
 * on a locked row only shows an alert. An unlocked tap logs an analytics event, resets a fully
 * answered stage and opens VocabMCQActivity for result.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.StringOps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.VocabMCQActivity;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.helpers.VocabularyTracker;

import java.util.ArrayList;

public class VocabBuilderStageAdapter extends RecyclerView.Adapter<VocabBuilderStageAdapter.ViewHolder> {
    private Activity _context;
    private ArrayList<VocabLevelStatus> gamesList;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String level;
    /**
     * Created in the click handler, not in the constructor, so it stays null until the first
     * unlocked row is tapped.
     */
    private SharedPreferences.Editor editor;
    private final SharedPreferences sharedpreferences;

    public VocabBuilderStageAdapter(Activity context, ArrayList<VocabLevelStatus> gamesList, String level) {
        this._context = context;
        this.gamesList = gamesList;
        this.level = level;
        // The level string serves as the preferences file name and also as the key inside it, so
        // each level remembers its own active stage.
        sharedpreferences =context.getSharedPreferences(level,Context.MODE_PRIVATE);
    }
    @Override
    public int getItemCount() {
        return gamesList.size();
    }

    public int getTotalQusInStage(String stageName) {
        // Delegates to DictCommon.getWordsListCountFromDataBase for this level and stage; it runs
        // again on every bind.
        int countOfQuestionsInStage = DictCommon.getWordsListCountFromDataBase(_context,level,stageName);
        return countOfQuestionsInStage;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
        final String stageName= gamesList.get(position).getStageName();
        // Lock status is looked up by row position within the level; a value of 0 is treated as
        // locked for both the icon and the tap.
        final int lockStatus =VocabularyTracker.getLockStatusForStage(_context,position,level);
        final int progress= DictCommon.getRightCountForQuestions(_context,level,stageName);
        final int totalQus = getTotalQusInStage(stageName);
        // Falls back to "Practise 1" when nothing is stored, so a row with that name is
        // highlighted before any choice is made.
        String active_stage = sharedpreferences.getString(level,"Practise 1");
        // Counts above 9 are used as they are, e.g. 12 correct of 20 gives "12/20"; counts of 9 or
        // less go through StringOps.appendInt with "0" first.
        final String progressText = (progress>9?progress:StringOps.appendInt(progress,"0"))+"/"+totalQus;
        holder.getProgressText().setText(progressText);

        if(active_stage.equals(stageName)){
            holder.getVocabLevel().setTextColor(_context.getResources().getColor(R.color.vocab_green_color));
            SpannableString ss1=  new SpannableString(progressText);
            // The span colours a fixed first two characters of the progress text; with "12/20"
            // that is "12".
            ss1.setSpan(new ForegroundColorSpan(_context.getResources().getColor(R.color.vocab_green_color)), 0, 2, 0);
            holder.getProgressText().setText(ss1);
            // The active stage gets a green circle with a white number; the else branch resets
            // both colours so recycled rows lose the highlight.
            setInnerColorOFCircle(holder.getLevel(),_context.getResources().getColor(R.color.vocab_green_color));
            holder.getLevel().setTextColor(_context.getResources().getColor(R.color.white_to_white));
        }else{
            holder.getLevel().setTextColor(_context.getResources().getColor(R.color.unselected_vocab_clr_round));
            holder.getVocabLevel().setTextColor(_context.getResources().getColor(R.color.unselected_vocab_clr_round));
            setInnerColorOFCircle(holder.getLevel(),_context.getResources().getColor(R.color.unselected_vocab_clr));
        }
        if(lockStatus==0){
            holder.getLockStatus().setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.lock_icon));
        }else{
            // The icon must be cleared for unlocked rows, because a recycled holder could still
            // show a lock from another row.
            holder.getLockStatus().setBackgroundDrawable(null);
        }

        // Max comes before progress because ProgressBar clamps progress to the current max.
        holder.getProgressBar().setMax(totalQus);
        holder.getProgressBar().setProgress(progress);
        // Stage numbers are shown 1-based: position 0 displays "1".
        holder.getLevel().setText(""+(position+1));
        holder.getVocabLevel().setText(stageName);
        holder.getCardViewInner().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lockStatus was captured at bind time, so the tap acts on the lock state as of
                // the last bind.
                if(lockStatus==0){
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(_context);
                    builder1.setMessage("Please complete previous lesson to unlock this lesson.")
                            .setTitle("Locked")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("stage", stageName);
                    mFirebaseAnalytics.logEvent("vocabulary_builder_stage", bundle);
                    // A new editor is made on each unlocked tap, and commit saves the stage
                    // synchronously before the quiz opens.
                    editor = sharedpreferences.edit();
                    editor.putString(level,stageName);
                    editor.commit();
                    // A stage whose correct count equals its question count, e.g. 20/20, is reset
                    // before it is replayed; a stage with 0 questions and 0 correct also matches.
                    if(progress==totalQus){
                        DictCommon.resetTableStage(_context,level,stageName);
                    }
                    Intent intent = new Intent(_context, VocabMCQActivity.class);
                    intent.putExtra("param1", level);
                    intent.putExtra("param2", stageName);
                    // The row position is passed along with the level and stage name, which is the
                    // same index used for the lock lookup.
                    intent.putExtra("STAGE_POSITION",position);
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
                .inflate(R.layout.vocab_builder_stage_layout, parent, false);

        VocabBuilderStageAdapter.ViewHolder vh = new VocabBuilderStageAdapter.ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView test_progress_text_view;
        private TextView vocab_level;
        private TextView level;
        private LinearLayout card_view_inner;
        private ProgressBar test_progress_image_view;
        private ImageView lock_status;

        public ViewHolder(View v) {
            super(v);
            test_progress_text_view = (TextView)v.findViewById(R.id.test_progress_text_view);
            lock_status =(ImageView)v.findViewById(R.id.lock_status);
            vocab_level = (TextView)v.findViewById(R.id.vocab_level);
            level = (TextView) v.findViewById(R.id.level);
            card_view_inner = (LinearLayout) v.findViewById(R.id.card_view_inner);
            test_progress_image_view = (ProgressBar)v.findViewById(R.id.prgBar);
        }
        public ProgressBar getProgressBar() {
            return test_progress_image_view;
        }
        public TextView getProgressText() {
            return test_progress_text_view;
        }
        public TextView getVocabLevel(){return vocab_level;}
        public TextView getLevel(){return level;}
        public ImageView getLockStatus(){return lock_status;}
        public LinearLayout getCardViewInner() {
            return card_view_inner;
        }
    }




    /**
     * mutate() gives this view its own drawable state, so recolouring one circle does not change
     * others inflated from the same background; the background must be a GradientDrawable or the
     * cast throws.
     */
    public void setInnerColorOFCircle(View view,int color){
        GradientDrawable bgShape = (GradientDrawable) view.getBackground().mutate();
        bgShape.setColor(color);
    }
}
