/*
 * Feeds the home screen's scrolling list of tiles. getItemViewType turns each UpdatesDataResult's
 * tile-type string into an int, onCreateViewHolder inflates a layout and holder for that int, and
 * onBindViewHolder fills each holder and attaches click handlers that log analytics and start
 * activities. One slot past the end of list is added as a footer row. Carousel, video and trending
 * tiles take their content from updateDataHolder, built once from the constructor's previous list,
 * while prices, banners and ad settings come from the Remote Config singleton whose fetch the
 * constructor starts. Static helpers also keep a rolling record of daily app opens in preferences,
 * which the stats tile draws as seven day circles.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.WordSearch.wordsearch.view.WordSearchActivity;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.NewsActivity;
import com.norleto.dictionary.activity.NewsDetailsScrollActivity;
import com.norleto.dictionary.activity.NotificationActivity;
import com.norleto.dictionary.activity.NotificationDetailsActivity;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.activity.PreviousSentenceListActivity;
import com.norleto.dictionary.activity.PreviousWordDaysListActivity;
import com.norleto.dictionary.activity.PrevoiusDayWordPagerActivity;
import com.norleto.dictionary.activity.QuizGameActivity;
import com.norleto.dictionary.activity.QuizMCQActivity;
import com.norleto.dictionary.activity.ScenarioDetailActivity;
import com.norleto.dictionary.activity.SearchWordQuizActivity;
import com.norleto.dictionary.activity.SentenceOfTheDayActivity;
import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.activity.WordOfDayActivity;
import com.norleto.dictionary.activity.YoutubeVideoActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.common.Utils;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.OpenShareDialog;
import com.norleto.dictionary.datamodel.QuizItem;
import com.norleto.dictionary.datamodel.UpdateDataHolder;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.fragments.SavedWordsFlashCard;
import com.norleto.dictionary.fragments.UpdateFragment;
import com.norleto.dictionary.helpers.LocaleHelper;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.presenter.VocabTip;
import com.norleto.dictionary.services.SearchNotiService;
import com.norleto.dictionary.translateText.TranslatorMainActivity;
import com.norleto.dictionary.ui.trialpremium.TrailPremiumActivity;
import com.norleto.dictionary.videos.FullScreenVideoActivity;
import com.norleto.dictionary.videos.VideoActivity;
import com.norleto.dictionary.view.AdMobBannerdsViewHolder;

import de.greenrobot.event.EventBus;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import you.thiago.carouselview.CarouselView;
import you.thiago.carouselview.ViewListener;

/**
 * onCreateViewHolder and getItemViewType must agree on every int view type. onBindViewHolder picks
 * its branch first by holder class; for CarouselViewDataHolder, which three types share, and for
 * holder classes that have no instanceof branch, it asks getItemViewType again for the same
 * position.
 */
public class UpdatesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "UpdatesListAdapter";
    /**
     * Set to FirebaseRemoteConfig.getInstance() in fetchbookDetailsFromRemoteConfig, in
     * onCreateViewHolder and in the banner branch of onBindViewHolder, so each read goes to the
     * same singleton. Tiles read its active values at bind time, so a value keeps its XML default
     * until a fetched config has been activated.
     */
    FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Static, so one instance is shared by every adapter instance and by the static
     * NewsDataViewHolder. It is assigned in onCreateViewHolder and again in some click handlers.
     * Binding code and listeners log through it directly, so they depend on onCreateViewHolder
     * having run before them.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Null until the constructor's Remote Config fetch succeeds; while it is null, a tap on the
     * book tile's buy button only logs the analytics event.
     */
    private String book_url;
    /**
     * Written only by updateListItem; when it is null that method logs an error instead of
     * replacing an entry.
     */
    private ArrayList<DictionaryWordofthedayData> previouswordata;
    /**
     * Filled from the update_tab_center_banner_ad_id key each time an ad row's fetchAndActivate
     * succeeds, then handed to the banner loader.
     */
    private String tabBannerAdId;
    public int topFeature = 0;
    /**
     * Boxed so it can stay null before the first successful fetch; the ad branch tests it with
     * Boolean.TRUE.equals, so null counts as hidden.
     */
    public Boolean adsVisibility;
    private int counterAdsPos = 0;
    private List<QuizItem> quizResponses;
    /**
     * Stays false until the constructor's fetch succeeds; a premium tile bound before that goes
     * straight to showPremiumTile and skips the trial checks.
     */
    private boolean trial_premium_activated = false;

    /**
     * Receives shareAppContent after each share event has been posted.
     */
    UpdateFragment updateFragment;
    YoutubeVideoActivity context;
    boolean vocabCarouselViewIsNull = false;

    private boolean isPreviousWordOfTheDayTileShown = false;
    /**
     * Receives onDownLoadWordClick from word-of-day tiles and onItemClickListener from the quiz
     * tile.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Rebuilt in place each time the news row at position 5 is bound. The same list object is put
     * into each card's click intent, so a card tap sends whatever the list holds at that moment.
     */
    ArrayList<UpdatesDataResult> serializableNewsList = new ArrayList<>();

    /**
     * Rows map one to one onto positions 0 to size-1; the footer has no entry here. The
     * notification tile's switch removes the last element and notifies, so holders of this
     * reference should expect it to shrink.
     */
    public List<UpdatesDataResult> list;

    /**
     * The hosting activity. It is the Context for intents, preferences and inflation, and the
     * activity used for runOnUiThread and for finding its ViewPager.
     */
    public DictionaryMainActivity _context;
    /**
     * Built from the constructor's previous list by partitionUpdateData. The article, word-of-day
     * and sentence carousels, the video strip and the trending-word tile read their lists from it,
     * not from list.
     */
    public UpdateDataHolder updateDataHolder;
    /**
     * Index of the page last selected in any CarouselViewDataHolder, because every carousel's page
     * listener writes here. -1 means no page has been selected yet; the word-of-day carousel
     * restores its page from this value only when it is above -1.
     */
    int currentWodPos = -1;
    /**
     * One flag for the whole adapter. The first updateVideoCardScales call that gets past its
     * attachment checks sets it and returns without scaling; later calls, on any video strip, do
     * the scaling.
     */
    private boolean hasDoneFirstScale = false;


    /**
     * Keeps list by reference, so the caller's later edits appear after a notify call. It
     * partitions previous into updateDataHolder for the carousel and video tiles, then starts the
     * asynchronous Remote Config fetch; tiles bound before that completes see default values and a
     * null book_url.
     */
    public UpdatesListAdapter(UpdateFragment updateFragment, DictionaryMainActivity context, List<UpdatesDataResult> previous, List<UpdatesDataResult> list, List<QuizItem> quizResponses, OnItemClickListener itemClickListener) {
        this._context = context;
        this.updateFragment = updateFragment;
        this.quizResponses = quizResponses;
        this.itemClickListener = itemClickListener;

        this.list = list;
        this.updateDataHolder = new UpdateDataHolder();
        this.updateDataHolder.partitionUpdateData(previous);
        fetchbookDetailsFromRemoteConfig();
    }

    /**
     * Builds the Promo_type analytics value: each hyphen and space is removed and the result is
     * cut to at most 30 characters. For example "Live - Class Promo" becomes "LiveClassPromo", 14
     * characters, and is kept whole. replaceAll takes regular expressions, but neither pattern has
     * special characters, so both match literally.
     */
    private String RemoveInvalidChar(String notifLinkType) {
        // remove the invalid char given the link tag
        String s = notifLinkType.replaceAll("-", "").replaceAll(" ", "");
        // Math.min keeps substring in range for short strings: a 12-character result is returned
        // whole, while a 45-character one is cut to its first 30 characters.
        return s.substring(0, Math.min(s.length(), 30));
    }

    /**
     * Sets a three-hour minimum fetch interval (10800 seconds), loads the XML defaults and
     * fetches. fetch() does not activate what it downloads, so the getString calls in the callback
     * read the currently active config; within this class, fetchAndActivate in the ad branch is
     * the call that activates.
     */
    public void fetchbookDetailsFromRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10800)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);

        firebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // On success, book_url and the trial flag are copied into fields; a failed fetch
                // leaves them null and false.
                if (task.isSuccessful()) {
                    book_url = firebaseRemoteConfig.getString("book_url");
                    trial_premium_activated = firebaseRemoteConfig.getBoolean("trial_premium_active");
                    firebaseRemoteConfig.getString("tab_banner_ad_id");
                }
            }
        });

    }

    /**
     * An empty list still yields one row: the footer at position 0.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1; // the extra last position is the footer
    }

    /**
     * Only position list.size() is the footer, and getItemCount makes that the last position.
     */
    private boolean isPositionFooter(int position) {
        return position == list.size();
    }

    /**
     * Tests the tile type against each known string in order and returns the first match's code.
     * An unknown string, and a notification_feature row whose search-tile status is off, fall
     * through to 1, the generic word/article tile. The footer slot returns 2, which
     * onCreateViewHolder maps to the social-icons layout.
     */
    @Override
    public int getItemViewType(int position) {

        if (isPositionFooter(position)) {
            return 2;
        } else {
            String item_type = list.get(position).getTileType();

            if (item_type.equals(UpdateFragment.ADS)) {
                return 0;
            } else if (item_type.equals("dictioanry_positon")) {
                return 3;
            } else if (item_type.equals("premimum_positon")) {
                return 4;
            } else if (item_type.equals("learning_games_positon")) {
                return 5;
            } else if (item_type.equals("namaste_app_tiles")) {
                return 6;
            } else if (item_type.equals("norleto_book_tiles")) {
                return 7;
            } else if (item_type.equals("recent_used_tiles")) {
                return 8;
            } else if (item_type.equals("VOCAB_CAROUSEL_VIEW")) {
                return 21;
            } else if (item_type.equals("top_used_feature")) {
                return 9;
            } else if (item_type.equals("notification_feature") && AppAccountManager.getSearchTileStatus(_context)) {
                return 10;
            } else if (item_type.equals("trending_words")) {
                return 25;
            } else if (item_type.equals("dynamic_banner")) {
                return 12;
            } else if (item_type.equals("WOD_CAROUSEL_VIEW")) {
                return 20;

            } else if (item_type.equals("SENTENCE_CAROUSEL_VIEW")) {
                return 23;
            } else if (item_type.equals("VIDEO_CAROUSEL_VIEW")) {
                return 22;
            } else if (item_type.equals("TYPE_QUIZ")) {
                return 24;
            } else if (item_type.equals("TYPE_TRANSLATE")) {
                return 28;
            } else if (item_type.equals("TYPE_MASTER_ENGLISH")) {
                return 34;
            } else if (item_type.equals("TYPE_USER_STATS")) {
                return 36;
            } else if (item_type.equals("TYPE_DAILY_UPDATES_HEADER")) {
                return 37;
            } else if (item_type.equals("PREVIOUS_DAYS_WORD_LIST")) {
                return 27;
            }else if(item_type.equals("news_data")) {
                return 33;
            }

        }

        return 1;

    }

    /**
     * Fills a generic tile for one row or carousel page. It returns at once when there is neither
     * a vocabTip nor word-of-day data, so in the rest of the method at least one is non-null. When
     * both are present, setWordOfDayDetails runs last and its visibility settings win for the
     * layouts both methods touch. The word-of-day part marks the entry read and logs analytics on
     * every bind, not only on a tap.
     */
    public void initializeUpdateTiles(final ViewHolder holder, final UpdatesDataResult updatesDataResult, final int posInViewPager) {
        if (updatesDataResult.vocabTip == null && updatesDataResult.dictionaryWordofthedayData == null) {
            return;
        }
        if (updatesDataResult.vocabTip != null) {
            setArticleDetails(holder, updatesDataResult.vocabTip);
        }
        if (updatesDataResult.dictionaryWordofthedayData != null) {
            updatesDataResult.setRead_status(1);
            // The stored date passes through DictCommon.getDateInFormat, Date.parse and
            // SimpleDateFormat to give a yyyy-MM-dd key for the read-status update. Date.parse
            // throws IllegalArgumentException on text it cannot read; in a row bind, that skips
            // the listener setup below and lands in onBindViewHolder's catch.
            Format formatter = new SimpleDateFormat("yyyy-MM-dd");
            DictionaryWordofthedayData dict_wod_data = updatesDataResult.dictionaryWordofthedayData;
            String date_inf = DictCommon.getDateInFormat(dict_wod_data.date,
                    "yyyy-MM-dd");
            Date dateVal = new Date(Date.parse(date_inf));
            final String date = formatter.format(dateVal);
            // The read-status write runs on a new thread so it stays off the main thread; the date
            // is captured as a final local for the Runnable.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    DictCommon.updateReadStatusOfWOD(date, _context);

                }
            }).start();
            AnalyticsManager.sendAnalyticsEvent(_context, "WordOfDay", "updateclick", "");
            Bundle bundle = new Bundle();
            bundle.putString("event_action", "word_of_day");
            // Relies on mFirebaseAnalytics having been set by onCreateViewHolder; carousel pages
            // reach this line only after their own holder was created, so it is set by then.
            mFirebaseAnalytics.logEvent("home_screen", bundle);
            setWordOfDayDetails(holder, updatesDataResult.dictionaryWordofthedayData);

        }

        // The tap branches on whether word-of-day data exists. The early return at the top
        // guarantees that when this data is null the vocabTip is not, so the article branch uses
        // vocabTip directly.
        holder.card_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updatesDataResult.setRead_status(1);
                Format formatter = new SimpleDateFormat("yyyy-MM-dd");
                DictionaryWordofthedayData dict_wod_data = updatesDataResult.dictionaryWordofthedayData;
                if (dict_wod_data == null) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            DictCommon.GetLocalUserDatabase(_context)
                                    .updateReadStatusOfArticle(updatesDataResult.vocabTip.getId());

                        }
                    }).start();

                    AnalyticsManager.sendAnalyticsEvent(_context, "Article", "updateclick", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("event_action", "vocab_tips");
                    mFirebaseAnalytics.logEvent("home_screen", bundle);

                    Bundle bundleForArticle = new Bundle();
                    bundleForArticle.putString("origin", "vod_tiles");
                    // vod_date is "current" when today at zero time equals the parsed modified
                    // date, and "previous" otherwise. SimpleDateFormat parses a leading yyyy-MM-dd
                    // to local midnight and ignores trailing text, and compareTo needs an exact
                    // millisecond match, so "current" needs getZeroTimeDate to return that same
                    // instant.
                    Date date1 = new Date();
                    String createdAt = updatesDataResult.vocabTip.getModified_date();
                    try {
                        Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(createdAt);
                        if (WordOfDayActivity.getZeroTimeDate(date1).compareTo(date2) == 0) {
                            bundleForArticle.putString("vod_date", "current");
                        } else {
                            bundleForArticle.putString("vod_date", "previous");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    mFirebaseAnalytics.logEvent("vocabulary_tips_details", bundleForArticle);


                    Intent intent = new Intent(_context, NotificationDetailsActivity.class);
                    updatesDataResult.getArticleId();
                    // The detail screen learns which announcement to show from the vocab tip's id.
                    intent.putExtra(IntentConstants.ANNOUNCEMENT_ID, updatesDataResult.vocabTip.getId());
                    _context.startActivity(intent);
                } else {
                    String date_inf = DictCommon.getDateInFormat(dict_wod_data.date,
                            "yyyy-MM-dd");
                    Date dateVal = new Date(Date.parse(date_inf));
                    final String updated_date = formatter.format(dateVal);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            DictCommon.updateReadStatusOfWOD(updated_date, _context);

                        }
                    }).start();
                    AnalyticsManager.sendAnalyticsEvent(_context, "WordOfDay", "updateclick", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("event_action", "word_of_day");
                    mFirebaseAnalytics.logEvent("home_screen", bundle);

                    // An English word equal to "Download" is handled specially. The tap goes to
                    // onDownLoadWordClick with the yyyy-MM-dd date and the position instead of
                    // opening the pager.
                    if (updatesDataResult.getEnglishWord().equals("Download")) {
                        itemClickListener.onDownLoadWordClick(updated_date, posInViewPager);
                        return;
                    }

                    Intent intent = new Intent(_context, PrevoiusDayWordPagerActivity.class);
                    intent.putExtra("notification_wod", updatesDataResult.dictionaryWordofthedayData);
                    _context.startActivity(intent);
                }

            }
        });

        // Posts an OpenShareDialog event carrying the card view and the share text, with its
        // dialog flag off, and then asks the fragment to share to a fixed app package. The event
        // is posted before shareAppContent is called. Word tiles share the English word as
        // displayed; article tiles share getArticle().
        holder.share_txtview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!updatesDataResult.isArticle()) {
                    AnalyticsManager.sendAnalyticsEvent(_context, "Update", "WordOfDay", "whatsAppshare");

                    OpenShareDialog openShareDialog = new OpenShareDialog("wod");
                    openShareDialog.setContent(holder.english_main_word.getText().toString());
                    openShareDialog.setView(holder.card_view);
                    openShareDialog.setShowShareDialog(false);
                    EventBus.getDefault().post(openShareDialog);

                    updateFragment.shareAppContent("com.whatsapp");
                } else {
                    AnalyticsManager.sendAnalyticsEvent(_context, "Update", "Article", "whatsAppshare");

                    OpenShareDialog openShareDialog = new OpenShareDialog("article");
                    openShareDialog.setContent(updatesDataResult.getArticle());
                    openShareDialog.setView(holder.card_view);
                    openShareDialog.setShowShareDialog(false);
                    EventBus.getDefault().post(openShareDialog);

                    updateFragment.shareAppContent("com.whatsapp");

                }

            }

        });

        // share_dot is null-checked before use. It opens the full list for the tile kind: previous
        // words for word-of-day tiles, the notification list for articles.
        if (holder.share_dot != null)
            holder.share_dot.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (!updatesDataResult.isArticle()) {
                                                            AnalyticsManager.sendAnalyticsEvent(_context, "Update", "WordOfDay", "see_all");
                                                            Intent intent = new Intent(_context, PreviousWordDaysListActivity.class);
                                                            _context.startActivity(intent);
                                                        } else {
                                                            AnalyticsManager.sendAnalyticsEvent(_context, "Update", "Article", "see_all");
                                                            Intent intent = new Intent(_context, NotificationActivity.class);
                                                            _context.startActivity(intent);
                                                        }
                                                    }
                                                }

            );
    }

    /**
     * Binds one row. The whole body sits in one try/catch, so an exception in any branch is
     * printed and leaves that row as far as it got, instead of crashing the list. Holder classes
     * are tested first. The carousel, master-English, stats and header holders are matched by the
     * view type recomputed for this position, and the ad holder by the holder's own view type.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            // The learning-games tile (view type 5) uses FooterViewHolder; each of its three cards
            // opens a game.
            if (viewHolder instanceof FooterViewHolder) {
                FooterViewHolder holder = (FooterViewHolder) viewHolder;
                holder.word_guess_game.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendAnalyticsEvent(_context, "Update", "Word Guess", "");
                        Intent intent = new Intent(_context, WordGuessGameActivity.class);
                        _context.startActivity(intent);
                    }
                });
                holder.word_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendAnalyticsEvent(_context, "Update", "Word Search", "");
                        Intent intent = new Intent(_context, WordSearchActivity.class);
                        _context.startActivity(intent);
                    }
                });
                holder.challenge_stranger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendAnalyticsEvent((_context), "Update", "Stranger Game", "");
                        // The stranger game needs a connection and a successful login. Offline it
                        // shows a toast; online but not logged in, it shows the login dialog.
                        if (DictCommon.isConnected(_context)) {
                            if ((AppAccountManager.getLoginStatus(_context) == GoogleApiConstants.LOGIN_STATUS_SUCCESS)) {
                                Intent intent = new Intent(_context, QuizGameActivity.class);
                                _context.startActivity(intent);

                            } else {
                                DictCommon.showLoginDialogBox(TAG, _context);
                            }

                        } else {
                            Toast.makeText(_context, "Please connect to internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else if (viewHolder instanceof DictionaryViewHolder) {
                DictionaryViewHolder holder = (DictionaryViewHolder) viewHolder;
                // The dictionary tile is collapsed: GONE plus 0x0 layout params make it take no
                // space, while the code below still fills it and attaches its listeners.
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));

                setTextBold(holder.my_profile_txt, _context.getString(R.string.learning_store));
                setTextBold(holder.saved_word_count_txt, _context.getString(R.string.revise_words));
                setTextBold(holder.vocab_builder_txt, _context.getString(R.string.my_dictionary));
                // The count is read once per bind and captured by the revise-words lambda, so a
                // tap uses the count from bind time, not a fresh one.
                int saved_words_list_size = DictCommon.getSavedWords(_context).size();
                holder.saved_word_count.setText(_context.getString(R.string.blank, saved_words_list_size));
                if (saved_words_list_size == 0) {
                    holder.saved_word_count.setVisibility(View.GONE);
                    holder.no_saved_word.setVisibility(View.VISIBLE);
                } else {
                    holder.saved_word_count.setVisibility(View.VISIBLE);
                    holder.no_saved_word.setVisibility(View.GONE);
                }
                // The new badge is hidden once the learning-store tap counter is above 3. Each
                // my_profile tap bumps the counter, so after the fourth tap (count 4) the next
                // bind hides it; at count 3 it stays.
                int newClickTime = DictCommon.getNewClickCountValue(_context);
                if (newClickTime > 3)
                    holder.new_icon.setVisibility(View.GONE);
                holder.saved_word.setOnClickListener(v -> {
                    AnalyticsManager.sendAnalyticsEvent(_context, "Update", "Revise words", "");

                    Bundle bundle = new Bundle();
                    bundle.putString("event_action", "revise_words");
                    mFirebaseAnalytics.logEvent("home_screen", bundle);
                    if (saved_words_list_size == 0) {
                        Toast.makeText(_context, "Save words to Revise", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(_context, SavedWordsFlashCard.class);
                    _context.startActivity(intent);
                });
                holder.my_profile.setOnClickListener(v -> {
                    int newClickCount = DictCommon.getNewClickCountValue(_context);
                    AnalyticsManager.sendAnalyticsEvent(_context, "Update", "Learning Store", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("event_action", "learning_store");
                    mFirebaseAnalytics.logEvent("home_screen", bundle);
                    // The counter is read before the activity starts and written back afterwards
                    // as that value plus one.
                    _context.startLearningStoreActivity();
                    DictCommon.setNewClickCountValue(_context, newClickCount + 1);
                });

                holder.vocab_builder.setOnClickListener(v -> {
                    AnalyticsManager.sendAnalyticsEvent(_context, "Update", "My Dictionary", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("event_action", "my_dictionary");
                    mFirebaseAnalytics.logEvent("home_screen", bundle);
                    _context.startDictionaryActivity(0);
                });

            } else if (viewHolder instanceof ViewHolder) {
                final ViewHolder myViewHolder = (ViewHolder) viewHolder;
                // The article part starts hidden; only setArticleDetails makes it visible again, so
                // a tile with only word-of-day data shows just its word.
                myViewHolder.card_view_main_container.setVisibility(View.GONE);
                // The row position doubles as posInViewPager, which only reaches
                // onDownLoadWordClick.
                initializeUpdateTiles(myViewHolder, list.get(position), position);
            } else if (viewHolder instanceof SentenceOfdDayViewHolder) {
                SentenceOfdDayViewHolder myViewHolder = (SentenceOfdDayViewHolder) viewHolder;
                // The container is made visible before showSentenceOfDayTile fills in the date,
                // sentence and meaning.
                myViewHolder.card_view_main_container.setVisibility(View.VISIBLE);
                showSentenceOfDayTile(myViewHolder, list.get(position));
            } else if (viewHolder instanceof PreviousWordOfdDayViewHolder) {
                final PreviousWordOfdDayViewHolder myViewHolder = (PreviousWordOfdDayViewHolder) viewHolder;
                // The row position is passed on because a tap turns it into the pager's
                // selectedTab.
                showPreviousWordOfTheDayTile(myViewHolder, position, list.get(position));
            }
            else if (viewHolder instanceof NewsDataViewHolder) {
                NewsDataViewHolder holder = (NewsDataViewHolder) viewHolder;
                // A recycled news holder may still hold cards and visible headers from its last
                // bind, so its child cards are removed and the header parts hidden before deciding
                // what this row shows.
                holder.newsItemLayout.removeAllViews();
                holder.layout_see_all.setVisibility(View.GONE);
                holder.card_learn__News.setVisibility(View.GONE);
                holder.newsItemLayout.setVisibility(View.VISIBLE);

                // Only the news row at adapter position 5 renders news. It copies the news_data
                // entries from there on (ten at most) into serializableNewsList and shows the
                // first eight as cards; every other news_data row hides its contents.
                if (position == 5) {
                    holder.layout_see_all.setVisibility(View.VISIBLE);
                    holder.card_learn__News.setVisibility(View.VISIBLE); // Ensure this is visible

                    // Clear and populate the serializable news list
                    serializableNewsList.clear();
                    // The loop stops at index 15, at the end of list, or at the first row that is
                    // not news_data, so it copies one contiguous run of at most ten entries. Row 5
                    // is itself news_data, since this holder was created for that type, so at
                    // least one entry is copied. Example: news rows 5 to 11 followed by another
                    // tile at 12 give seven entries.
                    for (int i = 5; i < 15 && i < list.size() && "news_data".equals(list.get(i).getTileType()); i++) {
                        UpdatesDataResult original = list.get(i);
                        // Each entry is copied into a new UpdatesDataResult that holds only the
                        // title, description, image URL, creation time and source; these copies
                        // are what the detail screen receives.
                        UpdatesDataResult singleNews = new UpdatesDataResult(
                                original.getTitle(),
                                original.getDescription(),
                                original.getImageUrl(),
                                original.getCreatedAt(),
                                original.getSourceName()
                        );
                        serializableNewsList.add(singleNews);
                    }

                    // Add the first 8 news items to the card
                    for (int i = 0; i < 8 && i < serializableNewsList.size(); i++) {
                        // At most eight cards are inflated, even when ten entries were copied; the
                        // detail screen still gets all of them through news_list. Example: ten
                        // entries give cards 0 to 7, and tapping card 3 sends clicked_position 3
                        // with the ten-entry list.
                        final UpdatesDataResult newsData = serializableNewsList.get(i);
                        // Inflated against newsItemLayout without attaching, so the card gets that
                        // parent's layout params; the addView at the end of the loop attaches it.
                        View cardView = LayoutInflater.from(holder.newsItemLayout.getContext())
                                .inflate(R.layout.card_news_items, holder.newsItemLayout, false);

                        TextView title = cardView.findViewById(R.id.text_title);
                        ImageView imgNews = cardView.findViewById(R.id.img_news);
                        CardView card = cardView.findViewById(R.id.card_news);

                        title.setText(newsData.getTitle());

                        // Glide shows the loading drawable while the image downloads, and the
                        // news_image drawable if loading fails.
                        Glide.with(imgNews.getContext())
                                .load(newsData.getImageUrl())
                                .placeholder(R.drawable.loading)
                                .error(R.drawable.news_image)
                                .into(imgNews);
                        // finalI indexes serializableNewsList. Cards are added in that list's
                        // order starting from 0, so finalI is the tapped card's index in the list
                        // sent to the detail screen.
                        final int finalI = i;
                        card.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                AnalyticsManager.sendAnalyticsEvent(_context, "NewsCardFirst", "NewsCardFirst", "");

                                Bundle newsCardClick = new Bundle();
                                newsCardClick.putString("event_action", "NewsCardFirst");
                                mFirebaseAnalytics.logEvent("NewsCardFirst", newsCardClick);

                                Intent intent = new Intent(cardView.getContext(), NewsDetailsScrollActivity.class);
                                intent.putExtra("newsTitle", newsData.getTitle());
                                intent.putExtra("newsImageUrl", newsData.getImageUrl());
                                intent.putExtra("newsDescription", newsData.getDescription());
                                intent.putExtra("newsSource", newsData.getSourceName());
                                intent.putExtra("newsCreatedDate", newsData.getCreatedAt());
                                intent.putExtra("clicked_position", finalI);
                                intent.putExtra("news_list", serializableNewsList);
                                intent.putExtra("isFromCardView", true);

                                cardView.getContext().startActivity(intent);
                            }
                        });

                        holder.newsItemLayout.addView(cardView);
                    }
                } else {
                    // Every other news_data row hides its header, card and item layout; its
                    // itemView keeps its normal layout params.
                    holder.layout_see_all.setVisibility(View.GONE);
                    holder.card_learn__News.setVisibility(View.GONE);
                    holder.newsItemLayout.setVisibility(View.GONE);
                }
            }
            else if (viewHolder instanceof PremiumViewHolder) {
                PremiumViewHolder holder = (PremiumViewHolder) viewHolder;
                // With the remote trial flag on, the tile has three states. A running trial shows
                // the active card with days left and returns; an expired trial falls back to the
                // paid tile; otherwise the trial offer card is shown. With the flag off, the paid
                // tile is shown directly.
                if (trial_premium_activated == true) {

                    if (DictCommon.isUserOnPremiumTrial(_context)) {
                        int getTrialDays = DictCommon.remainingTrialDays(_context);
                        holder.premium.setVisibility(View.GONE);
                        holder.trail_premium.setVisibility(View.GONE);
                        holder.active_trial_activated.setVisibility(View.VISIBLE);
                        // Zero remaining days replaces the count with an expires-today message and
                        // blanks premium_txt. Otherwise the count is formatted, so 3 gives "3
                        // Days".
                        if (getTrialDays == 0)
                        {
                            holder.premium_txt.setText("");
                            holder.days_left.setText("Trial Premium will expire Today");
                        }
                        else
                        {
                            holder.days_left.setText(String.format("%d Days", getTrialDays));
                        }

                        holder.update_text.setOnClickListener(v -> PremiumActivity.startActivity(_context, "trial_premium_update"));

                        return;
                    }
                    else if(DictCommon.isUserTrialExpired(_context))
                    {
                        // showPremiumTile parses price and discount as integers; a value that is
                        // not a whole number throws there and is caught by this method's outer
                        // catch.
                        showPremiumTile(holder);
                    }
                    else {
                        holder.premium.setVisibility(View.GONE);
                        holder.trail_premium.setVisibility(View.VISIBLE);
                        holder.active_trial_activated.setVisibility(View.GONE);
                        holder.update_text.setVisibility(View.GONE);
                        holder.trail_premium.setOnClickListener(v -> TrailPremiumActivity.startTrialActivity(_context, "trial_premium_update"));
                    }

                } else {
                    showPremiumTile(holder);
                }

            } else if (viewHolder instanceof SocialViewHolder) {
                SocialViewHolder holder = (SocialViewHolder) viewHolder;
                // The social tile, which is also the footer row, is collapsed to 0x0 and GONE. Its
                // four icons still get listeners that log an event and open a fixed profile URL
                // with ACTION_VIEW.
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                holder.twitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendAnalyticsEvent(_context, "UpdatesSocialIconTwitter", getClass().getSimpleName(), "");

                        Bundle bundle = new Bundle();
                        bundle.putString("event_action", "twitter_social");
                        mFirebaseAnalytics.logEvent("home_screen", bundle);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.example/example_app"));
                        _context.startActivity(webIntent);
                    }
                });
                holder.youtube.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendAnalyticsEvent(_context, "UpdatesSocialIconYouTube", getClass().getSimpleName(), "");
                        Bundle bundle = new Bundle();
                        bundle.putString("event_action", "youtube_social");
                        mFirebaseAnalytics.logEvent("home_screen", bundle);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://youtube.example/channel/example_channel"));
                        _context.startActivity(webIntent);
                    }
                });

                holder.instagram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendAnalyticsEvent(_context, "UpdatesSocialIconInstagram", getClass().getSimpleName(), "");
                        Bundle bundle = new Bundle();
                        bundle.putString("event_action", "instagram_social");
                        mFirebaseAnalytics.logEvent("home_screen", bundle);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://instagram.example/example_app"));
                        _context.startActivity(webIntent);
                    }
                });

                holder.facebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendAnalyticsEvent(_context, "UpdatesSocialIconFacebook", getClass().getSimpleName(), "");
                        Bundle bundle = new Bundle();
                        bundle.putString("event_action", "facebook_social");
                        mFirebaseAnalytics.logEvent("home_screen", bundle);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://facebook.example/ExampleApp/"));
                        _context.startActivity(webIntent);
                    }
                });

            } else if (viewHolder instanceof NorletoBookTilesViewHolder) {
                NorletoBookTilesViewHolder holder = (NorletoBookTilesViewHolder) viewHolder;

                // Title and price are read from the active Remote Config values at bind time, and
                // the price is prefixed with a rupee sign.
                holder.book_title.setText(firebaseRemoteConfig.getString("book_title"));
                holder.book_price.setText("Price: " + "₹ " + firebaseRemoteConfig.getString("book_price"));
                holder.buy_now.setOnClickListener(v -> {
                    AnalyticsManager.sendAnalyticsEvent(_context, "UpdateTab", "BookTiles", "");
                    // book_url is set only by a successful fetch; until then the tap logs the
                    // event and opens nothing.
                    if (book_url != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(book_url));
                        _context.startActivity(intent);
                    }
                });

            } else if (viewHolder instanceof RecentlyUsedViewHolder) {
                RecentlyUsedViewHolder holder = (RecentlyUsedViewHolder) viewHolder;

                // The recently-used tile is collapsed to 0x0 and GONE. On each bind it still gets
                // a horizontal layout manager and a new TopFeatureRecycleView holding seven
                // feature names.
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                holder.horizontal_list.setLayoutManager(new LinearLayoutManager(
                        _context, LinearLayoutManager.HORIZONTAL, false));
                holder.title.setText(_context.getString(R.string.play_our_word_games));
                ArrayList<String> dataArrayList = new ArrayList<>();
                dataArrayList.add(_context.getString(R.string.word_guess_game));

                dataArrayList.add(_context.getString(R.string.scrabble_game));
                dataArrayList.add(_context.getString(R.string.spell_bee_game));
                dataArrayList.add(_context.getString(R.string.word_scanner));

                dataArrayList.add(_context.getString(R.string.word_search_game));

                dataArrayList.add(_context.getString(R.string.pronunciation));
                dataArrayList.add(_context.getString(R.string.spell_check));

                holder.horizontal_list.setAdapter(new TopFeatureRecycleView(dataArrayList, _context));

            } else if (viewHolder instanceof QuizViewHolder) {
                final QuizViewHolder holder = (QuizViewHolder) viewHolder;
                setQuizData(holder);
            } else if (viewHolder instanceof TranslateViewHolder) {
                final TranslateViewHolder holder = (TranslateViewHolder) viewHolder;
                showTranslater(holder);
            } else if (viewHolder instanceof VideoTileViewHolder) {
                final VideoTileViewHolder holder = (VideoTileViewHolder) viewHolder;

                // Runs only when the strip exists and feedVideoList holds at least one video. A
                // holder bound for the first time has no layout manager or adapter and gets the
                // full setup below; a rebound holder keeps its setup and only re-runs the scaling.
                if (holder.video_recyclerview != null && updateDataHolder.feedVideoList != null && updateDataHolder.feedVideoList.size() > 0) {
                    // Check if recyclerview is already initialized
                    if (holder.video_recyclerview.getLayoutManager() == null ||
                            holder.video_recyclerview.getAdapter() == null) {

                        LinearLayoutManager layoutManager = new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false);
                        holder.video_recyclerview.setLayoutManager(layoutManager);
                        holder.video_recyclerview.setHasFixedSize(true);
                        // Setup SnapHelper once
                        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                        pagerSnapHelper.attachToRecyclerView(holder.video_recyclerview);
                        // Keeps up to ten scrolled-off cards cached, so swiping back to them needs
                        // no rebind.
                        holder.video_recyclerview.setItemViewCacheSize(10);
                        // Setup one listener that handles both scrolling and card scaling
                        holder.video_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            // Rescales once scrolling stops, and during a scroll at most once
                            // every 16 ms (about one frame at 60 Hz), only for horizontal moves
                            // over 5 px. Example: onScrolled calls at 0, 10 and 20 ms with dx 8
                            // rescale at 0 and 20 ms, and skip the call at 10 ms. Each strip has
                            // its own listener and so its own lastUpdateTime.
                            private long lastUpdateTime = 0;
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    updateVideoCardScales(recyclerView);
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                long currentTime = System.currentTimeMillis();
                                if (Math.abs(dx) > 5 && (currentTime - lastUpdateTime) >= 16) {
                                    lastUpdateTime = currentTime;
                                    updateVideoCardScales(recyclerView);
                                }
                            }
                        });

                        // Set adapter
                        VideoCardAdapter adapter = new VideoCardAdapter(_context, updateDataHolder.feedVideoList);
                        holder.video_recyclerview.setAdapter(adapter);
                        // Runs one rescale after the first layout pass. The listener removes
                        // itself at once, so later layouts do not call it, and the post defers the
                        // rescale until after the current pass.
                        holder.video_recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // Remove listener to avoid multiple calls
                                        holder.video_recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        holder.video_recyclerview.post(() ->
                                                updateVideoCardScales(holder.video_recyclerview)
                                        );
                                    }
                                }
                        );

                        // Posted so it runs after the strip has laid out its children, when
                        // findViewByPosition can return views. Centring on the second card needs
                        // at least two videos; with a single video only the rescale runs.
                        holder.video_recyclerview.post(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.video_recyclerview.getLayoutManager() != null &&
                                        updateDataHolder.feedVideoList.size() > 1) {

                                    LinearLayoutManager lm = (LinearLayoutManager) holder.video_recyclerview.getLayoutManager();

                                    // Initialize all cards to small scale first
                                    int itemCount = Math.min(2, updateDataHolder.feedVideoList.size() - 1);
                                    // Shrinks positions 0 to itemCount, which is at most 0 to 2.
                                    // With two videos itemCount is min(2, 1) = 1, covering
                                    // positions 0 and 1; with five videos it is 2.
                                    for (int i = 0; i <= itemCount; i++) {
                                        View v = lm.findViewByPosition(i);
                                        if (v != null) {
                                            v.setScaleX(0.8f);
                                            v.setScaleY(0.8f);
                                        }
                                    }

                                    // Calculate the offset that centres the second card
                                    int width = holder.video_recyclerview.getWidth();
                                    // Computes the start offset that scrolls card 1 toward the
                                    // middle. It starts from half the strip width minus half a
                                    // card; when card 0 is laid out, it subtracts card 0's width
                                    // less a quarter of it and less 8 dp of padding. Example:
                                    // width 1080, cards 720 wide, density 3: 540 - 360 = 180, then
                                    // 180 - (720 - 180 - 24) = -336, which the clamp below turns
                                    // into 0.
                                    View firstView = lm.findViewByPosition(0);
                                    View secondView = lm.findViewByPosition(1);

                                    if (secondView != null && width > 0) {
                                        int cardWidth = secondView.getWidth();
                                        int centerPosition = (width / 2) - (cardWidth / 2);

                                        if (firstView != null) {
                                            int visibleWidthOfTwoScaledViews = (int)(firstView.getWidth() * 0.25f);
                                            int padding = (int)(8 * holder.video_recyclerview.getContext().getResources().getDisplayMetrics().density);
                                            centerPosition -= (firstView.getWidth() - visibleWidthOfTwoScaledViews - padding);
                                        }

                                        // scrollToPositionWithOffset puts card 1's start edge the
                                        // given number of pixels from the strip's start; a
                                        // negative offset is clamped to 0.
                                        lm.scrollToPositionWithOffset(1, (centerPosition >= 0) ? centerPosition : 0);

                                        // After the jump has been laid out, this post sets cards 0
                                        // and 2 to 0.8 and card 1 to full size directly, then
                                        // rescales. The second call, 100 ms later, rescales again
                                        // once everything has settled.
                                        holder.video_recyclerview.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                View firstCard = lm.findViewByPosition(0);
                                                View secondCard = lm.findViewByPosition(1);
                                                View thirdCard = lm.findViewByPosition(2);

                                                if (firstCard != null) {
                                                    firstCard.setScaleX(0.8f);
                                                    firstCard.setScaleY(0.8f);
                                                }
                                                if (secondCard != null) {
                                                    secondCard.setScaleX(1f);
                                                    secondCard.setScaleY(1f);
                                                }
                                                if (thirdCard != null) {
                                                    thirdCard.setScaleX(0.8f);
                                                    thirdCard.setScaleY(0.8f);
                                                }
                                                updateVideoCardScales(holder.video_recyclerview);
                                            }
                                        });
                                        holder.video_recyclerview.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateVideoCardScales(holder.video_recyclerview);
                                            }
                                        }, 100);
                                    }
                                    else
                                    {
                                        // When card 1 is not laid out yet or the width is still 0,
                                        // a smooth scroll to card 1 is used instead, and the
                                        // rescale waits 300 ms for it to run.
                                        holder.video_recyclerview.smoothScrollToPosition(1);

                                        holder.video_recyclerview.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateVideoCardScales(holder.video_recyclerview);
                                            }
                                        }, 300);
                                    }
                                }
                                else {
                                    updateVideoCardScales(holder.video_recyclerview);
                                }
                            }
                        });
                    } else {
                        // Rebound holder: rescale once on the next frame and again after 100 ms.
                        holder.video_recyclerview.post(new Runnable() {
                            @Override
                            public void run() {
                                updateVideoCardScales(holder.video_recyclerview);
                            }
                        });
                        holder.video_recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateVideoCardScales(holder.video_recyclerview);
                            }
                        }, 100);
                    }

                }

                // Set on every bind, whether or not there are videos.
                if (holder.video_view_all != null) {
                    holder.video_view_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Open VideoActivity
                            Intent intent = new Intent(_context, VideoActivity.class);
                            _context.startActivity(intent);
                        }
                    });
                }
            } else if (viewHolder instanceof TrendingWordsViewHolder) {
                final TrendingWordsViewHolder holder = (TrendingWordsViewHolder) viewHolder;

                // The language code from LocaleHelper relabels the second button for "mr" and
                // "bn"; any other code keeps the label from the layout.
                String lang = LocaleHelper.getLanguage(_context);
                if (lang.equals("mr")) {
                    holder.btnToggleHindi.setText("Marathi");
                }
                if (lang.equals("bn")) {
                    holder.btnToggleHindi.setText("Bengali");
                }

                // Each toggle asks AppRater for the user's location and fills the rows from its
                // own list in the success callback, while the button backgrounds switch at once.
                // Padding is set again after setBackground because a new background drawable can
                // replace the view's padding with its own.
                holder.btnToggleEnglish.setOnClickListener(v -> {
                    final List<String> englishTrendingWords = updateDataHolder.englishTrendingWords;

                    AppRater.getUserLocation(_context, new AppRater.OnLocationSuccessListener() {
                        @Override
                        public void onSuccess(String city) {
                            displayWordsByRegion(holder, englishTrendingWords, city);
                        }
                    });

                    holder.btnToggleHindi.setBackground(_context.getResources()
                            .getDrawable(R.drawable.round_app_tranparent_bg));
                    holder.btnToggleHindi.setPadding(10, 10, 10, 10);

                    holder.btnToggleEnglish.setBackground(_context.getResources()
                            .getDrawable(R.drawable.round_app_theme_bg_btn));
                    holder.btnToggleEnglish.setPadding(10, 10, 10, 10);
                });

                holder.btnToggleHindi.setOnClickListener(v -> {
                    final List<String> hindiTrendingWords = updateDataHolder.hindiTrendingWords;

                    AppRater.getUserLocation(_context, new AppRater.OnLocationSuccessListener() {
                        @Override
                        public void onSuccess(String city) {
                            displayWordsByRegion(holder, hindiTrendingWords, city);
                        }
                    });

                    holder.btnToggleEnglish.setBackground(_context.getResources()
                            .getDrawable(R.drawable.round_app_tranparent_bg));
                    holder.btnToggleEnglish.setPadding(10, 10, 10, 10);

                    holder.btnToggleHindi.setBackground(_context.getResources()
                            .getDrawable(R.drawable.round_app_theme_bg_btn));
                    holder.btnToggleHindi.setPadding(10, 10, 10, 10);
                });

                // The initial state shows the English list and highlights the English button,
                // matching what a tap on that button does.
                final List<String> trendingWords = updateDataHolder.englishTrendingWords;

                AppRater.getUserLocation(_context, new AppRater.OnLocationSuccessListener() {
                    @Override
                    public void onSuccess(String city) {
                        displayWordsByRegion(holder, trendingWords, city);
                    }
                });

                holder.btnToggleHindi.setBackground(_context.getResources()
                        .getDrawable(R.drawable.round_app_tranparent_bg));
                holder.btnToggleHindi.setPadding(10, 10, 10, 10);

                holder.btnToggleEnglish.setBackground(_context.getResources()
                        .getDrawable(R.drawable.round_app_theme_bg_btn));
                holder.btnToggleEnglish.setPadding(10, 10, 10, 10);

            } else if (viewHolder instanceof TopFeaturesUsedViewHolder) {
                TopFeaturesUsedViewHolder holder = (TopFeaturesUsedViewHolder) viewHolder;
                // The tag marks an inner list that this method has already filled. The layout
                // manager and spacing decoration are added only when missing, so a recycled holder
                // does not stack a second decoration.
                boolean alreadyInitialized = holder.top_feature_list.getTag() != null &&
                        holder.top_feature_list.getTag().equals("initialized");

                if (holder.top_feature_list.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false);
                    holder.top_feature_list.setLayoutManager(layoutManager);
                    holder.top_feature_list.setItemViewCacheSize(10);
                    holder.top_feature_list.setHasFixedSize(true);
                }

                if (holder.top_feature_list.getItemDecorationCount() == 0) {
                    // 10 dp of spacing is split as half on each inner side. At density 3 the
                    // spacing is 30 px: the first item gets 15 on its right, the last 15 on its
                    // left, and middle items 15 on both sides. Neighbours therefore sit 30 px
                    // apart, and the outer edges touch the padding.
                    final int spacing = (int) (10 * _context.getResources().getDisplayMetrics().density);
                    RecyclerView.ItemDecoration spacingDecoration =
                            new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                    int position = parent.getChildAdapterPosition(view);

                                    if (position == 0) {
                                        outRect.left = 0;
                                        outRect.right = spacing / 2;
                                    }
                                    else if (position == parent.getAdapter().getItemCount() - 1) {
                                        outRect.left = spacing / 2;
                                        outRect.right = 0;
                                    }
                                    else {
                                        outRect.left = spacing / 2;
                                        outRect.right = spacing / 2;
                                    }
                                }
                            };
                    holder.top_feature_list.addItemDecoration(spacingDecoration);
                }

                if (!alreadyInitialized || holder.top_feature_list.getAdapter() == null) {
                    ArrayList<String> dataArrayList = new ArrayList<>();
                    dataArrayList.add(_context.getString(R.string.word_of_day));
                    dataArrayList.add(_context.getString(R.string.vocab_tips));
                    dataArrayList.add(_context.getString(R.string.sentence_of_day));
                    dataArrayList.add(_context.getString(R.string.quiz_of_the_day));

                    TopFeatureRecycleView adapter = new TopFeatureRecycleView(dataArrayList, _context);
                    holder.top_feature_list.setAdapter(adapter);
                    holder.top_feature_list.setTag("initialized");

                    // Once the list has been laid out, scrolls back to the first item after the
                    // new adapter has been set.
                    holder.top_feature_list.post(new Runnable() {
                        @Override
                        public void run() {
                            // scroll to start
                            if (holder.top_feature_list.getLayoutManager() != null) {
                                LinearLayoutManager lm = (LinearLayoutManager) holder.top_feature_list.getLayoutManager();
                                lm.scrollToPositionWithOffset(0, 0);
                            }
                        }
                    });
                }

                holder.top_feature_list.setVisibility(View.VISIBLE);

                // Holds the adapter set above or by an earlier bind of this holder.
                final TopFeatureRecycleView adapter = (TopFeatureRecycleView) holder.top_feature_list.getAdapter();
                if (adapter != null) {
                    // After layout, each item gets an equal share of the list's inner width minus
                    // the gaps: (available - (count - 1) * spacing) / count. Example: 1080 px
                    // wide, no padding, four items, 30 px spacing gives (1080 - 90) / 4 = 247
                    // after integer division, using 4 * 247 + 90 = 1078 px.
                    holder.top_feature_list.post(new Runnable() {
                        @Override
                        public void run() {
                            int itemCount = adapter.getItemCount();
                            if (itemCount > 0 && holder.top_feature_list.getWidth() > 0) {
                                int spacing = (int) (10 * _context.getResources().getDisplayMetrics().density);
                                int totalWidth = holder.top_feature_list.getWidth();
                                int availableWidth = totalWidth - holder.top_feature_list.getPaddingLeft() - holder.top_feature_list.getPaddingRight();
                                int totalSpacing = (itemCount - 1) * spacing;
                                int itemWidth = (availableWidth - totalSpacing) / itemCount;

                                adapter.setItemWidth(itemWidth);
                            }
                        }
                    });
                }

            } else if (viewHolder instanceof NotificationViewHolder) {
                NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
                // Only turning the switch on does anything. It stores the tile status as off and
                // search notifications as on, starts the foreground service, drops the last
                // element of list (the footer is not in it) and redraws everything. Turning the
                // switch off does nothing here.
                holder.searchNoti.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        AnalyticsManager.sendAnalyticsEvent(_context, "Notification search Toggle", "UpdateClick", "on");
                        AppAccountManager.setSearchTileStatus(_context, false);
                        AppAccountManager.setSearchNotiStatus(true, _context);
                        UICommon.showLongToast(_context, "Notification search on ");
                        Intent intent = new Intent(_context, SearchNotiService.class);
                        intent.setAction("com.norleto.dictionary.action.startforeground");
                        // From API 26 the service is started with startForegroundService, which
                        // requires the service to call startForeground shortly afterwards; older
                        // versions use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(_context, intent);
                        } else {
                            _context.startService(intent);
                        }
                        // drop the last tile once the search notification is enabled
                        list.remove(list.size() - 1);
                        notifyDataSetChanged();
                    }
                });
            } else if (viewHolder instanceof NamasteEnglishAppTilesViewHolder) {
                NamasteEnglishAppTilesViewHolder holder = (NamasteEnglishAppTilesViewHolder) viewHolder;
                // Only the inner card is hidden; the row itself keeps its layout params.
                holder.namaste_english_card_view.setVisibility(View.GONE);
            } else if (viewHolder instanceof LiveCourseViewHolder) {
                LiveCourseViewHolder holder = (LiveCourseViewHolder) viewHolder;
                // The dynamic banner row is collapsed to 0x0 and GONE but is still filled. The
                // local mFirebaseAnalytics shadows the static field for this branch's listeners.
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
                final Bundle bundle = new Bundle();


                firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

                // The name of the activity class to open comes from config, with any double quotes
                // removed. Class.forName resolves it only at tap time, and any exception there or
                // in startActivity is swallowed, so such a tap does nothing.
                final String className = firebaseRemoteConfig.getString("cross_promotion_class_name").replace("\"", "");
                firebaseRemoteConfig.getString("cross_promotion_banner_link");
                // promo_type is computed once per bind and reused by both listeners.
                final String promo_type = RemoveInvalidChar(firebaseRemoteConfig.getString("cross_promotion_promo_type"));


                holder.banner_title.setText(firebaseRemoteConfig.getString("cross_promotion_banner_title"));
                holder.banner_line1.setText(firebaseRemoteConfig.getString("cross_promotion_banner_text_line1"));
                holder.banner_line2.setText(firebaseRemoteConfig.getString("cross_promotion_banner_text_line2"));
                holder.banner_button.setText(firebaseRemoteConfig.getString("cross_promotion_banner_button"));

                new RequestOptions().centerCrop();
                String icon = firebaseRemoteConfig.getString("cross_promotion_banner_icon");
                // The icon URL is trimmed before Glide loads it.
                Glide.with(holder.itemView.getContext())
                        .load(icon.trim())
                        .into(holder.banner);

                holder.ne_banner_card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Both listeners share one bundle and put the same key, so each tap
                            // overwrites the value instead of adding a new one.
                            bundle.putString("Promo_type", promo_type);
                            mFirebaseAnalytics.logEvent("Promotional_banner", bundle);

                            Class<?> mClass = Class.forName(className);
                            Intent intent = new Intent(_context, mClass);
                            _context.startActivity(intent);
                        } catch (Exception e) {

                        }

                    }
                });
                holder.banner_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            bundle.putString("Promo_type", promo_type);
                            mFirebaseAnalytics.logEvent("Promotional_banner", bundle);

                            Class<?> mClass = Class.forName(className);
                            Intent intent = new Intent(_context, mClass);
                            _context.startActivity(intent);
                        } catch (Exception e) {

                        }

                    }
                });
            } else if (getItemViewType(position) == 21) {
                // Vocab carousel (type 21): one page per entry of articleList, at most five. Each
                // page inflates a fresh generic item view and fills it with initializeUpdateTiles,
                // using the page index. Example: eight articles give five pages, three give three.
                CarouselViewDataHolder myViewHolder = (CarouselViewDataHolder) viewHolder;
                final List<UpdatesDataResult> data = updateDataHolder.articleList;

                ViewListener viewListener = new ViewListener() {
                    @Override
                    public View setViewForPosition(int position) {
                        // Inflating with a null root means the layout_ attributes on the layout's
                        // own root element are not applied.
                        View customView = _context.getLayoutInflater().inflate(R.layout.update_fragment_recycleview_item, null);
                        //set view attributes here
                        ViewHolder viwHolder = new ViewHolder(customView);
                        initializeUpdateTiles(viwHolder, data.get(position), position);// previous word and articles

                        return customView;
                    }
                };
                int viewcoutn = Math.min(data.size(), 5);
                myViewHolder.carouselView.setPageCount(viewcoutn);
                myViewHolder.carouselView.setViewListener(viewListener);

            } else if (getItemViewType(position) == 20) {
                CarouselViewDataHolder myViewHolder = (CarouselViewDataHolder) viewHolder;
                // Word-of-day carousel (type 20): the page count is min(size, 1), so it shows the
                // first word or nothing. After a rebind it returns to currentWodPos when that is
                // above -1.
                final List<UpdatesDataResult> data = updateDataHolder.wordOfDayList;
                ViewListener viewListener = new ViewListener() {
                    @Override
                    public View setViewForPosition(int position) {

                        int pos = currentWodPos;
                        // initialize a view to be displayed.
                        View customView = _context.getLayoutInflater().inflate(R.layout.update_fragment_recycleview_item, null);

                        ViewHolder viewHolder = new ViewHolder(customView);
                        initializeUpdateTiles(viewHolder, data.get(position), position);// previous word and articles
                        return customView;
                    }
                };
                int viewcoutn = Math.min(data.size(), 1); // only one visible at atime
                myViewHolder.carouselView.setPageCount(viewcoutn);
                myViewHolder.carouselView.setViewListener(viewListener);
                if(currentWodPos > -1)
                    myViewHolder.carouselView.setCurrentItem(currentWodPos);

            } else if (getItemViewType(position) == 34) {
                // Master-English tile: goal choices and the last spoken-English course come from
                // the user_goals preferences. The button reads Resume Learning only when a goal is
                // selected and progress is found; otherwise it reads Start Learning.
                MasterEnglishViewHolder viewHolder_local = (MasterEnglishViewHolder) viewHolder;

                // Check goal selection and progress status
                SharedPreferences sharedPreferences = _context.getSharedPreferences("user_goals", Context.MODE_PRIVATE);
                boolean isGoalSelected = sharedPreferences.getBoolean("goal_selected", false);
                boolean isVocabularySelected = sharedPreferences.getBoolean("goal_vocabulary", false);
                boolean isSpokenEnglishSelected = sharedPreferences.getBoolean("goal_spoken_english", false);

                // Check if user has any progress
                boolean hasProgress = false;
                String lastCourseId = sharedPreferences.getString("last_course_id", null);
                String lastVocabLevel = sharedPreferences.getString("last_vocab_level", null);

                // Check spoken english progress
                if (isSpokenEnglishSelected && lastCourseId != null) {
                    // Spoken-English progress means that goal is on and a last course id is
                    // stored.
                    hasProgress = true;
                }

                // Check vocabulary progress
                if (isVocabularySelected) {
                    // Vocabulary progress means any stored quiz score of 0 or more, any lesson
                    // status above 0, or evidence of a recent screen. Each score slot defaults to
                    // -1, and some slots retry another spelling of the key while still negative;
                    // for example, no "SSC" key but "ssc" = 4 gives slot 0 the value 4.
                    SharedPreferences vocabPrefs = _context.getSharedPreferences("vocab_quiz_progress", Context.MODE_PRIVATE);

                    // Check taxonomy topics
                    int[] taxonomyScores = new int[8];
                    taxonomyScores[0] = vocabPrefs.getInt("SSC", -1);
                    if (taxonomyScores[0] < 0) taxonomyScores[0] = vocabPrefs.getInt("ssc", -1);
                    taxonomyScores[1] = vocabPrefs.getInt("IBPS", -1);
                    if (taxonomyScores[1] < 0) taxonomyScores[1] = vocabPrefs.getInt("ibps", -1);
                    if (taxonomyScores[1] < 0) taxonomyScores[1] = vocabPrefs.getInt("BANKING", -1);
                    taxonomyScores[2] = vocabPrefs.getInt("Beginner", -1);
                    if (taxonomyScores[2] < 0) taxonomyScores[2] = vocabPrefs.getInt("Beginner", -1);
                    taxonomyScores[3] = vocabPrefs.getInt("Intermediate", -1);
                    if (taxonomyScores[3] < 0) taxonomyScores[3] = vocabPrefs.getInt("Intermediate", -1);
                    taxonomyScores[4] = vocabPrefs.getInt("Advance", -1);
                    if (taxonomyScores[4] < 0) taxonomyScores[4] = vocabPrefs.getInt("Advanced", -1);
                    if (taxonomyScores[4] < 0) taxonomyScores[4] = vocabPrefs.getInt("Advance", -1);
                    taxonomyScores[5] = vocabPrefs.getInt("Word of The Day 2017", -1);
                    taxonomyScores[6] = vocabPrefs.getInt("Idioms and Phrases", -1);
                    taxonomyScores[7] = vocabPrefs.getInt("Word of The Day 2018", -1);

                    int currentAffairs = vocabPrefs.getInt("Current Affairs Vocab", -1);
                    int legalDict = vocabPrefs.getInt("Legal Dictionary", -1);

                    // Check lesson status for taxonomy topics
                    SharedPreferences lessonPrefs = _context.getSharedPreferences("VocabLessonStatus", Context.MODE_PRIVATE);
                    // Lesson values must be above 0 to count, while a score of 0 does count: a
                    // Beginner score of 0 is progress, but a Beginner lesson status of 0 is not.
                    int beginnerLesson = lessonPrefs.getInt("Beginner", -1);
                    int intermediateLesson = lessonPrefs.getInt("Intermediate", -1);
                    int advanceLesson = lessonPrefs.getInt("Advance", -1);

                    boolean hasVocabProgress = (taxonomyScores[0] >= 0 || taxonomyScores[1] >= 0 ||
                            taxonomyScores[2] >= 0 || taxonomyScores[3] >= 0 ||
                            taxonomyScores[4] >= 0 || taxonomyScores[5] >= 0 ||
                            taxonomyScores[6] >= 0 || taxonomyScores[7] >= 0 ||
                            currentAffairs >= 0 || legalDict >= 0 ||
                            beginnerLesson > 0 || intermediateLesson > 0 || advanceLesson > 0);

                    // Also check for last screen type which indicates more recent progress
                    String lastScreenType = sharedPreferences.getString("last_screen_type", null);
                    // && binds tighter than ||, so a stored lastVocabLevel alone is enough;
                    // without one, last_screen_type must be ssc, ibps, word_bank or quiz.
                    boolean hasRecentProgress = (lastVocabLevel != null || lastScreenType != null &&
                            (lastScreenType.equals("ssc") || lastScreenType.equals("ibps") ||
                                    lastScreenType.equals("word_bank") || lastScreenType.equals("quiz")));

                    hasProgress = hasProgress || hasVocabProgress || hasRecentProgress;
                }
                // Copied into a final local so the click listener can capture it.
                final boolean progressFound = hasProgress;

                // Set button text based on progress
                if (hasProgress && isGoalSelected) {
                    viewHolder_local.startLearningButton.setText("Resume Learning");
                } else {
                    viewHolder_local.startLearningButton.setText("Start Learning");
                }

                // One listener serves both the card and its button.
                View.OnClickListener cardClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Initialize Firebase Analytics if needed
                        if (mFirebaseAnalytics == null) {
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
                        }
                        Bundle bundle = new Bundle();

                        // Get the activity context
                        AppCompatActivity activity = _context;

                        // _context is typed as DictionaryMainActivity, so this test passes
                        // whenever it is non-null.
                        if (activity instanceof DictionaryMainActivity) {
                            if (progressFound && isGoalSelected) {
                                // Resume Learning - switch to the second tab and open the last checkpoint
                                bundle.putString("button_type", "resume_learning");
                                bundle.putString("has_progress", "true");
                                mFirebaseAnalytics.logEvent("master_english_card_click", bundle);
                                AnalyticsManager.sendAnalyticsEvent(_context, "MasterEnglishCard", "Click", "ResumeLearning");
                                ViewPager viewPager =
                                        activity.findViewById(R.id.viewpager);
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(1);
                                }
                                // Wait for the viewPager, then open the checkpoint
                                activity.findViewById(R.id.viewpager).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs in a post on the pager, so the checkpoint activity
                                        // starts after the page switch has been queued. It sets
                                        // resume_learning_triggered, then opens the spoken-English
                                        // scenario (with the module id when one is stored) if that
                                        // goal has a course, otherwise the vocabulary quiz at the
                                        // stored level from Lesson 1. With neither, only the page
                                        // switch and the flag remain.
                                        SharedPreferences prefs = _context.getSharedPreferences("user_goals", Context.MODE_PRIVATE);
                                        prefs.edit().putBoolean("resume_learning_triggered", true).apply();
                                        // Open the last checkpoint directly
                                        if (isSpokenEnglishSelected && lastCourseId != null) {
                                            Intent intent = new Intent(_context,
                                                    ScenarioDetailActivity.class);
                                            intent.putExtra("courseId", lastCourseId);
                                            if (prefs.getString("last_module_id", null) != null) {
                                                intent.putExtra("moduleId", prefs.getString("last_module_id", null));
                                            }
                                            _context.startActivity(intent);
                                        } else if (isVocabularySelected && lastVocabLevel != null) {
                                            Intent intent = new Intent(_context,
                                                    QuizMCQActivity.class);
                                            intent.putExtra("level", lastVocabLevel);
                                            intent.putExtra("stage", "Lesson 1");
                                            _context.startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                // Start Learning - flag goal selection and switch to the second tab
                                bundle.putString("button_type", "start_learning");
                                bundle.putString("has_progress", "false");
                                mFirebaseAnalytics.logEvent("master_english_card_click", bundle);
                                AnalyticsManager.sendAnalyticsEvent(_context, "MasterEnglishCard", "Click", "StartLearning");
                                SharedPreferences prefs = _context.getSharedPreferences("user_goals", Context.MODE_PRIVATE);
                                // Stores show_goal_selection before switching to the second page.
                                prefs.edit().putBoolean("show_goal_selection", true).apply();
                                ViewPager viewPager =
                                        activity.findViewById(R.id.viewpager);
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(1);
                                }
                            }
                        }
                    }
                };
                viewHolder_local.cardView.setOnClickListener(cardClickListener);
                viewHolder_local.startLearningButton.setOnClickListener(cardClickListener);
            } else if (getItemViewType(position) == 36) {
                UserStatsViewHolder holder = (UserStatsViewHolder) viewHolder;
                // Draws the last seven days from the user_streak preferences.
                updateStreakDays(holder);
            } else if (getItemViewType(position) == 37) {
                // Daily Updates Header - no additional binding needed
                // The header view is already set up in onCreateViewHolder
            } else if (getItemViewType(position) == 23) {
                // Sentence carousel (type 23): a single page showing the first sentence, whatever
                // the list size; a null or empty list gives zero pages.
                CarouselViewDataHolder myViewHolder = (CarouselViewDataHolder) viewHolder;
                final List<UpdatesDataResult> data = updateDataHolder.sentenceOfDayList;
                ViewListener viewListener = new ViewListener() {
                    @Override
                    public View setViewForPosition(int position) {
                        View customView = _context.getLayoutInflater().inflate(R.layout.sentence_of_d_day_tile, null);
                        SentenceOfdDayViewHolder dictionaryHolder = new SentenceOfdDayViewHolder(customView);
                        showSentenceOfDayTile(dictionaryHolder, data.get(position));
                        return customView;
                    }
                };

                // Only one tile - set page count to 1 and disable auto-scroll
                if (data != null && !data.isEmpty()) {
                    myViewHolder.carouselView.setPageCount(1); // Only one tile
                    myViewHolder.carouselView.setViewListener(viewListener);

                    // Set to first position - this should prevent auto-scroll to non-existent pages
                    myViewHolder.carouselView.setCurrentItem(0, false);


                } else {
                    // Handle case where no data is available
                    myViewHolder.carouselView.setPageCount(0);
                }
            } else if (viewHolder.getItemViewType() == 0) {
                // Ad row: each bind calls fetchAndActivate. On success, the banner id and
                // visibility come from config, and the banner loads only when visibility is true
                // and no ad-free period is active; an unsuccessful task or any other case hides
                // the container. The failure listener loads a banner using the id from string
                // resources outside an ad-free period, and hides the container inside one.
                AdMobBannerdsViewHolder adapt = (AdMobBannerdsViewHolder) viewHolder;
                Task<Boolean> task_fetch = firebaseRemoteConfig.fetchAndActivate();
                task_fetch.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {

                        if (task.isSuccessful()) {
                            tabBannerAdId = firebaseRemoteConfig.getString("update_tab_center_banner_ad_id");
                            adsVisibility = firebaseRemoteConfig.getBoolean("update_tab_center_banner_ads_visibility_fifth");
                            if (Boolean.TRUE.equals(adsVisibility)) {

                                if (!DictCommon.isAdFreePeriodActive(_context)) {
                                    AdsManager.loadGoogleBannerAdsSandyForTabLayout(
                                            _context,
                                            adapt.itemView.findViewById(R.id.ad_container_sandy),
                                            tabBannerAdId);
                                } else {
                                    adapt.itemView.findViewById(R.id.ad_container_sandy).setVisibility(View.GONE);
                                }
                            } else {
                                adapt.itemView.findViewById(R.id.ad_container_sandy).setVisibility(View.GONE);
                            }

                        } else {
                            adapt.itemView.findViewById(R.id.ad_container_sandy).setVisibility(View.GONE);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!DictCommon.isAdFreePeriodActive(_context)) {
                            AdsManager.loadGoogleBannerAdsSandyForTabLayout(
                                    _context,
                                    adapt.itemView.findViewById(R.id.ad_container_sandy),
                                    adapt.itemView.getContext().getResources().getString(R.string.tab_banner_ad_id));
                        } else {
                            adapt.itemView.findViewById(R.id.ad_container_sandy).setVisibility(View.GONE);
                        }
                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the word-of-day layout and hides the article parts. The word is lower-cased and its
     * first letter upper-cased, so "SERENDIPITY" becomes "Serendipity". An empty word makes
     * setCharAt throw; the catch shows the raw word, and the setText below then shows the empty
     * builder. A null word throws before the try and reaches the caller.
     */
    public void setWordOfDayDetails(ViewHolder holder, DictionaryWordofthedayData updatesDataResult) {
            holder.article_detail.setVisibility(View.GONE);
            holder.word_of_day_layout.setVisibility(View.VISIBLE);
            holder.article_title_container.setVisibility(View.GONE);
            final String englishMeaning = updatesDataResult.word;
            final String hindiMeaning = updatesDataResult.hin_word;
            StringBuilder sb = new StringBuilder(englishMeaning.toLowerCase());
            try {
                sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            } catch (StringIndexOutOfBoundsException e) {
                holder.english_main_word.setText(englishMeaning);
            }
            if (holder.english_main_word != null)
                holder.english_main_word.setText(sb);
            if (holder.hindi_main_word != null)
                holder.hindi_main_word.setText(hindiMeaning);
            // A null or empty Hindi word hides its view instead of leaving a blank line.
            if ((hindiMeaning == null) || (hindiMeaning.isEmpty())) {
                holder.hindi_main_word.setVisibility(View.GONE);
            } else {
                holder.hindi_main_word.setVisibility(View.VISIBLE);
            }

            String date = "";

            // A date that starts with yyyy-MM-dd is shown as abbreviated English month, two-digit
            // day and year via Locale.US; parse reads from the start and ignores trailing text. If
            // parsing throws, DictCommon.getDateInFormat is tried, then the raw string. A null or
            // empty date leaves the label blank.
            try {
                // Handle case where date might already be formatted or be in unexpected format
                if (updatesDataResult.date != null && !updatesDataResult.date.isEmpty()) {
                    // Try to parse as yyyy-MM-dd first
                    Date dateObj = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            .parse(updatesDataResult.date);
                    if (dateObj != null) {
                        date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(dateObj);
                    }
                }
            } catch (Exception e) {
                // If parsing fails, try using DictCommon utility or use date as-is
                try {
                    // Try to parse using DictCommon utility
                    String formattedDate = DictCommon.getDateInFormat(updatesDataResult.date, "yyyy-MM-dd");
                    if (formattedDate != null && !formattedDate.isEmpty()) {
                        date = formattedDate;
                    } else {
                        // Fallback: use date as-is
                        date = updatesDataResult.date != null ? updatesDataResult.date : "";
                    }
                } catch (Exception e2) {
                    // Final fallback: use date as-is
                    date = updatesDataResult.date != null ? updatesDataResult.date : "";
                }
            }

            if (holder.wod_card_date != null) {
                holder.wod_card_date.setText(date);
            }
            
            // Set Word of the Day title
            if (holder.word_of_day_title != null) {
                String wodTitle = _context.getString(R.string.word_of_day);
                SpannableString spannableTitle = new SpannableString(wodTitle);
                spannableTitle.setSpan(new UnderlineSpan(), 0, wodTitle.length(), 0);
                holder.word_of_day_title.setText(spannableTitle);
            }
            
            // Set word definition
            // Try to use word_details if available, otherwise show placeholder
            String wordDefinition = updatesDataResult.word_details;
            // A blank definition still puts placeholder text into word_definition.
            if (holder.word_definition != null) {
                if (wordDefinition != null && !wordDefinition.isEmpty()) {
                    holder.word_definition.setText(wordDefinition);
                    holder.word_definition.setVisibility(View.VISIBLE);
                } else {
                    // If no definition available, show placeholder
                    holder.word_definition.setText("Definition not available");
                    holder.word_definition.setVisibility(View.VISIBLE);
                }
            }
            
            // Show definition layout container
            View definitionLayout = holder.word_of_day_layout != null ? 
                    holder.word_of_day_layout.findViewById(R.id.definition_layout) : null;
            // The container holding the definition is hidden when the definition is null or only
            // whitespace, even though word_definition was given text above. For example, "  " is
            // set on the TextView, but its container is hidden.
            if (definitionLayout != null) {
                definitionLayout.setVisibility(View.VISIBLE);
                // Hide if no definition available
                if (wordDefinition == null || wordDefinition.trim().isEmpty()) {
                    definitionLayout.setVisibility(View.GONE);
                }
            }
            
            // Show bottom buttons layout container
            View bottomButtonsLayout = holder.word_of_day_layout != null ? 
                    holder.word_of_day_layout.findViewById(R.id.bottom_buttons_layout) : null;
            if (bottomButtonsLayout != null) {
                bottomButtonsLayout.setVisibility(View.VISIBLE);
            }
            if (holder.card_view != null)
                try {
                    // Resource lookup failures are ignored, and the card keeps its current colour.
                    holder.card_view.setCardBackgroundColor(_context.getResources().getColor(R.color.White));
                } catch (Exception e) {
                }
            
            // See all button click listener
            if (holder.see_all_text != null) {
                holder.see_all_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(_context, PreviousWordDaysListActivity.class);
                        _context.startActivity(intent);
                    }
                });
            }
            
            if (holder.speaker_icon != null) {
                holder.speaker_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            
            if (holder.save_button != null) {
                holder.save_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            
            if (holder.ivWordDownload != null) {
                if (updatesDataResult.word.equals("Download")) {
                    holder.ivWordDownload.setVisibility(View.GONE);
                } else {
                    holder.ivWordDownload.setVisibility(View.GONE);
                }
            }
    }
    /**
     * Fills the compact previous-day card. It capitalises the word as setWordOfDayDetails does,
     * shows the date as getDateInFormat returns it, picks the read colour when read_status is 1
     * and the unread colour otherwise, and shows the download icon only for the "Download" entry.
     */
    public void setPreviousWordOfDayDetails(PreviousWordOfdDayViewHolder holder, DictionaryWordofthedayData updatesDataResult) {
        holder.word_of_day_layout.setVisibility(View.VISIBLE);
        final String englishMeaning = updatesDataResult.word;
        final String hindiMeaning = updatesDataResult.hin_word;
        StringBuilder sb = new StringBuilder(englishMeaning.toLowerCase());
        try {
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        } catch (StringIndexOutOfBoundsException e) {
            holder.english_main_word.setText(englishMeaning);
        }
        holder.english_main_word.setText(sb);
        if (hindiMeaning != null && !hindiMeaning.isEmpty()) {
            holder.hindi_main_word.setVisibility(View.VISIBLE);
            holder.hindi_main_word.setText(hindiMeaning);
        } else {
            holder.hindi_main_word.setVisibility(View.GONE);
        }

        String date_inf = DictCommon.getDateInFormat(updatesDataResult.date,
                "yyyy-MM-dd");

        holder.wod_card_date.setText(date_inf);
        holder.card_title.setText(R.string.word_of_day);

        if (updatesDataResult.read_status == 1) {
            holder.card_view.setCardBackgroundColor(_context.getResources().getColor(R.color.notification_read_clr_cd));
        } else {

            holder.card_view.setCardBackgroundColor(_context.getResources().getColor(R.color.notification_unread_clr_cd));
        }

        if (updatesDataResult.word.equals("Download")) {
            holder.ivWordDownload.setVisibility(View.VISIBLE);
        } else {
            holder.ivWordDownload.setVisibility(View.GONE);
        }


    }

    /**
     * Replaces one entry of previouswordata without notifying the adapter; position must lie
     * within that list, or set throws IndexOutOfBoundsException.
     */
    public void updateListItem(int position, DictionaryWordofthedayData updatesDataResult) {
        if (previouswordata != null) {
            previouswordata.set(position, updatesDataResult);  // Replace the existing item
        } else {
            Log.e("UpdatesListAdapter", "previouswordata is null");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Sets the static analytics instance and reapplies Remote Config settings and defaults
        // each time a holder is created, so the analytics instance is in place before any bind or
        // listener uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10800)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);
        // Each known type gets its layout and holder. An exception while inflating, or a type with
        // no branch, falls through to the log line and a generic ViewHolder on the word/article
        // layout.
        try {
            if (viewType == 12) {
                view = inflater.inflate(R.layout.ne_course_banner_tile, parent, false);
                return new LiveCourseViewHolder(view);
            } else if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_container_sandy, parent, false);
                return new AdMobBannerdsViewHolder(view);
            } else if (viewType == 1) {
                view = inflater.inflate(R.layout.update_fragment_recycleview_item, parent, false);
                return new ViewHolder(view);
            } else if (viewType == 2) {
                view = inflater.inflate(R.layout.social_icons_tile, parent, false);
                return new SocialViewHolder(view);
            } else if (viewType == 3) {
                view = inflater.inflate(R.layout.dictionary_update_layout, parent, false);
                return new DictionaryViewHolder(view);
            } else if (viewType == 4) {
                // The premium tile's impression is measured when its holder is created, not on
                // each bind, so reusing a recycled holder does not count it again.
                EcommerceAnalytics.measureProductImpressions(_context, "update_premium_tile");
                view = inflater.inflate(R.layout.upgrade_to_premium_tiles, parent, false);
                return new PremiumViewHolder(view);
            } else if (viewType == 5) {
                // Type 5 (learning games) uses FooterViewHolder; the actual footer slot is type 2.
                view = inflater.inflate(R.layout.learninng_games_item, parent, false);
                return new FooterViewHolder(view);
            } else if (viewType == 6) {
                view = inflater.inflate(R.layout.namaste_english_app_tile, parent, false);
                return new NamasteEnglishAppTilesViewHolder(view);
            } else if (viewType == 7) {
                view = inflater.inflate(R.layout.norleto_book_tile, parent, false);
                return new NorletoBookTilesViewHolder(view);
            } else if (viewType == 8) {
                view = inflater.inflate(R.layout.recent_used_features_tile, parent, false);
                return new RecentlyUsedViewHolder(view);
            } else if (viewType == 9) {
                view = inflater.inflate(R.layout.top_features_tile, parent, false);
                return new TopFeaturesUsedViewHolder(view);
            } else if (viewType == 10) {
                view = inflater.inflate(R.layout.notification_quick_search, parent, false);
                return new NotificationViewHolder(view);
            } else if (viewType == 19) {
                view = inflater.inflate(R.layout.sentence_of_d_day_tile, parent, false);
                return new SentenceOfdDayViewHolder(view);
            } else if (viewType == 20) {
                // Types 20 and 21 share the carousel layout, while 23 has its own. All three use
                // CarouselViewDataHolder, which is why onBindViewHolder tells them apart by view
                // type.
                view = inflater.inflate(R.layout.update_carousel_view_item, parent, false);
                return new CarouselViewDataHolder(view);
            } else if (viewType == 21) {
                view = inflater.inflate(R.layout.update_carousel_view_item, parent, false);
                return new CarouselViewDataHolder(view);
            } else if (viewType == 22) {
                view = inflater.inflate(R.layout.update_video_tile_item, parent, false);
                return new VideoTileViewHolder(view);
            } else if (viewType == 23) {
                view = inflater.inflate(R.layout.update_carousel_sentence_view_item, parent, false);
                return new CarouselViewDataHolder(view);
            } else if (viewType == 24) {
                view = inflater.inflate(R.layout.update_quiz_view_item, parent, false);
                return new QuizViewHolder(view);
            } else if (viewType == 25) {
                view = inflater.inflate(R.layout.view_item_trending_words, parent, false);
                return new TrendingWordsViewHolder(view);
            } else if (viewType == 27) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_word_list_item_for_updatelits, parent, false);
                return new PreviousWordOfdDayViewHolder(view);
            } else if (viewType == 28) {
                view = inflater.inflate(R.layout.update_translator_view_item, parent, false);
                return new TranslateViewHolder(view);
            } else if(viewType == 33) {
                view = inflater.inflate(R.layout.news_list_items, parent, false);
                return new NewsDataViewHolder(view);
            } else if (viewType == 34) {
                view = inflater.inflate(R.layout.master_english_card, parent, false);
                return new MasterEnglishViewHolder(view);
            } else if (viewType == 36) {
                view = inflater.inflate(R.layout.user_stats_cards, parent, false);
                return new UserStatsViewHolder(view);
            } else if (viewType == 37) {
                view = inflater.inflate(R.layout.daily_updates_header, parent, false);
                return new DailyUpdatesHeaderViewHolder(view);
            }

        } catch (Exception e) {
            e.toString();
        }

        Log.i(TAG, "onCreateViewHolder: " + viewType);
        view = inflater.inflate(R.layout.update_fragment_recycleview_item,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * Shows the article parts of a generic tile and hides the word-of-day layout. Each view is
     * null-checked before use, and the whole body runs inside a try that prints any exception.
     */
    public void setArticleDetails(ViewHolder holder, VocabTip vocabTips) {
        if(holder == null || vocabTips == null) return;
        try {
            if (holder.card_view_main_container != null)
                holder.card_view_main_container.setVisibility(View.VISIBLE);
            if (holder.card_view != null)
                holder.card_view.setVisibility(View.VISIBLE);
            if (holder.word_of_day_layout != null)
                holder.word_of_day_layout.setVisibility(View.GONE);
            if (holder.article_title_container != null)
                holder.article_title_container.setVisibility(View.VISIBLE);
            if (holder.card_title != null) {
                // Category id 1 gets the announcement title; any other id gets the vocab tips
                // title.
                if (vocabTips.getCategory_id() == 1) {
                    holder.card_title.setText(R.string.announcement);
                } else {
                    holder.card_title.setText(R.string.vocab_tips);
                }
            }

            // Set Vocab tip title from header
            if (holder.vocab_tip_title != null) {
                String title = vocabTips.getTitle();
                if (title != null && !title.isEmpty()) {
                    String displayTitle = title;
                    // "Tips: " is added only when missing, so "Idioms" becomes "Tips: Idioms" and
                    // "Tips: Idioms" is left as it is.
                    if (!title.startsWith("Tips:")) {
                        displayTitle = "Tips: " + title;
                    }
                    holder.vocab_tip_title.setText(displayTitle);
                    holder.vocab_tip_title.setVisibility(View.VISIBLE);
                } else {
                    holder.vocab_tip_title.setVisibility(View.GONE);
                }
            }

            // Hide article detail
            if (holder.article_detail != null) {
                holder.article_detail.setVisibility(View.GONE);
            }

            // Handle example box - extract example text starting from ' char
            if (holder.vocab_example_box != null && holder.vocab_example_text != null) {
                String description = vocabTips.getDescription();
                // The example box needs an apostrophe and an opening parenthesis anywhere in the
                // description, plus a second apostrophe after the first. The text runs from the
                // first apostrophe to the end and is cut at the first full stop at index 50 or
                // later of that text. Example: a period at index 30 is ignored, one at index 72
                // keeps the first 72 characters, and with no period at 50 or later the whole
                // remainder shows.
                if (description != null && description.contains("'") && description.contains("(")) {
                    int exampleStart = description.indexOf("'");
                    if (exampleStart >= 0) {
                        // Find the opening ' and the closing '
                        int openQuote = exampleStart;
                        int closeQuote = description.indexOf("'", openQuote + 1);
                        if (closeQuote > openQuote) {
                            // Take everything from the opening '
                            String exampleText = description.substring(openQuote);

                            // Cut at the first sentence end after 50 characters
                            int cutIndex = exampleText.indexOf(".", 50);
                            if (cutIndex > 0) {
                                exampleText = exampleText.substring(0, cutIndex);
                            }

                            holder.vocab_example_text.setText(exampleText);
                            holder.vocab_example_box.setVisibility(View.VISIBLE);
                        } else {
                            holder.vocab_example_box.setVisibility(View.GONE);
                        }
                    } else {
                        holder.vocab_example_box.setVisibility(View.GONE);
                    }
                } else {
                    holder.vocab_example_box.setVisibility(View.GONE);
                }
            }

            // "Show All" button - navigate to NotificationActivity
            if (holder.vocab_show_all != null) {
                holder.vocab_show_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent notificationIntent = new Intent(_context, NotificationActivity.class);
                        _context.startActivity(notificationIntent);
                    }
                });
            }
            if(holder.card_view != null)
                try {
                    holder.card_view.setCardBackgroundColor(_context.getResources().getColor(R.color.White));
                } catch (Exception e) {
                }

            // The date line is skipped when the layout has no card_date or modified_date is null
            // or empty; otherwise getDateInFormat's result is shown, and any exception it throws
            // is ignored.
            if (holder.card_date == null) {
                return;
            }
            String pubDate = vocabTips.modified_date;
            if (pubDate == null) {
                return;
            }
            if (pubDate.isEmpty()) {
                return;
            }
            try {
                String date_t = DictCommon.getDateInFormat(vocabTips.modified_date,
                        "yyyy-MM-dd hh:mm:ss");
                holder.card_date.setText(date_t);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the video cards so the one nearest the strip's centre is full size and the rest 0.8.
     * It returns without doing anything when the strip has no layout manager, has zero width, is
     * detached or is not visible. The very first call that gets past those checks only sets
     * hasDoneFirstScale.
     */
    private void updateVideoCardScales(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }

        // Check if recyclerView is still attached and visible
        if (recyclerView.getWidth() == 0 || !recyclerView.isAttachedToWindow() ||
                recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }

        // On first call, just mark as done and return without scaling
        if (!hasDoneFirstScale) {
            hasDoneFirstScale = true;
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) return;

        // Finds the visible card whose centre is closest to the strip's horizontal centre; getX
        // includes any translation. Example: width 1080 (centre 540) and card centres at 100, 530
        // and 960 give distances 440, 10 and 420, so the middle card wins.
        int centerScreen = recyclerView.getWidth() / 2;
        int centerChildPos = -1;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = firstVisible; i <= lastVisible; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child == null) {
                continue;
            }

            int childCenter = (int) (child.getX() + child.getWidth() / 2);
            int distance = Math.abs(centerScreen - childCenter);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                centerChildPos = i;
            }
        }
        HashMap<Integer, Float> scaleMap = new HashMap<>();
        for (int i = firstVisible; i <= lastVisible; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child == null) continue;
            child.setPivotX(child.getWidth() / 2f);
            child.setPivotY(0f);
            // The winning card grows only if it is within 50 px of the centre: in the example, 10
            // < 50 gives it 1.0, but at 80 px off every card stays at 0.8. The pivot at top centre
            // makes cards shrink toward their top edge.
            float targetScale = (i == centerChildPos && nearestDistance < 50) ? 1f : 0.8f;
            scaleMap.put(i, targetScale);
        }
        for (int i = firstVisible; i <= lastVisible; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child == null) continue;

            Float targetScale = scaleMap.get(i);
            if (targetScale != null) {
                float currentScaleX = child.getScaleX();
                float currentScaleY = child.getScaleY();
                // Animates only cards whose scale differs from the target, over 350 ms. A running
                // animation is cancelled first, so rapid calls replace one another instead of
                // stacking.
                if (currentScaleX != targetScale || currentScaleY != targetScale) {
                    child.animate().cancel();
                    child.animate()
                            .scaleX(targetScale)
                            .scaleY(targetScale)
                            .setDuration(350)
                            .start();
                }
            }
        }
        // Aligns the visible cards to the highest top: each gets translationY = minTop minus its
        // own top. getTop is the layout position and ignores scale, so cards with tops 0 and 12
        // get translations 0 and -12.
        float minTop = Float.MAX_VALUE;
        for (int i = firstVisible; i <= lastVisible; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child == null) {
                continue;
            }

            float childTop = child.getTop();
            if (childTop < minTop) {
                minTop = childTop;
            }
        }

        for (int i = firstVisible; i <= lastVisible; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child == null) continue;

            if (minTop != Float.MAX_VALUE) {
                child.setTranslationY(minTop - child.getTop());
            }
        }
    }

    /**
     * The item view itself serves as the clickable card.
     */
    public class MasterEnglishViewHolder extends RecyclerView.ViewHolder {
        View cardView;
        Button startLearningButton;

        public MasterEnglishViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView;
            startLearningButton = itemView.findViewById(R.id.start_learning_button);
        }
    }
    /**
     * Each day's status is stored under this prefix plus the day's YYYY-MM-DD key;
     * updateStreakData and cleanupOldStreakData write the same "date_" text literally.
     */
    private static final String KEY_DATE_PREFIX = "date_";
    private static final String KEY_LAST_UPDATE_DATE_KEY = "last_update_date_key";
    /**
     * Used by cleanupOldStreakData as the number of days to step back for its cut-off.
     */
    private static final int STREAK_CLEANUP_DAYS = 7; // Keep last 7 days (0-6)

    /**
     * Records today's status in the user_streak preferences, together with the time and key of
     * this update. It also keeps a comma-separated index of the stored day keys, prunes old days
     * from both the index and the preferences, and commits everything with one apply. A null
     * context does nothing.
     */
    public static void updateStreakData(Context context, boolean hasOpenedApp) {
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("user_streak", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Get today's date
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // Calendar months are 0-indexed
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create date key in format "YYYY-MM-DD"
        String dateKey = String.format("%04d-%02d-%02d", year, month, day);

        // Store: 1 for open, 0 for close, -1 for none (automatic - no opening means -1)
        int status = hasOpenedApp ? 1 : 0;
        // Stores 1 when hasOpenedApp is true and 0 otherwise, under a zero-padded key such as
        // "…-03-07" for month 3, day 7, matching the keys updateStreakDays builds. A second call
        // on the same day overwrites the value, so the last call wins; -1 is never written here
        // and is only the readers' default for a missing day.
        editor.putInt("date_" + dateKey, status);
        editor.putLong("last_update_date", System.currentTimeMillis());
        editor.putString("last_update_date_key", dateKey);

        // Get current date keys list
        String dateKeysListStr = prefs.getString("date_keys_list", "");
        // A HashSet drops duplicate keys, so today's key appears once however often this runs, but
        // the rebuilt index is written in no fixed order.
        Set<String> dateKeys = new HashSet<>();

        // Parse existing keys
        if (!dateKeysListStr.isEmpty()) {
            // Empty pieces, from an empty index or a trailing comma, are skipped.
            String[] keys = dateKeysListStr.split(",");
            for (String key : keys) {
                if (!key.isEmpty()) {
                    dateKeys.add(key);
                }
            }
        }

        // Add today's key
        dateKeys.add(dateKey);

        // Automatic cleanup: remove records older than 7 days
        cleanupOldStreakData(editor, calendar, dateKeys);

        // Save updated keys list
        StringBuilder keysBuilder = new StringBuilder();
        boolean first = true;
        for (String key : dateKeys) {
            if (!first) {
                keysBuilder.append(",");
            }
            keysBuilder.append(key);
            first = false;
        }
        editor.putString("date_keys_list", keysBuilder.toString());

        editor.apply();
    }

    /**
     * Automatically cleanup old streak data (older than 7 days)
     */
    private static void cleanupOldStreakData(SharedPreferences.Editor editor, Calendar calendar, Set<String> dateKeys) {
        // Overwrites the passed calendar with now minus STREAK_CLEANUP_DAYS days as the cut-off.
        // Each key's calendar comes from Calendar.getInstance(), and set() changes only year,
        // month and day, so it keeps a time of day taken a moment later than the cut-off's. A key
        // seven days back is therefore not before the cut-off and is kept, while one eight days
        // back is removed: today and the seven previous days survive.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_YEAR, -STREAK_CLEANUP_DAYS);

        List<String> keysToRemove = new ArrayList<>();

        for (String key : dateKeys) {
            try {
                // Parse date key format "YYYY-MM-DD"
                String[] parts = key.split("-");
                // Keys that do not split into three parts are left alone. A three-part key whose
                // parts are not numbers throws and is removed, so "a-b-c" is dropped but "abc"
                // stays.
                if (parts.length == 3) {
                    int keyYear = Integer.parseInt(parts[0]);
                    int keyMonth = Integer.parseInt(parts[1]) - 1; // Calendar months are 0-indexed
                    int keyDay = Integer.parseInt(parts[2]);

                    Calendar keyCalendar = Calendar.getInstance();
                    keyCalendar.set(keyYear, keyMonth, keyDay);

                    // If key is older than 7 days, mark for removal
                    if (keyCalendar.before(calendar)) {
                        keysToRemove.add(key);
                    }
                }
            } catch (Exception e) {
                // If parsing fails, remove invalid keys
                keysToRemove.add(key);
            }
        }

        // Remove old keys from set and SharedPreferences
        for (String key : keysToRemove) {
            // Each removed key loses both its index entry and its date_ value.
            dateKeys.remove(key);
            editor.remove("date_" + key);
        }
    }

    /**
     * Fills the seven day circles from the user_streak values, for the window from six days ago
     * (index 0) to today (index 6).
     */
    private void updateStreakDays(final UserStatsViewHolder holder) {
        if (holder == null || holder.day1 == null) return;

        SharedPreferences prefs = _context.getSharedPreferences("user_streak", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();

        // Rolling 7-day window: last 7 days starting from 6 days ago to today
        // Index 0-6 represents (today - 6 days) to today
        int[] daysOfWeek = new int[7];
        ImageView[] dayViews = {
                holder.day1, holder.day2, holder.day3, holder.day4,
                holder.day5, holder.day6, holder.day7
        };
        RelativeLayout[] dayContainers = {
                holder.day1Container, holder.day2Container, holder.day3Container,
                holder.day4Container, holder.day5Container, holder.day6Container,
                holder.day7Container
        };

        prefs.getString(KEY_LAST_UPDATE_DATE_KEY, "");

        // Generate last seven days (rolling window: 6 days ago to today)
        for (int i = 0; i < 7; i++) {
            // Resets to now on every pass, then steps back 6 - i days: i = 0 is six days ago and i
            // = 6 is today.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.DAY_OF_YEAR, -(6 - i)); // 6 days ago to today

            int dayYear = calendar.get(Calendar.YEAR);
            int dayMonth = calendar.get(Calendar.MONTH) + 1;
            int dayDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            // Create date key
            String dayDateKey = String.format("%04d-%02d-%02d", dayYear, dayMonth, dayDayOfMonth);

            // Get stored status for this date (1=open, 0=close, -1=none)
            String key = KEY_DATE_PREFIX + dayDateKey;
            int status = prefs.getInt(key, -1); // Default to -1 (none)

            // A missing past day is shown as a closed day (0), while a missing today stays -1, so
            // no mark is drawn yet. Stored values pass through unchanged, so the -1 drawing branch
            // below is reached for today without a record, or for a stored value other than 0 and
            // 1.
            if (status != -1) {
                daysOfWeek[i] = status;
            } else {
                if (i == 6) {
                    daysOfWeek[i] = -1; // Today has no record yet, don't show close
                } else {
                    daysOfWeek[i] = 0; // Treat missing past days as closed
                }
            }
        }

        // Update views based on status
        for (int i = 0; i < 7; i++) {
            ImageView dayView = dayViews[i];
            RelativeLayout dayContainer = dayContainers[i];

            if (dayView == null || dayContainer == null) continue;

            int status = daysOfWeek[i];

            // 1 draws a green circle with a white check and 0 a completed circle with a white
            // cross. Any other value draws a default circle, with today's icon hidden and earlier
            // days given a grey cross.
            if (status == 1) {
                // App was opened - green background with white checkmark
                dayContainer.setBackgroundResource(R.drawable.streak_circle_green);
                dayView.setImageResource(R.drawable.ic_green_check);
                dayView.clearColorFilter();
                dayView.setColorFilter(ContextCompat.getColor(_context, android.R.color.white));
                dayView.setVisibility(View.VISIBLE);
            } else if (status == 0) {
                // App was not opened - completed background with white X
                dayContainer.setBackgroundResource(R.drawable.streak_circle_completed);
                dayView.setImageResource(R.drawable.ic_close_24dp);
                dayView.setColorFilter(ContextCompat.getColor(_context, android.R.color.white));
                dayView.setVisibility(View.VISIBLE);

            } else {
                // No record (-1) - default background
                dayContainer.setBackgroundResource(R.drawable.streak_circle_default);
                if (i == 6) {
                    dayView.setVisibility(View.GONE);
                } else {
                    dayView.setImageResource(R.drawable.ic_close_24dp);
                    dayView.setColorFilter(ContextCompat.getColor(_context, android.R.color.darker_gray));
                    dayView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds the streak text and the seven day icons with their circle containers, looked up once
     * from the stats layout.
     */
    public class UserStatsViewHolder extends RecyclerView.ViewHolder {
        TextView streakText;
        TextView dailyGoalPercent;
        TextView levelNumber;
        ImageView day1, day2, day3, day4, day5, day6, day7;
        RelativeLayout day1Container, day2Container, day3Container, day4Container,
                day5Container, day6Container, day7Container;

        public UserStatsViewHolder(View itemView) {
            super(itemView);
            streakText = itemView.findViewById(R.id.streak_text);
            dailyGoalPercent = null;
            levelNumber = null;
            day1 = itemView.findViewById(R.id.day_1);
            day2 = itemView.findViewById(R.id.day_2);
            day3 = itemView.findViewById(R.id.day_3);
            day4 = itemView.findViewById(R.id.day_4);
            day5 = itemView.findViewById(R.id.day_5);
            day6 = itemView.findViewById(R.id.day_6);
            day7 = itemView.findViewById(R.id.day_7);
            day1Container = itemView.findViewById(R.id.day_1_container);
            day2Container = itemView.findViewById(R.id.day_2_container);
            day3Container = itemView.findViewById(R.id.day_3_container);
            day4Container = itemView.findViewById(R.id.day_4_container);
            day5Container = itemView.findViewById(R.id.day_5_container);
            day6Container = itemView.findViewById(R.id.day_6_container);
            day7Container = itemView.findViewById(R.id.day_7_container);
        }
    }

    public class DailyUpdatesHeaderViewHolder extends RecyclerView.ViewHolder {
        public DailyUpdatesHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Header view - static content, no additional views needed
        }
    }



    private void showTranslater(TranslateViewHolder holder) {
    }

    /**
     * Fills a previous word-of-day row. The first part marks the entry read, logs analytics and
     * calls setPreviousWordOfDayDetails inside a try that ignores any exception; the listeners
     * below are attached either way.
     */
    private void showPreviousWordOfTheDayTile(PreviousWordOfdDayViewHolder myViewHolder, final int pos, final UpdatesDataResult updatesDataResult) {
        try {
        if (updatesDataResult.dictionaryWordofthedayData != null) {

            updatesDataResult.setRead_status(1);

            final Format formatter = new SimpleDateFormat("yyyy-MM-dd");
            DictionaryWordofthedayData dict_wod_data = updatesDataResult.dictionaryWordofthedayData;
            //converting raw date to a desire formate
            String date_inf = DictCommon.getDateInFormat(dict_wod_data.date,
                    "yyyy-MM-dd");
            Date dateVal = new Date(Date.parse(date_inf));
            final String date = formatter.format(dateVal);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    DictCommon.updateReadStatusOfWOD(date, _context);

                }
            }).start();
            AnalyticsManager.sendAnalyticsEvent(_context, "WordOfDay", "updateclick", "");
            Bundle bundle = new Bundle();
            bundle.putString("event_action", "word_of_day");
            mFirebaseAnalytics.logEvent("home_screen", bundle);
            setPreviousWordOfDayDetails(myViewHolder, updatesDataResult.dictionaryWordofthedayData);

        }
        }
        catch (Exception e)
        {

        }

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A tap on a row without word-of-day data does nothing beyond setting its read
                    // status.
                    updatesDataResult.setRead_status(1);
                    Format formatter = new SimpleDateFormat("yyyy-MM-dd");
                    DictionaryWordofthedayData dict_wod_data = updatesDataResult.dictionaryWordofthedayData;
                    if (dict_wod_data != null) {
                        //converting raw date to a desire formate
                        String date_inf = DictCommon.getDateInFormat(dict_wod_data.date,
                                "yyyy-MM-dd");
                        Date dateVal = new Date(Date.parse(date_inf));
                        final String date = formatter.format(dateVal);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                DictCommon.updateReadStatusOfWOD(date, _context);

                            }
                        }).start();
                        AnalyticsManager.sendAnalyticsEvent(_context, "WordOfDay", "updateclick", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("event_action", "word_of_day");
                        mFirebaseAnalytics.logEvent("home_screen", bundle);

                        // A Download entry goes to onDownLoadWordClick with the yyyy-MM-dd date
                        // and the raw position, not the remapped tab.
                        if (updatesDataResult.getEnglishWord().equals("Download")) {
                            itemClickListener.onDownLoadWordClick(date, pos);
                        } else {
                            // selectedTab is pos - 23 for positions 23 to 33 and pos itself
                            // otherwise: position 25 gives 2, 10 gives 10 and 40 gives 40.
                            int selectedTab = 0;
                            if (pos >= 23 && pos <= 33) {
                                selectedTab = pos - 23;
                            } else {
                                selectedTab = pos;
                            }
                            Intent intent = new Intent(_context, PrevoiusDayWordPagerActivity.class);
                            intent.putExtra("notification_wod", updatesDataResult.dictionaryWordofthedayData);
                            intent.putExtra("selectedTab", selectedTab);
                            _context.startActivity(intent);
                        }
                    }

                }
            });

            // Same share flow as in initializeUpdateTiles, using this row's card view and word.
            myViewHolder.share_txtview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!updatesDataResult.isArticle()) {

                        AnalyticsManager.sendAnalyticsEvent(_context, "Update", "WordOfDay", "whatsAppshare");
                        OpenShareDialog openShareDialog = new OpenShareDialog("wod");
                        openShareDialog.setContent(myViewHolder.english_main_word.getText().toString());
                        openShareDialog.setView(myViewHolder.card_view);
                        openShareDialog.setShowShareDialog(false);
                        EventBus.getDefault().post(openShareDialog);

                        updateFragment.shareAppContent("com.whatsapp");
                    } else {

                        AnalyticsManager.sendAnalyticsEvent(_context, "Update", "Article", "whatsAppshare");
                        OpenShareDialog openShareDialog = new OpenShareDialog("article");
                        openShareDialog.setContent(updatesDataResult.getArticle());
                        openShareDialog.setView(myViewHolder.card_view);
                        openShareDialog.setShowShareDialog(false);
                        EventBus.getDefault().post(openShareDialog);

                        updateFragment.shareAppContent("com.whatsapp");

                    }
                }

            });
            if (myViewHolder.share_dot != null)
                myViewHolder.share_dot.setOnClickListener(new View.OnClickListener() {

                                                              @Override
                                                              public void onClick(View view) {
                                                                  if (!updatesDataResult.isArticle()) {

                                                                      AnalyticsManager.sendAnalyticsEvent(_context, "Update", "WordOfDay", "see_all");
                                                                      Intent intent = new Intent(_context, PreviousWordDaysListActivity.class);
                                                                      _context.startActivity(intent);
                                                                  } else {
                                                                      AnalyticsManager.sendAnalyticsEvent(_context, "Update", "Article", "see_all");
                                                                      Intent intent = new Intent(_context, NotificationActivity.class);
                                                                      _context.startActivity(intent);
                                                                  }
                                                              }
                                                          }


                );
            

    }


    /**
     * Fills a sentence tile. The first whitespace-separated token of the date stamp is parsed as
     * yyyy-MM-dd and shown as abbreviated month, day and year. If that throws, getDateInFormat is
     * tried on the full stamp, then the raw stamp is used. A null or empty stamp leaves the date
     * blank.
     */
    private void showSentenceOfDayTile(SentenceOfdDayViewHolder holder, final UpdatesDataResult updatesDataResult) {
        if (holder == null || updatesDataResult == null) return;
        
        String date = "";
        try {
            // Handle case where getDateStamp might already be formatted or be in unexpected format
            if (updatesDataResult.getDateStamp() != null && !updatesDataResult.getDateStamp().isEmpty()) {
                // Extract the date part
                String dateStamp = updatesDataResult.getDateStamp();
                String datePart = dateStamp.split("\\s+")[0]; // Split by whitespace and get first part
                
                // Try to parse as yyyy-MM-dd first
                Date dateObj = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        .parse(datePart);
                if (dateObj != null) {
                    date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(dateObj);
                }
            }
        } catch (Exception e) {
            // If parsing fails, try using DictCommon utility or use date as-is
            try {
                // Try to parse using DictCommon utility
                String formattedDate = DictCommon.getDateInFormat(updatesDataResult.getDateStamp(),
                        "yyyy-MM-dd hh:mm:ss");
                if (formattedDate != null && !formattedDate.isEmpty()) {
                    date = formattedDate;
                } else if (updatesDataResult.getDateStamp() != null) {
                    date = updatesDataResult.getDateStamp();
                }
            } catch (Exception e2) {
                // Final fallback: use date as-is
                date = updatesDataResult.getDateStamp() != null ? updatesDataResult.getDateStamp() : "";
            }
        }
        
        // Set date to sentence_card_date
        if(holder.sentence_card_date != null)
            holder.sentence_card_date.setText(date);
        
        // Ensure sentence starts and ends with proper quotes
        String sentence = "";
        // Wraps the sentence in double quotes without doubling any: He said yes becomes "He said
        // yes", and a sentence that is already quoted is kept as it is. A null or empty sentence
        // shows an empty string.
        String sodSentence = updatesDataResult.getSodEnglishsentence();
        if (sodSentence != null && !sodSentence.isEmpty()) {
            // Add opening quote if needed
            if (!sodSentence.startsWith("\"")) {
                sentence = "\"" + sodSentence;
            } else {
                sentence = sodSentence;
            }

            // Add closing quote if needed
            if (!sentence.endsWith("\"")) {
                sentence = sentence + "\"";
            }
        }
        
        if(holder.english_main_sentence != null){
            // Selecting the TextView lets it scroll as a marquee when its ellipsize mode is
            // marquee.
            holder.english_main_sentence.setSelected(true);
            holder.english_main_sentence.setText(sentence);
        }

        // Show meaning below if available
        try {
            String meaning = updatesDataResult.getSodHindiSentence();
            if (meaning != null && !meaning.trim().isEmpty()) {
                // Runs of two or more whitespace characters become a single space and the ends are
                // trimmed, so "a   b " becomes "a b".
                meaning = meaning.replaceAll("\\s{2,}", " ").trim();
            } else {
                meaning = "";
            }
            
            // Use separate TextView for meaning
            if (holder.sentence_meaning != null) {
                if (meaning.isEmpty()) {
                    holder.sentence_meaning.setVisibility(View.GONE);
                } else {
                    holder.sentence_meaning.setText(meaning);
                    holder.sentence_meaning.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Hide meaning if error occurs
            if (holder.sentence_meaning != null) {
                holder.sentence_meaning.setVisibility(View.GONE);
            }
        }

        //here we change the background colour of card
        if(holder.card_view != null)
            try {
                holder.card_view.setCardBackgroundColor(_context.getResources().getColor(R.color.White));
            } catch (Exception e) {
            }


        if(holder.card_view_main_container != null)
            holder.card_view_main_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsManager.sendAnalyticsEvent(_context, "Update", "sodClick", "");

                    Bundle bundle = new Bundle();
                    bundle.putString("event_action", "sentence_of_day");
                    mFirebaseAnalytics.logEvent("home_screen", bundle);
                    // The read-status key is the first token of the date stamp, or empty when
                    // there is no stamp.
                    String date2 = updatesDataResult.getDateStamp() != null ? updatesDataResult.getDateStamp().split("\\s+")[0] : "";

                    // The read-status write runs on a new thread, and the sentence screen is
                    // started through runOnUiThread only after the write returns.
                    // notifyDataSetChanged below runs at once on the tap, before the write.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            DictCommon.updateReadStatusOfSOD(date2, _context);
                            _context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent fullScreenIntent = new Intent(_context, SentenceOfTheDayActivity.class);
                                    fullScreenIntent.putExtra("sentence_of_d_day", date2);
                                    _context.startActivity(fullScreenIntent);
                                }
                            });
                        }
                    }).start();
                    notifyDataSetChanged();
                }
            });

        if (holder.share_txtview != null)
            holder.share_txtview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsManager.sendAnalyticsEvent(_context, "Update", "sodClick", "whatsAppshare");
                    OpenShareDialog openShareDialog = new OpenShareDialog("sod");
                    // Shares the raw sentence, without the quotes added for display.
                    openShareDialog.setContent(updatesDataResult.getSodEnglishsentence());
                    openShareDialog.setView(holder.card_view);
                    openShareDialog.setShowShareDialog(false);
                    EventBus.getDefault().post(openShareDialog);

                    updateFragment.shareAppContent("com.whatsapp");
                }

            });


        // share_dot opens the list of previous sentences.
        if (holder.share_dot != null)
            holder.share_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsManager.sendAnalyticsEvent(_context, "Update", "sodClick", "see_all");
                    Intent intent = new Intent(_context, PreviousSentenceListActivity.class);
                    _context.startActivity(intent);
                }
            });
    }

    /**
     * Fills the paid-premium tile from Remote Config: the struck-through original price, title,
     * description, discount and discounted price. The price arithmetic runs even for premium
     * users, whose card is hidden.
     */
    private void showPremiumTile(final PremiumViewHolder holder) {
        holder.premium.setVisibility(View.VISIBLE);
        holder.trail_premium.setVisibility(View.GONE);
        holder.active_trial_activated.setVisibility(View.GONE);
        // Get the discount and price from Firebase Remote Config
        String price = firebaseRemoteConfig.getString("price_update_tile");
        String discount = firebaseRemoteConfig.getString("discount_update_tile");
        // Show the original price struck through
        holder.premium_original_price.setText("Rs. " + price);
        holder.premium_original_price.setPaintFlags(holder.premium_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.premium_tiles_title.setText(firebaseRemoteConfig.getString("premium_update_tiles_title"));
        holder.premium_tiles_description.setText(firebaseRemoteConfig.getString("premium_update_tiles_description"));
        holder.discount.setText(" " + discount + "% off");

        if (DictCommon.isPremiumUser(_context)) {
            holder.premium.setVisibility(View.GONE);
        } else {
            holder.premium.setVisibility(View.VISIBLE);
            holder.premium.setOnClickListener(v -> PremiumActivity.startActivity(_context, "update_premium_tile_click"));
        }
        // Calculate the discounted price
        int getPrice = Integer.valueOf(price);
        // Integer arithmetic rounds the discount down: price 499 at 40% gives 19960 / 100 = 199
        // off and a final price of 300. A price or discount that is empty or not a whole number
        // makes Integer.valueOf throw NumberFormatException after the other texts were set,
        // leaving premium_price as it was.
        int discountedAmount = (getPrice * Integer.valueOf(discount)) / 100;
        int finalPrice = Integer.valueOf(price) - discountedAmount;

        holder.premium_price.setText("Rs. " + finalPrice);
    }

    /**
     * The search-word quiz card is shown only when at least four searched words with meanings are
     * stored: 3 hides it, 4 shows it.
     */
    private void setQuizData(final QuizViewHolder holder) {
        if (UserDataStore.getDatabase(_context).getSearchWordsMeaningMap().size() < 4) {
            holder.card_search_quiz.setVisibility(View.GONE);

        } else
            holder.card_search_quiz.setVisibility(View.VISIBLE);

    }

    /**
     * Wraps the text in bold tags and parses it as HTML, so any markup characters in the text,
     * such as & or <, are interpreted too.
     */
    public void setTextBold(TextView textView, String text) {
        textView.setText(Html.fromHtml("<b>" + text + "</b>"));
    }

    /**
     * Adds one clickable word chip to a row: bold 15sp black text on the tag background, 5 dp
     * padding (15 px at density 3), 10 px margins, and weight 1 so chips in the same row share the
     * spare width equally. Tapping a chip starts a word search.
     */
    private void addWordToTile(LinearLayout group, final String  word) {
        TextView tv = new TextView(_context);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.tag_shape);
        tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.black));
        tv.setTextSize(15);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, _context.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(word);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(10, 10, 10, 10);
        params.weight=1;
        params.gravity=Gravity.CENTER;
        tv.setLayoutParams(params);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DictCommon.callWordSearch(word,_context);
            }
        });

        group.addView(tv);
    }
    /**
     * Clears the four rows and picks a slice of up to nine words by region: South takes indices
     * 0-8, East 9-17, North 18-26 and West 27-35, while null, empty, NoRegion or any other value
     * takes the last nine. Bounds are clamped to the list size, so with 20 words North gets 18-19
     * and West gets nothing; with 5 words the default takes all five. subList returns views of the
     * list, not copies.
     */
    private void displayWordsByRegion(UpdatesListAdapter.TrendingWordsViewHolder holder, List<String> trendingWords, String region) {

        holder.trendingWordsChips.removeAllViews();
        holder.trendingWordsChips2.removeAllViews();
        holder.trendingWordsChips3.removeAllViews();
        holder.trendingWordsChips4.removeAllViews();

        List<String> wordsToDisplay;

        if (region == null || region.isEmpty()) {
            wordsToDisplay = trendingWords.subList(Math.max(0, trendingWords.size() - 9), trendingWords.size());
        } else {
            switch (region) {
                case "North":
                    wordsToDisplay = trendingWords.subList(
                            Math.min(18, trendingWords.size()),
                            Math.min(27, trendingWords.size())
                    );
                    break;
                case "South":
                    wordsToDisplay = trendingWords.subList(0, Math.min(9, trendingWords.size()));
                    break;
                case "East":
                    wordsToDisplay = trendingWords.subList(
                            Math.min(9, trendingWords.size()),
                            Math.min(18, trendingWords.size())
                    );
                    break;
                case "West":
                    wordsToDisplay = trendingWords.subList(
                            Math.min(27, trendingWords.size()),
                            Math.min(36, trendingWords.size())
                    );
                    break;
                case "NoRegion":
                    wordsToDisplay = trendingWords.subList(Math.max(0, trendingWords.size() - 9), trendingWords.size());
                    break;
                default:
                    wordsToDisplay = trendingWords.subList(Math.max(0, trendingWords.size() - 9), trendingWords.size());
                    break;
            }
        }

        // Three words per row, anything beyond nine goes to the last row
        for (int i = 0; i < wordsToDisplay.size(); i++) {
            // Each slice holds at most nine words, so the words fill the first three rows three at
            // a time.
            String word = wordsToDisplay.get(i);
            if (i < 3) {
                addWordToTile(holder.trendingWordsChips, word);
            } else if (i < 6) {
                addWordToTile(holder.trendingWordsChips2, word);
            } else if (i < 9) {
                addWordToTile(holder.trendingWordsChips3, word);
            } else {
                addWordToTile(holder.trendingWordsChips4, word);
            }
        }
    }

    /**
     * Callbacks to the host: onItemClickListener comes from the quiz tile, and onDownLoadWordClick
     * from a tap on a Download word-of-day entry, carrying the yyyy-MM-dd date and the position.
     */
    public interface OnItemClickListener {
        void onItemClickListener(String englishWord, String wordId);

        void onDownLoadWordClick(String word, int position);
    }

    /**
     * Holds the three game cards of the learning-games tile, which onBindViewHolder wires to their
     * activities.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        CardView word_guess_game, word_search, challenge_stranger;


        public FooterViewHolder(View view) {
            super(view);

            word_guess_game = (CardView) view.findViewById(R.id.word_guess_game);
            word_search = (CardView) view.findViewById(R.id.word_search);
            challenge_stranger = (CardView) view.findViewById(R.id.challenge_stranger);
        }
    }

    /**
     * Holds the three cards of the dictionary tile, their labels, the saved-word count and the
     * badge images.
     */
    public class DictionaryViewHolder extends RecyclerView.ViewHolder {
        CardView saved_word, my_profile, vocab_builder;
        TextView saved_word_count, my_profile_txt, vocab_builder_txt, saved_word_count_txt;
        ImageView new_icon, no_saved_word;

        public DictionaryViewHolder(View view) {
            super(view);
            new_icon = (ImageView) view.findViewById(R.id.new_icon);
            no_saved_word = (ImageView) view.findViewById(R.id.no_saved_word);
            saved_word_count = (TextView) view.findViewById(R.id.saved_word_count);
            my_profile_txt = (TextView) view.findViewById(R.id.my_profile_txt);
            vocab_builder_txt = (TextView) view.findViewById(R.id.vocab_builder_txt);
            saved_word_count_txt = (TextView) view.findViewById(R.id.saved_word_count_txt);

            saved_word = (CardView) view.findViewById(R.id.saved_word);
            my_profile = (CardView) view.findViewById(R.id.my_profile);
            vocab_builder = (CardView) view.findViewById(R.id.vocab_builder);
        }
    }

    /**
     * Static holder shared by generic rows, the fallback in onCreateViewHolder and each carousel
     * page; it looks up its views once, and the binding methods null-check most of them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout card_view_main_container, word_of_day_layout;
        ViewGroup article_title_container;
        CardView card_view;
        TextView vocab_tip_title, vocab_show_all;
        TextView card_title, card_date, date, month, english_main_word, hindi_main_word, share_txtview,
                share_dot, wod_card_date, article_detail, word_definition, see_all_text;
        ImageView ivWordDownload, speaker_icon;
        LinearLayout vocab_example_box, save_button;
        TextView vocab_example_text;
        TextView word_of_day_title; // Word of the Day title
        public ViewHolder(View custom_view) {
            super(custom_view);
            word_of_day_layout = (RelativeLayout) custom_view.findViewById(R.id.word_of_day_layout);
            card_view_main_container = (RelativeLayout) custom_view.findViewById(R.id.card_view_main_container);
            article_title_container = (ViewGroup) custom_view.findViewById(R.id.article_title_container);
            card_view = (CardView) custom_view.findViewById(R.id.card_view);
            vocab_tip_title = (TextView) custom_view.findViewById(R.id.vocab_tip_title);
            vocab_example_box = (LinearLayout) custom_view.findViewById(R.id.vocab_example_box);
            vocab_example_text = (TextView) custom_view.findViewById(R.id.vocab_example_text);
            vocab_show_all = (TextView) custom_view.findViewById(R.id.vocab_show_all);
            date = (TextView) custom_view.findViewById(R.id.date);
            month = (TextView) custom_view.findViewById(R.id.month);
            card_title = (TextView) custom_view.findViewById(R.id.card_title);
            article_detail = (TextView) custom_view.findViewById(R.id.article_detail);
            english_main_word = (TextView) custom_view.findViewById(R.id.english_main_word);
            hindi_main_word = (TextView) custom_view.findViewById(R.id.hindi_main_word);
            card_date = (TextView) custom_view.findViewById(R.id.card_date);
            wod_card_date = (TextView) custom_view.findViewById(R.id.wod_card_date);
            share_txtview = (TextView) custom_view.findViewById(R.id.share_txtview);
            share_dot = (TextView) custom_view.findViewById(R.id.share_dot);
            ivWordDownload = (ImageView) custom_view.findViewById(R.id.ivWordDownload);
            word_definition = (TextView) custom_view.findViewById(R.id.word_definition);
            see_all_text = (TextView) custom_view.findViewById(R.id.see_all_text);
            speaker_icon = (ImageView) custom_view.findViewById(R.id.speaker_icon);
            save_button = (LinearLayout) custom_view.findViewById(R.id.save_button);
            word_of_day_title = (TextView) custom_view.findViewById(R.id.word_of_day_title);
        }
    }
    /**
     * Holds the sentence tile's views: container, card, sentence, meaning, date and the two share
     * controls.
     */
    public static class SentenceOfdDayViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout sentence_of_day_layout, card_view_main_container;
        CardView card_view;

        TextView english_main_sentence,share_txtview,sentence_card_date;
        TextView sentence_meaning; // Meaning display
        public TextView share_dot;

        public SentenceOfdDayViewHolder(View custom_view) {
            super(custom_view);
            sentence_of_day_layout = (RelativeLayout) custom_view.findViewById(R.id.sentence_of_day_layout);
            card_view_main_container = (RelativeLayout) custom_view.findViewById(R.id.card_view_main_container);
            card_view = (CardView) custom_view.findViewById(R.id.card_view);
            english_main_sentence = (TextView) custom_view.findViewById(R.id.english_main_sentence);
            sentence_card_date = (TextView) custom_view.findViewById(R.id.sentence_card_date);
            share_txtview = (TextView) custom_view.findViewById(R.id.share_txtview);
            sentence_meaning = (TextView) custom_view.findViewById(R.id.sentence_meaning);
            share_dot = (TextView) custom_view.findViewById(R.id.share_dot);
        }
    }
    /**
     * Holds the compact previous-day card's views; showPreviousWordOfTheDayTile and
     * setPreviousWordOfDayDetails use them without null checks.
     */
    public static class PreviousWordOfdDayViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout word_of_day_layout, card_view_main_container;

        CardView card_view;
        TextView  date, month, english_main_word, hindi_main_word, share_txtview,
                share_dot, wod_card_date, article_detail;
        ViewGroup article_title_container;
        TextView card_title, card_date;
        ImageView ivWordDownload;
        public PreviousWordOfdDayViewHolder(View custom_view) {
            super(custom_view);
            word_of_day_layout = (RelativeLayout) custom_view.findViewById(R.id.word_of_day_layout);
            card_view_main_container = (RelativeLayout) custom_view.findViewById(R.id.card_view_main_container);
            article_title_container = (LinearLayout) custom_view.findViewById(R.id.article_title_container);
            card_view = (CardView) custom_view.findViewById(R.id.card_view);
            date = (TextView) custom_view.findViewById(R.id.date);
            month = (TextView) custom_view.findViewById(R.id.month);
            card_title = (TextView) custom_view.findViewById(R.id.card_title);
            article_detail = (TextView) custom_view.findViewById(R.id.article_detail);
            english_main_word = (TextView) custom_view.findViewById(R.id.english_main_word);
            hindi_main_word = (TextView) custom_view.findViewById(R.id.hindi_main_word);
            card_date = (TextView) custom_view.findViewById(R.id.card_date);
            wod_card_date = (TextView) custom_view.findViewById(R.id.wod_card_date);
            share_txtview = (TextView) custom_view.findViewById(R.id.share_txtview);
            share_dot = (TextView) custom_view.findViewById(R.id.share_dot);
            ivWordDownload = (ImageView) custom_view.findViewById(R.id.ivWordDownload);
        }
    }

    /**
     * Static, so its see-all listener can use only static state: it reads the static
     * mFirebaseAnalytics and takes its Context from the tapped view. The listener is set once
     * here, not on each bind.
     */
    public static class NewsDataViewHolder extends RecyclerView.ViewHolder {
        TextView text_title, text_seeAll;
        ImageView img_news;
        LinearLayout newsItemLayout;
        LinearLayout layout_see_all;
        CardView card_learn__News;

        public NewsDataViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            text_seeAll = itemView.findViewById(R.id.text_seeAll);
            img_news = itemView.findViewById(R.id.img_news);
            newsItemLayout= itemView.findViewById(R.id.news_item_layout);
            layout_see_all=itemView.findViewById(R.id.layout_see_all);
            card_learn__News= itemView.findViewById(R.id.card_learn__News);

            text_seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Context context = view.getContext();
                    AnalyticsManager.sendAnalyticsEvent(context, "NewsText",
                            "NewsTextSeeAll", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("event_action", "newsTextSeeAll");
                    mFirebaseAnalytics.logEvent("NewsTextSeeAll", bundle);
                    Intent intent = new Intent(context, NewsActivity.class);
                    context.startActivity(intent);
                }



            });
        }
    }
    /**
     * Holds the three premium cards, of which the bind shows one (paid offer, trial offer or
     * active trial), along with their texts.
     */
    public class PremiumViewHolder extends RecyclerView.ViewHolder {
        CardView premium, trail_premium, active_trial_activated;
        TextView premium_txt, update_text, dec_days, days_left, activated_text, premium_tiles_title, premium_tiles_description,
                premium_price, premium_original_price, discount;

        public PremiumViewHolder(View view) {
            super(view);
            premium = (CardView) view.findViewById(R.id.premium);
            update_text = (TextView) view.findViewById(R.id.update_text);
            premium_txt = (TextView) view.findViewById(R.id.premium_txt);
            dec_days = (TextView) view.findViewById(R.id.dec_days);
            days_left = (TextView) view.findViewById(R.id.days_left);
            activated_text = (TextView) view.findViewById(R.id.activated_text);
            active_trial_activated = (CardView) view.findViewById(R.id.active_trial_activated);
            trail_premium = (CardView) view.findViewById(R.id.trail_premium);
            premium_tiles_title = (TextView) view.findViewById(R.id.premium_tiles_title);
            premium_tiles_description = (TextView) view.findViewById(R.id.premium_tiles_description);
            premium_price = (TextView) view.findViewById(R.id.premium_price);
            premium_original_price = (TextView) view.findViewById(R.id.premium_original_price);
            discount = (TextView) view.findViewById(R.id.discount);
        }
    }

    /**
     * Holds the four social icons of the footer tile.
     */
    public class SocialViewHolder extends RecyclerView.ViewHolder {
        ImageView instagram, facebook, youtube, twitter;

        public SocialViewHolder(View view) {
            super(view);

            instagram = (ImageView) view.findViewById(R.id.instagram_icon);
            facebook = (ImageView) view.findViewById(R.id.facebook_icon);
            youtube = (ImageView) view.findViewById(R.id.youtube_icon);
            twitter = (ImageView) view.findViewById(R.id.twitter_icon);
        }
    }

    /**
     * Holds the book tile's title, price and buy control.
     */
    public class NorletoBookTilesViewHolder extends RecyclerView.ViewHolder {
        TextView book_title, book_price, buy_now;

        public NorletoBookTilesViewHolder(View view) {
            super(view);
            buy_now = (TextView) view.findViewById(R.id.buy_now);
            book_price = (TextView) view.findViewById(R.id.book_price);
            book_title = (TextView) view.findViewById(R.id.book_title);

        }
    }

    /**
     * Holds the horizontal list and title of the collapsed recently-used tile.
     */
    public class RecentlyUsedViewHolder extends RecyclerView.ViewHolder {
        RecyclerView horizontal_list;
        TextView title;

        public RecentlyUsedViewHolder(View view) {
            super(view);
            horizontal_list = (RecyclerView) view.findViewById(R.id.horizontal_list);
            title = (TextView) view.findViewById(R.id.course_item_name_tv);

        }
    }

    /**
     * The holder is its own click listener and dispatches by view id: quiz of the day and previous
     * quizzes go to the host listener, while the search-word quiz opens its activity directly.
     */
    public class QuizViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txt_quiz_header;
        private LinearLayout ll_quiz;
        private CardView cardQuiz, card_Previous_quiz, card_search_quiz;

        public QuizViewHolder(View itemView) {
            super(itemView);

            txt_quiz_header = itemView.findViewById(R.id.txt_quiz_header);
            ll_quiz = itemView.findViewById(R.id.ll_quiz);
            cardQuiz = itemView.findViewById(R.id.cardQuiz);
            card_Previous_quiz = itemView.findViewById(R.id.card_Previous_quiz);
            card_search_quiz = itemView.findViewById(R.id.card_search_quiz);

            cardQuiz.setOnClickListener(this);
            card_Previous_quiz.setOnClickListener(this);
            card_search_quiz.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cardQuiz) {
                AnalyticsManager.sendAnalyticsEvent(_context, "Quiz", "Quiz Url", "");
                goToQuizPlay();
            } else if (id == R.id.card_Previous_quiz) {
                AnalyticsManager.sendAnalyticsEvent(_context, "Quiz", "Previous Quiz", "");
                goToQuizSection();
            } else if (id == R.id.card_search_quiz) {
                AnalyticsManager.sendAnalyticsEvent(_context, "Quiz", "Search word", "");
                openSearchWordQuiz();
            }
        }

        private void goToQuizPlay() {
            itemClickListener.onItemClickListener("Quiz Of The Day", "41");
        }

        private void goToQuizSection() {
            itemClickListener.onItemClickListener(null, null);
        }

        private void openSearchWordQuiz() {
            Intent intent = new Intent(_context, SearchWordQuizActivity.class);
            _context.startActivity(intent);
        }
    }

    /**
     * Both the outer layout and the card open the translator; the analytics instance is fetched
     * again on each tap.
     */
    public class TranslateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout ll_quiz;
        private CardView cardQuiz;

        public TranslateViewHolder(View itemView) {
            super(itemView);
            ll_quiz = itemView.findViewById(R.id.ll_quiz);
            cardQuiz = itemView.findViewById(R.id.cardQuiz);
            ll_quiz.setOnClickListener(this);
            cardQuiz.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
            AnalyticsManager.sendAnalyticsEvent(_context, "TranslateActivity",
                    "HindiEnglishTranslator", "translateButton");
            Bundle bundle;
            if (mFirebaseAnalytics != null) {
                bundle = new Bundle();
                bundle.putString("event_action", "hindi_english_translator");
                mFirebaseAnalytics.logEvent("Translator_home_screen", bundle);

            }
            Context context = v.getContext();
            Intent intent = new Intent(context, TranslatorMainActivity.class);
            context.startActivity(intent);
        }
    }


   /**
    * Holds the four chip rows and the two language toggles of the trending-word tile.
    */
   public class TrendingWordsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout trendingWordsChips, trendingWordsChips2, trendingWordsChips3, trendingWordsChips4;
        Button btnToggleEnglish, btnToggleHindi;

        public TrendingWordsViewHolder(View itemView) {
            super(itemView);
            trendingWordsChips = itemView.findViewById(R.id.chipGroupTrendingWords);
            trendingWordsChips2 = itemView.findViewById(R.id.chipGroupTrendingWords2);
            trendingWordsChips3 = itemView.findViewById(R.id.chipGroupTrendingWords3);
            trendingWordsChips4 = itemView.findViewById(R.id.chipGroupTrendingWords4);
            btnToggleEnglish = itemView.findViewById(R.id.btnToggleEnglish);
            btnToggleHindi = itemView.findViewById(R.id.btnToggleHindi);
        }
    }

    /**
     * Holds the horizontal list of top features; its tag, decoration and adapter persist across
     * rebinds.
     */
    public class TopFeaturesUsedViewHolder extends RecyclerView.ViewHolder {
        RecyclerView top_feature_list;

        public TopFeaturesUsedViewHolder(View view) {
            super(view);
            top_feature_list = (RecyclerView) view.findViewById(R.id.top_feature_list);
        }
    }

    /**
     * Holds the switch that turns on search notifications.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        SwitchCompat searchNoti;

        public NotificationViewHolder(View view) {
            super(view);
            searchNoti = (SwitchCompat) view.findViewById(R.id.search_noti_active_toggle_btn);

        }
    }

    /**
     * Holds the card that onBindViewHolder hides.
     */
    public static class NamasteEnglishAppTilesViewHolder extends RecyclerView.ViewHolder {
        CardView namaste_english_card_view;

        public NamasteEnglishAppTilesViewHolder(View view) {
            super(view);
            namaste_english_card_view = (CardView) view.findViewById(R.id.lrn_english_card_view);
        }
    }

    /**
     * Holds the banner views filled from the cross-promotion config keys.
     */
    public static class LiveCourseViewHolder extends RecyclerView.ViewHolder {
        ImageView banner;
        LinearLayout ne_banner_card_view;
        TextView banner_title;
        TextView banner_line1;
        TextView banner_line2;
        Button banner_button;

        public LiveCourseViewHolder(View view) {
            super(view);

            ne_banner_card_view = (LinearLayout) view.findViewById(R.id.ne_banner_card_view);
            banner = (ImageView) view.findViewById(R.id.ne_banner_image);
            banner_title = (TextView) view.findViewById(R.id.banner_title);
            banner_line1 = (TextView) view.findViewById(R.id.banner_line1);
            banner_line2 = (TextView) view.findViewById(R.id.banner_line2);
            banner_button = (Button) view.findViewById(R.id.banner_button);

        }
    }

    /**
     * The page listener is attached once per holder and writes the adapter's currentWodPos,
     * whichever kind of carousel the holder is bound as.
     */
    public class CarouselViewDataHolder extends RecyclerView.ViewHolder {
        CarouselView carouselView;

        public CarouselViewDataHolder(View view) {
            super(view);
            carouselView = view.findViewById(R.id.carouselView);
            carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentWodPos = position;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Holds the video section's title, view-all link and horizontal strip.
     */
    public class VideoTileViewHolder extends RecyclerView.ViewHolder {
        TextView video_section_title;
        TextView video_view_all;
        RecyclerView video_recyclerview;

        public VideoTileViewHolder(View view) {
            super(view);
            video_section_title = (TextView) view.findViewById(R.id.video_section_title);
            video_view_all = (TextView) view.findViewById(R.id.video_view_all);
            video_recyclerview = (RecyclerView) view.findViewById(R.id.video_recyclerview);
        }
    }

   /**
    * Binds the cards of the video strip. It is an inner class, so its click handler can use the
    * adapter's analytics instance. Card 1 starts at full size and the rest at 0.8, matching the
    * outer bind's centring on card 1.
    */
   public class VideoCardAdapter extends RecyclerView.Adapter<VideoCardAdapter.VideoCardViewHolder> {
        private Context context;
        private List<UpdatesDataResult> videoList;
        public VideoCardAdapter(Context context, List<UpdatesDataResult> videoList) {
            this.context = context;
            this.videoList = videoList;
        }
        @NonNull
        @Override
        public VideoCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.video_card_item, parent, false);
            return new VideoCardViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull VideoCardViewHolder holder, int position) {
            // A position beyond the list leaves the holder unbound.
            if (position < videoList.size()) {
                UpdatesDataResult newsData = videoList.get(position);
                FeedVideo video = newsData.getFeedVideo();
                // Set scale for proper card sizing
                // Initial state: second card (position 1) should be centered and larger
                if(position == 1){
                    holder.itemView.setScaleX(1.0f);
                    holder.itemView.setScaleY(1.0f);
                } else {
                    holder.itemView.setScaleX(0.8f);
                    holder.itemView.setScaleY(0.8f);
                }
                // A row without a FeedVideo keeps only its initial scale; no text, image or
                // listener is set.
                if (video != null) {
                    // Set video title
                    if (holder.video_title != null && video.getVideo_title() != null) {
                        holder.video_title.setText(video.getVideo_title());
                    }
                    // Load video thumbnail
                    if (holder.video_thumbnail != null && video.getThumbnail_url() != null && !video.getThumbnail_url().isEmpty()) {
                        try {
                            // Create rounded corners transformation (12dp)
                            int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
                            // A 12 dp corner radius, 36 px at density 3, applied after centre
                            // cropping.
                            RequestOptions requestOptions = new RequestOptions()
                                    .centerCrop()
                                    .transform(new RoundedCorners(radius));
                            Glide.with(context)
                                    .load(video.getThumbnail_url())
                                    .apply(requestOptions)
                                    .into(holder.video_thumbnail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Set video source text (e.g., "YouTube")
                    if (holder.video_source_text != null) {
                        String videoTag = video.getVideo_tag();
                        if (videoTag != null && !videoTag.isEmpty()) {
                            // Capitalize first letter
                            String formattedTag = Character.toUpperCase(videoTag.charAt(0)) + videoTag.substring(1).toLowerCase();
                            // The tag is shown with its first letter upper-case and the rest
                            // lower-case, so "cLIP" becomes "Clip".
                            holder.video_source_text.setText(formattedTag);
                            holder.video_source_text.setVisibility(View.GONE);
                        } else {
                            holder.video_source_text.setVisibility(View.GONE);
                        }
                    }
                    // Set click listener
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                Bundle bundle = new Bundle();
                                bundle.putString("event_action", "video");
                                mFirebaseAnalytics.logEvent("home_screen", bundle);

                                boolean isUpgraded = DictCommon.isPremiumUser(context);
                                // Offline, a toast is shown. Online, a non-premium user gets the
                                // premium dialog unless the video's category is "1" or its
                                // availability is "FREE": category 2 marked PAID asks for premium,
                                // while category 1 plays. Otherwise the full-screen player opens
                                // with the video id. Exceptions thrown here are printed.
                                if (!Utils.isDeviceOnline(context)) {
                                    Toast.makeText(context, "Connect to internet to watch Video", Toast.LENGTH_LONG).show();
                                } else {
                                    if (!isUpgraded && !video.getCat_id().equals("1") && !video.getVideo_available().equals("FREE")) {
                                        if (context instanceof Activity) {
                                            DictCommon.ShowPremiumDialogBox((Activity) context, R.string.premium_video_enable_text);
                                        }
                                    } else {
                                        Intent intent = new Intent(context, FullScreenVideoActivity.class);
                                        intent.putExtra("videoId", video.getYoutube_id());
                                        context.startActivity(intent);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    };
                    // The same listener goes on the whole card, the play button and the thumbnail
                    // container.
                    holder.itemView.setOnClickListener(clickListener);
                    if (holder.video_play_button != null) {
                        holder.video_play_button.setOnClickListener(clickListener);
                    }
                    if (holder.video_thumbnail_container != null) {
                        holder.video_thumbnail_container.setOnClickListener(clickListener);
                    }
                }
            }
        }
        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return videoList != null ? videoList.size() : 0;
        }
        public class VideoCardViewHolder extends RecyclerView.ViewHolder {
            ImageView video_thumbnail;
            ImageView video_play_button;
            TextView video_source_text;

            TextView video_title;
            CardView video_thumbnail_container;
            public VideoCardViewHolder(View view) {
                super(view);
                video_thumbnail_container = (CardView) view.findViewById(R.id.video_thumbnail_container);
                video_thumbnail = (ImageView) view.findViewById(R.id.video_thumbnail);
                video_play_button = (ImageView) view.findViewById(R.id.video_play_button);
                video_source_text = (TextView) view.findViewById(R.id.video_source_text);
                video_title = (TextView) view.findViewById(R.id.video_title);
            }
        }
    }

}
