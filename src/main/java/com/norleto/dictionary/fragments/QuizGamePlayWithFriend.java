package com.norleto.dictionary.fragments;

import android.support.v4.app.Fragment;

/**
 * Empty Fragment subclass; the inherited onCreateView returns null, so it shows no view.
 */
public class QuizGamePlayWithFriend extends Fragment {
}
