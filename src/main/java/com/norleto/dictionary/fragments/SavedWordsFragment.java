/*
 * Works in two modes chosen by listName. When listName is null, the recycler view holds a
 * wordCategoryAdapter over the list names; otherwise it holds a RecyclerViewDemoAdapter over that
 * list's words. loadSavedWords swaps between the two, so after each load exactly one adapter field
 * is non-null. Taps and long presses reach the fragment as an item touch listener, which feeds
 * them to SavedWordsGestureListener. Adapter positions index into saved_words. While resumed, the
 * fragment is registered on the EventBus and reloads when a word is saved. Export and import go
 * through the Retrofit APIInterface, using the account's customer id and token id.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.adapters.RecyclerViewDemoAdapter;
import com.norleto.dictionary.adapters.wordCategoryAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.ImportWordData;
import com.norleto.dictionary.datamodel.ResponseData;
import com.norleto.dictionary.utils.DebugHandler;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First page of My Dictionary: the saved-word lists, and a tapped list's words. Long-press selects
 * rows; Back then clears the selection, and in a list goes back to the lists, instead of leaving
 * (see onBackPressed, called by MyDictionaryActivity). The menu deletes the selected rows, shares
 * the words shown, and exports the lists to the user's account or imports them from it.
 */
public class SavedWordsFragment extends Fragment implements RecyclerView.OnItemTouchListener {
    /**
     * Used as the log tag, and passed to both adapters and to the login dialog to name the caller.
     */
    private static final String TAG = "SavedWordsFragment";
    private RecyclerViewDemoAdapter adapter;
    private wordCategoryAdapter listAdapter;
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    /**
     * The names or words behind the adapter on screen, so a row position is also an index into
     * this list.
     */
    private List<String> saved_words;
    /** The list whose words are shown; null while the list names are shown. */
    private String listName;

    public SavedWordsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets the fragment's menu items reach onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.saved_words_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_dictionary_search_history, container, false);
        // A failure while setting up the list is reported, and the inflated view is still
        // returned.
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            loadSavedWords();
            recyclerView.addOnItemTouchListener(this);
            gestureDetector = new GestureDetectorCompat(getActivity(), new SavedWordsGestureListener());
        } catch (Exception e) {
            DebugHandler.ReportException(getActivity(), e);
        }
        return view;
    }

    private void loadSavedWords() {
        // Each call builds a fresh adapter from the DictCommon data, so any selection is dropped
        // and current data is shown.
        if (listName == null) {
            saved_words = DictCommon.getListNamesSavedWord(getActivity());
            listAdapter = new wordCategoryAdapter(saved_words, getActivity(), TAG);
            adapter = null;
            recyclerView.setAdapter(listAdapter);
        } else {
            saved_words = DictCommon.getSavedWordsFromList(getActivity(), listName);
            // "SavedWordsFragment" makes the adapter add the section letters.
            adapter = new RecyclerViewDemoAdapter(saved_words, getActivity(), TAG);
            listAdapter = null;
            recyclerView.setAdapter(adapter);
        }
    }

    private int getSelectedItemCount() {
        // Relies on one adapter being set, which loadSavedWords ensures once it has run.
        return adapter != null ? adapter.getSelectedItemCount() : listAdapter.getSelectedItemCount();
    }

    private void toggleSelection(int position) {
        if (adapter != null)
            adapter.toggleSelection(position);
        else
            listAdapter.toggleSelection(position);
    }

    /**
     * Returns true when Back was used to clear a selection or to leave a list for the lists.
     */
    public boolean onBackPressed() {
        // The recyclerView check comes first because both adapters are still null before the view
        // is built.
        if (recyclerView != null && getSelectedItemCount() > 0) {
            if (adapter != null)
                adapter.clearSelections();
            else
                listAdapter.clearSelections();
            return true;
        }
        // Second Back step: from a list's words back to the list names. A further Back returns
        // false, so the host handles it.
        if (listName != null) {
            listName = null;
            loadSavedWords();
            return true;
        }
        return false;
    }

    /**
     * Posted by the screens that save a word (UpdateFragment.SAVED_WORD): the list is reloaded.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(String event) {
        // The recyclerView check skips events that arrive before the view exists.
        if (UpdateFragment.SAVED_WORD.equals(event) && recyclerView != null)
            loadSavedWords();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                List<Integer> selected = adapter != null ? adapter.getSelectedItems() : listAdapter.getSelectedItems();
                // Last to first, so the positions not yet removed stay valid.
                for (int i = selected.size() - 1; i >= 0; i--) {
                    int pos = selected.get(i);
                    // With the list names shown, the whole named list is deleted. Inside a list,
                    // only the word is deleted, through DeleteSavedWord.
                    if (listName == null)
                        DictCommon.DeleteSavedWordList(saved_words.get(pos), getActivity());
                    else
                        DictCommon.DeleteSavedWord(saved_words.get(pos), getActivity());
                    // The selection is toggled off before the row is removed, so it no longer
                    // names this position.
                    toggleSelection(pos);
                    if (adapter != null)
                        adapter.removeData(pos);
                    else
                        listAdapter.removeData(pos);
                }
                return true;
            case R.id.share_app:
                AnalyticsManager.sendAnalyticsEvent(getActivity(), "Share", "Saved Words", "");
                // On the list names screen, every saved word is shared, not the list names. Inside
                // a list, only its words are shared, with the list name as the subject. Words are
                // joined one per line.
                List<String> words = listName == null ? DictCommon.getSavedWords(getActivity()) : saved_words;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, listName == null ? getString(R.string.saved_word) : listName);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, android.text.TextUtils.join("\n", words));
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                return true;
            case R.id.export_words:
                // isLoggedIn shows the login dialog itself, so nothing more happens here when it
                // returns false.
                if (isLoggedIn())
                    exportWords();
                return true;
            case R.id.import_words:
                if (isLoggedIn())
                    importWords();
                return true;
            default:
                return false;
        }
    }

    /** Export and import keep the lists in the user's account: a guest is asked to log in. */
    private boolean isLoggedIn() {
        if (AppAccountManager.getLoginStatus(getActivity()) != GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            DictCommon.showLoginDialogBox(TAG, getActivity());
            return false;
        }
        return true;
    }

    /** Sends every list (name to its comma-joined words, DictCommon.ExportWordSandy) to the account. */
    private void exportWords() {
        try {
            // Copied into a new HashMap so the two account fields can be added without changing
            // the map that ExportWordSandy returned.
            HashMap<String, String> info = new HashMap<>(DictCommon.ExportWordSandy(getActivity(), false));
            if (info.isEmpty()) {
                Toast.makeText(getActivity(), "No word saved", Toast.LENGTH_SHORT).show();
                return;
            }
            info.put("customer_id", "" + AppAccountManager.GetCustomerId(getActivity()));
            info.put("token_id", AppAccountManager.GetTokenId(getActivity()));
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            // enqueue runs the upload in the background. Both callbacks check getActivity because
            // the fragment may be detached by the time they run.
            apiInterface.uploadSavedWordsSandy(info).enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    ResponseData data = response.body();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), data != null && data.result == 1 ? "Words exported" : "Export failed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Export failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            DebugHandler.ReportException(getActivity(), e);
        }
    }

    /** Saves the account's lists (as exported) back into the saved words, then shows them. */
    private void importWords() {
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", "" + AppAccountManager.GetCustomerId(getActivity()));
        params.put("token_id", AppAccountManager.GetTokenId(getActivity()));
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.importSavedWordsSandy(params).enqueue(new Callback<ImportWordData>() {
            @Override
            public void onResponse(Call<ImportWordData> call, Response<ImportWordData> response) {
                ImportWordData data = response.body();
                if (getActivity() == null)
                    return;
                // A missing body, a result other than 1 or a missing data map are all reported as
                // nothing to import.
                if (data == null || data.result != 1 || data.data == null) {
                    Toast.makeText(getActivity(), "No words to import", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    for (Map.Entry<String, String> list : data.data.entrySet()) {
                        // Each value holds comma-joined, URL-encoded words. For example,
                        // "apple,big+cat" gives "apple" and "big cat". Each word is saved into the
                        // list named by the key, and IsHindi sets the word's language flag.
                        for (String word : list.getValue().split(",")) {
                            word = URLDecoder.decode(word, "UTF-8");
                            DictCommon.saveWordListSandyImport(word, HindiCommon.IsHindi(word), getActivity(), list.getKey());
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the remaining words, but the list is still reloaded, so
                    // the words saved before the failure appear.
                    DebugHandler.ReportException(getActivity(), e);
                }
                // Reloads whichever mode is on screen, so the imported entries appear at once.
                loadSavedWords();
                Toast.makeText(getActivity(), "Words imported", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ImportWordData> call, Throwable t) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Import failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(getActivity(), "SavedWordsFragment");
        // Registered only while resumed, so onEventMainThread runs only then. onPause undoes the
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every touch passes through the detector. Returning false leaves scrolling and child
        // clicks to the RecyclerView.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class SavedWordsGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // A long press toggles the row under the finger. When nothing was selected before,
            // this starts selection mode.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null)
                toggleSelection(recyclerView.getChildAdapterPosition(view));
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view == null)
                return false;
            // With no selection a tap opens the list or the word; otherwise it toggles the row.
            if (getSelectedItemCount() == 0 && listName == null) {
                // Opens a list: the tapped name becomes listName, and the same recycler view is
                // reloaded with that list's words.
                listName = saved_words.get(recyclerView.getChildAdapterPosition(view));
                loadSavedWords();
            } else if (getSelectedItemCount() == 0) {
                Intent myIntent = new Intent(getActivity(), SearchResultActivity.class);
                TextView word = (TextView) view.findViewById(R.id.list_tv);
                // The word is taken from the row's text view, not from saved_words.
                myIntent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word.getText());
                startActivity(myIntent);
            } else {
                toggleSelection(recyclerView.getChildAdapterPosition(view));
            }
            return true;
        }
    }
}
