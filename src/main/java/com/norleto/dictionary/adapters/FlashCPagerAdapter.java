/*
 * Pages a deck of learning-store materials as cards in a ViewPager and decides what a tap on a
 * card does. addAllCardItem and addCardItem keep mData and the mViews slot list the same length.
 * instantiateItem reads mData from the end backwards, inflates and binds a card, and attaches a
 * BoundClickListener. handleItemClick is the public way into processItemClick, which opens the
 * material, adds it to practice, sends the user to premium or shows the purchase dialog. That
 * choice depends on premium status, whether the material is free and whether it is already added.
 * mFirebaseAnalytics is first assigned in instantiateItem, so processItemClick depends on a page
 * having been built.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.BoundClickListener;
import com.norleto.dictionary.activity.FlashCardActivity;
import com.norleto.dictionary.activity.PaymentFlowActivity;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.constants.EventBusConstants;
import com.norleto.dictionary.entity.Materials;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlashCPagerAdapter extends PagerAdapter {

    /**
     * After addAllCardItem this list is held in reverse of display order; page p maps to index
     * size - 1 - p.
     */
    private List<Materials> mData;
    /**
     * Holds one slot per material. instantiateItem and destroyItem call set(position), so a slot
     * must exist for each page before that page is shown.
     */
    private List<CardView> mViews;
    private Activity context;
    /**
     * Zero until the first card is built, then the elevation read from that card.
     */
    private float mBaseElevation;
    private int color;
    private FirebaseAnalytics mFirebaseAnalytics;


    public FlashCPagerAdapter(Activity context) {
        this.context = context;
        mData = new ArrayList<Materials>();
        mViews = new ArrayList<CardView>();
    }

    /**
     * Strips hyphens and spaces and keeps at most 30 characters for use as an analytics value. For
     * example, Word of The Day 2017 becomes WordofTheDay2017, which is 16 characters and is kept
     * whole, while a 40-character result is cut to 30.
     */
    private String RemoveInvalidChar(String word){
        word = word.replaceAll("-","");
        word = word.replaceAll(" ","");

        int str_size = 30;
        if(word.length() < 30){
            str_size = word.length();
        }
        return word.substring(0,str_size);
    }

    private void bind(final Materials item, View view) {
        ImageView free_premium_icon = (ImageView) view.findViewById(R.id.free_premium_icons);
        ImageView card_icon = (ImageView) view.findViewById(R.id.card_icons);
        TextView subject = (TextView) view.findViewById(R.id.subject);
        TextView description_hindi = (TextView) view.findViewById(R.id.describtion_hindi);
        RelativeLayout alreadyPurchased = (RelativeLayout) view.findViewById(R.id.already_purchased);
        subject.setText(item.getTitle());
        description_hindi.setText(item.getDescription_hindi());

        // Materials already added are dimmed to 20% opacity and covered by the already-purchased
        // overlay; for all others the overlay stays invisible.
        if (DictCommon.isStoreMaterialAdded(context, item.getId())) {
            view.findViewById(R.id.store_linear_layout).setAlpha((float) .2);
            alreadyPurchased.setVisibility(view.VISIBLE);
        } else
            alreadyPurchased.setVisibility(view.INVISIBLE);
        // The premium icon is only ever shown here, never hidden, which works because every page
        // is inflated fresh with the layout's default visibility.
        if (item.getAvailable_as().equals("PREMIUM"))
            free_premium_icon.setVisibility(view.VISIBLE);
        // The first matching check picks the icon, and checks compare either the image URL or the
        // title. Anything unmatched falls back to the beginner icon.
        if (item.getImage_url().equals("Beginner"))
            card_icon.setBackgroundResource(R.drawable.beginner_new_ic);
        else if (item.getTitle().equals("Intermediate"))
            card_icon.setBackgroundResource(R.drawable.intermediate_new);
        else if (item.getTitle().equals("Advance"))
            card_icon.setBackgroundResource(R.drawable.advanced);
        else if (item.getImage_url().equals("EXPERT"))
            card_icon.setBackgroundResource(R.drawable.beginner_new_ic);
        else if (item.getTitle().equals("SSC"))
            card_icon.setBackgroundResource(R.drawable.ssc);
        else if (item.getTitle().equals("Word of The Day 2017"))
            card_icon.setBackgroundResource(R.drawable.word);
        else if (item.getTitle().equals("Beginner"))
            card_icon.setBackgroundResource(R.drawable.beginner_new_ic);
        else if (item.getTitle().equals("Idioms and Phrases"))
            card_icon.setBackgroundResource(R.drawable.idioms);
        else if (item.getTitle().equals("BANKING"))
            card_icon.setBackgroundResource(R.drawable.banking_new);
        else
            card_icon.setBackgroundResource(R.drawable.beginner_new_ic);
    }

    /**
     * Public static entry that forwards to the private processItemClick, so a listener outside the
     * adapter can start the click handling.
     */
    public static void handleItemClick(FlashCPagerAdapter adapter, Materials materials, int position, View view) {
        adapter.processItemClick(materials, position, view);
    }

    private void processItemClick(final Materials materials, int position, View view) {
        // Premium users and free materials take the practice path. A non-premium user who taps a
        // non-free material gets the purchase dialog instead.
        if (DictCommon.isUserPremium(context) || materials.getAvailable_as().equals("FREE")) {
            if (DictCommon.isStoreMaterialAdded(context, materials.getId())) {
                // Material already Added
                AnalyticsManager.sendAnalyticsEvent(context, "Practise", "FlashClick", materials.getTitle());
                Bundle bundle = new Bundle();
                bundle.putString("word_bank_title", RemoveInvalidChar(materials.getTitle()));
                mFirebaseAnalytics.logEvent("word_bank", bundle);
                // Opening the flash cards also requires a successful login; without one, a login
                // dialog tagged with this adapter's name is shown.
                if (AppAccountManager.getLoginStatus(context) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                    Intent intent = new Intent(context, FlashCardActivity.class);
                    intent.putExtra("material_data", materials);
                    context.startActivity(intent);
                } else {
                    DictCommon.showLoginDialogBox("FlashCPagerAdapter", context);
                }

            } else {
                // Reached only for a material not yet added. A premium-only material leads to the
                // premium screen when isPremiumUser reports false, and isPremiumUser is a separate
                // check from isUserPremium above.
                if (materials.getAvailable_as().equals("PREMIUM") && DictCommon.isPremiumUser(context) == false) {
                    // Premium material for a non-premium user
                    AnalyticsManager.sendAnalyticsEvent(context, "StoreDetails", "UpgradePREMIUM", materials.getTitle());
                    PremiumActivity.startActivity(context, "material_details_page");
                } else {
                    String id = materials.getId();
                    // Integer.valueOf throws NumberFormatException if the id is not numeric. Only
                    // a result of 1 posts the practice-added event, shows the toast and syncs the
                    // account; any other result changes nothing the user sees.
                    int result = DictCommon.updateStoreMaterial(context, Integer.valueOf(id));
                    if (result == 1) {
                        EventBus.getDefault().post(EventBusConstants.PRACTICE_MATERIAL_ADDED);
                        Toast.makeText(context, materials.getTitle() + " Successfully Added to Practice", Toast.LENGTH_LONG).show();
                        NetworkCommon.syncUserAccount(context, "getAccountInfo");
                    }
                }
            }
        } else {
            // For Free User Want To Add PREMIUM Material
            showStoreMaterialPopUp(context, materials, position);
        }
        // Runs after every branch, so each tap logs the store click and the learning_store_add
        // event, even when the practice event was already logged above.
        AnalyticsManager.sendAnalyticsEvent(context, "Store", "FlashClick", materials.getTitle());
        Bundle bundle = new Bundle();
        bundle.putString("material_name", RemoveInvalidChar(materials.getTitle()));
        mFirebaseAnalytics.logEvent("learning_store_add", bundle);
    }

    /**
     * Opens the premium screen on account tab 1, then closes the dialog.
     */
    private static void startPremiumActivity(Context context, final Dialog dialog, View view) {
        Intent intent = new Intent(context, PremiumActivity.class);
        intent.putExtra("account_tab_position", 1);
        context.startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Looks up the material from position with the same reversed mapping as instantiateItem, so
     * position must be a pager position, not an mData index.
     */
    private void startPaymentFlow(Context context, final int position, final Dialog dialog, View view) {
        Intent intent = new Intent(context, PaymentFlowActivity.class);
        intent.putExtra("material_data",  mData.get(mData.size() - 1 - position));
        context.startActivity(intent);
        dialog.dismiss();
    }

    /*
     * Shows a dialog offering a premium upgrade or the payment flow for the material.
     */
    private void showStoreMaterialPopUp(final Context context, final Materials material, final int position) {
        // The window attributes are copied and then widened to full width with content height, so
        // the dialog spans the screen horizontally.
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_material_dialog_box);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        TextView material_name = (TextView) dialog.findViewById(R.id.material_name);
        TextView material_hindi_name = (TextView) dialog.findViewById(R.id.material_hindi_name);
        ImageView material_icon = (ImageView) dialog.findViewById(R.id.material_icon);
        material_name.setText(material.getTitle());
        material_hindi_name.setText(material.getDescription_hindi());
        material_icon.setBackgroundResource(R.drawable.beginner_new_ic);

        TextView btnUpgradePemium = (TextView) dialog.findViewById(R.id.upgrade_to_premium);
        TextView viewMoreItem = (TextView) dialog.findViewById(R.id.view_more_items);
        // Each button starts its activity and then dismisses the dialog.
        btnUpgradePemium.setOnClickListener(v -> startPremiumActivity(context, dialog, v));
        viewMoreItem.setOnClickListener(v -> startPaymentFlow(context, position, dialog, v));
        dialog.show();
    }

    /**
     * Appends the new materials, then reverses the whole list. With an empty list and input [A, B,
     * C], mData becomes [C, B, A], and because pages read from the end, pages 0, 1 and 2 show A, B
     * and C. A second call also reverses the items already held.
     */
    public void addAllCardItem(ArrayList<Materials> material) {
        for (int i = 0; i < material.size(); i++) {
            mViews.add(null);
        }
        mData.addAll(material);
        Collections.reverse(mData);
        notifyDataSetChanged();
    }

    /****************************************
     *** Logic For Add  Card At position Zero
     ****************************************/
    public void addCardItem(Materials item) {
        // Appending to the end puts the item on page 0, because pages read mData backwards. With
        // [C, B, A], adding D gives [C, B, A, D], and page 0 shows D.
        mViews.add(null);
        mData.add(item);
        notifyDataSetChanged();
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot drops the card reference but keeps mViews the same length as mData.
        mViews.set(position, null);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged. This is needed because adding a card moves every material to a new
        // page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.flash_c_adapter_layout, container, false);
        container.addView(view);
        View store_data = view.findViewById(R.id.store_linear_layout);
        store_data.setBackgroundColor(color);
        // Reversed lookup: with four materials, position 0 reads index 3 and position 3 reads
        // index 0.
        final Materials item = mData.get(mData.size() - 1 - position);
        bind(item, view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        cardView.setOnClickListener(new BoundClickListener(this, item, position, 3));

        // Each card's maximum elevation is eight times the base; for example, a base of 2 gives
        // 16.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * 8);
        mViews.set(position, cardView);
        return view;
    }
}
