/*
 * Lists apps given as ResolveInfo entries, showing each one's label and icon in an app_share_item
 * row. The label and icon are loaded through the PackageManager passed to the constructor. getView
 * reuses a recycled row when the list offers one and inflates a new row otherwise, then fills it
 * in.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppShareListAdapter extends ArrayAdapter<ResolveInfo> {
    private PackageManager pm;

    public AppShareListAdapter(Context context, PackageManager pm,
                               List<ResolveInfo> list) {
        super(context, R.layout.app_share_item, list);
        this.pm = pm;
    }

    private void bindView(int position, View rowView) {
        TextView tv = (TextView) rowView.findViewById(R.id.app_name);
        // The label and icon are loaded from the PackageManager on every bind, including for
        // recycled rows.
        tv.setText(getItem(position).loadLabel(pm));
        ImageView favicon = (ImageView) rowView.findViewById(R.id.app_icon);
        favicon.setImageDrawable(getItem(position).loadIcon(pm));
    }

    private View newView(ViewGroup parent) {
        return android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.app_share_item, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        // A null convertView means the list has no spare row to recycle, so a new row is inflated
        // without attaching it to the parent.
        if (convertView == null) {
            rowView = newView(parent);
        } else {
            rowView = convertView;
        }

        bindView(position, rowView);

        return rowView;
    }
}
