/*
 * Lists past quiz games as rows of both players, their scores, the date and a Won, Lost or Tie
 * label. The row for the current user uses the account name from AppAccountManager. Each holder
 * keeps the score views' original backgrounds so that every bind can reset them before the
 * winner's score gets the win drawable. removeItem takes a row out of the backing list and returns
 * its record id to the caller, and tapping a row only shows a hint about swiping.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;

import java.util.List;

public class PlayHistoryRecyclerViewAdapter extends RecyclerView.Adapter<PlayHistoryRecyclerViewAdapter.ViewHolder> {

    private final List<QuizGamePlayHistory> mValues;
    Context context;

    public PlayHistoryRecyclerViewAdapter(List<QuizGamePlayHistory> items, Context context) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_quizgameplayhistory, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the id of the removed record. notifyItemRangeChanged rebinds the rows after the
     * removed one, because their positions have shifted.
     */
    public int removeItem(int adapterPosition) {
        int id = mValues.get(adapterPosition).getId();
        mValues.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, mValues.size());
        return id;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.playerOneNameTx.setText(AppAccountManager.GetName(context));
        holder.playerTwoNameTx.setText(mValues.get(position).getOpponent_name());
        holder.playerOneScore.setText(mValues.get(position).getYour_score());
        holder.playerTwoScore.setText(mValues.get(position).getOpponent_score());
        holder.date_txt.setText(mValues.get(position).getDate());

        // Holders are recycled, so both score backgrounds are reset to the layout's originals
        // before the win drawable is applied. Without this, a win highlight from an earlier row
        // would remain.
        holder.playerOneScore.setBackground(holder.playerOneScoreBg);
        holder.playerTwoScore.setBackground(holder.playerTwoScoreBg);

        // Both scores are stored as strings and parsed with Integer.valueOf, so a non-numeric
        // score throws NumberFormatException. For example, 7 against 5 highlights player one as
        // Won, 5 against 7 highlights player two as Lost, and 6 against 6 highlights both as a
        // Tie.
        if(Integer.valueOf(mValues.get(position).getYour_score()) > Integer.valueOf(mValues.get(position).getOpponent_score())){
            holder.playerOneScore.setBackgroundResource(R.drawable.quiz_game_win_small);
            holder.win_lose_txt.setText("Won");
        } else if(Integer.valueOf(mValues.get(position).getYour_score()) < Integer.valueOf(mValues.get(position).getOpponent_score())){
            holder.playerTwoScore.setBackgroundResource(R.drawable.quiz_game_win_small);
            holder.win_lose_txt.setText("Lost");
        } else{
            holder.playerOneScore.setBackgroundResource(R.drawable.quiz_game_win_small);
            holder.playerTwoScore.setBackgroundResource(R.drawable.quiz_game_win_small);
            holder.win_lose_txt.setText("Tie");
        }

        // A tap on a row only shows a hint and changes no data.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"Swipe LEFT/RIGHT to delete",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView playerOneNameTx, playerTwoNameTx, playerOneScore, playerTwoScore, win_lose_txt, date_txt;
        public final View mView;
        private final Drawable playerOneScoreBg, playerTwoScoreBg;

        public ViewHolder(View view) {
            super(view);
            playerOneNameTx = (TextView) view.findViewById(R.id.playerOneName);
            playerTwoNameTx = (TextView) view.findViewById(R.id.playerTwoName);
            playerOneScore = (TextView) view.findViewById(R.id.playerOneScore);
            playerTwoScore = (TextView) view.findViewById(R.id.playerTwoScore);
            win_lose_txt = (TextView) view.findViewById(R.id.win_lose_txt);
            date_txt = (TextView) view.findViewById(R.id.date_txt);
            mView = view;
            // The backgrounds are captured once, when the holder is created, before any bind can
            // replace them.
            playerOneScoreBg = playerOneScore.getBackground();
            playerTwoScoreBg = playerTwoScore.getBackground();
        }
    }
}
