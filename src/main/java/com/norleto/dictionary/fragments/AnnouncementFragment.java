/*
 * Shows one announcement or vocabulary tip: it reads the record from the local user database using
 * the id in the fragment arguments, fills in a missing description from the API, and renders the
 * HTML in a WebView behind a progress dialog. Around the article it sets up three game cards, a
 * pager of up to five earlier tips, a premium upsell tile priced from remote config, and a share
 * bottom sheet. A 20-second countdown runs only while the fragment is resumed. When it ends, the
 * user is signed in anonymously and prompted to log in, or, if already signed in, a login event is
 * posted. The fragment registers on the default EventBus from onStart to onStop, so the share and
 * login events it posts come back to its own onEventMainThread handlers.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.WordSearch.wordsearch.view.WordSearchActivity;
import com.norleto.dictionary.activity.NotificationActivity;
import com.norleto.dictionary.activity.NotificationDetailsActivity;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.activity.QuizGameActivity;
import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.adapters.PrevWordPagerAdapter;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.api.RetroFitAnnounceDataCallBack;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.config.HKSettings;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.database.LocalUserDatabase;
import com.norleto.dictionary.datamodel.OpenShareDialog;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.norleto.dictionary.presenter.VocabTip;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects arguments with the announcement id and category. When the loaded item has category_id 1,
 * the host must be a NotificationDetailsActivity, because the activity is cast to that type to set
 * the toolbar title.
 */
public class AnnouncementFragment extends CommonBaseFragment {

    private static final String TAG = "AnnouncementFragment";
    private View view;
    private ProgressDialog progressDialog = null;
    /**
     * Id of the announcement row to show, also used as the id of the system notification cancelled
     * in onCreateView; zero means there is nothing to load.
     */
    private int anu_id;
    private WebView description_tx;
    private TextView title_tx;
    /**
     * Record read from the local database; the network callback writes a downloaded description
     * into this same object before rendering it.
     */
    private VocabTip ann_data = null;
    private String category;
    /**
     * Set once the countdown has fired, so the login prompt runs at most once per fragment
     * instance, even across pause and resume.
     */
    private boolean dialogShown = false;
    private CountDownTimer timer;
    /**
     * True while a countdown is running; onPause clears it so that onResume starts a fresh full 20
     * seconds rather than continuing from the remaining time.
     */
    private boolean timerStarted = false;
    private TextView discount;
    /**
     * Assigned by fetchdiscountFromRemoteConfig, which must run before onCreateView reads the
     * prices and tile texts from it.
     */
    FirebaseRemoteConfig premiumRemoteConfig;
    private TextView premium_price;
    private TextView premium_original_price;
    private TextView premium_tiles_title;
    private TextView premium_tiles_description;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        setHasOptionsMenu(true);

        // The arguments bundle must be present, because the id and category are read from it
        // without a null check.
        final Bundle bundle = getArguments();
        anu_id = bundle.getInt(IntentConstants.ANNOUNCEMENT_ID);
        category = bundle.getString(IntentConstants.CATEGORY);
        // Starts the countdown at creation; timerStarted is then true, so the first onResume does
        // not start a second timer.
        if (!dialogShown && !timerStarted) {
            startTimer();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first drops items contributed elsewhere, leaving only the items inflated from
        // this fragment's menu resource.
        menu.clear();
        inflater.inflate(R.menu.menu_daily_data_sandy, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflateFragment(R.layout.announcement_detail, inflater, container);
        // Starts an asynchronous fetch and assigns premiumRemoteConfig; the reads below take
        // whatever values the instance holds right now and do not wait for the fetch.
        fetchdiscountFromRemoteConfig();
        title_tx = (TextView) view.findViewById(R.id.title); /* TextView to show Title of Notification */
        description_tx = (WebView) view.findViewById(R.id.description);
        TextView previousWordView = (TextView) view.findViewById(R.id.previous_word);
        TextView heading = (TextView) view.findViewById(R.id.pager_heading);
        heading.setText("Previous Vocabulary Tips");
        // Opens the full notification list.
        previousWordView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), NotificationActivity.class);
            startActivity(intent);
        });
        // Both strings must parse as integers, or Integer.valueOf below throws
        // NumberFormatException, which no try block around it catches.
        String original_price = premiumRemoteConfig.getString("price_vocab_tile");
        String discount_percentage = premiumRemoteConfig.getString("discount_vocab_tile");
        premium_tiles_title = view.findViewById(R.id.premium_tiles_title);
        premium_original_price = view.findViewById(R.id.premium_original_price);
        premium_price = view.findViewById(R.id.premium_price);
        premium_tiles_title.setText(premiumRemoteConfig.getString("premium_vocab_tiles_title"));
        premium_tiles_description = view.findViewById(R.id.premium_tiles_description);
        premium_tiles_description.setText(premiumRemoteConfig.getString("premium_vocab_tiles_description"));
        premium_original_price.setText("Rs. " + original_price);
        // ORs the strike-through flag into the existing paint flags, so the original price appears
        // crossed out next to the discounted one.
        premium_original_price.setPaintFlags(premium_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Integer arithmetic, multiplying before dividing so the percentage is not truncated to
        // zero. Example: price 999 and discount 20 give 20 * 999 = 19980, then 19980 / 100 = 199,
        // so the shown price is 999 - 199 = 800.
        int price = Integer.valueOf(original_price) - ((Integer.valueOf(discount_percentage)) * Integer.valueOf(original_price) / 100);
        premium_price.setText("Rs. " + price);
        discount = view.findViewById(R.id.discount);
        try {
            discount.setText(" " + discount_percentage + "% off");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before loading; each branch that ends loading dismisses it, including the one for
        // id zero.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        try {
            if (anu_id != 0) {
                // Reads the cached record first; the steps below decide whether it is complete
                // enough to render.
                LocalUserDatabase db = DictCommon.GetLocalUserDatabase(getActivity());
                ann_data = db.GetAnnouncementDetail(anu_id);
                // Formats the modified date as year-month-day, which is the key used to ask
                // whether an article for that day is already stored.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (ann_data.getModified_date() != null) {
                    String ann_date = sdf.format(ann_data.getModified_date());
                    if (ann_date != null && !db.isDateArticleAvailable(ann_date)) {
                        // Requests the notification for that day and inserts it, then the record
                        // is read again from the database by the same id.
                        DictCommon.downloadLastNotificationAndInsert(getActivity(), ann_date, new RetroFitAnnounceDataCallBack() {
                            @Override
                            public void onSuccess(VocabTip vocabTip) {

                            }
                        });
                        ann_data = db.GetAnnouncementDetail(anu_id);
                    }

                }
                // A null or empty description means the cached row has no body. It is then fetched
                // from the API when the device is online; otherwise the dialog closes with a
                // message.
                if (ann_data.description == null || ann_data.description.equals("")) {
                    if (DictCommon.isConnected(getActivity())) {
                        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
                        Call<VocabTip> call = apiInterface.fetchAnnouncement(String.valueOf(anu_id));
                        // enqueue sends the request in the background, and Retrofit on Android
                        // delivers these callbacks on the main thread, so they touch views
                        // directly; any exception in onResponse is caught so the dialog is still
                        // dismissed.
                        call.enqueue(new Callback<VocabTip>() {
                            @Override
                            public void onResponse(@NotNull Call<VocabTip> call, @NotNull Response<VocabTip> response) {
                                try {
                                    VocabTip data = response.body();
                                    if (data != null) {
                                        if (data.description != null) {
                                            // Stores the downloaded body in the database row for
                                            // this id, so the next opening takes the cached branch
                                            // without a network call.
                                            db.insertNotificationDescription(data.description, anu_id);
                                            ann_data.description = data.description;
                                        }
                                    }
                                    if (ann_data != null) {
                                        // Renders only when a non-empty body is present; otherwise
                                        // the dialog is just dismissed and the title and WebView
                                        // stay blank.
                                        if (ann_data.description != null && !ann_data.description.equals("")) {
                                            title_tx.setText(ann_data.title);

                                            // Renders the description from a string as UTF-8 HTML
                                            // instead of loading it from a URL.
                                            description_tx.loadDataWithBaseURL("", ann_data.description, "text/html", "UTF-8", "");

                                            // Category 1 retitles the host toolbar and shows a
                                            // button that opens the feedback URL through an
                                            // ACTION_VIEW intent. The cast throws if the host is
                                            // another activity; here that exception is caught
                                            // below.
                                            if (ann_data.category_id == 1) {
                                                ((NotificationDetailsActivity) getActivity()).setToolBarTitle("Announcement");
                                                Button actionButton = view.findViewById(R.id.notification_action_btn);
                                                actionButton.setVisibility(View.VISIBLE);
                                                actionButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Uri uri = Uri.parse(HKSettings.FeedbackUrl);
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                            // Makes visible the same view that
                                            // onOptionsItemSelected attaches to the share dialog.
                                            view.findViewById(R.id.word_guess_game_card_view).setVisibility(View.VISIBLE);
                                            requireActivity().getApplicationContext().getSharedPreferences(GoogleApiConstants.AdsVisibiltyForNewUser, Context.MODE_PRIVATE);
                                            // A native ad is loaded into the ad container only on
                                            // this network path; the cached path further down does
                                            // not load one.
                                            AdsManager.loadGoogleNativeAdsSandy(getActivity(), (FrameLayout) view.findViewById(R.id.ad_container), getActivity().getResources().getString(R.string.update_list_adapter_native));
                                        }

                                    }
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NotNull Call<VocabTip> call, @NotNull Throwable t) {
                                Objects.toString(ann_data);
                                // A failure covers network errors where no response arrived; the
                                // cached record is left as it was and the user is asked to retry.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(view.getContext(), "Unable to load, please try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Offline with no cached body: the page stays empty and only a
                        // connectivity message is shown.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }

                } else if (ann_data != null) {
                    // Reached only with a non-null, non-empty cached description, so the page
                    // renders without any network call.
                    if (!ann_data.description.equals("")) {
                        title_tx.setText(ann_data.title);

                        description_tx.loadDataWithBaseURL("", ann_data.description, "text/html", "UTF-8", "");

                        if (ann_data.category_id == 1) {
                            ((NotificationDetailsActivity) getActivity()).setToolBarTitle("Announcement");
                            Button actionButton = view.findViewById(R.id.notification_action_btn);
                            actionButton.setVisibility(View.VISIBLE);
                            actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri.parse(HKSettings.FeedbackUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                        }
                        view.findViewById(R.id.word_guess_game_card_view).setVisibility(View.VISIBLE);
                        getActivity().getApplicationContext().getSharedPreferences(GoogleApiConstants.AdsVisibiltyForNewUser, Context.MODE_PRIVATE);
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            } else {
                // Id zero: there is nothing to load, so only the dialog is closed.
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            // Catches failures from the synchronous loading steps, such as a missing record, so
            // the view is still returned and the tiles below are still set up.
            e.printStackTrace();

        }

        // Cancels the tray notification posted under the announcement id, so opening the detail
        // page clears it.
        NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(anu_id);
        // These setup steps do not depend on the announcement load, which may still be running in
        // the network callback.
        initializeBottomSheet();
        setHorizontalRecycleView();
        showGameAndPreTipsTiles();
        return view;
    }

    /**
     * Greenrobot EventBus calls onEventMainThread methods by name, on the main thread, for
     * matching event types while the fragment is registered. This one receives the event posted
     * from onOptionsItemSelected and expands the share sheet when its flag is set.
     */
    public void onEventMainThread(OpenShareDialog event) {
        setEvent(event);
        if (event.isShowShareDialog())
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Receives the event that showLoginDialogOrNot posts for a signed-in user and opens the quiz
     * game directly.
     */
    public void onEventMainThread(UserLoginEvent userLoginEvent) {
        Intent intentQuizGame = new Intent(getActivity(), QuizGameActivity.class);
        getActivity().startActivity(intentQuizGame);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Acts only once a record is loaded, since the title becomes the share content; the posted
        // event comes back to the OpenShareDialog handler above.
        if (item.getItemId() == R.id.rate_us && ann_data != null) {
            OpenShareDialog openShareDialog = new OpenShareDialog("article");
            openShareDialog.setContent(ann_data.title);
            openShareDialog.setView(view.findViewById(R.id.word_guess_game_card_view));
            openShareDialog.setShowShareDialog(true);
            EventBus.getDefault().post(openShareDialog);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown and clears the flag so that the next onResume starts a new timer.
        cancelTimer();
        timerStarted = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown unless the prompt has already run.
        if (!dialogShown && !timerStarted) {
            startTimer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void setHorizontalRecycleView() {
        // Each click listener captures this activity reference and starts its screen from it.
        final Activity context = getActivity();
        CardView wordGuessGameCardView = (CardView) view.findViewById(R.id.word_guess_game);
        CardView wordSearch = (CardView) view.findViewById(R.id.word_search);
        CardView challengeStranger = (CardView) view.findViewById(R.id.challenge_stranger);

        wordGuessGameCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WordGuessGameActivity.class);
                context.startActivity(intent);
            }
        });

        wordSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WordSearchActivity.class);
                context.startActivity(intent);
            }
        });

        challengeStranger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quiz needs both a connection and a completed login; a user who is not logged
                // in, such as a guest, gets the login dialog instead.
                boolean isConnected = DictCommon.isConnected(context);
                if (isConnected) {
                    if (AppAccountManager.getLoginStatus(context) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                        Intent intent = new Intent(context, QuizGameActivity.class);
                        context.startActivity(intent);
                    } else {
                        DictCommon.showLoginDialogBox(TAG, context);
                    }
                } else {
                    Toast.makeText(context, "Please connect to internet", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Items of the announcement category hide the whole previous-articles section; any other
        // category, including a null one, builds the pager.
        if (category != null && category.equals(IntentConstants.ANNOUNCEMENT_CATEGORY)) {
            view.findViewById(R.id.view_pager_container).setVisibility(View.GONE);
        } else {
            setPrevArticlesPager();
        }
    }

    private void setPrevArticlesPager() {
        final ViewPager mViewPaper = (ViewPager) view.findViewById(R.id.viewpager);
        ArrayList<UpdatesDataResult> prevArticles = new ArrayList<>();
        LocalUserDatabase db = DictCommon.GetLocalUserDatabase(getActivity());
        // Keeps the first five listed records whose id differs from the open one, so the current
        // item never appears among the previous tips.
        ArrayList<VocabTip> updatesList = new ArrayList<>(db.GetAnnouncementList(15, false));
        for (VocabTip obj : updatesList) {
            if (obj.getId() != anu_id && prevArticles.size() < 5) {
                UpdatesDataResult annList = new UpdatesDataResult(obj);
                prevArticles.add(annList);
            }
        }
        int pagesCount = prevArticles.size();
        // With no other articles the pager is hidden, and no adapter or listeners are attached.
        if (pagesCount == 0) {
            mViewPaper.setVisibility(View.GONE);
            return;
        }
        RadioGroup pageGroup = (RadioGroup) view.findViewById(R.id.page_group);
        // Show one page indicator per article; cases fall through intentionally
        switch (pagesCount) {

            // Example: three articles enter at case 3 and show page3, page2 and page1, while page4
            // and page5 keep their layout visibility.
            case 5:
                pageGroup.findViewById(R.id.page5).setVisibility(View.VISIBLE);
            case 4:
                pageGroup.findViewById(R.id.page4).setVisibility(View.VISIBLE);
            case 3:
                pageGroup.findViewById(R.id.page3).setVisibility(View.VISIBLE);
            case 2:
                pageGroup.findViewById(R.id.page2).setVisibility(View.VISIBLE);
            case 1:
                pageGroup.findViewById(R.id.page1).setVisibility(View.VISIBLE);
        }

        PrevWordPagerAdapter adapter = new PrevWordPagerAdapter(getActivity(), prevArticles);
        mViewPaper.setAdapter(adapter);
        final RadioGroup mPageGroup = (RadioGroup) view.findViewById(R.id.page_group);

        // Tapping an indicator moves to the page at that button's index among the group's
        // children, so the buttons must be direct children in page order.
        mPageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                int pageIndex = group.indexOfChild(rb);
                mViewPaper.setCurrentItem(pageIndex, true);
            }
        });
        mViewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Swiping checks the radio button at the same child index, keeping the indicator in
            // step with the pager.
            public void onPageSelected(int position) {
                int id = ((RadioGroup) mPageGroup).getChildAt(position).getId();
                mPageGroup.check(id);
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

        });

    }

    // Shows the premium tile for non-premium users and applies the banner tile settings
    private void showGameAndPreTipsTiles() {
        // Shown for every user; only the premium tile depends on premium status.
        view.findViewById(R.id.non_article_content).setVisibility(View.VISIBLE);
        if (!DictCommon.isPremiumUser(getActivity())){
            view.findViewById(R.id.premium_tiles).setVisibility(View.VISIBLE);
            // For non-premium users, a click logs the upgrade event and opens the premium screen.
            view.findViewById(R.id.premium_tiles).setOnClickListener(v -> onUpgradeClick(view));
        } else {
            view.findViewById(R.id.premium_tiles).setVisibility(View.GONE);
        }
        setBannerTile();
    }

    private void onUpgradeClick(View view) {
        // Logs upgrade_now with the origin parameter, then opens the premium screen tagged with
        // the tile-click source.
        Bundle params = new Bundle();
        params.putString("origin", "announcement_fragment");
        mFirebaseAnalytics.logEvent("upgrade_now", params);
        PremiumActivity.startActivity(this.getActivity(), "vocabulary_tips_tile_click");
    }

    private void showLoginDialogOrNot() {
        FirebaseAuth mAuth;
        mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // A missing or anonymous user is signed in anonymously; a signed-in user who is not
        // anonymous goes straight to the logged-in handling in the else branch.
        if (currentUser == null || currentUser.isAnonymous()) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(requireActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NotNull Task<AuthResult> task) {
                            // On success the guest is subscribed to the guest_user messaging topic
                            // and removed from logged_user, marked as a guest, and shown the login
                            // dialog; a failed sign-in does nothing.
                            if (task.isSuccessful()) {
                                FirebaseUser currentUser = mAuth.getCurrentUser();
                                if (currentUser != null) {
                                    if (currentUser.isAnonymous()) {
                                        FirebaseMessaging.getInstance().subscribeToTopic("guest_user");
                                        FirebaseMessaging.getInstance().unsubscribeFromTopic("logged_user");
                                        AppAccountManager.setLoginStatus(getActivity(), GoogleApiConstants.LOGIN_STATUS_GUEST);
                                        AppRater.showLoginDialog(getContext());
                                    }
                                }
                            }
                        }
                    });
        } else {
            // Marks the account as signed in and posts a login event, which this fragment's own
            // handler turns into opening the quiz game.
            AppAccountManager.setFirebaseLoginStatus(true, getActivity());
            EventBus.getDefault().post(new UserLoginEvent(true));
        }
    }

    private void startTimer() {
        // Counts 20000 ms with one-second ticks that do nothing; only onFinish acts.
        timer = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Checks the flag again so that a timer finishing after the prompt has run does
                // not show it twice.
                if (!dialogShown) {
                    dialogShown = true;
                    showLoginDialogOrNot();
                }
            }
        }.start();

        timerStarted = true;
    }

    private void cancelTimer() {
        // The timer is null before the first start; onPause can run before any timer exists.
        if (timer != null)
            timer.cancel();
    }

    private void setBannerTile() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        view.findViewById(R.id.marketing_banner_tile).setVisibility(View.GONE);
        boolean shouldShowBannerTile = remoteConfig.getBoolean("cross_promotion_banner_title_status");
        boolean isBannerTileAnAd = remoteConfig.getBoolean("is_cross_promotion_an_ad");
        // Runs after showGameAndPreTipsTiles has set the premium tile, so when this remote flag is
        // on it hides the premium tile for every user.
        if (shouldShowBannerTile) {
            view.findViewById(R.id.premium_tiles).setVisibility(View.GONE);
            if (isBannerTileAnAd && DictCommon.isPremiumUser(getActivity())) {
                view.findViewById(R.id.marketing_banner_tile).setVisibility(View.GONE);
            }
        }
    }

    private static void onRemoteConfigFetched(Task<Void> task) {
        task.isSuccessful();
    }

    public void fetchdiscountFromRemoteConfig() {
        premiumRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum interval of 21600 seconds, or six hours, lets fetch reuse cached values
        // instead of going to the network when called more often.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(21600)
                .build();
        premiumRemoteConfig.setConfigSettingsAsync(configSettings);
        // The XML resource supplies default prices, discount and tile texts until fetched values
        // take effect.
        premiumRemoteConfig.setDefaultsAsync(R.xml.remote_config_discount);
        // The completion listener runs asynchronously, and onCreateView does not wait for it.
        premiumRemoteConfig.fetch().addOnCompleteListener(task -> {
            onRemoteConfigFetched(task);
        });

    }
}
