/*
 * Builds a filter list of question categories in which position 3 is drawn as a header and every
 * other position as a radio-button row. Rows take their label and checked state from the
 * AskAnswerCategoryRowItem at the same index. A tap on a row is forwarded to the caller's listener
 * with the adapter position and type 1. The header takes a real list index, so section_list needs
 * an entry at index 3, and that entry's fields are never bound.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.presenter.AskAnswerCategoryRowItem;

import java.util.ArrayList;

public class FilterQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<AskAnswerCategoryRowItem> section_list;
    private Context context;

    private OnItemAddedClickListener itemClickListener;

    public FilterQuestionAdapter(ArrayList<AskAnswerCategoryRowItem> section_list, Context c, OnItemAddedClickListener itemClickListener) {
        this.section_list = section_list;
        this.context = c;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return section_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header slot is fixed by index, not by data. With five items, positions 0, 1, 2 and 4
        // are rows and position 3 is the header. With three or fewer items no header appears.
        if (position == 3) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Header holders are skipped here, so the header's title comes only from its layout.
        if (holder instanceof CustomViewHolder) {
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            customViewHolder.rb.setText(section_list.get(i).getCategoryName());
            customViewHolder.rb.setChecked(section_list.get(i).isChecked());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This holder stays null only for a view type other than 1 or 2, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.question_header, viewGroup, false);
            viewHolder = new CustomHeaderViewHolder(v);
        }
        else if (viewType == 2) {
            v  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_quest_row_layout, viewGroup, false);
            viewHolder = new CustomViewHolder(v);
        }

        return viewHolder;
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton rb;
        TextView txtTranslateTitle;

        public CustomViewHolder(View view) {
            super(view);
            rb = (RadioButton)view.findViewById(R.id.rb);
            txtTranslateTitle = (TextView) view.findViewById(R.id.txtTranslateTitle);
            rb.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb :
                    itemClickListener.onItemAddedClickListener(getAdapterPosition(), 1);
                    break;
            }
        }
    }

    public class CustomHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtTranslateTitle;
        public CustomHeaderViewHolder(View view) {
            super(view);
            txtTranslateTitle = (TextView) view.findViewById(R.id.txtTranslateTitle);
        }
    }

    public interface OnItemAddedClickListener {
        void onItemAddedClickListener(int position, int type);
    }
}
