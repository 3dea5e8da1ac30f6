/*
 * Shows the saved words as a swipeable pager, one MeaningFragment per word with the upper-cased
 * word as its tab title. Text passed to onWordSpeak is spoken by a text-to-speech handler, which
 * is released in onDestroy. The list-click and help callbacks of the search interface do nothing
 * here.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.norleto.dictionary.activity.CommonBaseActivity;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.helpers.Text2SpeechHandler;

import java.util.ArrayList;

/**
 * This class is used to do flash card of given words.
 *
 */
public class SavedWordsFlashCard extends CommonBaseActivity implements DictionarySearchFragment.OnWordSelectedFromSearchSuccess {

	/**
	 * Loaded once in onCreate; the adapter's count, pages and titles all index into it, so it must
	 * be set before the adapter is attached.
	 */
	ArrayList<String> worddatalist;
	private int tabPosition;
	private ViewPager vp;
	private Text2SpeechHandler t2sHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pager);
		setToolBarTitle("Revise Words");
		
		t2sHandler = new Text2SpeechHandler(this);
		worddatalist = DictCommon.getSavedWords(this);

		vp = (ViewPager) findViewById(R.id.pager);
		
		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.tabs);
		UICommon.initializePagerTab(this, pagerTabStrip);
		
		// Keeps one page on each side of the visible one alive.
		vp.setOffscreenPageLimit(1);
		vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		vp.setCurrentItem(tabPosition);

	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// An empty saved list gives a pager with no pages.
			return worddatalist.size();
		}

		@Override
		public Fragment getItem(int position) {

			final Fragment meaningFragment = MeaningFragment.newInstance(0,
					0, worddatalist.get(position),
					DictCommon.isOnlineSearch(SavedWordsFlashCard.this), true);

			return meaningFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return worddatalist.get(position).toUpperCase();
		}
	}

	/**
	 * Speaks with the handler created in onCreate; the call is skipped if there is no handler.
	 */
	@Override
	public void onWordSpeak(String text) {
		if (t2sHandler != null) {
			t2sHandler.speakOut(text);
		}
	}

	@Override
	public void onDestroy() {
		// The handler is released before the activity's own teardown runs.
		if (t2sHandler != null) {
			t2sHandler.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onListWordClick(String word) {
	}

	@Override
	public void hideHelp() {

	}

}
