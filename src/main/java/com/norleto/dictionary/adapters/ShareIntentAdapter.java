/*
 * Lists package names as share targets and shows each app's icon and label, both looked up through
 * PackageManager. Each constructor sets a different receiver: one sets a SearchResultActivity, the
 * other a CommonBaseFragment. Tapping an icon passes the package name to shareAppContent on the
 * activity if one is set, and otherwise on the fragment. A package that is not installed gets an
 * empty label and the app's own icon.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.fragments.CommonBaseFragment;

import java.util.List;

public class ShareIntentAdapter extends RecyclerView.Adapter<ShareIntentAdapter.ViewHolder> {

    private List<String> intentList;
    private Context context;
    /**
     * Set only by the fragment constructor; stays null when the activity constructor is used.
     */
    private CommonBaseFragment updateFragment;
    /**
     * Set only by the activity constructor; when present it takes precedence on click.
     */
    private SearchResultActivity resultActivity;

    public ShareIntentAdapter(List<String> intentList, Context context, SearchResultActivity resultActivity) {
            this.intentList = intentList;
            this.context = context;
            this.resultActivity = resultActivity;
    }

    public ShareIntentAdapter(List<String> intentList, Context context, CommonBaseFragment  fragment) {
        this.intentList = intentList;
        this.context = context;
        this.updateFragment = fragment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView app_icon;
        private TextView app_name;

        public ViewHolder(View v) {
            super(v);
            app_icon = (ImageView) v.findViewById(R.id.app_icon);
            app_name = (TextView) v.findViewById(R.id.app_name);
        }

        public static ImageView getAppIcon(ViewHolder x) {
            return x.app_icon;
        }

        public static TextView getAppName(ViewHolder x) {
            return x.app_name;
        }
    }

    /**
     * Returns an empty string when the package is not installed. The app's own label is replaced
     * with "Share Norleto App".
     */
    public String GetAppName(String packageName) {

        // Stays empty when getApplicationInfo throws NameNotFoundException.
        String appname = "";
        PackageManager packageManager = this.context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                appname = packageManager.getApplicationLabel(applicationInfo).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(appname.equals("NorleTo Dictionary"))
            return "Share Norleto App";

        return appname;
    }

    /**
     * Falls back to the app's own mipmap icon when the package is not found, so the ImageView
     * always receives a drawable.
     */
    public Drawable getAppIconByPackageName(String packageName) {
        Drawable appIcon;
        try {
            appIcon = this.context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appIcon = ContextCompat.getDrawable(this.context , R.mipmap.icon);
        }

        return appIcon;
    }

    @Override
    public ShareIntentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's context.
        View v = LayoutInflater.from(this.context)
                .inflate(R.layout.app_share_item, parent, false);
        return new ShareIntentAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ShareIntentAdapter.ViewHolder holder, final int position) {

        // final so the click listener below can capture it.
        final String packageName = this.intentList.get(position);
        // The icon and the label are both looked up through PackageManager again on every bind.
        ViewHolder.getAppIcon(holder).setImageDrawable(getAppIconByPackageName(packageName));
        ViewHolder.getAppName(holder).setText(GetAppName(packageName));

        // Only the icon is clickable; tapping the name does nothing.
        ViewHolder.getAppIcon(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getResultActivity(ShareIntentAdapter.this) != null){
                    getResultActivity(ShareIntentAdapter.this).shareAppContent(packageName);
                }
                else {
                    getUpdateFragment(ShareIntentAdapter.this).shareAppContent(packageName);
                }
            }
        });

    }

    /**
     * Static accessors used by the anonymous click listener.
     */
    public static CommonBaseFragment getUpdateFragment(ShareIntentAdapter  x) {
        return x.updateFragment;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return this.intentList.size();
    }

    public static SearchResultActivity getResultActivity(ShareIntentAdapter  x) {
        return x.resultActivity;
    }
}
