/*
 * Builds one pager page that shows a single question word. newInstance stores the word in the
 * argument bundle under ARG_WORD, and onCreateView reads it back into the layout's word view.
 * Because the word travels in the arguments, a page that the framework recreates from its
 * arguments shows the same word.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of QuizGamePlayHistoryActivity's question pager: the question word. The activity
 * shows the options and examples of the current page itself.
 */
public class QuizGameHistoryPagerFragment extends Fragment {
    private static final String ARG_WORD = "word";

    public static QuizGameHistoryPagerFragment newInstance(String word) {
        QuizGameHistoryPagerFragment fragment = new QuizGameHistoryPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_game_history_pager, container, false);
        ((TextView) view.findViewById(R.id.word)).setText(getArguments().getString(ARG_WORD));
        return view;
    }
}
