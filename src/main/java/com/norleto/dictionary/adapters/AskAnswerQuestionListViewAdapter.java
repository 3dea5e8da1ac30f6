/*
 * Binds a list of community question rows into a RecyclerView that mixes two row kinds: native ad
 * slots and question cards. getItemViewType picks the kind from each row's ads marker, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills question cards with
 * text, age, category, like state and counts, and wires their click handlers. Tapping a card or
 * its answer button goes through startNewActivity, which copies the row into static fields of
 * AskAnswerCommon and opens the answer screen. The newMap field records, per position, likes made
 * from this list so that a second tap sends no further rating.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.CommunityAnswerActivity;
import com.norleto.dictionary.api.SendToCommunityApi;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.presenter.AskAnswerQuestionListRowItem;
import com.norleto.dictionary.synccommon.SyncManagerCommon;
import com.norleto.dictionary.view.AdMobNativeAdsSandyViewHolder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskAnswerQuestionListViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as passed in, so indexes in this list are the adapter positions used everywhere below.
     */
    private List<AskAnswerQuestionListRowItem> rowitem ;
    /**
     * Maps a position to whether it was liked from this list. The constructor stores false for
     * each index of the list it receives. Positions added later have no entry and read as null,
     * which the like listener treats as not liked.
     */
    Map <Integer,Boolean> newMap =new HashMap();
    private Activity sContext;
    /**
     * Assigned in onCreateViewHolder and read by startNewActivity, so it is only non-null once at
     * least one holder has been created.
     */
    private FirebaseAnalytics mFirebaseAnalytics;


    public AskAnswerQuestionListViewAdapter(Activity context,List<AskAnswerQuestionListRowItem> rowitem){
        this.rowitem =  rowitem;
        this.sContext= context;
        for (int i=0;i<rowitem.size();i++){
            newMap.put(i,false);
        }
    }


    /**
     * Question card holder. Its views are looked up once here, and the adapter reaches them
     * through the static getters below.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView card_view;
        LinearLayout card_view_inner;
        private ImageView user_image;
        private TextView user_name;
        private TextView qus_post_time;
        private TextView question;
        private TextView like_no_answer;
        private TextView like;
        private TextView share;
        private TextView answer;
        public ViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            card_view_inner =   itemView.findViewById(R.id.card_view_inner);
            user_image =   itemView.findViewById(R.id.user_image);
            user_name =   itemView.findViewById(R.id.user_name);
            qus_post_time =   itemView.findViewById(R.id.qus_post_time);
            question =   itemView.findViewById(R.id.question);
            like_no_answer =   itemView.findViewById(R.id.like_no_answer);
            like =   itemView.findViewById(R.id.like);
            share =   itemView.findViewById(R.id.share);
            answer =   itemView.findViewById(R.id.answer);

        }
        public static TextView getQuestion(ViewHolder holder) {
            return holder.question;

        }
        public static CardView getCardView(ViewHolder holder) {
            return holder.card_view;

        }
        public static TextView getQusPostTime(ViewHolder holder) {
            return holder.qus_post_time;

        }
        public static TextView getAnswer(ViewHolder holder) {
            return holder.answer;

        }
        public static TextView getShare(ViewHolder holder) {
            return holder.share;

        }
        public static TextView getLike(ViewHolder holder) {
            return holder.like;

        }
        public static TextView getLikeNoAnswer(ViewHolder holder) {
            return holder.like_no_answer;

        }
        public static TextView getUserName(ViewHolder holder) {
            return holder.user_name;

        }
    }



    @Override
    public int getItemCount() {
        return rowitem.size();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fetched on every holder creation. startNewActivity depends on it being set here before
        // any card can be tapped.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(sContext);
        final View v;
        RecyclerView.ViewHolder vh = null;
        try {
            // Type 0 is an ad slot, and the native ad is requested here at creation.
            // onBindViewHolder does nothing for this holder type.
            if (viewType == 0) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_container_sandy, parent, false);
                AdMobNativeAdsSandyViewHolder nativeAdViewHolder = new AdMobNativeAdsSandyViewHolder(v);
                AdsManager.loadGoogleNativeAdsSandy(sContext, nativeAdViewHolder.native_ad_container_parent, sContext.getResources().getString(R.string.ask_ans_qns_list_view_adapter_native));
                vh = nativeAdViewHolder;
            } else if (viewType == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_recycleview_item, parent, false);
                vh = new ViewHolder(v);
            }

        } catch (Exception E) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AskAnswerQuestionListRowItem askAnswerQuestionListRowItem = rowitem.get(position);
        try {
            // Rows with no question text, and holders that are not question cards, are left
            // exactly as created.
            if(askAnswerQuestionListRowItem.getQText()!= null) {
                if (holder instanceof ViewHolder) {
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    viewHolder.card_view_inner.setVisibility(View.VISIBLE);
                    DictCommon.setHindiFont(sContext, ViewHolder.getQuestion(viewHolder));
                    DictCommon.setHindiFont(sContext, ViewHolder.getQusPostTime(viewHolder));
                    ViewHolder.getQuestion(viewHolder).setText(askAnswerQuestionListRowItem.getQText().trim());
                    ViewHolder.getUserName(viewHolder).setText(askAnswerQuestionListRowItem.getName());
                    String questionTime ;
                    // The difference is labelled as hours in the text below. It is cast to int
                    // once, and that value is used for the month and day arithmetic.
                    int getTime= (int) SyncManagerCommon.GetTimeDifference(askAnswerQuestionListRowItem.getDate());
                    // getTime/24 > 29 holds from 720 upward, because 30 × 24 = 720. For example,
                    // 1500 gives 62 > 29, then 1500/720 = 2, so the text is "2 months ago, ".
                    if(getTime/24>29){
                        getTime = getTime/720;
                        questionTime= getTime+" months ago, ";
                    }else if(SyncManagerCommon.GetTimeDifference(askAnswerQuestionListRowItem.getDate())>23){
                        getTime = getTime/24;
                        questionTime= getTime+" days ago, ";
                    }else{
                        questionTime= SyncManagerCommon.GetTimeDifference(askAnswerQuestionListRowItem.getDate()) +" hours ago, ";
                    }

                    // Both branches set the color and the icon, so a recycled holder never keeps
                    // the like look of the row it showed before.
                    if (askAnswerQuestionListRowItem.isRated()==true) {
                        ViewHolder.getLike(viewHolder).setTextColor(sContext.getResources().getColor(R.color.app_theme));
                        Drawable img = sContext.getResources().getDrawable( R.drawable.ic_like_enable_community );
                        ViewHolder.getLike(viewHolder).setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);
                    } else {
                        ViewHolder.getLike(viewHolder).setTextColor(sContext.getResources().getColor(R.color.community_item_question_color));
                        Drawable img = sContext.getResources().getDrawable( R.drawable.ic_like_disable_community );
                        ViewHolder.getLike(viewHolder).setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);
                    }
                    String category = DictCommon.getCategoryString(askAnswerQuestionListRowItem.getQCategoryId());
                    // The post-time line is the age text followed by the category name. Only the
                    // category part gets the span color, e.g. "2 days ago, " followed by a colored
                    // category.
                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    builder.append(questionTime);
                    SpannableString redSpannable= new SpannableString(category);
                    redSpannable.setSpan(new ForegroundColorSpan(sContext.getResources().
                            getColor(R.color.update_item_read_all_color)), 0, category.length(), 0);
                    builder.append(redSpannable);

                    ViewHolder.getQusPostTime(viewHolder).setText(builder);
                    // Shows the stored positive rating as the like count, next to the answer
                    // count, both taken from the row.
                    ViewHolder.getLikeNoAnswer(viewHolder).setText( askAnswerQuestionListRowItem.getPRating()+" Likes   "+ askAnswerQuestionListRowItem.getAnswersCount()+" Answers");

                    // Each listener captures this bind's position and row. A later bind of the
                    // same holder replaces them.
                    ViewHolder.getAnswer(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startNewActivity(position);
                        }
                    });

                    ViewHolder.getCardView(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startNewActivity(position);
                        }
                    });


                    ViewHolder.getLike(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A like is sent only when the row is not already rated or liked here
                            // and the device is online. The screen updates first and shows the stored rating plus
                            // one. The request then runs on a new background thread. This listener
                            // does not change the row item, so a rebind shows the stored values
                            // again.
                            if (askAnswerQuestionListRowItem.isRated() == false && !Boolean.TRUE.equals(newMap.get(position)) && DictCommon.isConnected(getSContext(AskAnswerQuestionListViewAdapter.this)) == true) {
                                // Marked before the request starts, so further taps at this
                                // position are ignored while the request is still running and
                                // after it ends.
                                newMap.put(position, true);
                                ViewHolder.getLike(viewHolder).setTextColor(getSContext(AskAnswerQuestionListViewAdapter.this).getResources().getColor(R.color.app_theme));
                                Drawable img = getSContext(AskAnswerQuestionListViewAdapter.this).getResources().getDrawable(R.drawable.ic_like_enable_community);
                                ViewHolder.getLike(viewHolder).setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                                ViewHolder.getLikeNoAnswer(viewHolder).setText( Html.fromHtml((askAnswerQuestionListRowItem.getPRating() + 1) +" Likes     "+(askAnswerQuestionListRowItem.getAnswersCount())+" Answers"));
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SendToCommunityApi sap = new SendToCommunityApi(getSContext(AskAnswerQuestionListViewAdapter.this));
                                        sap.rateQuestion(askAnswerQuestionListRowItem.getQId(), 1);
                                    }
                                });

                                thread.start();
                            }
                        }
                    });

                    ViewHolder.getShare(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Human-readable category name. It goes in parentheses after the
                            // question in the shared text.
                            String category = DictCommon.getCategoryString(askAnswerQuestionListRowItem.getQCategoryId());
                            String q_type_name = "";
                            // Category ids 1 to 5 map to a path slug. Any other id leaves the slug
                            // empty, and the link then gets an empty path segment.
                            switch (askAnswerQuestionListRowItem.getQCategoryId()){
                                case 1:
                                    q_type_name="meaning-in-hindi";
                                    break;
                                case 2:
                                    q_type_name="meaning-in-english";
                                    break;
                                case 3:
                                    q_type_name="translate-to-hindi";
                                    break;
                                case 4:
                                    q_type_name="translate-to-english";
                                    break;
                                case 5:
                                    q_type_name="others";
                                    break;
                            }
                            // The link path is built from the question: trim it, drop every '?',
                            // trim again, collapse runs of spaces, turn spaces into hyphens, then
                            // append "-q", the id and ".html". For example, "What is  love?" with
                            // id 42 becomes "What-is-love-q42.html" under the slug.
                            String post_url ="http://community.lexora.example/"+q_type_name+"/"
                                    +Html.fromHtml(askAnswerQuestionListRowItem.getQText().trim().replaceAll("[?]", "").trim().replaceAll("( )+", " ")
                                    .replaceAll(" ", "-"))
                                    + "-q" +askAnswerQuestionListRowItem.getQId() + ".html";
                            // The shared text holds the HTML-parsed question, the category in
                            // parentheses, the link and a closing line with an install link.
                            String shareContent =  "Question: "
                                    + Html.fromHtml(askAnswerQuestionListRowItem.getQText().trim())+"(" + category + ")\n Answer here: "+post_url+
                                    "\n\t-From Lexora Ask&Answer \n\n\nDownload Lexora app from https://lexora.example/install-app.php";
                            String shareTitle = "Answer this Question!";

                            DictCommon.shareAppQuestion(getSContext(AskAnswerQuestionListViewAdapter.this), shareContent, shareTitle);
                            EventBus.getDefault().unregister(this);
                        }
                    });
                }
            }

        }catch (Exception e){
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows whose ads marker equals exactly "ADS" become ad slots (type 0). A null or any
        // other value gives a question card (type 1).
        if(rowitem.get(position).getAds() !=null && rowitem.get(position).getAds().equals("ADS")){
            Log.i("position in view type", position+ "Ads Visible");
            return 0;
        }else
        return  1;
    }

    /**
     * Opens the answer screen for the row at position and logs a details event first. It relies on
     * mFirebaseAnalytics already being assigned in onCreateViewHolder.
     */
    public void startNewActivity(int position){
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("community_question_details",params);
        Intent intent = new Intent(sContext,CommunityAnswerActivity.class);
        // The extras carry the id, the like and answer counts and the trimmed text. The rest of
        // the question is passed through AskAnswerCommon's static fields.
        intent.putExtra(IntentConstants.ASK_ANSWER_Q_ID, rowitem.get(position).getQId());
        intent.putExtra(IntentConstants.NUMBER_OF_LIKES, rowitem.get(position).getPRating());
        intent.putExtra(IntentConstants.NUMBER_OF_ANSWERS, rowitem.get(position).getAnswersCount());
        intent.putExtra(IntentConstants.ASK_ANSWER_Q_TEXT, rowitem.get(position).getQText().trim());
        // ResetState runs before the static fields are assigned, so it cannot clear the values
        // written below for the next screen.
        AskAnswerCommon.ResetState();
        AskAnswerCommon.q_category_id = rowitem.get(position).getQCategoryId();
        AskAnswerCommon.q_date = rowitem.get(position).getDate();
        AskAnswerCommon.q_n_rating = rowitem.get(position).getNRating();
        AskAnswerCommon.q_p_rating = rowitem.get(position).getPRating();
        AskAnswerCommon.q_name =rowitem.get(position).getName();
        AskAnswerCommon.q_text = rowitem.get(position).getQText();
        sContext.startActivity(intent);
    }

    /**
     * Static accessor that the anonymous listeners use to reach the adapter's activity.
     */
    public static Activity getSContext(AskAnswerQuestionListViewAdapter adapter) { return adapter.sContext; }
}
