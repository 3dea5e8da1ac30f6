/*
 * Lists the questions the user has asked. They are loaded from AskAnswerCommon on a background
 * task and shown in a RecyclerView, or in a no-data card when there are none. Scrolling near the
 * end asks AskAnswerCommon for more items into the shared rowItems list, guarded by the loading
 * and previousTotal fields. The options menu can start a sync, after which the list is loaded
 * again. An Ask Question link posts an event on the default EventBus and then closes the hosting
 * activity. Both background tasks read and replace the fragment's fields, so onAttach and
 * onCreateView must have run before they start.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.CommonBaseActivity;
import com.norleto.dictionary.adapters.CommunityListViewAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.SettingsManager;
import com.norleto.dictionary.constants.EventBusConstants;
import com.norleto.dictionary.presenter.CommunityRowItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommunityFragment extends Fragment {

    Context context;
    LinearLayoutManager mLayoutManager;

    ProgressBar progressBar;
    TextView loading_text;
    int totalItemCount;
    int firstVisibleItem;
    ArrayList<CommunityRowItem> rowItems;
    RecyclerView listView;
    RecyclerView.Adapter adapter;
    int visibleItemCount;
    /**
     * Paging state: previousTotal holds the item count seen when the last load finished, and
     * loading is true while a load is awaited. visibleThreshold is how many items before the end a
     * new load is triggered.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    CardView cardNoDataFound;

    /**
     * Builds a fresh adapter on every call, so the RecyclerView shows whatever list rowItems
     * currently holds. An empty list swaps the RecyclerView for the no-data card.
     */
    public void displayList() {
        if (rowItems.size() == 0) {
            cardNoDataFound.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            cardNoDataFound.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        adapter = new CommunityListViewAdapter(context, rowItems);
        listView.setAdapter(adapter);

    }

    private void showErrorDialog(String message) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.setTitle("Sorry!");
        ad.setMessage(message);
        ad.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ad.dismiss();
            }
        });
        ad.show();
    }

    /**
     * The dialogs, the layout manager and both background tasks use the context kept here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.context = context;
        } catch (Exception ex) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sync_now_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.community_layout, container, false);
        listView = (RecyclerView) view.findViewById(R.id.list_community);
        listView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(mLayoutManager);
        cardNoDataFound = view.findViewById(R.id.cardNoDataFound);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_subscription);
        loading_text = (TextView) view.findViewById(R.id.text_loading_subscription);
        // Locks the hosting activity to portrait while it shows this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Starts with an empty list, so if loading fails in DatabaseTaskAsync, displayList still
        // has a list and falls back to the no-data card.
        rowItems = new ArrayList<CommunityRowItem>();
        view.findViewById(R.id.tvAskQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tab setting and posts ASK_QUESTION_CLICKED_FROM_MY_COMMUNITY before
                // finishing the activity.
                SettingsManager.setCommunityTabVisiblity(requireContext(), true);
                EventBus.getDefault().post(EventBusConstants.ASK_QUESTION_CLICKED_FROM_MY_COMMUNITY);
                requireActivity().finish();
            }
        });

        try {
            new DatabaseTaskAsync().execute();
        } catch (Exception e) {

        }
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.rate_us:
                DictCommon.askFeedback(getActivity());
                break;

            // Connectivity is checked here before the sync starts, and SyncCommunity checks it
            // again in onPreExecute.
            case R.id.sync_now:
                if (DictCommon.isConnected(context)) {
                    SyncCommunity syncCommunity = new SyncCommunity();
                    syncCommunity.execute();
                } else {
                    final android.app.AlertDialog ad = new android.app.AlertDialog.Builder(context).create();
                    ad.setTitle("Sorry!");
                    ad.setMessage("You are not connected to the internet. Please connect it first");
                    ad.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ad.dismiss();
                        }
                    });
                    ad.show();
                }
                break;

            case R.id.search_menu:
                // Assumes the hosting activity is a CommonBaseActivity; the cast throws otherwise.
                CommonBaseActivity parentActivity = (CommonBaseActivity) getActivity();
                parentActivity.startSearchActivity();
        }

        // Every item, handled here or not, is still passed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    public class DatabaseTaskAsync extends AsyncTask<Void, Void, Void> {
        int error = 0;
        String error_message = "";

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            loading_text.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Replaces rowItems with the loaded list. On failure the previous list stays, and
                // error is set for onPostExecute.
                rowItems = AskAnswerCommon.GetMyQuestions(context);
            } catch (Exception ex) {
                error = 1;
                error_message = "Could not load your questions. Please try again.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void b) {
            try {
                progressBar.setVisibility(View.GONE);
                loading_text.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                // Sets the paging listener after each load; setOnScrollListener keeps a single
                // listener, so a later load replaces it rather than adding another.
                listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        visibleItemCount = listView.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                        int totalItems = totalItemCount;
                        int currentPage = previousTotal;
                        // A pending load counts as finished once the item count has grown past
                        // previousTotal, and that count becomes the new baseline. At first loading
                        // is true and previousTotal is 0, so the first scroll over a non-empty
                        // list clears loading.
                        if (loading) {
                            if (totalItemCount > previousTotal) {
                                loading = false;
                                previousTotal = totalItemCount;
                            }
                        }
                        // Load more once the end of the list is within the threshold
                        if (!loading && (totalItemCount - visibleItemCount)
                                <= (firstVisibleItem + visibleThreshold)) {
                            totalItems = totalItemCount;
                            AskAnswerCommon.LoadMoreMyQuestions(context, totalItems, rowItems);
                            adapter.notifyItemInserted(rowItems.size());
                            adapter.notifyDataSetChanged();
                            loading = true;
                        }
                    }
                });
                // The list or no-data card is shown first, and any error dialog then appears over
                // it.
                displayList();
                if (error != 0) {
                    showErrorDialog(error_message);
                }
                AnalyticsManager.AddTrackEvent(getActivity(), "CommunityFragment");
            } catch (Exception ignore) {
            }
        }
    }

    public class SyncCommunity extends AsyncTask<Void, Void, Void> {
        int error = 0;
        ProgressDialog progressDialog;
        String error_message = "";

        @Override
        protected void onPreExecute() {
            // When offline, no progress dialog is created and an alert is shown instead;
            // doInBackground still runs.
            if (DictCommon.isConnected(context)) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Syncing your questions");
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            } else {
                final android.app.AlertDialog ad = new android.app.AlertDialog.Builder(context).create();
                ad.setTitle("Sorry!");
                ad.setMessage("You are not connected to the internet. Please connect it first");
                ad.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ad.dismiss();
                    }
                });
                ad.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                AskAnswerCommon.SyncAskedAndFollowedQuestions(context);
            } catch (Exception ex) {
                error = 1;
                error_message = "Could not sync your questions. Please try again.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void b) {
            try {
                listView.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
                if (error != 0) {
                    showErrorDialog(error_message);
                }
                // Reloads from the database after syncing. The new task rebuilds the adapter in
                // displayList when it finishes, while the notify call below acts on the current
                // adapter right away.
                new DatabaseTaskAsync().execute();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }
}
