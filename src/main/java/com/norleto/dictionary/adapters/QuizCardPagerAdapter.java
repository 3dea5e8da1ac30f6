/*
 * Shows learning store materials as pages of cards and handles a tap on a card. Items added
 * through addAllCardItem or addCardItem go into mData, and mViews gets one empty slot for each, so
 * the pages can store their card views by position. instantiateItem inflates a page, reads its
 * item from the end of mData, binds the title, description, premium badge and level icon, and
 * wires the card through BoundClickListener. onCardClick then either adds or opens the material
 * through saveToLocalDb, or shows a dialog offering an upgrade or a paid purchase. It logs the
 * click to analytics in both cases.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.BoundClickListener;
import com.norleto.dictionary.activity.PaymentFlowActivity;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.activity.QuizTestLevelActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.constants.EventBusConstants;
import com.norleto.dictionary.entity.Materials;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizCardPagerAdapter extends PagerAdapter {

  /**
   * Holds one slot per item, null until instantiateItem stores the page's card there and reset to
   * null in destroyItem.
   */
  private List<CardView> mViews;
  private List<Materials> mData;
  /**
   * Taken from the first card built, and then used to set every card's maximum elevation to 8
   * times this value.
   */
  private float mBaseElevation;
  private Activity context;
  /**
   * Never assigned in this class, so the pages get the int default 0 as their background color.
   */
  private int color;
  /**
   * Assigned in instantiateItem, so onCardClick can use it only after a page has been built.
   */
  private FirebaseAnalytics mFirebaseAnalytics;

  public QuizCardPagerAdapter(Activity context) {
    this.context = context;
    mData = new ArrayList<>();
    mViews = new ArrayList<>();
  }

  /**
   * Removes hyphens and spaces, then keeps at most 30 characters; for example "Word Power - Level
   * 1" becomes "WordPowerLevel1".
   */
  private String RemoveInvalidChar(String event_name) {
    String replaceString = event_name.replaceAll("-", "");
    replaceString = replaceString.replaceAll(" ", "");
    replaceString = replaceString.substring(0, (replaceString.length() < 30 ? replaceString.length() : 30));
    return replaceString;
  }

  private void bind(final Materials item, View view) {
    ImageView free_premium_icons = (ImageView) view.findViewById(R.id.free_premium_icons);
    ImageView card_icons = (ImageView) view.findViewById(R.id.card_icons);
    TextView subject = (TextView) view.findViewById(R.id.subject);
    TextView describtion_hindi = (TextView) view.findViewById(R.id.describtion_hindi);
    RelativeLayout alreadyPurchased = (RelativeLayout) view.findViewById(R.id.already_purchased);
    subject.setText(item.getTitle());
    describtion_hindi.setText(item.getDescription_hindi());
    // A material already added to practice is dimmed to 20 percent opacity and marked as
    // purchased.
    if (DictCommon.isStoreMaterialAdded(context, item.getId())) {
      view.findViewById(R.id.store_linear_layout).setAlpha(.2f);
      alreadyPurchased.setVisibility(View.VISIBLE);
    } else{
      alreadyPurchased.setVisibility(View.INVISIBLE);
    }

    // The premium badge is only made visible here and never hidden again by this method.
    if (item.getAvailable_as().equals("PREMIUM")) {
      free_premium_icons.setVisibility(View.VISIBLE);
    }

    // The four level names "Beginner", "Intermediate", "Advance" and "EXPERT" get the same level
    // icon, and any other value gets the vocabulary test icon.
    if (item.getImage_url().equals("Beginner")) {
      card_icons.setBackgroundResource(R.drawable.beginner_new_ic);
    } else if (item.getImage_url().equals("Intermediate")) {
      card_icons.setBackgroundResource(R.drawable.beginner_new_ic);
    } else if (item.getImage_url().equals("Advance")) {
      card_icons.setBackgroundResource(R.drawable.beginner_new_ic);
    } else if (item.getImage_url().equals("EXPERT")) {
      card_icons.setBackgroundResource(R.drawable.beginner_new_ic);
    } else {
      card_icons.setBackgroundResource(R.drawable.vocab_test);
    }
  }

  private void saveToLocalDb(final Materials materialList) {
    // The checks run in order: an added material opens its test levels, a premium item for a
    // non-premium user opens the upgrade page, and anything else is added now.
    if (DictCommon.isStoreMaterialAdded(context, materialList.getId())) {
      Intent intent = new Intent(context, QuizTestLevelActivity.class);
      intent.putExtra("material_data", materialList);
      context.startActivity(intent);
    } else if (materialList.getAvailable_as().equals("PREMIUM") && !DictCommon.isPremiumUser(context)) {
      AnalyticsManager.sendAnalyticsEvent(context, "StoreDetails", "UpgradePREMIUM", materialList.getTitle());
      PremiumActivity.startActivity(context, "material_details_page");
    } else {
      String wordStr = materialList.getId();
      // Material ids must be numeric strings here, because Integer.valueOf throws on anything
      // else.
      int id = Integer.valueOf(wordStr);
      // The event, toast and account sync follow only when updateStoreMaterial returns 1.
      if (DictCommon.updateStoreMaterial(context, id) == 1) {
        EventBus.getDefault().post(EventBusConstants.PRACTICE_MATERIAL_ADDED);
        Toast.makeText(context, materialList.getTitle() + " Successfully Added to Practice",
            Toast.LENGTH_LONG).show();
        NetworkCommon.syncUserAccount(context, "getAccountInfo");
      }
    }
  }

  /**
   * Each call reverses all of mData, and instantiateItem reads it back from the end. So passing
   * [A, B, C] to an empty adapter stores [C, B, A], and page 0 shows A.
   */
  public void addAllCardItem(ArrayList<Materials> windows) {
    for (int i = 0; i < windows.size(); i++) {
      mViews.add(null);
    }
    mData.addAll(windows);
    Collections.reverse(mData);
    notifyDataSetChanged();
  }

  public void addCardItem(Materials window) {
    // Keeps mViews the same length as mData, so mViews.set(position, ...) in instantiateItem stays
    // in range.
    mViews.add(null);
    mData.add(window);
    notifyDataSetChanged();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
    // Clearing the slot lets a destroyed page's card be dropped until the page is built again.
    mViews.set(position, null);
  }

  @Override
  public int getCount() {
    return mData.size();
  }

  /**
   * Static so BoundClickListener can call it with the adapter. Premium users and FREE materials go
   * straight to saveToLocalDb, and everyone else sees the purchase dialog.
   */
  public static void onCardClick(QuizCardPagerAdapter adapter, Materials materials, int position, View view) {
    if (DictCommon.isUserPremium(adapter.context) || materials.getAvailable_as().equals("FREE")) {
      adapter.saveToLocalDb(materials);
    } else {
      adapter.showStoreMaterialPopUp(adapter.context, materials, position);
    }

    AnalyticsManager.sendAnalyticsEvent(adapter.context, "Store", "QuizClick", materials.getTitle());

    Bundle bundle = new Bundle();
    bundle.putString("material_name", adapter.RemoveInvalidChar(materials.getTitle()));
    adapter.mFirebaseAnalytics.logEvent("learning_store_add", bundle);
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    final View view = LayoutInflater.from(container.getContext())
        .inflate(R.layout.quiz_card_adapter_layout, container, false);
    container.addView(view);
    view.findViewById(R.id.store_linear_layout).setBackgroundColor(this.color);
    // items are shown in reverse order of mData
    final Materials materials = mData.get(mData.size() - 1 - position);
    bind(materials, view);
    CardView cardView = (CardView) view.findViewById(R.id.cardView);
    // The position and the value 4 are passed on to BoundClickListener together with the material.
    cardView.setOnClickListener(new BoundClickListener(this, materials, position, 4));

    if (mBaseElevation == 0) {
      mBaseElevation = cardView.getCardElevation();
    }
    cardView.setMaxCardElevation(mBaseElevation * 8);

    mViews.set(position, cardView);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the inflated page itself as the key, so a plain identity check
    // matches them.
    return view == object;
  }

  private void showStoreMaterialPopUp(Context context, Materials materialData, int position) {
    Dialog dialog = new Dialog(context);
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.store_material_dialog_box);
    // The params copy the dialog window's current attributes and set the width to match the screen
    // while the height wraps the content.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.copyFrom(dialog.getWindow().getAttributes());
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialog.getWindow().setAttributes(params);
    dialog.show();

    TextView material_name = (TextView) dialog.findViewById(R.id.material_name);
    TextView material_hindi_name = (TextView) dialog.findViewById(R.id.material_hindi_name);
    ImageView material_icon = (ImageView) dialog.findViewById(R.id.material_icon);
    material_name.setText(materialData.getTitle());
    material_hindi_name.setText(materialData.getDescription_hindi());
    material_icon.setBackgroundResource(R.drawable.vocab_test);
    TextView upgradeToPremium = (TextView) dialog.findViewById(R.id.upgrade_to_premium);
    TextView viewMoreItems = (TextView) dialog.findViewById(R.id.view_more_items);

    upgradeToPremium.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PremiumActivity.startActivity(context, "quiz_card_pager_adapter");
        dialog.dismiss();
      }
    });

    viewMoreItems.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, PaymentFlowActivity.class);
        // The material is read again from mData by the same reversed position that was used to
        // build the page.
        intent.putExtra("material_data", mData.get(mData.size() - 1 - position));
        context.startActivity(intent);

        dialog.dismiss();
      }
    });

    dialog.show();

  }
}
