/*
 * Builds a sectioned meaning list for a searched word. Each grammar group from the EXACT results,
 * then from the NEARBY results, becomes a child StringIdListAdapter stored in sections, and a
 * header row from the shared GrammarHeaderListAdapter comes before each section. Row positions run
 * across all sections in order. Outside flash-card mode, one extra footer row at the end shows a
 * premium upgrade tile whose texts, price and discount come from Firebase Remote Config, which the
 * constructor starts fetching. Because getItemViewType returns the position itself,
 * onCreateViewHolder decodes each position into a header, a child row or the footer.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.UIData.StringIdRowItem;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.fragments.DictionarySearchFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeaningListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The LinkedHashMap keeps insertion order. That order must match the order keys go into
     * grammarList, because the header for the n-th section is created with index n.
     */
    public final Map<String, RecyclerView.Adapter<StringIdListAdapter.ViewHolder>> sections = new LinkedHashMap<>();
    public final GrammarHeaderListAdapter headers;
    /**
     * Assigned by fetchdiscountFromRemoteConfig during construction, so it is non-null by the time
     * any footer is bound.
     */
    FirebaseRemoteConfig firebaseRemoteConfig;
    int position = 0;
    private int nAds_interval = 5;
    private Context _context;
    public String searchWord;
    private List<String> grammarList;
    private String hindiWord;
    /**
     * When true, long meaning lists are trimmed and no footer row is counted or created.
     */
    private final boolean isfromFlashCard;
    private FirebaseAnalytics mFirebaseAnalytics;

    public MeaningListAdapter(Activity actContext, Context context, String searchWord, Map<String, Map<String, List<StringIdRowItem>>> dataList, DictionarySearchFragment.OnWordSelectedFromSearchSuccess meaningListViewItemListener, boolean isfromFlashCard) {
        _context = context;
        this.searchWord = searchWord;
        this.isfromFlashCard = isfromFlashCard;
        grammarList = new ArrayList<String>();

            // EXACT groups are added before NEARBY groups, which fixes both the section order and
            // the header order.
            if(dataList.containsKey("EXACT")) {
                Map<String, List<StringIdRowItem>> exactDataList = dataList.get("EXACT");
                int nCount = exactDataList.size();
                for (String key : exactDataList.keySet()) {
                    grammarList.add(key);
                    List<StringIdRowItem> items = exactDataList.get(key);
                    // nCount starts at the number of EXACT groups and drops by one per group. In
                    // flash-card mode a group of more than three items keeps one item while more
                    // than two groups remain, and two items otherwise. With three groups, the
                    // first keeps 1 and the next two keep 2. Lists of three or fewer are kept
                    // whole.
                    if (isfromFlashCard && items.size() > 3) {
                        items = new ArrayList<>(items.subList(0, nCount > 2 ? 1 : 2));
                    }
                    // Overwritten for each group, so after the loop it holds the first item's text
                    // from the last EXACT group. get(0) requires each group list to be non-empty.
                    hindiWord = items.get(0).getText();
                    StringIdListAdapter adapter = new StringIdListAdapter(actContext, context, R.layout.stringid_list_item, items, meaningListViewItemListener, isfromFlashCard);
                    addSection(key, adapter);
                    nCount--;
                }
            }

            if(dataList.containsKey("NEARBY")) {
                Map<String, List<StringIdRowItem>> nearByLListDataList = dataList.get("NEARBY");
                int nCount = nearByLListDataList.size();
                for (String key : nearByLListDataList.keySet()) {
                    grammarList.add(key);
                    List<StringIdRowItem> items = nearByLListDataList.get(key);
                    // NEARBY text is used only when no EXACT group has already set it.
                    if (hindiWord == null) {
                        hindiWord = items.get(0).getText();
                    }
                    StringIdListAdapter adapter = new StringIdListAdapter(actContext, context, R.layout.stringid_list_item, items, meaningListViewItemListener, isfromFlashCard);
                    addSection(key, adapter);
                }
            }

        // Built only after both loops, so the header adapter receives the complete grammarList.
        headers = new GrammarHeaderListAdapter(context, R.layout.grammar_header, searchWord, grammarList, hindiWord);
        fetchdiscountFromRemoteConfig();
    }

    private static void onRemoteConfigFetched(Task<Boolean> task) {
        task.isSuccessful();
    }

    /**
     * Leaves marketing_banner_tile hidden on every path. When cross_promotion_banner_title_status
     * is true, the premium card is hidden as well.
     */
    private void setBannerTile(FooterViewHolder footerViewHolder) {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        //set Marketing Banner Tile
        footerViewHolder.marketing_banner_tile.setVisibility(View.GONE);
        boolean isBannerTitleActive = firebaseRemoteConfig.getBoolean("cross_promotion_banner_title_status");
        boolean isCrossPromotionAd = firebaseRemoteConfig.getBoolean("is_cross_promotion_an_ad");
        if (isBannerTitleActive) {
            footerViewHolder.premium.setVisibility(View.GONE);
            if (isCrossPromotionAd) {
                if (DictCommon.isPremiumUser(_context)) {
                    footerViewHolder.marketing_banner_tile.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showPremiumTile(FooterViewHolder footerViewHolder) {
        // Reads the activated Remote Config values, or the XML defaults if no fetch has been
        // activated yet.
        String premium_price = firebaseRemoteConfig.getString("price_meaning_tile");
        footerViewHolder.premium_original_price.setText("Rs. " + premium_price);
        footerViewHolder.premium_original_price.setPaintFlags(footerViewHolder.premium_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        footerViewHolder.premium_tiles_description.setText(firebaseRemoteConfig.getString("premium_meaning_tiles_description"));
        footerViewHolder.premium_tiles_title.setText(firebaseRemoteConfig.getString("premium_meaning_tiles_title"));
        String discount = firebaseRemoteConfig.getString("discount_meaning_tile");
        footerViewHolder.discount.setText(" " + discount + "% off");
        int originalPrice = 0;
        int discountRate = 0;
        int currentPrice = 0;

        // A price or discount that is blank or not an integer stays at 0. The exception is printed
        // and the tile still renders.
        try {
            if (!premium_price.trim().isEmpty()) {
                originalPrice = Integer.valueOf(premium_price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!discount.trim().isEmpty()) {
                discountRate = Integer.valueOf(discount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Integer arithmetic truncates: price 499 with discount 20 gives 499 - 9980/100 = 499 - 99
        // = 400. A zero discount shows the original price unchanged.
        if (discountRate != 0) {
            currentPrice = originalPrice - (discountRate * originalPrice) / 100;
        } else {
            currentPrice = originalPrice;
        }
        footerViewHolder.premium_price.setText("Rs. " + currentPrice);
        setBannerTile(footerViewHolder);
    }
    /**
     * Delegates to the one-argument version, so both branches of the trial_premium_active check
     * render the same tile.
     */
    private void showPremiumTile(FooterViewHolder footerViewHolder,boolean trailpremium) {
        showPremiumTile(footerViewHolder);
    }

    //  Method to add new sections to your adapter
    public void addSection(String title, RecyclerView.Adapter<StringIdListAdapter.ViewHolder> adapter) {
        // Putting a title that is already present replaces its adapter but keeps its original
        // place in the map order.
        sections.put(title, adapter);
    }

    //get discount from remote config
    public void fetchdiscountFromRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values are reused for at least 21600 seconds (six hours) before a new network
        // fetch. fetchAndActivate runs asynchronously, so tiles bound before it completes use the
        // defaults or previously activated values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(21600).build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(task));
    }

    // Method for returning total number of items in your adapter
    @Override
    public int getItemCount() {
        // Return sum of child adapter item counts and header at the start of each collection
        // +1 for the upgrade to premium tiles
        int total = 0;
        // Each section contributes its rows plus one header. For example, sections of 3 and 2
        // items give 4 + 3 = 7. Outside flash-card mode the footer makes 8, placing the footer at
        // position 7.
        for (RecyclerView.Adapter<StringIdListAdapter.ViewHolder> section : sections.values()) {
            total += section.getItemCount() + 1;
        }
        if (isfromFlashCard) {
            return total;
        } else {
            return total + 1;
        }
    }

    // Method for returning the type of item at the given position
    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type. As a result, RecyclerView never reuses one
        // position's holder for another, and onCreateViewHolder receives the position to decode.
        return position;
    }

    //  Method for binding elements in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Premium tile
        if (holder instanceof FooterViewHolder) {
            // Only the footer is bound here; other holders are left as onCreateViewHolder returned
            // them.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // if user is premium
            if (DictCommon.isPremiumUser(_context) && !DictCommon.isUserOnPremiumTrial(_context)) {
                // Premium users who are not on trial get the card hidden. Trial and free users
                // record a product impression and see the priced tile.
                footerViewHolder.premium.setVisibility(View.GONE);
            }else{
                EcommerceAnalytics.measureProductImpressions(_context, "word_meaning");

                if (firebaseRemoteConfig.getBoolean("trial_premium_active")) {
                    showPremiumTile(footerViewHolder, true);
                } else {
                    showPremiumTile(footerViewHolder, false);
                }
            }

            // The listener is attached whether or not the card is visible. It uses
            // mFirebaseAnalytics, which onCreateViewHolder assigned before this holder existed.
            footerViewHolder.premium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("origin", "meaning_list_adapter");
                    mFirebaseAnalytics.logEvent("upgrade_now", bundle);
                    PremiumActivity.startActivity(_context, "word_meaning");
                    String message = "";
                    AnalyticsManager.sendAnalyticsEvent(_context, "MeaningTab","Premium", message);
                }
            });
        }
    }

    // method for passing the layout file for each element
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Assigned here so the footer click handler has an analytics instance to log to.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
        // The footer occupies the last position, and only outside flash-card mode.
        if(getItemCount()-1==viewType && !isfromFlashCard){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upgrade_to_premium_tiles, parent, false);
            return new MeaningListAdapter.FooterViewHolder(view);
        }else{
            int section_index=0;
            // viewType is the position, and each section spans itemCount rows with its header
            // first. With sections of 3 and 2 items, position 5 skips the first section (5 - 4 =
            // 1) and becomes child row 0 of the second.
            for(Object key : sections.keySet()) {
                RecyclerView.Adapter<StringIdListAdapter.ViewHolder> section = sections.get(key);
                int itemCount = section.getItemCount() + 1;
                if (viewType == 0) {
                    // section_index follows the section's order in grammarList, so the header
                    // shows that section's grammar key.
                    return headers.onCreateViewHolder(parent,section_index);
                } else if (viewType < itemCount) {
                    viewType--;
                    return section.onCreateViewHolder(parent, viewType);
                } else {
                    viewType = viewType - itemCount;
                    section_index++;
                }
            }
        }

        // Reached only when no section covers the position.
        return null;
    }


    /**
     * Looks up each view of the upgrade_to_premium_tiles layout once, when the footer holder is
     * created.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {


        CardView premium;
        TextView update_text;
        TextView premium_txt;
        CardView marketing_banner_tile;
        TextView dec_days;
        TextView days_left;
        TextView activated_text;
        CardView active_trial_activated;
        CardView trail_premium;
        TextView premium_original_price;
        TextView premium_tiles_title;
        TextView premium_tiles_description;
        TextView premium_price;
        TextView discount;

        public FooterViewHolder(View view) {
            super(view);
            this.premium = (CardView) view.findViewById(R.id.premium);
            this.marketing_banner_tile = (CardView) view.findViewById(R.id.marketing_banner_tile);
            this.update_text = (TextView) view.findViewById(R.id.update_text);
            this.premium_txt = (TextView) view.findViewById(R.id.premium_txt);
            this.dec_days = (TextView) view.findViewById(R.id.dec_days);
            this.days_left = (TextView) view.findViewById(R.id.days_left);
            this.activated_text = (TextView) view.findViewById(R.id.activated_text);
            this.active_trial_activated = (CardView) view.findViewById(R.id.active_trial_activated);
            this.trail_premium = (CardView) view.findViewById(R.id.trail_premium);
            this.premium_tiles_title = (TextView) view.findViewById(R.id.premium_tiles_title);
            this.premium_tiles_description = (TextView) view.findViewById(R.id.premium_tiles_description);
            this.premium_price = (TextView) view.findViewById(R.id.premium_price);
            this.premium_original_price = (TextView) view.findViewById(R.id.premium_original_price);
            this.discount = (TextView) view.findViewById(R.id.discount);
        }
    }
}
