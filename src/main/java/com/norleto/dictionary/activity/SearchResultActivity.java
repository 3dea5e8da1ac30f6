/*
 * Shows the lookup result for one word in two swipeable pages: meanings first, then example
 * sentences. The word comes from the launching intent. A repeat launch changes the title and makes
 * the existing meaning page search the new word. The `searchWord` field is shared by the pages,
 * the toolbar language menu, the share sheet and the feedback dialog, so each of them works on
 * whichever word was set last. The static handlers take the activity, or the dialog's views, as
 * explicit parameters instead of reaching them through `this`.
 */
package com.norleto.dictionary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import com.norleto.dictionary.adapters.ShareIntentAdapter;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.fragments.DictionarySearchFragment;
import com.norleto.dictionary.fragments.SentenceExampleFragment;
import com.norleto.dictionary.helpers.Text2SpeechHandler;
import com.norleto.dictionary.marketing.AppRater;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The meaning of one word (extra DictionarySearchFragment.SEARCH_WORD_KEY) in two tabs: its
 * meanings (DictionarySearchFragment) and example sentences (SentenceExampleFragment). The toolbar menu picks the search language and shares the word; the
 * report dialog notes a wrong meaning or a missing word for the next word report, or leads on to
 * contributing the word or asking the community.
 */
@AndroidEntryPoint
public class SearchResultActivity extends Hilt_SearchResultActivity implements DictionarySearchFragment.OnWordSelectedFromSearchSuccess {

    /**
     * Set in onCreate and replaced in onNewIntent. It can be null if the intent carries no
     * `SEARCH_WORD_KEY` extra.
     */
    private String searchWord;
    /**
     * The overlay holding the row of share targets. It is visible only between showShareSheet and
     * either a chosen target or a click on the overlay.
     */
    private View shareSheet;
    /**
     * Created once per activity and released in onDestroy, which is why that method checks it for
     * null.
     */
    private Text2SpeechHandler t2sHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        searchWord = getIntent().getStringExtra(DictionarySearchFragment.SEARCH_WORD_KEY);
        Toolbar toolbar = findViewById(R.id.search_result_toolbar);
        setSupportActionBar(toolbar);
        // Only valid after setSupportActionBar, since getSupportActionBar returns the toolbar
        // installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(searchWord);
        toolbar.setNavigationOnClickListener(new SearchResultClickListener(this, 1));
        shareSheet = findViewById(R.id.share_sheet_overlay);
        shareSheet.setOnClickListener(new SearchResultClickListener(this, 0));
        t2sHandler = new Text2SpeechHandler(this);

        ViewPager pager = findViewById(R.id.search_result_pager);
        UICommon.initializePagerTab(this, (PagerTabStrip) findViewById(R.id.search_result_tabs));
        // The pager's fragments are created lazily from searchWord as it is at this point, so
        // later word changes must go through searchFragment().
        pager.setAdapter(new ResultPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Always two pages. Position 0 is the meaning page and any other position is the examples
     * page. FragmentPagerAdapter calls getItem only when no fragment for that position is already
     * in the manager, so these fragments are not rebuilt when searchWord changes.
     */
    private class ResultPagerAdapter extends FragmentPagerAdapter {
        ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return DictionarySearchFragment.newInstance(searchWord);
            }
            return SentenceExampleFragment.newInstance(1, searchWord);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Meaning" : "Examples";
        }
    }

    /**
     * Returns the first attached DictionarySearchFragment, or null if the pager has not created
     * the meaning page yet.
     */
    private DictionarySearchFragment searchFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DictionarySearchFragment) {
                return (DictionarySearchFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Reached again with CLEAR_TOP (e.g. online search turned on from the examples): the word is
     * looked up anew.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        searchWord = intent.getStringExtra(DictionarySearchFragment.SEARCH_WORD_KEY);
        getSupportActionBar().setTitle(searchWord);
        // The pager is not rebuilt here, so the already attached meaning fragment is told to
        // search the new word directly.
        searchFragment().searchWord(searchWord);
    }

    @Override
    public void onDestroy() {
        // Stops text-to-speech before the activity goes away.
        if (t2sHandler != null) {
            t2sHandler.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_result_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_language) {
            // The lambda captures the tapped menu item so the callback can relabel it with the
            // chosen language.
            AppRater.showSearchLanguagePopUp(this, language -> onSearchLanguageSelected(this, item, language));
            return true;
        } else if (item.getItemId() == R.id.share_word) {
            showShareSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new search language was picked (AppRater has stored it): the word is looked up in it.
     */
    public static void onSearchLanguageSelected(SearchResultActivity activity, MenuItem item, String language) {
        item.setTitle(language);
        // The static result held in DictCommon is dropped before the same word is searched again
        // in the new language.
        DictCommon.dictResultData = null;
        activity.searchFragment().searchWord(activity.searchWord);
    }

    /**
     * The apps that take shared text, this app first.
     */
    private void showShareSheet() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Every activity that accepts plain-text ACTION_SEND is listed, including this app's own
        // activities.
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(sendIntent, 0);
        ArrayList<String> packagesName = new ArrayList<>();
        // This app is added first and then skipped in the loop, so it appears exactly once, at
        // index 0. For example, a query returning [B, own, C] gives [own, B, C]. Another package
        // with several matching activities appears once per activity.
        packagesName.add(getPackageName());
        for (ResolveInfo info : resInfos) {
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                packagesName.add(info.activityInfo.packageName);
            }
        }
        RecyclerView shareApps = findViewById(R.id.share_app_list);
        // Shows the share targets as one horizontal row.
        shareApps.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        shareApps.setAdapter(new ShareIntentAdapter(packagesName, this, this));
        shareSheet.setVisibility(View.VISIBLE);
    }

    public void shareAppContent(String packageName) {
        // Choosing this app shares the app itself; choosing any other package sends the current
        // word to that package as plain text.
        if (packageName.equals(getPackageName())) {
            DictCommon.shareApplication(this);
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.setPackage(packageName);
            share.putExtra(Intent.EXTRA_TEXT, searchWord);
            startActivity(share);
        }
        // The sheet is hidden after either branch.
        shareSheet.setVisibility(View.GONE);
    }

    public static void onBottomSheetOverlayClicked(SearchResultActivity activity, View view) {
        activity.shareSheet.setVisibility(View.GONE);
    }

    public static void onToolbarNavigationClicked(SearchResultActivity activity, View view) {
        activity.finish();
    }

    /**
     * Asks what is wrong with the result: the meaning, or the word is missing.
     */
    public void showFeedbackDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.word_feedback_dialog);
        CheckBox wrongMeaning = dialog.findViewById(R.id.wrong_meaning_check);
        // The two boxes stand for the two reasons a report can carry.
        CheckBox notFound = dialog.findViewById(R.id.word_not_found_check);
        wrongMeaning.setOnCheckedChangeListener(new SearchCheckListener(notFound, 0));
        notFound.setOnCheckedChangeListener(new SearchCheckListener(wrongMeaning, 1));
        // Sending reads both boxes at click time. Cancel, contribute and ask-the-community each
        // get their own selector (0, 1 or 2).
        dialog.findViewById(R.id.send_feedback).setOnClickListener(new DialogClickListener(wrongMeaning, this, notFound, dialog, 1));
        dialog.findViewById(R.id.cancel_feedback).setOnClickListener(new SearchDialogClickListener(this, dialog, 0));
        dialog.findViewById(R.id.contribute_word).setOnClickListener(new SearchDialogClickListener(this, dialog, 1));
        dialog.findViewById(R.id.ask_community).setOnClickListener(new SearchDialogClickListener(this, dialog, 2));
        dialog.show();
    }

    // The two reasons exclude each other: checking one unchecks the other.
    public static void onWrongMeaningCheckChanged(CheckBox notFound, CompoundButton button, boolean isChecked) {
        // Only a check clears the other box. That clear calls the other listener with false, which
        // does nothing, so the two listeners never loop.
        if (isChecked) {
            notFound.setChecked(false);
        }
    }

    public static void onWordNotFoundCheckChanged(CheckBox wrongMeaning, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            wrongMeaning.setChecked(false);
        }
    }

    /**
     * The word is kept for the next word report (WordMeaningReporter uploads it).
     */
    public static void onSendFeedbackClicked(CheckBox wrongMeaning, SearchResultActivity activity, CheckBox notFound, Dialog dialog, View view) {
        // At most one box can be checked, so the order of these tests only matters when neither is
        // checked. In that case a toast asks for a choice and the dialog stays open.
        if (wrongMeaning.isChecked()) {
            AppAccountManager.setWordMeaningWrong(activity, activity.searchWord);
        } else if (notFound.isChecked()) {
            AppAccountManager.setWordNotFound(activity, activity.searchWord);
        } else {
            Toast.makeText(activity, "Please select an option", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        Toast.makeText(activity, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
    }

    public static void onFeedbackCancelClicked(SearchResultActivity activity, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onContributeClicked(SearchResultActivity activity, Dialog dialog, View view) {
        // The dialog is dismissed before the next screen starts, so it is not left over this
        // activity.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ContributeActivity.class));
    }

    public static void onAskCommunityClicked(SearchResultActivity activity, Dialog dialog, View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, AskQuestionActivity.class));
    }

    @Override
    public void onListWordClick(String word) {
        DictCommon.callWordSearch(word, this);
    }

    /**
     * Hindi is played from the server's audio (DictCommon.listen_in_hindi); English is spoken by
     * text-to-speech.
     */
    @Override
    public void onWordSpeak(String text) {
        // The text is checked for Hindi to pick the speech path.
        if (HindiCommon.IsHindi(text)) {
            DictCommon.listen_in_hindi(text, this);
        } else {
            t2sHandler.speakOut(text);
        }
    }

    @Override
    public void hideHelp() {
    }
}
