/*
 * Turns a list of community questions into tiles for a RecyclerView. Each tile is inflated once
 * per holder, and its four text views are found once in the holder. Binding then copies the asker,
 * the post time, the question text and a combined like and answer count from the item at that
 * position. The list is read directly on every count and bind.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.datamodel.HomeCommunityData;

import java.util.ArrayList;

/**
 * The community feed's question tiles: who asked, when, the question, and its answer and like
 * counts.
 */
public class HomeCommunityAdapter extends RecyclerView.Adapter<HomeCommunityAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * This is the caller's list, kept by reference. A change to it shows only after the caller
     * sends an adapter notify call.
     */
    private final ArrayList<HomeCommunityData> items;

    public HomeCommunityAdapter(Activity activity, ArrayList<HomeCommunityData> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView question;
        TextView counts;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.user_name);
            time = itemView.findViewById(R.id.qus_post_time);
            question = itemView.findViewById(R.id.question);
            counts = itemView.findViewById(R.id.like_no_answer);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(activity).inflate(R.layout.community_recycleview_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeCommunityData data = items.get(position);
        holder.name.setText(data.name);
        holder.time.setText(data.time);
        holder.question.setText(data.question);
        // Both counts share one text view, for example likeCount 3 and answerCount 5 give "3 Likes
        // 5 Answers", with two spaces between the parts.
        holder.counts.setText(data.likeCount + " Likes  " + data.answerCount + " Answers");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
