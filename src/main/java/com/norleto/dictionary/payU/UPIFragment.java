/*
 * Inflates a layout whose pay-now button gets a listener built with this fragment. Any
 * request-code-100 activity result is relayed to the host activity, which is then finished.
 */
package com.norleto.dictionary.payU;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UPIFragment extends Fragment {

    public UPIFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upi, container, false);
        // The listener is set on each view creation, so a recreated view gets a fresh one.
        view.findViewById(R.id.button_pay_now).setOnClickListener(new PayNowClickListener(this));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }
}
