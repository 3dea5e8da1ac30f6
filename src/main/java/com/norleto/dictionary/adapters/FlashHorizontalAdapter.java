/*
 * Binds a list of LearningGamesData items to cards inflated from store_items_layout, each showing
 * the item's image, game name and Hindi description. A tap on the last card treats it as the add
 * card: it logs analytics and opens the store, or shows an offline message when it is the only
 * card. A tap on any other card logs the cleaned material title and opens FlashCardActivity with
 * that material if the user is logged in, and shows the login dialog otherwise. The analytics
 * instance is set when a holder is created, before any click can reach it.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.FlashCardActivity;
import com.norleto.dictionary.activity.StorePreviewActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.LearningGamesData;

import java.util.ArrayList;

public class FlashHorizontalAdapter extends RecyclerView.Adapter<FlashHorizontalAdapter.MyViewHolder>  {
    private static final String TAG = FlashHorizontalAdapter.class.getSimpleName();
    /**
     * Taken from the constructor's context and used to load each card's drawable.
     */
    public  Resources res;
    /**
     * Held by reference, and its size is read again at click time to find the last card.
     */
    private ArrayList<LearningGamesData> flashCardList;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context context;

    public class  MyViewHolder extends  RecyclerView.ViewHolder{
        public RelativeLayout cardView;
        public ImageView level_image;
        public TextView level;
        public RelativeLayout image_container;
        public TextView hindi_title;

        public MyViewHolder(View view){
            super(view);
            cardView = (RelativeLayout) view.findViewById(R.id.word_guess_game_card_view);
            level_image = (ImageView) view.findViewById(R.id.level_image);
            image_container = (RelativeLayout) view.findViewById(R.id.image_container);
            level = (TextView) view.findViewById(R.id.level);
            hindi_title = (TextView) view.findViewById(R.id.hindi_title);

        }
    }

    public FlashHorizontalAdapter(Context applicationContext, ArrayList<LearningGamesData> flashCardList) {
        this.flashCardList=flashCardList;
        this.context=applicationContext;
        res=applicationContext.getResources();
    }



    /**
     * Removes every hyphen and space, then keeps at most 30 characters: "Word - Bank" becomes
     * "WordBank", and a 40-character result is cut to its first 30. A null title throws.
     */
    private String RemoveInvalidChar(String title) {
        title=title.replaceAll("-","");
        title=title.replaceAll(" ","");
        int maxLength = title.length() < 30 ? title.length(): 30;
        return title.substring(0, maxLength);
    }

    @Override
    public int getItemCount() {
        return flashCardList.size();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final LearningGamesData learningGamesData=flashCardList.get(position);
        // From Lollipop on the non-deprecated setBackground is used, and older versions fall back
        // to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            holder.level_image.setBackground(res.getDrawable(learningGamesData.getImageId()));
        }
        else {
            holder.level_image.setBackgroundDrawable(res.getDrawable(learningGamesData.getImageId()));
        }
        String word = learningGamesData.getGameName();
        holder.level.setText(word);
        if (learningGamesData.getMaterial() != null) {
            String hindiTitle = learningGamesData.getMaterial().getDescription_hindi();
            holder.hindi_title.setText(hindiTitle);
        } else {
            // Cleared so that a recycled view does not keep the previous item's description.
            holder.hindi_title.setText("");
        }

        // Each bind sets a new listener that captures this position and item, replacing the one a
        // recycled holder carried.
        holder.cardView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five items, only position 4 meets position + 1 == size and counts as the
                // add card.
                int size = flashCardList.size();
                // the last item opens the store to add more flash cards
                if (position + 1 == size) {
                    AnalyticsManager.sendAnalyticsEvent(context, "Practise", "Click", "Plus Flash");
                    Bundle bundle1 = new Bundle();
                    mFirebaseAnalytics.logEvent("word_bank_add",bundle1);

                    // The offline message appears only when the add card is the sole item, and
                    // with other items present the store opens even without a connection.
                    if(size==1&&!DictCommon.isConnected(context)) {
                        DictCommon.showMessageDialog(context,"Please connect to internet to load Flash Card");
                    } else {
                        Intent intent = new Intent(context, StorePreviewActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // Non-last items must carry material, since its title is read here and below
                    // without a null check.
                    AnalyticsManager.sendAnalyticsEvent(context, "Practise", "FlashClick", learningGamesData.getMaterial().getTitle());
                    Bundle bundle=new Bundle();
                    bundle.putString("word_bank_title",RemoveInvalidChar(learningGamesData.getMaterial().getTitle()));
                    mFirebaseAnalytics.logEvent("word_bank",bundle);

                    // Only a successful login status opens the cards, and any other status shows
                    // the login dialog tagged with this adapter's name.
                    if (AppAccountManager.getLoginStatus(context) == GoogleApiConstants.LOGIN_STATUS_SUCCESS){
                        Intent intent = new Intent(context, FlashCardActivity.class);
                        intent.putExtra("material_data", learningGamesData.getMaterial());
                        context.startActivity(intent);
                    } else
                    {
                        DictCommon.showLoginDialogBox(TAG,context);
                    }
                }


            }


        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        // attachToRoot is false because the RecyclerView attaches the view itself, and the parent
        // only supplies layout parameters.
        View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.store_items_layout,parent, false);
        return new MyViewHolder(itemView);
    }

}
