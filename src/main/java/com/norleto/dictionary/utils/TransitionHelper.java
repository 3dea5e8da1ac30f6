/*
 * Collects the window's status and navigation bar background views, each paired with its own
 * transition name, followed by the caller's pairs, into one array for a shared-element transition.
 * System views the decor does not have are skipped.
 */
package com.norleto.dictionary.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared-element transition participants that also keep the status and navigation bars, so they
 * do not blink during the transition.
 */
public class TransitionHelper {

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar, Pair<View, String>... otherParticipants) {
        View decor = activity.getWindow().getDecorView();
        List<Pair<View, String>> participants = new ArrayList<>();
        if (includeStatusBar) {
            // The status bar is added only when asked for; the navigation bar is always tried.
            addNonNullViewToTransitionParticipants(decor.findViewById(android.R.id.statusBarBackground), participants);
        }
        addNonNullViewToTransitionParticipants(decor.findViewById(android.R.id.navigationBarBackground), participants);
        // A lone null element, as from passing null to the varargs, counts as no extra
        // participants; pairs whose view is null are dropped one by one.
        if (otherParticipants != null && !(otherParticipants.length == 1 && otherParticipants[0] == null)) {
            for (Pair<View, String> participant : otherParticipants) {
                if (participant != null && participant.first != null) {
                    participants.add(participant);
                }
            }
        }
        // Order is status bar, navigation bar, then the caller's pairs as given.
        return participants.toArray(new Pair[0]);
    }

    private static void addNonNullViewToTransitionParticipants(View view, List<Pair<View, String>> participants) {
        if (view != null) {
            participants.add(new Pair<>(view, view.getTransitionName()));
        }
    }
}
