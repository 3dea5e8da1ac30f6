/*
 * Shows community questions in a RecyclerView, filtered by category and by the user's relation to
 * each question, and shows a sign-in card instead when the account is not logged in.
 * QuestionListLoadThread does the loading off the main thread: it may sync with the server through
 * SendToCommunityApi, rereads section_list and rowItems from AskAnswerCommon, and posts
 * CommonPresenterForEventBus events before and after its work. onEventMainThread receives those
 * events on the main thread. It rebuilds rowItemsFilter from rowItems, question_filter and the
 * event's category, then installs a fresh adapter and an endless-scroll listener. The fragment
 * must be registered with EventBus before a load starts, and LoadContent needs the views from
 * onCreateView and the context from onAttach. Category and filter choices come from the spinner or
 * from FilterActivity's result, and each ends in a new load thread, sometimes after a dialog
 * offering a sync.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.ui.auth.AuthUI;
import com.norleto.dictionary.activity.FilterActivity;
import com.norleto.dictionary.activity.LoginOptionActivity;
import com.norleto.dictionary.adapters.AskAnswerQuestionListViewAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.SendToCommunityApi;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.SyncAlarmCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.presenter.AskAnswerCategoryRowItem;
import com.norleto.dictionary.presenter.AskAnswerQuestionListRowItem;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;
import com.norleto.dictionary.presenter.CommunityFilter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Implements View.OnClickListener only for the filter icon and the reset icon, which setListner
 * wires and onClick dispatches by view id.
 */
public class QuestionListFragment extends Fragment implements View.OnClickListener {
    /**
     * These two views are looked up in LoadContent, not in onCreateView, so they stay null until
     * the first LoadContent; no_results is shown whenever a rebuild ends with an empty list.
     */
    TextView loadMore, no_results;
    ProgressBar progressBar;
    LinearLayoutManager mLayoutManager;
    /**
     * Replaced by a new AskAnswerQuestionListViewAdapter on every rebuild; the scroll listener
     * notifies whichever adapter is current when it fires.
     */
    RecyclerView.Adapter adapter;
    /**
     * rowItems holds every question the load thread read for current_category_id; rowItemsFilter
     * is the list the adapter shows, rebuilt from rowItems on each finish event, with "ADS" marker
     * rows mixed in and load-more rows appended.
     */
    ArrayList<AskAnswerQuestionListRowItem> rowItems, rowItemsFilter;
    /**
     * Categories from AskAnswerCommon.GetCategory; category_list is built from it in the same
     * order, so spinner position i is section_list entry i.
     */
    ArrayList<AskAnswerCategoryRowItem> section_list;
    /**
     * The category last chosen in FilterActivity, sent back to it when the filter screen opens
     * again; resetFilter sets it to null.
     */
    AskAnswerCategoryRowItem askAnswerCategoryRowItem;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Category names shown by the spinner, refilled from section_list on each initial load.
     */
    ArrayList category_list;
    ArrayAdapter<String> spinnerAdapter;
    private View view;
    Context context;
    /**
     * Only current_category_id has an initializer here, and -1 means no category restriction; the
     * others start at 0. last_selcted_categgory_id keeps the previously loaded category, so
     * choosing the same category again starts no reload.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem, last_selcted_categgory_id, current_category_id = -1;
    /**
     * Maps the four keys my_following, my_asked, my_answered and all_answered to 0 or 1; null
     * until LoadContent or InitializeFilters runs.
     */
    Map<String, Integer> question_filter = null;
    RecyclerView listView;
    /**
     * True until the first spinner selection callback arrives; LoadContent and resetFilter set it
     * back, and getdata clears it.
     */
    boolean initial = true;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5;
    /**
     * Set to true when a sync finishes and never cleared in this class, so each later non-sync
     * load rereads questions from AskAnswerCommon.
     */
    boolean isSynced = false;
    /**
     * isPageLoaded makes LoadContent's setup run once per view; isRefresh makes the sync start
     * event skip the progress dialog; isFilter keeps word_guess_game_card_view visible over an
     * empty list; isNotFilter makes the next onResume skip its work; isLoginClicked makes
     * showLoginDialogBox load content once login succeeds.
     */
    private boolean isPageLoaded = false, isRefresh,isFilter,isReset,isNotFilter,isLoginClicked;
    private CardView word_guess_game_card_view;
    private ImageView filter_img;
    private Spinner spinner;
    private ImageView img_reset;
    /**
     * The sort choice returned by FilterActivity, sent back to it on reopen and cleared by
     * resetFilter.
     */
    CommunityFilter communityFilterData;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public QuestionListFragment() {
    }


    /**
     * Loads content when the page becomes visible, but only after onCreateView has run and while
     * the reset icon is hidden, so showing the page again with a filter active keeps the filtered
     * list; isPageLoaded inside LoadContent stops repeated setup.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(view!=null && img_reset.getVisibility()==View.GONE) {
                LoadContent();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onPrepareOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        // The list may load before the first resume (the tab opened under another screen): its
        // loads answer by events, so it listens from its creation.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first means each prepare leaves only the items of filter_menu_ask_answer, with
        // no repeats and none added elsewhere.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.filter_menu_ask_answer, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items act only for a logged-in account; otherwise every item falls through to the
        // superclass.
        if (AppAccountManager.getLoginStatus(getActivity()) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            switch (item.getItemId()) {
                case R.id.sync_now_questions:
                    // Starts a sync load for the current category (isSync true); offline, only the
                    // connection dialog is shown.
                    if (DictCommon.isConnected(context)) {
                        if (AppAccountManager.getLoginStatus(getActivity()) == GoogleApiConstants.LOGIN_STATUS_SUCCESS)
                            new QuestionListLoadThread(context, current_category_id, false, true, false, 0).start();
                        else
                            showLoginDialogBox();
                    } else
                        UICommon.ShowDialog(context, "", "Seems you are not connected to the internet. Please connect it first!");
                    return true;
                case R.id.community_guidelines:
                    // ACTION_VIEW hands the guidelines page to whatever app handles web links.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dictionary.example/community-guidelines.php"));
                    startActivity(i);
                    return true;


                default:
                    return super.onOptionsItemSelected(item);

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        try {
            // The activity becomes the context used by dialogs, load threads, AskAnswerCommon and
            // SendToCommunityApi; it is null until the fragment attaches.
            context = a;
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containers, Bundle savedInstanceState) {
        // A newly created view has no list setup yet, so isPageLoaded is cleared to let
        // LoadContent run its setup again.
        isPageLoaded = false;
        isFilter=false;
        view = inflater.inflate(R.layout.ask_answer_question_list, containers, false);
        listView = (RecyclerView) view.findViewById(R.id.ask_answer_q_list_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color);
        word_guess_game_card_view = (androidx.cardview.widget.CardView) view.findViewById(R.id.word_guess_game_card_view);
        filter_img = view.findViewById(R.id.filter_img);
        rdQues = view.findViewById(R.id.rdQues);
        rdSort = view.findViewById(R.id.rdSort);
        img_reset = view.findViewById(R.id.img_reset);
        spinner = (Spinner) view.findViewById(R.id.toolbar_spinner);

        // Wires the icons and swipe refresh here; the list, progress bar and spinner listeners are
        // set later in LoadContent.
        setListner();
        return view;
    }
    /**
     * Created in LoadContent; sync start events show it and sync finish events dismiss it.
     */
    ProgressDialog progressDialog;
    RadioButton rdQues, rdSort;
    private void setListner() {
        filter_img.setOnClickListener(this);
        img_reset.setOnClickListener(this);
        // The handler shows the refresh indicator and starts a sync through refresh(); the
        // setRefreshing(false) at the end of onEventMainThread turns it off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Fetching data from server
                getSwipeRefreshLayout(QuestionListFragment.this).setRefreshing(true);
                triggerRefresh(QuestionListFragment.this);
            }
        });
    }

    /**
     * These static accessors take the fragment explicitly; the anonymous listeners call them with
     * QuestionListFragment.this to read and change private scroll and refresh state.
     */
    public static int getVisibleThreshold(QuestionListFragment s) {

        return s.visibleThreshold;
    }

    public static boolean getLoading(QuestionListFragment s) {
        return s.loading;
    }

    public static int getPreviousTotal(QuestionListFragment s) {
        return s.previousTotal;
    }

    public static void setLoading(QuestionListFragment s, boolean l) {
        s.loading = l;
    }

    public static void setLoginClicked(QuestionListFragment s) {
        s.isLoginClicked = true;
    }

    public static void setPreviousTotal(QuestionListFragment s, int p) {
        s.previousTotal = p;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(QuestionListFragment s) {
        return s.swipeRefreshLayout;
    }

    public static void triggerRefresh(QuestionListFragment s) {
        s.refresh();

    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread for each posted
     * event of the parameter type. The load thread posts one event before its work and one after,
     * so this handler takes one of four paths: sync start, sync finish, load start or load finish.
     */
    public void onEventMainThread(CommonPresenterForEventBus data) {
        try {
            // Events from the community answer screen are ignored; this early return also skips
            // the refresh reset at the end.
            if (data.isFromCommunityAnswer)
                return;
            if (data.isSync) {
                if (data.isPre) {
                    // Sync start: a swipe refresh already shows its own indicator, so the dialog
                    // appears only for other syncs, and isRefresh is cleared so the next sync
                    // shows it again.
                    progressDialog.setMessage("Syncing Questions...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    if (!isRefresh)
                        progressDialog.show();
                    isRefresh = false;
                } else {
                    try {
                        // Sync finish: isSynced is set first so that the non-sync load started
                        // next rereads questions, unless the all-category sync is due, in which
                        // case that load syncs first.
                        progressDialog.dismiss();
                        isSynced = true;

                        new QuestionListLoadThread(context, current_category_id, false, false, false, 0).start();
                    } catch (Exception ex) {
                    }


                }
            } else {
                if (data.isPre) {
                    // Load start: only initial loads hide the list and show the progress bar;
                    // other loads keep the old list on screen until the finish event.
                    if (data.initialLoad) {
                        if (this.progressBar != null)
                            this.progressBar.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        word_guess_game_card_view.setVisibility(isFilter?View.VISIBLE:View.GONE);

                    }
                } else {


                    try {
                        // Load finish: an initial load resets every filter flag to 0, so it always
                        // shows unfiltered rows.
                        progressBar.setVisibility(View.GONE);
                        if (data.initialLoad) {
                            InitializeFilters();
                        }

                        // On an initial load with categories, the spinner gets a new adapter built
                        // from names copied out of section_list in order.
                        if (section_list != null) {
                            if (section_list.size() != 0 && data.initialLoad) {

                                category_list.clear();
                                for (int i = 0; i < section_list.size(); i++) {
                                    category_list.add(section_list.get(i).getCategoryName());
                                }

                                    spinnerAdapter = new ArrayAdapter<String>(
                                            context,
                                            R.layout.spinner_item_section_for_actionbar,
                                            R.id.question_category_id,
                                            category_list);
                                    spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_for_actionbar_lollipop);
                                    spinner.setAdapter(spinnerAdapter);

                            }
                        }
                        // Three ways to rebuild: an initial load copies every row, category -1
                        // applies only the flags, and any other category also keeps just the rows
                        // with that category id.
                        if (rowItems.size() != 0) {


                            rowItemsFilter = new ArrayList<>();
                            // The initial copy tests no flags and calls no insertAdsToList, so ad
                            // rows appear only where rowItems already holds "ADS" markers, and
                            // each marker becomes a fresh "ADS" row.
                            if (data.initialLoad) {


                                for (int i = 0; i < rowItems.size(); i++) {

                                    if(rowItems.get(i).getAds()!=null && rowItems.get(i).getAds().equals("ADS") ){
                                        rowItemsFilter.add(new AskAnswerQuestionListRowItem("ADS"));

                                    }else{
                                        // Each row is rebuilt field by field, so the adapter's
                                        // list holds new row objects, not the ones in rowItems.
                                        AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());

                                        rowItemsFilter.add(item);
                                    }
                                }
                                no_results.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                word_guess_game_card_view.setVisibility(View.VISIBLE);
                                adapter = new AskAnswerQuestionListViewAdapter(getActivity(), rowItemsFilter);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Each of the first four tests also excludes the properties tested
                                // before it (following, then asked, then answered), and the fifth
                                // passes only when no flag is 1, so a row is added at most once.
                                // With all flags at 0, the fifth test adds every row.
                                if (data.category_id == -1) {
                                    rowItemsFilter = new ArrayList<>();
                                    for (int i = 0; i < rowItems.size(); i++) {
                                        if(question_filter.get("my_following")==1 && rowItems.get(i).getIsFollowing()){

                                            // Called before each added row, so ad markers land by
                                            // the list's current size, as traced in
                                            // insertAdsToList.
                                            insertAdsToList();
                                            AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                    rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                    rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                    rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                    rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                            rowItemsFilter.add(item);
                                        }
                                        if(question_filter.get("my_asked")==1 &&
                                                rowItems.get(i).getIsAsked() && !rowItems.get(i).getIsFollowing()){
                                            insertAdsToList();
                                            AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                    rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                    rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                    rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                    rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                            rowItemsFilter.add(item);
                                        }
                                        if(question_filter.get("my_answered")==1 &&
                                                rowItems.get(i).getIsAnswered() && !rowItems.get(i).getIsFollowing() && !rowItems.get(i).getIsAsked()){
                                            insertAdsToList();
                                            AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                    rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                    rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                    rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                    rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                            rowItemsFilter.add(item);
                                        }
                                        if(question_filter.get("all_answered")==1 &&
                                                rowItems.get(i).getAllAnswered() && !rowItems.get(i).getIsFollowing()
                                                && !rowItems.get(i).getIsAsked() && !rowItems.get(i).getIsAnswered()){
                                            insertAdsToList();
                                            AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                    rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                    rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                    rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                    rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                            rowItemsFilter.add(item);
                                        }
                                        if(question_filter.get("all_answered")!=1 && question_filter.get("my_answered")!=1 &&
                                                question_filter.get("my_asked")!=1 && question_filter.get("my_following")!=1){
                                            insertAdsToList();
                                            AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                    rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                    rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                    rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                    rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                            rowItemsFilter.add(item);
                                        }
                                    }
                                    // A new adapter is installed on each rebuild, not updated in
                                    // place; an empty result shows no_results instead.
                                    if (rowItemsFilter.size() != 0) {
                                        no_results.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        word_guess_game_card_view.setVisibility(View.VISIBLE);
                                        adapter = new AskAnswerQuestionListViewAdapter(getActivity(), rowItemsFilter);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                    } else {
                                        no_results.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                        word_guess_game_card_view.setVisibility(isFilter?View.VISIBLE:View.GONE);

                                    }


                                } else {
                                    // A specific category keeps rows whose category id matches,
                                    // plus "ADS" marker rows whatever their category.
                                    rowItemsFilter = new ArrayList<>();
                                    for (int i = 0; i < rowItems.size(); i++) {
                                        if (rowItems.get(i).getQCategoryId() == data.category_id || (rowItems.get(i).getAds()!=null && rowItems.get(i).getAds().equals("ADS") )) {
                                            if(question_filter.get("my_following")==1 && rowItems.get(i).getIsFollowing()){
                                                insertAdsToList();
                                                AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                        rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                        rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                        rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                        rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                                rowItemsFilter.add(item);
                                            }
                                            if(question_filter.get("my_asked")==1 &&
                                                    rowItems.get(i).getIsAsked() && !rowItems.get(i).getIsFollowing()){
                                                insertAdsToList();
                                                AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                        rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                        rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                        rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                        rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                                rowItemsFilter.add(item);
                                            }
                                            if(question_filter.get("my_answered")==1 &&
                                                    rowItems.get(i).getIsAnswered() && !rowItems.get(i).getIsFollowing() && !rowItems.get(i).getIsAsked()){
                                                insertAdsToList();
                                                AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                        rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                        rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                        rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                        rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                                rowItemsFilter.add(item);
                                            }
                                            if(question_filter.get("all_answered")==1 &&
                                                    rowItems.get(i).getAllAnswered() && !rowItems.get(i).getIsFollowing()
                                                    && !rowItems.get(i).getIsAsked() && !rowItems.get(i).getIsAnswered()){
                                                insertAdsToList();
                                                AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                        rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                        rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                        rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                        rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(),rowItems.get(i).isRated());
                                                rowItemsFilter.add(item);
                                            }
                                            if(question_filter.get("all_answered")!=1 && question_filter.get("my_answered")!=1 &&
                                                    question_filter.get("my_asked")!=1 && question_filter.get("my_following")!=1){
                                                int t=rowItems.size();
                                                // Without flags, marker rows are copied as "ADS"
                                                // rows and insertAdsToList is not called, so ad
                                                // positions follow rowItems.
                                                if(rowItems.get(i).getAds()!=null && rowItems.get(i).getAds().equals("ADS") ){
                                                    rowItemsFilter.add(new AskAnswerQuestionListRowItem("ADS"));

                                                }else {
                                                    AskAnswerQuestionListRowItem item = new AskAnswerQuestionListRowItem(rowItems.get(i).getQId(),
                                                            rowItems.get(i).getQCategoryId(), rowItems.get(i).getQText(), rowItems.get(i).getDate(), rowItems.get(i).getPRating(),
                                                            rowItems.get(i).getNRating(), rowItems.get(i).getName(), rowItems.get(i).getImagePath(),
                                                            rowItems.get(i).getIsFollowing(), rowItems.get(i).getIsAnswered(), rowItems.get(i).getIsAsked(),
                                                            rowItems.get(i).getAllAnswered(), rowItems.get(i).getAnswersCount(), rowItems.get(i).isRated());
                                                    rowItemsFilter.add(item);


                                                }
                                            }
                                        }
                                    }
                                    if (rowItemsFilter.size() != 0) {
                                        no_results.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        word_guess_game_card_view.setVisibility(View.VISIBLE);
                                        adapter = new AskAnswerQuestionListViewAdapter(getActivity(), rowItemsFilter);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();

                                    } else {
                                        no_results.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                        word_guess_game_card_view.setVisibility(isFilter?View.VISIBLE:View.GONE);

                                    }

                                }

                            }
                        } else {
                            // No questions at all: the empty view is shown and showForSync offers
                            // a sync.
                            no_results.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            word_guess_game_card_view.setVisibility(isFilter?View.VISIBLE:View.GONE);
                            showForSync();

                        }
                        // Set on each finish event, replacing the previous listener. loading
                        // starts true and previousTotal at 0, so the first scroll over 50 items
                        // sets loading false and previousTotal to 50. Near the end, for example
                        // with total 50, visible 8 and first 38, 42 <= 38 + 5 fires a load-more.
                        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                visibleItemCount = listView.getChildCount();
                                totalItemCount = mLayoutManager.getItemCount();
                                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                                if (getLoading(QuestionListFragment.this)) {
                                    // Once the item count grows beyond the last recorded total,
                                    // the previous load-more is treated as done; if a load-more
                                    // adds nothing, the count never passes previousTotal and
                                    // loading stays true.
                                    if (totalItemCount > getPreviousTotal(QuestionListFragment.this)) {
                                        setLoading(QuestionListFragment.this, false);
                                        setPreviousTotal(QuestionListFragment.this, totalItemCount);
                                    }
                                }
                                if (!rowItemsFilter.isEmpty() && !getLoading(QuestionListFragment.this) && (totalItemCount - visibleItemCount)
                                        <= (firstVisibleItem + getVisibleThreshold(QuestionListFragment.this))) {
                                    rowItemsFilter.get(rowItemsFilter.size() - 1).getQId();
                                    // Lists under 50 rows request no more questions, but loading
                                    // is still set to true below. LoadMoreQuestions gets the date
                                    // of the last row, the shown list and the current category.
                                    if (rowItemsFilter.size() >= 50) {
                                        AskAnswerCommon.LoadMoreQuestions(context, rowItemsFilter.get(rowItemsFilter.size() - 1).getDate(), rowItemsFilter, current_category_id);
                                        adapter.notifyItemInserted(rowItemsFilter.size());
                                        adapter.notifyDataSetChanged();
                                    }
                                    setLoading(QuestionListFragment.this, true);
                                }

                            }
                        });
                    } catch (Exception ex) {
                        // An error while building the list is swallowed here, so the radio setup
                        // and the refresh reset below still run.
                        ex.toString();

                    }
                    // Before the first spinner selection, the category radio shows the first
                    // category's name.
                    if (initial){
                        if(section_list!=null) {
                            rdQues.setText(section_list.get(0).getCategoryName());
                            rdQues.setChecked(true);
                        }

                    }

                }
            }

        } catch (Exception ex) {
            ex.toString();

        }
        // This also runs for start events, so a swipe refresh's indicator stops as soon as its
        // sync start event arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A "remove_abuse_question" event rereads the current category as an initial load, which also
     * resets the filters and rebuilds the spinner.
     */
    public void onEventMainThread(String data) {
        if (data.equals("remove_abuse_question")) {
            new QuestionListLoadThread(context, current_category_id, true, false, false, 0).start();
        }
    }

    /**
     * Runs one load or sync. category_id travels only in the events it posts, while the sync and
     * reads use the fragment's current_category_id as it stands when they run. isCategory forces a
     * reread after a category change.
     */
    public class QuestionListLoadThread extends Thread {
        Context con;

        boolean isSync, initial_load,isCategory;
        int category_id, startIndex;

        public QuestionListLoadThread(Context con, int category_id, boolean initial_load, boolean isSync, boolean isCategory, int startIndex) {
            this.con = con;
            this.initial_load = initial_load;
            this.isSync = isSync;
            this.category_id = category_id;
            this.startIndex = startIndex;
            this.isCategory =isCategory;
        }

        @Override
        public void run() {
            super.run();
            // Every path posts a start event before its work and a finish event after it, so the
            // main-thread handler always sees a pair.
            try {
                Log.i("Running", "Running");
                // Sync path: syncs questions for the current category, then answers if
                // SyncAlarmCommon reports that key "answers" is due under 48L, and only then posts
                // the finish event from the callback.
                if (isSync) {
                    EventBus.getDefault().post(new CommonPresenterForEventBus(initial_load, isSync, true, category_id));
                    int current_sync_category_id = current_category_id;
                    new SendToCommunityApi(context).SyncAskedQuestionsByCategory(current_category_id, new SendToCommunityApi.SyncCallBack() {
                        @Override
                        public void onSyncQuestions(boolean hasChanges) {
                            if (SyncAlarmCommon.needSync(context, 48L, "answers")) {
                                new SendToCommunityApi(context).SyncAnswers(context);
                            }
                            EventBus.getDefault().post(new CommonPresenterForEventBus(initial_load, isSync, false, category_id));

                        }

                    });

                } else {
                    EventBus.getDefault().post(new CommonPresenterForEventBus(initial_load, isSync, true, category_id));
                    // Non-sync path: if the all-category key is due under 48L, the server sync
                    // runs first and the local reread happens in its callback.
                    if (SyncAlarmCommon.needSync(context, 48L, "ask_question_cateogry_-1")) {

                        new SendToCommunityApi(context).SyncAskedQuestionsByCategory(-1, new SendToCommunityApi.SyncCallBack() {
                            @Override
                            public void onSyncQuestions(boolean hasChanges) {
                                if (SyncAlarmCommon.needSync(context, 48L, "answers")) {
                                    new SendToCommunityApi(context).SyncAnswers(context);
                                }
                                // Rereads only for an initial load, a server change, or a category
                                // change; otherwise the finish event rebuilds from the rowItems
                                // already held.
                                if (initial_load || hasChanges||isCategory) {
                                    // Empties the old category list object through the outer
                                    // reference, then replaces the field with a fresh list from
                                    // GetCategory. These fields are written on this thread and
                                    // read on the main thread after the finish event.
                                    getOuterFragment().section_list.clear();
                                    section_list = AskAnswerCommon.GetCategory(context, true);
                                    rowItems = AskAnswerCommon.GetQuestions(context, current_category_id);
                                    rowItems = AskAnswerCommon.GetQuestions(context, current_category_id);
                                    int t1 = section_list.size();
                                    int t2 = rowItems.size();
                                }
                                EventBus.getDefault().post(new CommonPresenterForEventBus(initial_load, isSync, false, category_id));

                            }

                        });


                    } else {

                        // Without a due sync, isSynced also forces a reread, so every load after
                        // the first sync reads questions again.
                        if (initial_load || isSynced||isCategory) {
                            getOuterFragment().section_list.clear();
                            section_list = AskAnswerCommon.GetCategory(context, true);
                            rowItems = AskAnswerCommon.GetQuestions(context, current_category_id);
                            rowItems = AskAnswerCommon.GetQuestions(context, current_category_id);
                            int t1 = section_list.size();
                            int t2 = rowItems.size();
                        }
                        EventBus.getDefault().post(new CommonPresenterForEventBus(initial_load, isSync, false, category_id));
                    }
                }
            } catch (Exception ex) {


                // Even after an exception the finish event is posted, so the handler hides the
                // progress views and stops the refresh indicator.
                if (isSync) {
                    EventBus.getDefault().post(new CommonPresenterForEventBus(initial_load, isSync, false, category_id));
                } else {
                    EventBus.getDefault().post(new CommonPresenterForEventBus(initial_load, isSync, false, category_id));
                }

            }

        }

        /**
         * Gives the anonymous callbacks a reference to the enclosing fragment.
         */
        final QuestionListFragment getOuterFragment() {
            return QuestionListFragment.this;
        }
    }

    /**
     * Shown when a finish event finds no questions. Sync Now starts a sync load for the current
     * category if online; Cancel does nothing, and any exception while building the dialog is
     * ignored.
     */
    public void showForSync() {

        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();


            alertDialog.setTitle("Caution");
            alertDialog.setMessage("No question's found. Please click on Sync Now to get question's. Before sync connect to internet first.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sync Now",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (DictCommon.isConnected(context)) {
                                new QuestionListLoadThread(context, current_category_id, false, true, false, 0).start();
                            } else {
                                UICommon.ShowDialog(context, "", "Seems you are not connected to the internet. Please connect it first!");

                            }

                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });


            // Showing Alert Message
            alertDialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Asked when a chosen category's sync key is due. Yes runs a server sync for the current
     * category; No rereads local data with isCategory true, so the list still changes to the
     * chosen category.
     */
    public void syncCategoryQuestion() {

        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();


            alertDialog.setTitle("Caution");
            alertDialog.setMessage("Are you want sync new question ?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            if (DictCommon.isConnected(context)) {
                                new QuestionListLoadThread(context, current_category_id, false, true, false, 0).start();
                            } else {
                                UICommon.ShowDialog(context, "", "Seems you are not connected to the internet. Please connect it first!");

                            }

                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();

                            new QuestionListLoadThread(context, current_category_id, false, false, true, 0).start();

                        }
                    });


            // Showing Alert Message
            alertDialog.show();
        } catch (Exception ex) {


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; onResume checks isRegistered first, so the
        // fragment is never registered twice.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
       if(!isNotFilter) {
           try {
               isNotFilter = false;
               AnalyticsManager.AddTrackEvent(getActivity(), "QuestionListFragment");
               if (!EventBus.getDefault().isRegistered(this))
                   EventBus.getDefault().register(this);
               // Registers again if needed, then shows the login card or the list to match the
               // current login status.
               showLoginDialogBox();
           } catch (Exception ex) {

           }
       } else {
           isNotFilter = false;
       }


    }

    /**
     * Returns true when it shows the login card, which tells LoadContent to stop. The progress bar
     * is hidden in every case.
     */
    public boolean showLoginDialogBox() {
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        if (AppAccountManager.getLoginStatus(getActivity()) != GoogleApiConstants.LOGIN_STATUS_SUCCESS && view != null) {
            if (listView != null)
                listView.setVisibility(View.GONE);
            if (spinner != null)
                spinner.setVisibility(View.GONE);
            view.findViewById(R.id.card_view_login).setVisibility(View.VISIBLE);
            // The login button records isLoginClicked and opens LoginOptionActivity with the
            // Google and email AuthUI provider configs as the "providers" extra, with
            // FLAG_ACTIVITY_NEW_TASK set.
            view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setLoginClicked(QuestionListFragment.this);
                    ArrayList<AuthUI.IdpConfig> selectedProviders = new ArrayList<>();
                    selectedProviders.add(new AuthUI.IdpConfig.GoogleBuilder().build());
                    selectedProviders.add(new AuthUI.IdpConfig.EmailBuilder().build());
                    Intent in = new Intent(QuestionListFragment.this.getActivity(), LoginOptionActivity.class);
                    in.putExtra("providers", selectedProviders);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    QuestionListFragment.this.getActivity().startActivity(in);
                }
            });
            return true;
        } else {
            // Logged in: the spinner stays hidden here too, and only the list is made visible.
            if (listView != null)
                listView.setVisibility(View.VISIBLE);
            if (spinner != null)
                spinner.setVisibility(View.GONE);
            view.findViewById(R.id.card_view_login).setVisibility(View.GONE);
            // isLoginClicked is cleared before LoadContent, so LoadContent's own call back into
            // this method returns false without loading again; clearing isPageLoaded forces the
            // full setup.
            if (isLoginClicked) {
                isLoginClicked = false;
                isPageLoaded = false;
                LoadContent();
            }
            return false;
        }

    }


    /**
     * Sets up the list once per view (isPageLoaded) and starts the first load, or reuses rows kept
     * from an earlier view of this fragment.
     */
    private void LoadContent() {
        if (showLoginDialogBox())
            return;
        try {
            if (isPageLoaded == false && view != null) {

                // Starts every setup from the unfiltered, all-category state with a fresh progress
                // dialog.
                initial = true;
                isPageLoaded = true;
                current_category_id = -1;
                progressDialog = new ProgressDialog(context);


                loadMore = (TextView) view.findViewById(R.id.load_more);

                listView.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);

                listView.setLayoutManager(mLayoutManager);
                progressBar = (ProgressBar) view.findViewById(R.id.progress_ask_answer_q_list);
                no_results = (TextView) view.findViewById(R.id.no_question_q_list);
                loadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // load_more starts an initial load for all categories, which rereads and
                        // rebuilds the whole list.
                        new QuestionListLoadThread(context, -1, true, false, false, rowItems.size() - 1).start();

                    }
                });

                if (AppAccountManager.getLoginStatus(getActivity()) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                    // Rows already in memory from an earlier view: the adapter is reinstalled
                    // without a reload, and getdata, with initial still true, resets the category
                    // to -1 and the filters. After a 100 ms pause on another thread, an event is
                    // posted for onEventMainThread.
                    if (rowItemsFilter != null && rowItemsFilter.size() > 0) {
                        adapter = new AskAnswerQuestionListViewAdapter(getActivity(), rowItemsFilter);
                        listView.setAdapter(adapter);
                        word_guess_game_card_view.setVisibility(View.VISIBLE);

                        adapter.notifyDataSetChanged();
                        int t1 = category_list.size();
                        int t2 = rowItems.size();
                        spinnerAdapter = new ArrayAdapter<String>(
                                getActivity(),
                                R.layout.spinner_item_section_for_actionbar,
                                R.id.question_category_id,
                                category_list);
                        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_for_actionbar_lollipop);
                        spinnerAdapter.notifyDataSetChanged();
                        getdata();
                        Thread getResultsThread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {

                                }
                                EventBus.getDefault().post(new CommonPresenterForEventBus(false, true, false));
                            }
                        });
                        getResultsThread.start();
                    } else {

                        // First load: empty collections give the handler and spinner lists to work
                        // with; question_filter stays an empty map until the initial finish event
                        // calls InitializeFilters.
                        question_filter = new HashMap<>();
                        section_list = new ArrayList<>();
                        category_list = new ArrayList<String>();

                        rowItems = new ArrayList<>();

                        new QuestionListLoadThread(context, -1, true, false, false, 0).start();

                    }
                    if (initial && !section_list.isEmpty()) {


                        rdQues.setText(section_list.get(0).getCategoryName());
                        rdQues.setChecked(true);

                    }

                }

                // Spinner position maps to section_list, and position 0 means all categories (-1)
                // with the flags reset. The first callback, which comes while initial is true,
                // only records the category. Later ones offer a sync when that category's key is
                // due under 48L, or otherwise reload only when the category changed.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        current_category_id = section_list.get(position).getCategoryId();
                        if (position == 0) {
                            current_category_id = -1;
                            InitializeFilters();
                        }
                        if (initial == false) {
                            try {

                                if (SyncAlarmCommon.needSync(context, 48L, "ask_question_cateogry_" + current_category_id)) {
                                    syncCategoryQuestion();

                                } else {
                                    if (last_selcted_categgory_id != current_category_id)
                                        new QuestionListLoadThread(context, current_category_id, false, false, true, 0).start();
                                }
                            } catch (Exception e) {

                            }

                        }
                        if (initial) {
                            initial = false;
                        }
                        last_selcted_categgory_id = current_category_id;


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }


                });


            }
        } catch (Exception ex) {


        }

    }

    /**
     * Applies the same decision as the spinner listener to current_category_id. For example, after
     * FilterActivity sets category 7 with initial false, a due key "ask_question_cateogry_7" opens
     * the sync dialog; otherwise 7 differs from the last category and a category load starts.
     */
    private void getdata() {
        // While initial is true it only resets to all categories and clears the flags, starting no
        // load.
        if (initial) {
            current_category_id = -1;
            InitializeFilters();
        }
        if (initial == false) {
            try {

                if (SyncAlarmCommon.needSync(context, 48L, "ask_question_cateogry_" + current_category_id)) {
                    syncCategoryQuestion();

                } else {
                    if (last_selcted_categgory_id != current_category_id)
                        new QuestionListLoadThread(context, current_category_id, false, false, true, 0).start();
                }
            } catch (Exception e) {

            }

        }
        if (initial) {
            initial = false;
        }
        last_selcted_categgory_id = current_category_id;
    }

    private void setQuestionFilter() {
        // Used by onActivityResult to load the category chosen in FilterActivity.
        getdata();
    }

    private void refresh() {
        // isRefresh is set before the connection check; the sync start handler clears it after
        // skipping the progress dialog.
        isRefresh = true;
        if (DictCommon.isConnected(context)) {

            if (AppAccountManager.getLoginStatus(getActivity()) == GoogleApiConstants.LOGIN_STATUS_SUCCESS)
                new QuestionListLoadThread(context, current_category_id, false, true, false, 0).start();
            else
                showLoginDialogBox();
        } else
            UICommon.ShowDialog(context, "", "Seems you are not connected to the internet. Please connect it first!");
    }

    public void InitializeFilters() {
        try {


            // A new map with all four flags at 0, which the rebuild reads as no filter, so every
            // row passes.
            question_filter = new HashMap<>();

            question_filter.clear();
            question_filter.put("my_following", 0);
            question_filter.put("my_asked", 0);
            question_filter.put("my_answered", 0);
            question_filter.put("all_answered", 0);
        } catch (Exception e) {
            // A failure here only shows a toast; the filter map may then be missing keys.
            UICommon.showLongToast(context, "Unable to load filter settings");
        }
    }

    /**
     * Resets every flag and then sets only the named one, so at most one flag is 1 afterwards; for
     * example ("my_asked", true) gives my_asked 1 and the other three 0. An unknown key leaves all
     * flags at 0. The non-initial load started here rebuilds the list using these flags.
     */
    public void handlePaymentFilterClick(String languageStr, boolean isChecked) {
       InitializeFilters();

            if (question_filter.containsKey(languageStr)) {
                question_filter.remove(languageStr);
                if (isChecked)
                    question_filter.put(languageStr, 1);
                else
                    question_filter.put(languageStr, 0);
            }
            Objects.toString(question_filter.get(languageStr));
        new QuestionListLoadThread(context, current_category_id, false, false, false, 0).start();
            if (adapter != null)
                adapter.notifyDataSetChanged();



    }
    /**
     * Adds an "ADS" marker only when native ads are enabled and the list has rows, at size 2 or at
     * a multiple of 6. Called before each row is added: at size 2 a marker makes it 3, rows bring
     * it to 6, another marker makes it 7, and the next marker comes at 12.
     */
    public void insertAdsToList(){
        if(AdsManager.getAdsVisibiltyStatus(this.context,"Native")){
            if(rowItemsFilter.size()!=0) {
                if (rowItemsFilter.size() % 6 == 0 || rowItemsFilter.size() == 2) {
                    rowItemsFilter.add(new AskAnswerQuestionListRowItem("ADS"));

                }

            }

        }


    }

    /**
     * Sends the categories and the current selections to FilterActivity; request code 101 is the
     * one onActivityResult checks.
     */
    private void openFilterDialog() {
       Intent intent=new Intent(context, FilterActivity.class);
       intent.putExtra("section_list",section_list);
       intent.putExtra("ask_answer_category",askAnswerCategoryRowItem);
       intent.putExtra("community_filter_data",communityFilterData);
       startActivityForResult(intent,101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code for request 101 is handled alike, and isFilter stays true from then on.
        if (requestCode == 101) {
            isFilter=true;
            if (data != null) {

                askAnswerCategoryRowItem = data.getParcelableExtra("ask_answer_category");
                communityFilterData = data.getParcelableExtra("community_filter_data");
                isReset=data.getBooleanExtra("isReset",false);

                if(askAnswerCategoryRowItem!=null){
                    // The category id returned by FilterActivity replaces current_category_id
                    // before the load decision in getdata reads it.
                    current_category_id=askAnswerCategoryRowItem.getCategoryId();
                    // The category is the user's choice, not the spinner's own first selection
                    // that initial lets pass: setQuestionFilter runs getdata(), which loads it.
                    initial = false;
                    setQuestionFilter();
                    rdQues.setText(askAnswerCategoryRowItem.getCategoryName());
                    rdQues.setChecked(true);
                    // The reset icon being visible also stops setUserVisibleHint from reloading
                    // the page.
                    img_reset.setVisibility(View.VISIBLE);
                }
                if(communityFilterData!=null){
                    // Maps the returned name to a filter flag, which starts another load; the sort
                    // radio shows the chosen name.
                    setCommunityFilter(communityFilterData.getCommunityFilterName());
                    rdSort.setText(communityFilterData.getCommunityFilterName());
                    rdSort.setVisibility(View.VISIBLE);

                    rdSort.setChecked(true);
                    img_reset.setVisibility(View.VISIBLE);

                }

                // A reset reloads everything, and isNotFilter makes the following onResume skip
                // its login check.
                if(isReset){
                    isNotFilter=true;
                    resetFilter();
                }

            }else{
                // Returning with no data also makes the next onResume skip its work.
                isNotFilter=true;

            }



        }


    }
    /**
     * Clears both selections and the shown rows, then starts an initial all-category load from
     * empty collections; initial is set back so the next spinner callback only records the
     * category.
     */
    private void resetFilter() {
        img_reset.setVisibility(View.GONE);
        rdSort.setVisibility(View.GONE);

        initial = true;
        if (askAnswerCategoryRowItem!=null){
            askAnswerCategoryRowItem=null;

        }
        if(communityFilterData!=null){
            communityFilterData=null;

        }
        current_category_id=-1;
        if(rowItemsFilter!=null){
            rowItemsFilter.clear();
        }

        question_filter = new HashMap<>();
        section_list = new ArrayList<>();
        category_list = new ArrayList<String>();
        rowItems = new ArrayList<>();
        new QuestionListLoadThread(context, -1, true, false, false, 0).start();



    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.filter_img:
               openFilterDialog();
               break;
           case R.id.img_reset:
               resetFilter();
               break;
       }
    }

    /**
     * Maps FilterActivity's display names to filter keys; "Community Guidelines" opens the
     * guidelines page instead, and any other name does nothing.
     */
    private void setCommunityFilter(String name) {
        switch (name){
            case "Followed By Me":
            handlePaymentFilterClick("my_following",true);

                break;
            case "Asked By Me":
                handlePaymentFilterClick("my_asked",true);

                break;
            case "Answered By Me":
                handlePaymentFilterClick("my_answered",true);

                break;

            case "Answered":
                handlePaymentFilterClick("all_answered",true);

                break;
            case "Community Guidelines":
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dictionary.example/community-guidelines.php"));
                startActivity(i);
                break;
        }
    }
}
