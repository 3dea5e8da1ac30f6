/*
 * Shows community question rows as cards, each with HTML-rendered question text and a status
 * label, and opens the answer screen for the tapped question. onCreateViewHolder inflates the same
 * row layout for every view type. onBindViewHolder fills the row and sets a click listener that
 * looks the row up again through getRowitem.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.CommunityAnswerActivity;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.presenter.CommunityRowItem;

import java.util.ArrayList;

public class CommunityListViewAdapter extends RecyclerView.Adapter<CommunityListViewAdapter.ViewHolder> {

    /**
     * Static and shared by every instance. Holds the application context of the most recently
     * constructed adapter.
     */
    private static Context sContext;

    private  ArrayList<CommunityRowItem> rowitem ;

    public CommunityListViewAdapter(Context context,ArrayList<CommunityRowItem> rowitem){
        // The result is discarded, but calling size() first makes a null list fail here, at
        // construction.
        rowitem.size();
        this.rowitem =  rowitem;
        // Keeps the application context rather than the passed one. Because the field is static,
        // this replaces the value left by any earlier instance.
        sContext= context.getApplicationContext();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView txtTitle;
        TextView questionLabel;
        public ViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            txtTitle =   itemView.findViewById(R.id.community_text1);
            questionLabel = itemView.findViewById(R.id.question_status);

        }
    }



    @Override
    public int getItemCount() {
        return rowitem.size();
    }



    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {


        String qText = rowitem.get(position).getQText();
        String lableName=rowitem.get(position).getLableName();
        // Both strings are parsed as HTML, so markup in the question or label shows as styled text
        // rather than as tags.
        holder.txtTitle.setText(Html.fromHtml(qText));
        holder.questionLabel.setText(Html.fromHtml(lableName));
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the tapped view's context to start the answer screen. Only the question id
                // is sent, with an empty question text.
                Intent intent1 = new Intent(v.getContext(), CommunityAnswerActivity.class);
                // getRowitem returns a raw ArrayList, hence the cast back to CommunityRowItem
                // before reading the id.
                intent1.putExtra(IntentConstants.ASK_ANSWER_Q_ID, ((CommunityRowItem) getRowitem(CommunityListViewAdapter.this).get(position)).getQId());
                intent1.putExtra(IntentConstants.ASK_ANSWER_Q_TEXT, "");
                v.getContext().startActivity(intent1);


            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_listing_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static Context getSContext() {
        return sContext;
    }

    public static ArrayList getRowitem(CommunityListViewAdapter communityListViewAdapter) {
        return communityListViewAdapter.rowitem;
    }

}
