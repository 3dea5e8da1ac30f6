/*
 * Builds rows of the tools list from LearningGamesData, each with an icon, a game name and a Hindi
 * name when one is present. getView and getDropDownView both return the same row from
 * getCustomView. Each call inflates tools_spinner_row anew, without reusing convertView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norleto.dictionary.datamodel.LearningGamesData;

import java.util.ArrayList;

/**
 This class is used for adding custom list in various learning tools as part of spinner dropdown.
 */
public class ToolsAdapter extends ArrayAdapter<LearningGamesData> {

    private Context _context;
    public Resources res;
    private LayoutInflater inflater;
    /**
     * Holds the list that is also passed to the ArrayAdapter superclass, so positions in
     * getCustomView match the superclass's item count.
     */
    private ArrayList<LearningGamesData> data;

    public ToolsAdapter(Context ctxt, ArrayList<LearningGamesData> lvls) {
        super(ctxt, R.layout.tools_spinner_row, lvls);
        _context = ctxt;
        data = lvls;
        res = ctxt.getResources();
        inflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown entries look the same as the selected entry because both go through
        // getCustomView.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * convertView is not reused; every call inflates and fills a new tools_spinner_row.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LearningGamesData level = data.get(position);
        View row = inflater.inflate(R.layout.tools_spinner_row, parent, false);
        ImageView image = (ImageView) row.findViewById(R.id.level_image);
        LinearLayout container = (LinearLayout) row.findViewById(R.id.image_container);
        // getImageId must name a drawable resource, because it is applied as the ImageView
        // background.
        image.setBackground(res.getDrawable(level.getImageId()));
        TextView label = (TextView) row.findViewById(R.id.level);
        TextView hinditext = (TextView) row.findViewById(R.id.hinditext);
        String levelName = level.getGameName() ;
        // When the Hindi name is null the TextView is set to GONE, which removes it from the
        // layout instead of leaving an empty line.
        if(level.getHindiName()!=null)
            hinditext.setText(level.getHindiName());
        else
            hinditext.setVisibility(View.GONE);
        label.setText(levelName);
        return row;
    }
}
