/*
 * Fragment for the net banking step of the PayU flow: it shows a horizontal row of five fixed bank
 * codes and an All Banks button. The button checks connectivity and then asks the hosting
 * NorletoPayUActivity to show the full list, so the fragment must be hosted by that activity. A
 * result for request code 100 is passed straight to the host, which then finishes, so it flows on
 * to whoever started the host.
 */
package com.norleto.dictionary.payU;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.app.main.util.MaterialRepository;
import common.app.main.util.ResultKeys;
import common.app.main.util.AppUtils;
import common.app.main.payu.AllBanksClickListener;
import common.app.main.payu.BankListAdapter;
import common.gateway.payu.model.BankItem;

import java.util.ArrayList;

/**
 * Fragment class responsible for rendering UI for Net Banking section
 */
public class NetBankingFragment extends Fragment {
    /**
     * Tag passed with the no-network message.
     */
    public static final String TAG = "NetBankingFragment";

    /**
     * Set in onCreateView; enableAllBanks reads it, so it must not be called before the view
     * exists.
     */
    public View rootView;

    /**
     * Method to enable the All Banks Button
     */
    public void enableAllBanks() {
        // Enables the button only when it is disabled, so repeated calls change nothing.
        if (!rootView.findViewById(R.id.all_banks).isEnabled()) {
            rootView.findViewById(R.id.all_banks).setEnabled(true);
        }
    }

    /**
     * Method to handle the click event of All Banks button
     * @param view object
     */
    public void onAllBanksClick(View view) {
        // Without a connection the user sees the no-network message and the host is not asked for
        // the bank list.
        if (AppUtils.getNetworkStatus(getActivity()) != ResultKeys.NETWORK_CONNECTED) {
            MaterialRepository.showNoNetworkMessage(TAG, getActivity());
            return;
        }
        ((NorletoPayUActivity) getActivity()).showAllBanks();
    }

    /**
     * Method to build the list of banks to be shown in the net banking section
     * @return the list of BankItem object
     */
    public ArrayList<BankItem> buildBankList() {
        // Build the list to be shown in the banks section
        ArrayList<BankItem> bankList = new ArrayList<>();

        // Each item sets only its bank code, and the order of adds is the order shown in the row;
        // a new BankItem is made each time, so the list holds five distinct objects.
        BankItem bankItem = new BankItem();
        bankItem.bankCode = "AXIB";
        bankList.add(bankItem);

        bankItem = new BankItem();
        bankItem.bankCode = "HDFB";
        bankList.add(bankItem);

        bankItem = new BankItem();
        bankItem.bankCode = "SBIB";
        bankList.add(bankItem);

        bankItem = new BankItem();
        bankItem.bankCode = "ICIB";
        bankList.add(bankItem);

        bankItem = new BankItem();
        bankItem.bankCode = "PNBB";
        bankList.add(bankItem);

        return bankList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Passes the child's result code and data to the host unchanged and closes it.
                getActivity().setResult(resultCode, data);
                getActivity().finish();
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_net_banking, container, false);

        RecyclerView currentRowView = (RecyclerView) rootView.findViewById(R.id.show_bank_list);
        // Horizontal and not reversed, so the first bank built appears leftmost.
        currentRowView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        currentRowView.setAdapter(new BankListAdapter(this, buildBankList()));

        // The listener keeps this fragment so it can call onAllBanksClick.
        rootView.findViewById(R.id.all_banks).setOnClickListener(new AllBanksClickListener(NetBankingFragment.this));

        return rootView;
    }
}
