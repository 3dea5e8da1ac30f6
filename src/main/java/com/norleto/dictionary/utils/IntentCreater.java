package com.norleto.dictionary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Turns the data of a push notification or a marketing tile into the intent it opens: a web
 * "link" opens in the browser; otherwise "notification_type" picks the screen, and every value
 * goes along as an extra. An unknown type opens the app's start screen.
 */
public class IntentCreater {

    public static Intent getIntent(Map<String, String> data, Context context) {
        String link = data.get("link");
        if (link != null && (link.startsWith("http://") || link.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        Intent intent = new Intent().setClassName(context, "com.norleto.dictionary.activity." + screenFor(data.get("notification_type")));
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private static String screenFor(String type) {
        int code;
        try {
            code = Integer.parseInt(type == null ? "" : type.trim());
        } catch (NumberFormatException e) {
            return "ConfigureActivity";
        }
        switch (code) {
            case 1:
            case 17:
                return "WordOfDayActivity";
            case 2:
            case 22:
            case 41:
                return "CommunityAnswerActivity";
            case 5:
                return "NotificationActivity";
            case 47:
                return "PreviousSentenceListActivity";
            case 48:
                return "YoutubeVideoActivity";
            case 100:
                return "QuizGameActivity";
            default:
                return "ConfigureActivity";
        }
    }
}
