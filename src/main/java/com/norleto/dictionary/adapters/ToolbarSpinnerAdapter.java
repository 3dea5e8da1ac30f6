/*
 * Renders LearningGamesData entries as spinner rows, each showing an image, the game name and an
 * optional Hindi name. The closed spinner and its dropdown both use the same row builder. Every
 * call inflates a fresh toolbar_spinner_row and ignores convertView.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norleto.dictionary.datamodel.LearningGamesData;

import java.util.ArrayList;

/**
 This class is used for adding custom list in various learning tools as part of spinner dropdown.
 */
public class ToolbarSpinnerAdapter extends ArrayAdapter<LearningGamesData> {

    private Context _context;
    public Resources res;
    private LayoutInflater inflater;
    /**
     * The same list that is given to ArrayAdapter, so getCustomView's data.get and the
     * superclass's count read the same entries.
     */
    private ArrayList<LearningGamesData> data;

    public ToolbarSpinnerAdapter(Context ctxt, ArrayList<LearningGamesData> lvls) {
        super(ctxt, R.layout.toolbar_spinner_row, lvls);
        _context = ctxt;
        data = lvls;
        res = ctxt.getResources();
        inflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown rows and the selected view share one layout by delegating to getCustomView.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Ignores convertView and inflates a new row on every call, so no recycled row state carries
     * over.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LearningGamesData level = data.get(position);
        View row = inflater.inflate(R.layout.toolbar_spinner_row, parent, false);
        ImageView image = (ImageView) row.findViewById(R.id.level_image);
        RelativeLayout container = (RelativeLayout) row.findViewById(R.id.image_container);
        // The item's image id is resolved as a drawable resource and set as the ImageView's
        // background, not its source.
        image.setBackground(res.getDrawable(level.getImageId()));
        TextView label = (TextView) row.findViewById(R.id.level);
        TextView hinditext = (TextView) row.findViewById(R.id.hinditext);
        String levelName = level.getGameName() ;
        // A null Hindi name sets the view to GONE, so it takes no space in the row; otherwise the
        // Hindi text is shown under the game label.
        if(level.getHindiName()!=null)
            hinditext.setText(level.getHindiName());
        else
            hinditext.setVisibility(View.GONE);
        label.setText(levelName);
        return row;
    }
}
