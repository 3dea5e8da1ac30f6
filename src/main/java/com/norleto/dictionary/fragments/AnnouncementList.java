/*
 * Shows announcements stored in the local word database as a RecyclerView list, and lets the user
 * pull new ones from the server through a sync menu item. Background threads load or fetch the
 * list into the shared announcements field, then post a CommonPresenterForEventBus event. On the
 * UI thread, onEventMainThread builds an AnnouncementAdapter from that field and dismisses the
 * progress dialog. The first load posts a sticky event, so a result produced before onResume
 * registers the fragment is still delivered once registration happens. Logged-in users without
 * premium get an upgrade prompt instead of a sync.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.NetworkUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.norleto.dictionary.activity.AccountActivity;
import com.norleto.dictionary.adapters.AnnouncementAdapter;
import com.norleto.dictionary.analytics.Analytics;
import com.norleto.dictionary.config.ApiConfig;
import com.norleto.dictionary.database.WordDatabase;
import com.norleto.dictionary.presenter.AnnouncementData;
import com.norleto.dictionary.presenter.AnnouncementDataSync;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;
import com.norleto.dictionary.utils.AccountUtils;
import com.norleto.dictionary.utils.AppUtils;
import com.norleto.dictionary.utils.ThemeImageLoader;
import com.norleto.dictionary.view.CustomLayoutManager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class AnnouncementList extends Fragment {
    private RecyclerView recyclerView;

    /**
     * Written by the worker threads and read on the main thread after the event arrives. Null
     * means the first load has not run yet, and onCreateView uses that to choose between loading
     * the list and reusing it.
     */
    List<AnnouncementData> announcements = null;
    /**
     * Created only by the first-load branch of onCreateView; the sync action and onEventMainThread
     * reuse this same dialog instance.
     */
    ProgressDialog progressDialog = null;
    View rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment takes part in the options menu and onPrepareOptionsMenu is
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, paired with unregister in onPause. Plain events posted
        // while paused are not delivered to this fragment; a pending sticky event is delivered here.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first drops items added earlier, so each preparation inflates the refresh menu
        // fresh instead of stacking duplicate items.
        menu.clear();
        this.getActivity().getMenuInflater().inflate(R.menu.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu_item) {
        int id = menu_item.getItemId();
        if (id == R.id.sync_now) {
            // Only a logged-in user without premium sees the upgrade prompt. A logged-out user and
            // a premium user both fall through to the sync.
            if (AccountUtils.isLoggedIn(getActivity()) && !(AppUtils.isPremium(getActivity()))) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setTitle("Premium account");
                dialog.setMessage("This feature is enabled only for premium account. Do you want to upgrade?");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AccountActivity.openAccountScreen(getActivity(), "vocab_tips_sync_dialog_click");
                        // The hosting activity is finished after the account screen opens, so
                        // going back does not return to this list.
                        getActivity().finish();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    // The negative button does nothing beyond the dialog closing itself.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                Analytics.logEvent(getActivity(), "vocab_tips_sync_dialog");
                dialog.show();
            } else {
                if (AppUtils.isOnline(getActivity())) {
                    progressDialog.setMessage("Loading");
                    progressDialog.show();
                    // Database and network work run off the main thread, and results reach the UI
                    // only through the event bus.
                    Thread t = new Thread(new Runnable() {
                        public void run() {

                            WordDatabase db = AppUtils.getWordDatabase(getActivity());
                            int last_announcement_id = db.getLastAnnouncementId();
                            String missing_anu_ids = db.getMissingAnnouncementIds();
                            Boolean isSync = true;
                            String ANNOUNCEMENT_URL = ApiConfig.announcementUrl;
                            // Tells the server what the device already has. With a last id of 12
                            // the query reads ?last_announcement_id=12&missing_announcement_id=
                            // followed by the id string from the database.
                            ANNOUNCEMENT_URL += "?last_announcement_id=" + last_announcement_id + "&missing_announcement_id=" + missing_anu_ids;
                            try {
                                String json = NetworkUtils.fetch(ANNOUNCEMENT_URL);
                                Gson gson = new Gson();
                                // If Gson returns null, as it does for an empty body, the next
                                // line throws a NullPointerException, and the RuntimeException
                                // catch below handles it.
                                AnnouncementDataSync get_json_data = gson.fromJson(json, AnnouncementDataSync.class);
                                if (get_json_data.anu_list != null && get_json_data.anu_list.size() > 0) {
                                    // Each value of the returned map is saved; the keys serve only
                                    // for lookup.
                                    for (String key : get_json_data.anu_list.keySet()) {
                                        db.saveAnnouncement(get_json_data.anu_list.get(key));
                                    }
                                    if (announcements != null && announcements.size() > 0)
                                        announcements.clear();
                                    // The list is reread from the database after the saves rather
                                    // than built from the response.
                                    announcements = db.getAnnouncements(isSync);
                                    if (announcements.size() > 0) {
                                        AnnouncementData first_word = announcements.get(0);
                                        // An entry with id 0 at the head is moved to the tail when
                                        // other entries exist. Ids [0, 7, 3] become [7, 3, 0],
                                        // while a lone [0] stays as it is.
                                        if (first_word.id == 0 && announcements.size() > 1) {
                                            announcements.remove(0);
                                            announcements.add(first_word);
                                        }
                                    }
                                }
                                isSync = false;
                                // An event is posted on success and on failure alike, so
                                // onEventMainThread runs and dismisses the progress dialog.
                                EventBus.getDefault().post(new CommonPresenterForEventBus(true, isSync));

                            } catch (IOException | RuntimeException e) {
                                // isSync is set to true here, the opposite of the success path,
                                // but onEventMainThread treats both values the same way.
                                isSync = true;
                                EventBus.getDefault().post(new CommonPresenterForEventBus(true, isSync));
                                ThrowableExtension.printStackTrace(e);
                            }

                        }
                    });
                    t.start();
                } else {
                    // When offline, no thread starts and the progress dialog is not shown.
                    ThemeImageLoader.showMessage(getActivity(), "Please check your internet connection");
                }

            }
        }
        // Every item, including sync_now, still returns the default handling result.
        return super.onOptionsItemSelected(menu_item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is rebuilt each time, but the announcements field lasts as long as the fragment
        // instance, so a returning view can reuse the loaded list.
        rootView = inflater.inflate(R.layout.announcement_list, container, false);
        FragmentActivity fragmentActivity = getActivity();
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(fragmentActivity);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(customLayoutManager);

        // First load reads from the database on a worker thread while the progress dialog is
        // showing.
        if (announcements == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading");
            progressDialog.show();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WordDatabase db = AppUtils.getWordDatabase(getActivity());
                        Boolean isSync = true;
                        announcements = db.getAnnouncements(isSync);
                        if (announcements.size() > 0) {
                            AnnouncementData first_word = announcements.get(0);
                            // Same head-to-tail move of an id-0 entry as in the sync path.
                            if (first_word.id == 0 && announcements.size() > 1) {
                                announcements.remove(0);
                                announcements.add(first_word);
                            }

                        }
                        new StringBuilder("List in size").append(announcements.size());
                        isSync = false;
                        // The sticky post stays in the bus until onEventMainThread removes it, so
                        // it is delivered even if the load finishes before onResume registers the
                        // fragment.
                        EventBus.getDefault().postSticky(new CommonPresenterForEventBus(isSync, isSync));
                    } catch (Exception ex) {
                        Boolean isError = true;
                        Boolean isSync = false;
                        EventBus.getDefault().postSticky(new CommonPresenterForEventBus(isSync, isError));
                    }

                }
            });
            t.start();

        } else {
            // The list is already loaded, so the adapter is set at once without showing a dialog.
            AnnouncementAdapter mAnnouncementAdapter = new AnnouncementAdapter(getActivity(), announcements);
            recyclerView.setAdapter(mAnnouncementAdapter);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 100 ms pause gives onResume time to register the fragment. This post
                        // is not sticky, so if it lands before registration no subscriber receives
                        // it.
                        Thread.sleep(100);
                    } catch (Exception ex) {
                        ;
                    }
                    Boolean isSync = true;
                    EventBus.getDefault().post(new CommonPresenterForEventBus(isSync, isSync));
                }
            });
            t.start();
        }
        return rootView;
    }

    /**
     * EventBus calls this on the main thread for each CommonPresenterForEventBus posted while the
     * fragment is registered. Removing the sticky copy first stops the same result from being
     * delivered again on the next registerSticky in onResume. Both branches act alike: the adapter
     * is rebuilt from the announcements field unless isPre is true, and the dialog is dismissed if
     * it is showing.
     */
    public void onEventMainThread(CommonPresenterForEventBus event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (!event.isSync) {
            if (!event.isPre) {
                AnnouncementAdapter mAnnouncementAdapter = new AnnouncementAdapter(getActivity(), announcements);
                recyclerView.setAdapter(mAnnouncementAdapter);
            }
        } else {
            if (!event.isPre) {
                AnnouncementAdapter mAnnouncementAdapter = new AnnouncementAdapter(getActivity(), announcements);
                recyclerView.setAdapter(mAnnouncementAdapter);
            }
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the register in onResume. A plain post from a worker that finishes while paused
        // reaches no subscriber here.
        EventBus.getDefault().unregister(this);
    }
}
