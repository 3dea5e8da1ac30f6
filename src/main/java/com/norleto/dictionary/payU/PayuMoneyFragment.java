/*
 * Inflates a fixed layout. When an activity result with request code 100 arrives, it hands that
 * result code and data to the hosting activity and finishes the activity.
 */
package com.norleto.dictionary.payU;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PayuMoneyFragment extends Fragment {

    public PayuMoneyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payu_money, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are left unhandled.
        if (requestCode == 100) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }
}
