/*
 * Builds the account screen, which shows either the sign-in choices or the signed-in view, plus
 * phone verification state, progress on four vocabulary levels and counts of saved and searched
 * words. onCreateView inflates the layout and setupViews wires every part; setupViews runs again
 * after logout to redraw the screen in its logged-out state. Community counts are first shown from
 * the activity's private preferences through restoreStats. The sync menu item runs
 * AccountSyncTask, which fetches the counts from the server off the main thread, shows them and
 * writes them back with saveStats for the next restoreStats. The login status from UserAccount
 * decides which card shows, whether logout is offered, whether phone verification is offered and
 * whether the vocabulary builder opens.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.accountkit.ui.LoginType;
import com.google.gson.Gson;
import com.norleto.dictionary.activity.AccountActivity;
import com.norleto.dictionary.activity.MyDictionaryActivity;
import com.norleto.dictionary.activity.VocabBuilderLevelActivity;
import com.norleto.dictionary.common.AccountConstants;
import com.norleto.dictionary.common.NetworkHelper;
import com.norleto.dictionary.datamodel.Data;
import com.norleto.dictionary.datamodel.Premium_info;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.vocab.VocabProgress;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AccountSettingFragment extends Fragment {

    /**
     * Assigned in setupViews and read by restoreStats and displayAccount, so they stay null until
     * setupViews has reached the lookups.
     */
    TextView askedCountView, answeredCountView;
    private TextView followedCountView;
    private TextView savedWordCountView;
    /**
     * Set in onCreateView; every view lookup in the helper methods goes through it, so none of
     * them may run before the layout is inflated.
     */
    View rootView;

    /**
     * The position is stored under the "position" key in the arguments; nothing in this class
     * reads it back.
     */
    public static AccountSettingFragment newInstance(int position) {
        AccountSettingFragment accountSettingFragment = new AccountSettingFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        accountSettingFragment.setArguments(b);
        return accountSettingFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this call the fragment receives none of the menu callbacks below (create,
        // prepare, item selected).
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.account_setting, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under the class's simple name on every resume, including a return
        // from another activity.
        com.norleto.dictionary.analytics.AnalyticsTracker.trackScreen(getActivity(), AccountSettingFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_stats, container, false);
        // Any exception in setupViews is printed and swallowed, so the view is still returned even
        // if only part of it was wired.
        try {
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    /**
     * Order matters here: the count views are looked up and the saved-word count is filled in
     * before restoreStats, which reads that text as its fallback. The method also runs again after
     * logout, so each call sets the listeners and visibilities afresh.
     */
    public void setupViews() {
        ImageView gPlusLogin = (ImageView) rootView.findViewById(R.id.gplus_login);
        ImageView fbLogin = (ImageView) rootView.findViewById(R.id.fb_login);


        // The host is cast to AccountActivity in this and later listeners, so the fragment works
        // only inside that activity.
        gPlusLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountActivity) getActivity()).signInWithGoogle(true);
            }
        });

        fbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountActivity) getActivity()).signInWithFacebook();
            }
        });


        TextView terms_and_cond = (TextView) rootView.findViewById(R.id.terms_and_conditions);
        terms_and_cond.setClickable(true);
        terms_and_cond.setMovementMethod(LinkMovementMethod.getInstance());
        // The two anchors become tappable only because LinkMovementMethod was set on the view just
        // above.
        String text = "<a href='http://dictionary.example/terms.php'> Terms</a> and <a href='http://dictionary.example/privacy-policy.php'>Privacy</a>";
        terms_and_cond.setText(Html.fromHtml(text));

        updateLoginView();

        // updateVocabProgress indexes four entries of a list; a failure there is printed and the
        // rest of the setup still runs.
        try {
            updateVocabProgress();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setupPhoneVerification();

        askedCountView = (TextView) rootView.findViewById(R.id.asked);
        answeredCountView = (TextView) rootView.findViewById(R.id.answered);
        followedCountView = (TextView) rootView.findViewById(R.id.followed_count);
        savedWordCountView = (TextView) rootView.findViewById(R.id.saved_word_count);
        TextView searchWordCount = (TextView) rootView.findViewById(R.id.search_word_count);
        try {
            // The blank string resource serves as the format for the count, so each view shows the
            // list size, for example 7 saved words giving the text from that format with 7.
            savedWordCountView.setText(getString(R.string.blank, com.norleto.dictionary.common.CommonUtils.getSavedWords(getActivity()).size()));
            searchWordCount.setText(getString(R.string.blank, com.norleto.dictionary.common.CommonUtils.getSearchedWords().size()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Must follow the counts set above, because the saved-word fallback in restoreStats is the
        // text just written.
        restoreStats();


        CardView communityStat = (CardView) rootView.findViewById(R.id.community_stat);

        CardView vocabProgress = (CardView) rootView.findViewById(R.id.vocab_progress);


        LinearLayout savedWordContainer = (LinearLayout) rootView.findViewById(R.id.saved_word_container);
        LinearLayout searchWordContainer = (LinearLayout) rootView.findViewById(R.id.search_word_container);

        // All three cards open MyDictionaryActivity with the tab chosen by the extra: 2 for
        // community stats, 0 for saved words, 1 for searched words.
        communityStat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDictionaryActivity.class);
                intent.putExtra("account_tab_position", 2);
                startActivity(intent);
            }
        });

        vocabProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the card is tapped, not when the listener is set, so a
                // login made later is honoured.
                if (com.norleto.dictionary.common.UserAccount.getLoginStatus(getActivity()) == AccountConstants.LOGGED_IN) {
                    Intent i = new Intent(getActivity(), VocabBuilderLevelActivity.class);
                    getActivity().startActivity(i);

                } else {
                    com.norleto.dictionary.common.CommonUtils.showToast("You need login first to access this", getActivity());
                }


            }
        });
        savedWordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDictionaryActivity.class);
                intent.putExtra("account_tab_position", 0);
                startActivity(intent);
            }
        });
        searchWordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDictionaryActivity.class);
                intent.putExtra("account_tab_position", 1);
                startActivity(intent);
            }
        });

    }

    /**
     * Writes the four counts as strings into the activity's private preferences under keys from
     * string resources, the same keys restoreStats reads. The write is skipped when the fragment
     * has no activity, as when the sync task finishes after detach; commit writes synchronously.
     */
    public void saveStats(Data accountData) {
        if (getActivity() != null) {
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getString(R.string.asked_count), accountData.getAsked_count());
            editor.putString(getString(R.string.followed_count), accountData.getFollow_count());
            editor.putString(getString(R.string.answered_count), accountData.getAnswered_count());
            editor.putString(getString(R.string.saved_word_count), accountData.getSaved_word_count());
            editor.commit();
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {


        // The logout item shows only when logged in; this runs each time the menu is prepared,
        // including after invalidateOptionsMenu.
        if (com.norleto.dictionary.common.UserAccount.getLoginStatus(getActivity()) == AccountConstants.LOGGED_IN) {

            menu.findItem(R.id.logout).setVisible(true);
        } else {

            menu.findItem(R.id.logout).setVisible(false);

        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sync_premium_account:
                syncAccount();
                break;
            case R.id.logout:
                // Logout steps run in order: mark the user logged out, clear premium info, clear
                // the activity's user data and views, rebuild the menu so logout disappears, then
                // redraw this fragment for the logged-out state.
                com.norleto.dictionary.common.UserAccount.setLoginStatus(getActivity(), AccountConstants.LOGGED_OUT);
                com.norleto.dictionary.common.CommonUtils.getPremiumManager(getActivity()).clearPremiumInfo();

                ((AccountActivity) getActivity()).clearUserData();
                ((AccountActivity) getActivity()).refreshUserViews();
                getActivity().invalidateOptionsMenu();
                setupViews();
                break;


        }

        // Both handled items still fall through to the superclass result instead of returning
        // true.
        return super.onOptionsItemSelected(item);
    }


    public void setupPhoneVerification() {
        final Button verifyNumber = (Button) rootView.findViewById(R.id.verify_number);
        final TextView numberTxt = (TextView) rootView.findViewById(R.id.number_txt);
        final TextView verifiedNumber = (TextView) rootView.findViewById(R.id.verified_number);
        // The verified view needs all three: logged in, the verified flag, and a non-empty stored
        // number; otherwise the prompt and button are shown.
        if (com.norleto.dictionary.common.UserAccount.getLoginStatus(getActivity()) == AccountConstants.LOGGED_IN &&
                com.norleto.dictionary.common.UserAccount.isPhoneVerified(getActivity()) &&
                !com.norleto.dictionary.common.UserAccount.getPhoneNumber(getActivity()).isEmpty()) {
            verifyNumber.setVisibility(View.GONE);
            verifiedNumber.setVisibility(View.VISIBLE);
            numberTxt.setText(com.norleto.dictionary.common.UserAccount.getPhoneNumber(getActivity()));
        } else {
            numberTxt.setText("Add your phone number");
            verifyNumber.setVisibility(View.VISIBLE);
            verifiedNumber.setVisibility(View.GONE);

            verifyNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is rechecked at tap time; the class's simple name goes to
                    // startAccountKit as its second argument along with the phone login type.
                    if (com.norleto.dictionary.common.UserAccount.getLoginStatus(getActivity()) == com.norleto.dictionary.common.AccountConstants.LOGGED_IN) {
                        ((AccountActivity) getActivity()).startAccountKit(LoginType.PHONE, AccountSettingFragment.class.getSimpleName());
                    } else {
                        com.norleto.dictionary.common.CommonUtils.showToast("Please login to add your phone number", getActivity());
                    }
                }
            });
        }

    }

    /**
     * Starts a sync only when logged in and online; each permitted call starts a new task, with a
     * message or toast otherwise.
     */
    public void syncAccount() {

        if (com.norleto.dictionary.common.UserAccount.getLoginStatus(getActivity()) == AccountConstants.LOGGED_IN) {

            if (com.norleto.dictionary.common.CommonUtils.isInternetAvailable(getActivity())) {
                new AccountSyncTask().execute();
            } else {
                com.norleto.dictionary.common.CommonUtils.showMessage(getActivity(),"Please connect to internet  to sync your account");
            }
        } else {
            com.norleto.dictionary.common.CommonUtils.showToast("Please login  to sync your account", getActivity());
        }
    }

    /**
     * An inner class, so it uses the fragment's views and methods: doInBackground runs
     * fetchAccountData off the main thread and onPostExecute updates the views on the main thread.
     */
    public class AccountSyncTask extends AsyncTask<Void, Void, Data> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Data doInBackground(Void... params) {
            return loadAccount(params);
        }

        @Override
        protected void onPostExecute(Data result) {
            displayAccount(result);
        }

        protected Data loadAccount(Void... params) {
            Data result = fetchAccountData();
            return result;
        }

        /**
         * A null result, which fetchAccountData returns on any failure, leaves both the views and
         * the stored counts unchanged.
         */
        protected void displayAccount(Data data) {
            if (data != null) {
                askedCountView.setText(data.getAsked_count());
                followedCountView.setText(data.getFollow_count());
                answeredCountView.setText(data.getAnswered_count());
                savedWordCountView.setText(data.getSaved_word_count());
                saveStats(data);
            }
        }

    }

    /**
     * Sends the account request through NetworkHelper.sendRequest, parses the JSON reply into Data
     * with Gson, and stores any premium info through the premium manager before returning the
     * parsed data.
     */
    public Data fetchAccountData() {
        Data mAccountInfo = null;
        FragmentActivity activity = getActivity();
        try {
            // initialize parameters for sending request
            String sku = com.norleto.dictionary.common.UserAccount.getPurchaseSku(activity);
            String purchaseState = com.norleto.dictionary.common.UserAccount.getPurchaseToken(activity);


            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("call_function", "getAccountInfo"));
            // The empty-string concatenation turns the customer id into the string the pair
            // requires.
            params.add(new BasicNameValuePair("customer_id", "" + com.norleto.dictionary.common.UserAccount.getCustomerId(activity)));
            params.add(new BasicNameValuePair("token_id", com.norleto.dictionary.common.UserAccount.getTokenId(activity)));

            // Purchase fields go only as a pair: a stored SKU with an empty token, for example,
            // sends neither.
            if (!sku.equals("") && !purchaseState.equals("")) {
                params.add(new BasicNameValuePair("sku", sku));
                params.add(new BasicNameValuePair("ptoken", purchaseState));
            }

            // request the account info from the server
            String resultJson = NetworkHelper.sendRequest(com.norleto.dictionary.config.ApiConfig.ACCOUNT_INFO_URL, params);

            // Logs the raw reply before it is parsed.
            com.norleto.dictionary.logging.DebugLog.log(
                    "resultJson for registerid" + resultJson);

            Gson gson = new Gson();
            mAccountInfo = gson.fromJson(resultJson, Data.class);

            // Gson returns null for an empty or null reply, so this call then throws and the catch
            // below leaves the result null.
            Premium_info premiumInfo = mAccountInfo.getPremium_info();
            if (premiumInfo != null)
                com.norleto.dictionary.common.CommonUtils.getPremiumManager(getActivity()).savePremiumInfo(premiumInfo.getPremium_user(),
                        premiumInfo.getPu_startdate(), premiumInfo.getPu_enddate());
        } catch (Exception e) {
            // any failure is ignored; the data may stay null
        }
        return mAccountInfo;
    }

    /**
     * Shows cached counts without a network call; the three community counts default to "0" when
     * nothing has been saved yet.
     */
    public void restoreStats() {
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);


        String asked = sharedPref.getString(getString(R.string.asked_count), "0");
        String followed = sharedPref.getString(getString(R.string.followed_count), "0");
        String answered = sharedPref.getString(getString(R.string.answered_count), "0");
        // Until a sync stores the server's count, the locally counted saved words stay shown.
        String savedWord = sharedPref.getString(getString(R.string.saved_word_count), savedWordCountView.getText().toString());

        askedCountView.setText(asked);
        followedCountView.setText(followed);
        answeredCountView.setText(answered);
        savedWordCountView.setText(savedWord);
    }

    /**
     * Shows the signed-in layout and hides the sign-in card when logged in, and the reverse
     * otherwise.
     */
    private void updateLoginView() {

        CardView imageLoginView = (CardView) rootView.findViewById(R.id.without_login_view);

        LinearLayout LoginView = (LinearLayout) rootView.findViewById(R.id.login_view);


        if (com.norleto.dictionary.common.UserAccount.getLoginStatus(getActivity()) == AccountConstants.LOGGED_IN) {

            LoginView.setVisibility(View.VISIBLE);
            imageLoginView.setVisibility(View.GONE);

        } else {
            LoginView.setVisibility(View.GONE);
            imageLoginView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Expects the level list to hold at least four entries, read in order as beginner,
     * intermediate, advanced and expert; fewer entries throw, which setupViews catches.
     */
    private void updateVocabProgress() {

        ArrayList<VocabLevelStatus> vocabLevelStatus = com.norleto.dictionary.common.CommonUtils.getVocabLevelStatus(getActivity());
        ProgressBar beginnerProgressBar = (ProgressBar) rootView.findViewById(R.id.begginerProgressbar);
        ProgressBar intermProgressBar = (ProgressBar) rootView.findViewById(R.id.intermProgressbar);
        ProgressBar advanceProgressBar = (ProgressBar) rootView.findViewById(R.id.advanceProgressbar);
        ProgressBar expertProgressBar = (ProgressBar) rootView.findViewById(R.id.expertProgressbar);


        TextView begginerTextView = (TextView) rootView.findViewById(R.id.begginer_tv_progress);
        TextView intermTextView = (TextView) rootView.findViewById(R.id.interm_tv_progress);
        TextView advanceTextView = (TextView) rootView.findViewById(R.id.advance_tv_progress);
        TextView ExpertTextView = (TextView) rootView.findViewById(R.id.expert_tv_progress);


        // A progress of -1 is written as 0 in the text, so 12 learned of 50 reads "12/50" and -1
        // of 50 reads "0/50", while the bar gets the raw value, which ProgressBar limits to its
        // range.
        int totalProgress = VocabProgress.getLevelProgress(getActivity(), vocabLevelStatus.get(0).getLevelName());
        int levelWordCnt = com.norleto.dictionary.common.CommonUtils.getLevelWords(getActivity(), vocabLevelStatus.get(0).getLevelName()).size();

        beginnerProgressBar.setProgress(totalProgress);
        begginerTextView.setText("" + (totalProgress == -1 ? 0 : totalProgress) + "/" + levelWordCnt);


        int intermTotalProgress = VocabProgress.getLevelProgress(getActivity(), vocabLevelStatus.get(1).getLevelName());
        int intermLevelWordCnt = com.norleto.dictionary.common.CommonUtils.getLevelWords(getActivity(), vocabLevelStatus.get(1).getLevelName()).size();
        intermTextView.setText("" + (intermTotalProgress == -1 ? 0 : intermTotalProgress) + "/" + intermLevelWordCnt);

        intermProgressBar.setProgress(intermTotalProgress);

        int advanceTotalProgress = VocabProgress.getLevelProgress(getActivity(), vocabLevelStatus.get(2).getLevelName());
        int advanceLevelWordCnt = com.norleto.dictionary.common.CommonUtils.getLevelWords(getActivity(), vocabLevelStatus.get(2).getLevelName()).size();
        advanceProgressBar.setProgress(advanceTotalProgress);
        advanceTextView.setText("" + (advanceTotalProgress == -1 ? 0 : advanceTotalProgress) + "/" + advanceLevelWordCnt);

        int expertTotalProgress = VocabProgress.getLevelProgress(getActivity(), vocabLevelStatus.get(3).getLevelName());
        int expertLevelWordCnt = com.norleto.dictionary.common.CommonUtils.getLevelWords(getActivity(), vocabLevelStatus.get(3).getLevelName()).size();
        expertProgressBar.setProgress(expertTotalProgress);
        ExpertTextView.setText("" + (expertTotalProgress == -1 ? 0 : expertTotalProgress) + "/" + expertLevelWordCnt);

    }
}
