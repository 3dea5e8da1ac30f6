/*
 * Fills a marketing banner view from Firebase Remote Config: title, subtitle and message text, a
 * button label, and an icon loaded with Glide. Each text view whose value is empty is hidden. The
 * button's link and intent code are read only on click, then passed as a map to IntentCreater to
 * build the Intent it starts.
 */
package com.norleto.dictionary.view;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norleto.dictionary.utils.IntentCreater;

import java.util.HashMap;

public abstract class MarketingTile {
    /**
     * Everything except the click values is read at call time, so it reflects the config active at
     * that moment; call it again after activation to refresh.
     */
    public static void setData(View itemView, Context context) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        ImageView imageBanner = (ImageView) itemView.findViewById(R.id.bannerIcon);
        TextView bannerTitle = (TextView) itemView.findViewById(R.id.bannerTitle);
        TextView bannerSubTitle = (TextView) itemView.findViewById(R.id.bannerSubTitle);
        TextView bannerMsg = (TextView) itemView.findViewById(R.id.bannerMessage);
        Button btnAction = (Button) itemView.findViewById(R.id.bannerActionButton);

        String title = remoteConfig.getString("marketing_banner_title");
        String subTitle = remoteConfig.getString("marketing_banner_subtitle");
        String copies = remoteConfig.getString("marketing_banner_msg");
        String btnLabel = remoteConfig.getString("marketing_banner_btn_text");

        // Only visibility depends on emptiness; the text is still set below, and the button stays
        // visible whatever its label.
        bannerTitle.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);

        bannerSubTitle.setVisibility(subTitle.isEmpty() ? View.GONE : View.VISIBLE);

        bannerMsg.setVisibility(copies.isEmpty() ? View.GONE : View.VISIBLE);

        bannerTitle.setText(title);
        bannerSubTitle.setText(subTitle);
        bannerMsg.setText(copies);
        btnAction.setText(btnLabel);

        // The try covers exceptions thrown while building the request; a failed load shows
        // default_coupon_banner through error() instead. Caching everything on disk keeps both the
        // source and the cropped image, and thumbnail(0.5f) shows a half-size version first.
        try {
            RequestOptions coursesCardRequestOptions
                    = new RequestOptions()
                    .centerCrop()
                    .error(R.drawable.default_coupon_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            // Trimmed so that stray whitespace around the configured value does not reach the
            // loader.
            String imageUrl = remoteConfig.getString("marketing_banner_icon_url").trim();

            Glide.with(context)
                    .load(imageUrl)
                    .apply(coursesCardRequestOptions)
                    .thumbnail(0.5f)
                    .into(imageBanner);

        } catch (Exception e) {
            e.printStackTrace();
        }

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, so config activated after setData is still used;
                // the "link" and "notification_type" keys are what IntentCreater.getIntent
                // receives from this map.
                HashMap<String, String> notificationData = new HashMap<>();
                notificationData.put("link", remoteConfig.getString("marketing_banner_btn_action_url"));
                notificationData.put("notification_type", remoteConfig.getString("marketing_banner_btn_action_intent_code"));
                remoteConfig.getString("marketing_banner_btn_action");
                Intent it = IntentCreater.getIntent(notificationData,context);
                context.startActivity(it);
            }
        });

    }
}
