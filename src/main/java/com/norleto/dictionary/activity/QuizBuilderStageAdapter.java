/*
 * Binds quiz stages to numbered cards in a RecyclerView and opens QuizMCQActivity when a card is
 * tapped. Each card shows its 1-based position and stage name. The click sends that stage's
 * questions, the full level list, the stage and level names and the tapped position, so the quiz
 * screen knows both the current stage and the others around it.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.Levels;

import java.util.ArrayList;
import java.util.Arrays;

public class QuizBuilderStageAdapter extends RecyclerView.Adapter<QuizBuilderStageAdapter.ViewHolder> {
    private ArrayList<Levels> levelsArrayList;
    private Activity _context;
    public QuizBuilderStageAdapter(Activity context,ArrayList<Levels> levelsArrayList) {
        this._context=context;
        this.levelsArrayList=levelsArrayList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.quiz_builder_stage_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Levels quizlevel = levelsArrayList.get(position);
        // Shows a 1-based number, so the first stage displays "1"; the empty-string concatenation
        // turns the int into text.
        holder.level.setText(""+(position + 1));
        holder.vocab_level.setText(quizlevel.getStage_name());

        holder.card_view_inner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the level name as the event category and the stage name as its label.
                AnalyticsManager.sendAnalyticsEvent(_context,quizlevel.getLevel_name(), "QuiztestClick", quizlevel.getStage_name());
                Intent in = new Intent(_context, QuizMCQActivity.class);
                // Copies the stage's question array into a new ArrayList, as
                // putParcelableArrayListExtra requires; the question type must be Parcelable.
                in.putParcelableArrayListExtra("wordlist", new ArrayList<>(Arrays.asList(quizlevel.getQuizQuestion())));
                in.putParcelableArrayListExtra("levellist", levelsArrayList);
                in.putExtra("stage", quizlevel.getStage_name());
                in.putExtra("level", quizlevel.getLevel_name());
                // The position is the one captured when this holder was bound, so the receiver
                // gets the index that was current at bind time.
                in.putExtra("level_position", position);
                _context.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and shows no rows.
        return levelsArrayList == null ? 0 : levelsArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView vocab_level, level;
        private LinearLayout card_view_inner;

        public ViewHolder(View itemview) {
            super(itemview);
            vocab_level = itemview.findViewById(R.id.vocab_level);
            level = itemview.findViewById(R.id.level);
            card_view_inner = itemview.findViewById(R.id.card_view_inner);
        }
    }
}
