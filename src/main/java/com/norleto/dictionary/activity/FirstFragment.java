package com.norleto.dictionary.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The first of the two fragments that NavigationClickListener names (selector 3); nothing else
 * refers to it. A click on its view moves on to SecondFragment in the same container.
 */
public class FirstFragment extends Fragment {

    public static void onFragmentViewClick(FirstFragment fragment, View view) {
        fragment.getParentFragmentManager().beginTransaction()
                .replace(fragment.getId(), new SecondFragment())
                .addToBackStack(null)
                .commit();
    }
}
