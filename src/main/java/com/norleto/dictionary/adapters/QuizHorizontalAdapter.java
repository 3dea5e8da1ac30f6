/*
 * Renders a list of LearningGamesData items as quiz cards from store_items_layout, showing the
 * image, the game name and, when material exists, its Hindi description. The final card serves as
 * an add-quiz entry: it logs my_quiz_add and opens the store, or shows a message dialog when it is
 * the only card and the device is offline. Tapping any earlier card logs my_quiz with a shortened
 * title. For a logged-in user it then launches QuizTestLevelActivity carrying that card's
 * material, and otherwise the login dialog appears.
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
import com.norleto.dictionary.activity.QuizTestLevelActivity;
import com.norleto.dictionary.activity.StorePreviewActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.LearningGamesData;

import java.util.ArrayList;

public class QuizHorizontalAdapter extends RecyclerView.Adapter<QuizHorizontalAdapter.MyViewHolder> {
    private static final String TAG = QuizHorizontalAdapter.class.getSimpleName();
    /**
     * Resources from the constructor context, used to load card drawables by id.
     */
    public Resources res;
    /**
     * Kept as passed, and onClick reads its current size to decide whether the tapped card is the
     * last.
     */
    private ArrayList<LearningGamesData> flashCardList;
    /**
     * Assigned in onCreateViewHolder, and the click handlers rely on that having run, which is so
     * for any card on screen.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context context;

    public QuizHorizontalAdapter(Context applicationContext, ArrayList<LearningGamesData> flashCardList) {
        this.flashCardList = flashCardList;
        this.context = applicationContext;
        res = applicationContext.getResources();
    }

    /**
     * Strips hyphens and spaces, then truncates to 30 characters: "Verb - Quiz 1" gives
     * "VerbQuiz1", while a 45-character result keeps only its first 30.
     */
    private String RemoveInvalidChar(String title) {
        title = title.replaceAll("-", "");
        title = title.replaceAll(" ", "");
        int maxLength = title.length() < 30 ? title.length() : 30;
        return title.substring(0, maxLength);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getInstance returns the shared analytics instance, so repeating it for each holder just
        // reassigns the same object.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_items_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return flashCardList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final LearningGamesData learningGamesData = flashCardList.get(position);
        // setBackground is used from Lollipop on, and earlier versions take the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.level_image.setBackground(res.getDrawable(learningGamesData.getImageId()));
        } else {
            holder.level_image.setBackgroundDrawable(res.getDrawable(learningGamesData.getImageId()));
        }

        String word = learningGamesData.getGameName();
        holder.level.setText(word);
        if (learningGamesData.getMaterial() != null) {
            String hindiTitle = learningGamesData.getMaterial().getDescription_hindi();
            holder.hindi_title.setText(hindiTitle);
        }
        // Each bind installs a new listener capturing this position and item, replacing whatever a
        // recycled holder held.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a list of 3, position 2 is the add card (2 + 1 == 3), and positions 0 and 1
                // open quizzes.
                int size = flashCardList.size();
                // the last item opens the store to add more quizzes
                if (position + 1
                        == size) {
                    AnalyticsManager.sendAnalyticsEvent(context, "Practise", "Click", "Plus Quiz");
                    Bundle bundle1 = new Bundle();
                    mFirebaseAnalytics.logEvent("my_quiz_add", bundle1);

                    // Being offline blocks the store only when the add card is the sole entry.
                    if (size == 1 && !DictCommon.isConnected(context)) {
                        DictCommon.showMessageDialog(context, "Please connect to internet to load Flash Card");
                    } else {
                        Intent intent = new Intent(context, StorePreviewActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // Material must be non-null for every card except the last, because its title
                    // is dereferenced for both analytics calls.
                    AnalyticsManager.sendAnalyticsEvent(context, "Practise", "QuizClick", learningGamesData.getMaterial().getTitle());
                    Bundle bundle = new Bundle();
                    bundle.putString("quiz_title", RemoveInvalidChar(learningGamesData.getMaterial().getTitle()));
                    mFirebaseAnalytics.logEvent("my_quiz", bundle);

                    // Any status other than LOGIN_STATUS_SUCCESS leads to the login dialog instead
                    // of the quiz.
                    if (AppAccountManager.getLoginStatus(context) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                        Intent intent = new Intent(context, QuizTestLevelActivity.class);
                        intent.putExtra("material_data", learningGamesData.getMaterial());
                        context.startActivity(intent);
                    } else {
                        DictCommon.showLoginDialogBox(TAG, context);
                    }
                }
            }
        });
    }

    /**
     * Holds the card's views, looked up once at creation so that binding avoids repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout cardView;
        public ImageView level_image;
        public TextView level;
        public RelativeLayout image_container;
        public TextView hindi_title;

        public MyViewHolder(View view) {
            super(view);
            cardView = (RelativeLayout) view.findViewById(R.id.word_guess_game_card_view);
            level_image = (ImageView) view.findViewById(R.id.level_image);
            image_container = (RelativeLayout) view.findViewById(R.id.image_container);
            level = (TextView) view.findViewById(R.id.level);
            hindi_title = (TextView) view.findViewById(R.id.hindi_title);
        }
    }
}
