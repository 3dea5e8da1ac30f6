/*
 * Empty Fragment subclass that inherits all of Fragment's behaviour unchanged.
 */
package com.norleto.dictionary.fragments;

import androidx.fragment.app.Fragment;

public class QuizGamePlayWithFriend extends Fragment {
}
