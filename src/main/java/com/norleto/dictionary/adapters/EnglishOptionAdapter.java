/*
 * Lists options built from two parallel resource arrays, one of texts and one of icons, each row
 * with a checkbox. The keys of checked options collect in the public numbers list. getPurposeName
 * maps a row position to the key stored there, so the text array's order must match its switch.
 * onCreateViewHolder can also build a footer with a continue button that calls the fragment's
 * goToMainActivity.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.fragments.EnglishOptionFragment;

import java.util.ArrayList;

public class EnglishOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final TypedArray image_option;
    /**
     * Icon resource ids copied out of image_option, because the typed array is recycled in the
     * constructor and only this copy is read afterwards.
     */
    private final int[] image_ids;
    private final String[] text_option;
    private Context context;
    /**
     * Purpose keys of the currently checked rows, in the order they were checked. It is public, so
     * callers read the selection from here.
     */
    public ArrayList<String> numbers = new ArrayList<>();
    EnglishOptionFragment englishOptionFragment;


    public EnglishOptionAdapter(Context context, EnglishOptionFragment fragment) {
        this.context = context;
        text_option = context.getResources().getStringArray(R.array.english_choose_text_option);
        image_option = context.getResources().obtainTypedArray(R.array.english_choose_image_option);
        image_ids = new int[image_option.length()];
        for (int i = 0; i < image_ids.length; i++) {
            // getResourceId returns the default 0 when an entry of the array is not a resource.
            image_ids[i] = image_option.getResourceId(i, 0);
        }
        // Recycled once the ids are copied. The typed array must not be read after this.
        image_option.recycle();
        englishOptionFragment = fragment;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView option_txt;
        private ImageView option_icon;
        private CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            option_txt = itemView.findViewById(R.id.option_txt);
            option_icon = itemView.findViewById(R.id.option_icon);
            checkbox = itemView.findViewById(R.id.checkbox);
        }

        public static TextView getOptionTxt(ViewHolder holder) {
            return holder.option_txt;

        }

        public static ImageView getOptionIcon(ViewHolder holder) {
            return holder.option_icon;
        }

        public static CheckBox getCheckbox(ViewHolder holder) {
            return holder.checkbox;
        }
    }


    public static class FooterHolder extends RecyclerView.ViewHolder {

        private Button btn_continue;

        public FooterHolder(View itemView) {
            super(itemView);
            btn_continue = itemView.findViewById(R.id.btn_continue);
        }

        public static Button getBtnContinue(FooterHolder holder) {
            return holder.btn_continue;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the text array. image_ids is indexed with the same positions,
        // so the icon array needs at least as many entries as the text array.
        return text_option.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, which onCreateViewHolder turns into an option row.
        return 1;

    }

    /**
     * Position-to-key mapping for the options. For example, position 2 gives "translation", and
     * any position from 7 upward gives "other".
     */
    public String getPurposeName(int position) {
        switch (position) {
            case 0:
                return "eng_vocab";
            case 1:
                return "hin_vocab";
            case 2:
                return "translation";
            case 3:
                return "competition";
            case 4:
                return "spoken";
            case 5:
                return "children";
            case 6:
                return "pronunciation";
            default:
                return "other";

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final Drawable option_icon = context.getResources().getDrawable(image_ids[position], context.getTheme());
            ViewHolder.getOptionTxt((ViewHolder) holder).setText(text_option[position]);
            ViewHolder.getOptionIcon((ViewHolder) holder).setImageDrawable(option_icon);
            // The old listener is removed before setChecked. Otherwise restoring the state of a
            // recycled checkbox would fire the previous row's listener and add or remove the wrong
            // key.
            ViewHolder.getCheckbox((ViewHolder) holder).setOnCheckedChangeListener(null);
            ViewHolder.getCheckbox((ViewHolder) holder).setChecked(numbers.contains(getPurposeName(position)));
            ViewHolder.getCheckbox((ViewHolder) holder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Adds the key on check and removes one occurrence of it on uncheck. The
                    // listener fires only on a real change, because setChecked above runs with no
                    // listener attached.
                    if (isChecked)
                        numbers.add( getPurposeName(position));
                    else
                        numbers.remove(getPurposeName(position));
                }
            });
        } else {
            FooterHolder.getBtnContinue((FooterHolder) holder).setOnClickListener(new View.OnClickListener()  {
                @Override
                public void onClick(View v) {

                    englishOptionFragment.goToMainActivity();

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // View type 2 builds the continue-button footer. Any other type builds an option row.
        if (viewType == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purpose_selection_footer_button, viewGroup, false);
            vh = new FooterHolder(v);
        } else {
            View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.option_list_item, viewGroup, false);
            vh = new ViewHolder(v1);
        }
        return vh;
    }

}
