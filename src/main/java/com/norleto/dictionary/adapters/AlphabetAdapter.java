/*
 * Shows a list of word entries as rows, each with the first letter of its "english_text" value in
 * a tinted circle next to the full text. Tapping a row stores that row's position on the owning
 * FlashCardActivity and asks it to switch to its horizontal flash card view. Circle colors come
 * from a resource color array loaded once in the constructor and picked by row position.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.FlashCardActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.AlphabetViewHolder> {
    ArrayList<HashMap<String,String>> result;
    FlashCardActivity _context;
    private int[] PHOTO_TEXT_BACKGROUND_COLORS;
    public AlphabetAdapter(ArrayList<HashMap<String,String>> result,FlashCardActivity _context){
        this.result=result;
        this._context=_context;
        // The palette is read once here, so every bind reuses the same array instead of going back
        // to the resources.
        PHOTO_TEXT_BACKGROUND_COLORS = _context.getResources().getIntArray(R.array.contacts_text_background_colors);
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    @Override
    public AlphabetAdapter.AlphabetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alphabet_list_item, parent, false);
        AlphabetViewHolder vh = new AlphabetViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(AlphabetViewHolder holder, int position) {

        // Takes the first character, upper-cased, as the circle letter, so an empty "english_text"
        // throws StringIndexOutOfBoundsException and a missing key throws NullPointerException.
        holder.icon_txt.setText(result.get(position).get("english_text").substring(0,1).toUpperCase());
        holder.text.setText(result.get(position).get("english_text"));
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when this row was bound is what the activity receives as
                // the card to open.
                _context.seekbar_position= position;
                _context.switchFlashCardView("HORIZONTAL",true);
            }
        });
        int color = PHOTO_TEXT_BACKGROUND_COLORS[0];
        // Cycle through the palette when there are more items than colors
        if(PHOTO_TEXT_BACKGROUND_COLORS.length <1+position) {
            color = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];
        }
        else{
            color = PHOTO_TEXT_BACKGROUND_COLORS[position];
        }
        setInnerColorOFCircle(holder.icon_txt,color);
    }
    public class AlphabetViewHolder extends RecyclerView.ViewHolder {

        protected TextView icon_txt;
        protected TextView text;
        protected RelativeLayout relativeLayout;

        public AlphabetViewHolder(View v) {
            super(v);
            icon_txt =  (TextView) v.findViewById(R.id.round_first_alpha_wod);
            text = (TextView)  v.findViewById(R.id.Itemname);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.alphabet_container_list_item);
        }
    }

    /**
     * mutate() gives this view its own drawable state, so tinting one circle does not recolor
     * other rows sharing the same background; the cast requires the background to be a
     * GradientDrawable.
     */
    public void setInnerColorOFCircle(View v,int color){
        Drawable drawable = v.getBackground().mutate();
        ((GradientDrawable)drawable).setColor(color);
    }
}
