/*
 * Lists quiz sections as cards that show each quiz's name, and passes a tap on to the listener
 * given to the constructor. The tap sends an analytics event first, then reports the tapped quiz's
 * id and name together with the quiz that follows it in the list. The list is kept by reference,
 * so later changes to it show up the next time rows are bound.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.QuizItem;

import java.util.List;

public class QuizAdapter extends
        RecyclerView.Adapter<QuizAdapter.CustomViewHolder> {

    /**
     * Shared with the caller's list; getItemCount and the click handler read it directly.
     */
    private List<QuizItem> quizResponses;
    private Context context;
    private OnItemCommunityClickListener onItemCommunityClickListener;

    public QuizAdapter(List<QuizItem> worlist,Context context,OnItemCommunityClickListener onItemCommunityClickListener) {
        this.quizResponses = worlist;
        this.context = context;
        this.onItemCommunityClickListener=onItemCommunityClickListener;
    }

    @Override
    public int getItemCount() {
        return quizResponses.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {

        // Only the quiz name is bound; the click target is set once, in the holder.
        holder.quizHeader.setText(quizResponses.get(position).getDetails().getName());
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        View quizSectionLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quiz_section_layout,viewGroup,false);

        return new CustomViewHolder(quizSectionLayout);
    }

    /**
     * Inner class, so the click handler can reach the adapter's list, context and listener.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView quizHeader;


        public CustomViewHolder(View view) {
            super(view);

            findViews(view);
        }

        private void findViews(View view) {
            CardView cv = (CardView)view.findViewById(R.id.card_view);
            quizHeader = (TextView) view.findViewById(R.id.quiz_header);
            // The whole card is the click target, handled by this holder's onClick.
            cv.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            AnalyticsManager.sendAnalyticsEvent(context, "Quiz", "Quiz Url", "");

            // getAdapterPosition gives the row's current place in the list, so the tapped quiz is
            // looked up at click time.
            QuizItem quizItem = quizResponses.get(getAdapterPosition());
            // the following quiz, wrapping around to the first one
            QuizItem CurrentItem=quizResponses.get((getAdapterPosition() + 1) % quizResponses.size());

            // The listener must be non-null, because it is called without a check.
            onItemCommunityClickListener.onItemCommunityClickListener(quizItem.getGqid(), quizItem.getDetails().getName(),CurrentItem);
        }
    }

    public interface  OnItemCommunityClickListener{
        void onItemCommunityClickListener(String quiz_id, String quiz_name, QuizItem currentItem);
    }
}
