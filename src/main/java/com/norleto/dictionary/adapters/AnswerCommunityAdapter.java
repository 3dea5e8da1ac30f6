/*
 * Shows community answers as rows with HTML answer text and tappable links, a relative post age,
 * the author name and the positive rating count. Tapping the like icon, when the answer is not yet
 * rated and the device is online, starts a RateQuestionAsyncTask and at once replaces the row's
 * item with a copy marked as rated. When the task finishes it swaps the like icon and replaces the
 * item again, this time with the rating count the server returned. The click handler and the task
 * share answerList and change it only by replacing whole items at a position.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.api.SendToCommunityApi;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.datamodel.askanswer.RateResponseData;
import com.norleto.dictionary.presenter.AskAnswerListRowItem;
import com.norleto.dictionary.synccommon.SyncManagerCommon;

import java.util.ArrayList;

public class AnswerCommunityAdapter extends RecyclerView.Adapter<AnswerCommunityAdapter.ViewHolder> {
    private Context _context;
    private ArrayList<AskAnswerListRowItem> answerList;
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView user_image;
        private TextView user_name;
        private TextView qus_post_time;
        private TextView question;
        private TextView like_no_answer;
        private  ImageView like;
        public ViewHolder(View v) {
            super(v);
            user_image = v.findViewById(R.id.user_image);
            user_name = v.findViewById(R.id.user_name);
            qus_post_time = v.findViewById(R.id.qus_post_time);
            question = v.findViewById(R.id.question);
            like_no_answer = v.findViewById(R.id.like_no_answer);
            like = v.findViewById(R.id.like);
        }

        public TextView getQuestion() {
            return question;
        }

        public TextView getQusPostTime() {
            return qus_post_time;
        }

        public TextView getUserName() {
            return user_name;
        }

        public ImageView getLike() {
            return like;
        }
        public TextView getLikeNoAnswer(){
            return like_no_answer;
        }
    }


    public AnswerCommunityAdapter(Context context,ArrayList<AskAnswerListRowItem> al){
        this._context = context;
        this.answerList = al;
    }
    @Override
    public int getItemCount() {
        return answerList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_context).inflate(R.layout.community_answer_recycleview_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AskAnswerListRowItem item = answerList.get(position);
        DictCommon.setHindiFont(_context, holder.getQuestion());
        DictCommon.setHindiFont(_context, holder.getQusPostTime());
        holder.getQuestion().setText(item.getRText());
        // The two-argument Html.fromHtml with a mode flag exists from API 24 (N); older devices
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            holder.getQuestion().setText(Html.fromHtml(item.getRText(), Html.FROM_HTML_MODE_LEGACY));
        else
            holder.getQuestion().setText(Html.fromHtml(item.getRText()));
        // Without LinkMovementMethod the links produced by the HTML parsing would be shown but not
        // respond to taps.
        holder.getQuestion().setMovementMethod(LinkMovementMethod.getInstance());

        // The time difference is treated as hours: 800 gives 800 / 24 = 33 days, which is over 29,
        // so it shows 800 / 720 = 1 months ago; 100 gives 4 days ago, and 10 gives 10 hours ago.
        // The months branch starts at 720 hours.
        if((int)SyncManagerCommon.GetTimeDifference(item.getDate())/24>29) {
            holder.getQusPostTime().setText((int)SyncManagerCommon.GetTimeDifference(item.getDate())/720+" months ago");
        }
        else{
            if(SyncManagerCommon.GetTimeDifference(item.getDate())>23){
                holder.getQusPostTime().setText((int)SyncManagerCommon.GetTimeDifference(item.getDate())/24+" days ago");
            }
            else {
                holder.getQusPostTime().setText(SyncManagerCommon.GetTimeDifference(item.getDate()) + " hours ago");
            }
        }
        holder.getUserName().setText(item.getName());
        // Concatenating with an empty string hands setText text rather than a number.
        holder.getLikeNoAnswer().setText(""+item.getPRating());
        holder.getLike().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAlreadyRated flag on the item is the only check against rating the same
                // answer twice.
                if(!answerList.get(position).getIsAlreadyRated()) {
                    if(DictCommon.isConnected(_context)) {
                        // A rate type of 1 makes onPostExecute take the like path and store the
                        // server's positive rating.
                        new RateQuestionAsyncTask(1, answerList.get(position).getRId(), holder.getLike(),position).execute();
                        // The copy keeps the old counts but is marked as rated, so a second tap
                        // shows the already-rated dialog even before the server replies.
                        answerList.set(position,new AskAnswerListRowItem(answerList.get(position).getRId(),answerList.get(position).getRText(),answerList.get(position).getDate(),answerList.get(position).getPRating(),answerList.get(position).getNRating(),answerList.get(position).getName(),answerList.get(position).getImagePath(),answerList.get(position).getMarkedAnswer(),true));
                        notifyItemChanged(position);
                        notifyDataSetChanged();
                    }
                    else
                        UICommon.ShowDialog(_context,"","Seems you are not connected to the internet. Please connect it first!");
                }else
                    UICommon.ShowDialog(_context,"","You have already rated this answer!");
            }
        });
    }

    /**
     * Sends one rating for one answer off the UI thread and then updates the row at the given
     * position. A progress dialog blocks the screen while the request runs.
     */
    public class RateQuestionAsyncTask extends AsyncTask<Void,Void,Void>{
        ProgressDialog progressDialog;
        int rate_type,r_id,position;
        boolean result = false;
        /**
         * Stays null if the API call throws, because doInBackground discards the exception.
         */
        RateResponseData rrd = null;
        ImageView rating;
        public RateQuestionAsyncTask(int rate_type,int r_id,ImageView rating,int position){
            this.rate_type = rate_type;
            this.r_id = r_id;
            this.rating = rating;
            this.position = position;
        }

        /**
         * Runs on the UI thread before the request; the dialog cannot be dismissed by touching
         * outside it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(_context);
            progressDialog.setMessage("Rating Answer...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try{
                rrd = new SendToCommunityApi(_context).rateAnswer(r_id,rate_type);
            }catch (Exception e){}
            return null;
        }

        /**
         * Back on the UI thread. If rrd is null, reading its rating throws after the icon has
         * already changed; the catch swallows it and the list item stays as the click handler left
         * it.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            try{
                progressDialog.dismiss();
                // Rate type 1 shows the enabled like icon and stores rrd.p_rating; any other type
                // shows the disabled icon and stores rrd.n_rating. In both cases the new item is
                // marked as rated.
                if(rate_type ==1){
                    Drawable img = _context.getResources().getDrawable(R.drawable.ic_like_enable_community);
                    rating.setBackgroundDrawable(img);
                    answerList.set(position,new AskAnswerListRowItem(answerList.get(position).getRId(),answerList.get(position).getRText(),answerList.get(position).getDate(),rrd.p_rating,answerList.get(position).getNRating(),answerList.get(position).getName(),answerList.get(position).getImagePath(),answerList.get(position).getMarkedAnswer(),true));
                    notifyItemChanged(position);
                    notifyDataSetChanged();
                }
                else{
                    Drawable img = _context.getResources().getDrawable(R.drawable.ic_like_disable_community);
                    rating.setBackgroundDrawable(img);
                    answerList.set(position,new AskAnswerListRowItem(answerList.get(position).getRId(),answerList.get(position).getRText(),answerList.get(position).getDate(),answerList.get(position).getPRating(),rrd.n_rating,answerList.get(position).getName(),answerList.get(position).getImagePath(),answerList.get(position).getMarkedAnswer(),true));
                    notifyItemChanged(position);
                    notifyDataSetChanged();
                }

            }
            catch (Exception e){}
        }
    }

}
