/*
 * Loads example sentences for one word from a remote API and lists them in a RecyclerView, with an
 * offline fallback card that offers an online search. newInstance stores the word in the
 * arguments, and onCreate reads it back. onCreateView builds the list and the card, and the first
 * time the fragment becomes visible, setUserVisibleHint starts the Retrofit request. The request
 * callback fills the adapter and sets sentenceExampleLoaded, so later visibility changes do not
 * fetch again. The callback also chooses between the list, the card and the "no definition"
 * message.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.StringOps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.datamodel.SentenceExample;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SentenceExampleFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    RecyclerView recyclerView;
   private View view;
     /**
      * Filled from the "wordSearched" argument; it is used both for the API request and for the
      * online search intent.
      */
     private String searchWordPassed="";
    CardView search_now_card_view;

    /**
     * Set only after a successful response, so after a failure or an unsuccessful result the next
     * time the fragment becomes visible the request runs again.
     */
    private boolean sentenceExampleLoaded;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SentenceExampleFragment() {
    }

    /**
     * Each digest byte is masked to 0..255 and appended as hex with no padding, so a byte of 0x0A
     * adds "a" and 0xFF adds "ff". If MD5 is unavailable, digest keeps its initial value.
     */
    private static String md5(String message) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] bytes = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte aByte : bytes) {
                hexString.append(Integer.toHexString(0xFF & aByte));
            }
            digest = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digest;
    }

    /**
     * Packs the column count and the search word into the arguments bundle so they come back in
     * onCreate after the fragment is recreated.
     */
    @SuppressWarnings("unused")
    public static SentenceExampleFragment newInstance(int columnCount,String searchWord) {
        SentenceExampleFragment fragment = new SentenceExampleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putString("wordSearched",searchWord);
        fragment.setArguments(args);
        return fragment
                ;
    }

    public void getSentenceExamples(String searchWord) {
        String privatekey = "YOUR_SECRET_KEY";
        // The request carries an MD5 of the word joined with privatekey, sent as "hash" next to
        // the plain word.
        String concatedVal = StringOps.concat(searchWord, privatekey);
        String hash = md5(concatedVal);
        // The dialog is shown before the asynchronous call and is referenced from both callbacks.
        final ProgressDialog pDialog = new ProgressDialog(this.getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        // The dialog is dismissed inside onResponse or onFailure.
        pDialog.show();
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("hash", hash);
        map.put("ie", "ie");
        map.put("word", searchWord);
        map.put("format", "json");
        map.put("key", "YOUR_API_KEY");

        Call<SentenceExample> call = apiService.getSentenceExamples(map);
        // Retrofit delivers these callbacks on the Android main thread, so they can update views
        // directly.
        call.enqueue(new Callback<SentenceExample>() {
            @Override
            public void onResponse(Call<SentenceExample> call, Response<SentenceExample> response) {
                try {
                    // Stops early once the host activity is finishing or destroyed, before any
                    // dialog or view is touched.
                    if(getActivity().isFinishing() || getActivity().isDestroyed()){
                        return;
                    }
                    if (pDialog != null) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                    SentenceExample data = response.body();
                    if (data != null) {
                        // The body is used only when it is present and its response field equals
                        // "success" in any case.
                        if (data.getResponse().equalsIgnoreCase("success")) {
                            List usages = Arrays.asList(data.getUsages());
                            // Marked loaded before the adapter is set, so an empty usage list also
                            // counts as loaded.
                            SentenceExampleFragment.markSentenceExampleLoaded(SentenceExampleFragment.this);
                            SentenceExampleFragment.this.recyclerView.setAdapter(new MySentenceExampleRecyclerViewAdapter(getActivity(), usages, getSearchWordPassed(SentenceExampleFragment.this)));

                            if (usages.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                // Offline, an empty result shows the search card and hides the "no
                                // definition" text; online, the card is hidden and the text is
                                // shown.
                                if (!DictCommon.isConnected(getActivity())) {
                                    getRootView(SentenceExampleFragment.this).findViewById(R.id.no_definition_word_found).setVisibility(View.GONE);
                                     search_now_card_view.setVisibility(View.VISIBLE);
                                }else {
                                    search_now_card_view.setVisibility(View.GONE);
                                    getRootView(SentenceExampleFragment.this).findViewById(R.id.no_definition_word_found).setVisibility(View.VISIBLE);
                                }

                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                search_now_card_view.setVisibility(View.GONE);
                            }
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<SentenceExample> call, Throwable t) {
                try {
                    // Checks for a detached fragment as well as a finishing activity before
                    // touching the dialog or showing the toast.
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    UICommon.showLongToast(getActivity(), "Unable to load sentence examples. Please try again.");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the defaults stay: a column count of 1 and the initial search word.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            searchWordPassed = getArguments().getString("wordSearched");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_sentenceexample_list, container, false);
               search_now_card_view = (CardView) view.findViewById(R.id.search_now_card_view);
        Button online_search_btn =
                (Button)view.findViewById(R.id.online_search_btn);
        online_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only a toast is shown; online, online search is turned on and the
                // cached DictCommon result is cleared before the new search starts.
                if(DictCommon.isConnected(getActivity())) {
                    DictCommon.setOnlineSearch(getActivity(), true);
                    DictCommon.dictResultData = null;
                    Intent myIntent = new Intent(getActivity(), SearchResultActivity.class);
                    myIntent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, getSearchWordPassed(SentenceExampleFragment.this));
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SearchResultActivity in the task
                    // and drops the activities above it instead of stacking another copy.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                }else {
                    UICommon.showLongToast(getActivity(), "Please connect to internet for online search");
                }
            }
        });
        // Set up the list
            recyclerView = (RecyclerView) view.findViewById(R.id.list);
            Context context = view.getContext();
            // No adapter is set here; the list stays empty until the API response supplies one.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the visible-and-not-loaded case fetches, so paging back to an already loaded tab
        // makes no new request or analytics event.
        if(isVisibleToUser){
            if(!sentenceExampleLoaded){
                AnalyticsManager.AddTrackEvent(this.getActivity(),"SentenceExampleFragment");
                getSentenceExamples(searchWordPassed);
            }

        }
    }

    /**
     * These static helpers give the anonymous callback and click listener access to the fragment's
     * private fields.
     */
    public static String getSearchWordPassed(SentenceExampleFragment fragment) {
        return fragment.searchWordPassed;
    }

    public static View getRootView(SentenceExampleFragment fragment) {
        return fragment.view;
    }


    public static void markSentenceExampleLoaded(SentenceExampleFragment fragment){
        fragment.sentenceExampleLoaded=true;
    }
}
