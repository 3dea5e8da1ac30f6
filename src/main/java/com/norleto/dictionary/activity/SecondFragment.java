package com.norleto.dictionary.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The second of the two fragments that NavigationClickListener names (selector 12); nothing else
 * refers to it. A click on its view goes back to the fragment before it.
 */
public class SecondFragment extends Fragment {

    public static void onFragmentViewClick(SecondFragment fragment, View view) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
