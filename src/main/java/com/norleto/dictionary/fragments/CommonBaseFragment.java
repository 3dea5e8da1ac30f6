/*
 * Gives subclasses a share bottom sheet. inflateFragment inflates their layout and finds the
 * overlay and sheet views. initializeBottomSheet fills the sheet with a horizontal list of apps
 * that accept plain-text shares, and shareAppContent performs the share for the tapped package.
 * Call order matters: initializeBottomSheet uses the views found by inflateFragment.
 * shareAppContent reads the OpenShareDialog set through setEvent and hides the sheet through the
 * behavior created in initializeBottomSheet.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norleto.dictionary.adapters.ShareIntentAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.OpenShareDialog;
import com.norleto.dictionary.view.CustomLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CommonBaseFragment extends Fragment {
    ConstraintLayout mBottomSheetLayout;
    BottomSheetBehavior mBottomSheetBehavior;
    OpenShareDialog event;
    View transparentOverlay;
    View bottomSheetView;


    public OpenShareDialog getEvent() {
        return event;
    }

    /**
     * The layout passed in must contain views with ids transparentOverlay and bottom_sheet;
     * initializeBottomSheet reads both fields later.
     */
    public View inflateFragment(int layoutId, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layoutId, container, false);
        transparentOverlay = view.findViewById(R.id.transparentOverlay);
        mBottomSheetLayout = view.findViewById(R.id.bottom_sheet);
        return view;
    }

    public void initializeBottomSheet() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        bottomSheetView = inflater.inflate(R.layout.share_update_content, null, false);

        // Tapping the dimmed overlay hides the sheet.
        transparentOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        PackageManager pm = getActivity().getPackageManager();
        //this to show intent based apps only
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        //query all app handles share intent
        List<ResolveInfo> resInfos = pm.queryIntentActivities(sendIntent, 0);
        ArrayList<String> packagesName = new ArrayList<>();
        // queryIntentActivities returns one entry per activity, so a package with several share
        // activities is listed more than once. Each WhatsApp entry is inserted at the front.
        for (int i = 0; i < resInfos.size(); i++) {
            // Extract component info.
            String packageName = resInfos.get(i).activityInfo.packageName;
            if (packageName.equals("com.whatsapp")) {
                packagesName.add(0, packageName);
            } else {
                packagesName.add(packageName);
            }
        }
        // The app's own package goes right after WhatsApp when WhatsApp leads, otherwise first.
        // For example, [a, com.whatsapp, b] becomes [com.whatsapp, a, b] and then [com.whatsapp,
        // own, a, b]. An empty query result becomes just [own].
        if (!packagesName.isEmpty() && packagesName.get(0).equals("com.whatsapp"))
            packagesName.add(1, getActivity().getPackageName());
        else packagesName.add(0, getActivity().getPackageName());

        CustomLayoutManager gridLayoutManager = new CustomLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        RecyclerView rvShareApps = mBottomSheetLayout.findViewById(R.id.recyclerView);
        rvShareApps.setLayoutManager(gridLayoutManager);
        rvShareApps.setAdapter(new ShareIntentAdapter(packagesName, getActivity().getApplicationContext(), this));
        // The sheet starts hidden; it is shown elsewhere by changing this behavior's state.
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the expanded and collapsed states change the overlay; hidden, dragging and
                // settling leave it as it is.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        transparentOverlay.setVisibility(View.VISIBLE);
                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        transparentOverlay.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // While the sheet is being dragged, the overlay appears once it is more than half
                // open and disappears below that.
                if (slideOffset > 0.5) {
                    transparentOverlay.setVisibility(View.VISIBLE);
                } else
                    transparentOverlay.setVisibility(View.GONE);

            }
        });
    }

    public void setEvent(OpenShareDialog event) {
        this.event = event;
    }

    /**
     * Precondition: setEvent has been called, since both branches read the event. Choosing the
     * app's own package shares the application itself and logs an analytics event. Any other
     * package receives the event's view, content and tile name. The sheet is hidden afterwards in
     * both cases.
     */
    public void shareAppContent(String packageName) {
        if (packageName.equals(getActivity().getPackageName())) {
            AnalyticsManager.sendAnalyticsEvent(getActivity(), getClass().getSimpleName(), event.getClickedTileName(),
                    "Appshare");
            DictCommon.shareApplication(getActivity());
        } else {
            OpenShareDialog event = getEvent();
            DictCommon.share_bitMap_to_Apps(packageName, event.getView(), event.getContent(), event.getClickedTileName(),
                    getActivity());
        }
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }


}
