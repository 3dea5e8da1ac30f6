/*
 * Deferred call that passes its two stored objects to one static handler when it runs, picked by a
 * mode fixed at construction. The handlers cover vocabulary progress and view updates,
 * notification handling for tips and feed videos, and several player bridge callbacks. The two
 * fields are untyped, so whoever builds the task must pair each mode with the argument types its
 * case casts to.
 */
package com.norleto.dictionary.fragments;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.helpers.FireBaseBgNotificationHandler;
import com.norleto.dictionary.presenter.VocabTip;
import com.microsoft.clarity.i.r;
import com.microsoft.clarity.k.M;
import com.microsoft.clarity.k.n;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import kotlin.jvm.functions.Function1;

// Runs one of several unrelated tasks, chosen by mode, on the two stored arguments.
public final class FragmentDispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int mode;

    public FragmentDispatchRunnable(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Casts happen only here, so a wrong pairing of mode and arguments fails as
        // ClassCastException when the task runs, not when it is built; mode 12 and any value
        // outside 0 to 11 take the last case.
        switch (this.mode) {
            case 0 -> GeneralVocabularyFragment.updateProgress((ProgressBar) first, (TextView) second);
            case 1 -> GeneralVocabularyFragment.updateView((GeneralVocabularyFragment) first, (View) second);
            case 2 -> FireBaseBgNotificationHandler.handleVocabTip((FireBaseBgNotificationHandler) first, (VocabTip) second);
            case 3 -> FireBaseBgNotificationHandler.handleFeedVideo((FireBaseBgNotificationHandler) first, (FeedVideo) second);
            // Modes 4 and 5 call methods of the same name whose second arguments have different
            // types, so the cast decides which overload is called.
            case 4 -> r.a((r) first, (Activity) second);
            case 5 -> r.a((r) first, (Function1) second);
            case 6 -> M.b((WebView) first, (M) second);
            case 7 -> n.a((n) first, (Activity) second);
            case 8 -> YouTubePlayerBridge.d((YouTubePlayerBridge) first, (PlayerConstants.PlaybackQuality) second);
            case 9 -> YouTubePlayerBridge.j((YouTubePlayerBridge) first, (PlayerConstants.PlaybackRate) second);
            case 10 -> YouTubePlayerBridge.c((YouTubePlayerBridge) first, (String) second);
            case 11 -> YouTubePlayerBridge.e((YouTubePlayerBridge) first, (PlayerConstants.PlayerError) second);
            default -> YouTubePlayerBridge.i((YouTubePlayerBridge) first, (PlayerConstants.PlayerState) second);
        }
    }
}
