/*
 * Observer shared by two news screens. screenId 0 casts the activity to NewsActivity and any other
 * value casts it to NewsDetailsScrollActivity. Each change is cast to List and handed to that
 * screen's handler.
 */
package com.norleto.dictionary.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import java.util.List;

public final class NewsListObserver implements Observer {
    public final int screenId;

    public final AppCompatActivity activity;

    public NewsListObserver(AppCompatActivity activity, int screenId) {
        this.screenId = screenId;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (screenId) {
            case 0:
                NewsActivity.observeViewModel$lambda$1((NewsActivity) activity, (List) object);
                break;
            // The activity passed in must match the id, otherwise the cast throws
            // ClassCastException when the first change arrives.
            default:
                NewsDetailsScrollActivity.observeViewModel$lambda$2((NewsDetailsScrollActivity) activity, (List) object);
                break;
        }
    }
}
