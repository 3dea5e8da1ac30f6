/*
 * Supplies a fragment whose whole view is inflated from fragment_configure_app without being
 * attached to the container; it keeps no state and holds no logic.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder fragment containing a simple view.
 */
public class ConfigureAppActivityFragment extends androidx.fragment.app.Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_configure_app, container, false);
    }
}
