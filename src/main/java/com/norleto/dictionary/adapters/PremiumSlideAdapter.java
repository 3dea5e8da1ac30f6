/*
 * Shows premium plans from Remote Config data as selectable cards, each with its original price,
 * discounted price, discount and validity. The constructor selects the middle plan, and a tap
 * moves the selection to the tapped card and rebinds the list. Whenever the selected plan is
 * bound, and again on each tap, its price details go to PremiumActivity.choosePaymentOption, so
 * the activity always has the current choice.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.datamodel.PremiumRemoteConfigData;

import java.util.ArrayList;

public class PremiumSlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Resources res;
    /**
     * Index of the selected plan. -1 means none, but the constructor always sets a real index.
     */
    int currentSelectionIndex = -1;

    private PremiumActivity accountActivity;
    private ArrayList<PremiumRemoteConfigData> remoteConfigValuesPremium;


    public PremiumSlideAdapter(PremiumActivity accountActivityN, ArrayList<PremiumRemoteConfigData> dataN) {
        this.accountActivity = accountActivityN;
        remoteConfigValuesPremium = dataN;
        // The middle index comes from integer division: 3 plans give index 1 and 4 give index 2.
        // The list must hold at least one plan.
        currentSelectionIndex = dataN.size()/2;
        PremiumRemoteConfigData planData = dataN.get(currentSelectionIndex);
        planData.setSelected(true);
        res = accountActivity.getResources();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView card_view_premium;
        public TextView priceTextView_one_month, offerTextView_one_month, validityTextView_one_month, original_price_one_month, valid_premium;
        public RelativeLayout rl_view_premium;

        public ViewHolder(View view) {
            super(view);
            this.card_view_premium = (CardView) view.findViewById(R.id.card_view_premium);
            this.priceTextView_one_month = (TextView) view.findViewById(R.id.price_one_month);
            this.offerTextView_one_month = (TextView) view.findViewById(R.id.offer_one_month);
            this.validityTextView_one_month = (TextView) view.findViewById(R.id.validity_one_month);
            this.original_price_one_month = (TextView) view.findViewById(R.id.original_price_one_month);
            this.valid_premium = (TextView) view.findViewById(R.id.valid_premium);
            this.rl_view_premium = (RelativeLayout) view.findViewById(R.id.rl_view_premium);
        }
    }

    @Override
    public int getItemCount() {
        return remoteConfigValuesPremium.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holderItem = (ViewHolder) viewHolder;
        PremiumRemoteConfigData itemModel = remoteConfigValuesPremium.get(position);
        String price = itemModel.getPrice();
        // Blank strings count as 0; a non-numeric string makes parseInt throw.
        int originalPrice = price.trim().isEmpty() ? 0 : Integer.parseInt(price);

        String validityFromRemoteConfig = itemModel.getValidity();
        int validity = validityFromRemoteConfig.isEmpty() ? 0 : Integer.parseInt(validityFromRemoteConfig);
        String discount = itemModel.getDiscount();
        int dis = discount.trim().isEmpty() ? 0 : Integer.parseInt(discount);
        // Truncating integer math: price 299 with discount 10 gives 299 - 2990/100 = 299 - 29 =
        // 270.
        int currentPrice = originalPrice - ((dis * originalPrice) / 100);
        holderItem.offerTextView_one_month.setVisibility(View.VISIBLE);
        // A discount of exactly 0 hides the offer and the discounted price, leaving only the
        // original price without strikethrough.
        if (discount.equals("0")) {
            holderItem.offerTextView_one_month.setVisibility(View.GONE);
            holderItem.priceTextView_one_month.setVisibility(View.GONE);

        }
        holderItem.original_price_one_month.setText("\u20B9 ".concat(price));
        if (!discount.equals("0")) {
            holderItem.original_price_one_month.setPaintFlags(holderItem.original_price_one_month.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        holderItem.priceTextView_one_month.setText("\u20B9 " + Integer.toString(currentPrice));
        holderItem.offerTextView_one_month.setText(discount.concat("% OFF"));
        // Validity above 12 is shown in whole years by integer division, so 24 shows 2 and 18
        // shows 1. A validity of 12 or less shows the number unchanged.
        if (validity > 12) {
            holderItem.valid_premium.setText("years");
            holderItem.validityTextView_one_month.setText(Integer.toString(validity / 12));

        } else {
            holderItem.validityTextView_one_month.setText(Integer.toString(validity));

        }
        // Binding the selected card also reports it to the activity, so the activity learns the
        // constructor's default choice without a tap.
        if (itemModel.isSelected()) {
            holderItem.rl_view_premium.setBackground(accountActivity.getDrawable(R.drawable.rect_border_ads));
            accountActivity.choosePaymentOption(position, validityFromRemoteConfig, String.valueOf(currentPrice), price, discount);
        } else {
            holderItem.rl_view_premium.setBackground(null);
        }
        View.OnClickListener premiumPlanClickListener = v -> onPlanSelected(holderItem, itemModel, position, validityFromRemoteConfig, currentPrice, price, discount, v);
        holderItem.card_view_premium.setOnClickListener(premiumPlanClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.premium_slide1, viewGroup, false);
        return new ViewHolder(itemView);
    }

    private void onPlanSelected(ViewHolder viewHolder, PremiumRemoteConfigData planData, int position, String validityFromRemoteConfig, int currentPrice, String price, String discount, View v) {
        // Clears the previous selection before marking the tapped plan, so only one card draws the
        // border.
        if (currentSelectionIndex != -1) {
            PremiumRemoteConfigData lastSelectedPlan = remoteConfigValuesPremium.get(currentSelectionIndex);
            lastSelectedPlan.setSelected(false);
        }
        // The holder's current adapter position becomes the new selection index.
        int selectedPosition = viewHolder.getAdapterPosition();
        currentSelectionIndex = selectedPosition;
        planData.setSelected(true);
        // Rebinding every card refreshes the borders. The selected card's bind reports to the
        // activity, and then the direct call below reports again.
        notifyDataSetChanged();
        accountActivity.choosePaymentOption(position, validityFromRemoteConfig, String.valueOf(currentPrice), price, discount);
    }

}
