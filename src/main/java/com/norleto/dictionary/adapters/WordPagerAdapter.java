/*
 * Supplies a ViewPager2 with one WordOfDayFragment per word-of-the-day entry, keyed by each
 * entry's hashCode so pages follow the data rather than their positions. When the page at the
 * given tab position is created, its video URL is copied into the static
 * GoogleApiConstants.Video_Url.
 */
package com.norleto.dictionary.adapters;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.fragments.WordOfDayFragment;

import java.util.List;

public class WordPagerAdapter extends FragmentStateAdapter  {

    private final int tabPosition;
    private final List<DictionaryWordofthedayData> wordList;
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public WordPagerAdapter(@NonNull Fragment fragment, List<DictionaryWordofthedayData> wordList,int position) {

        super(fragment);
        this.wordList = wordList;
        this.tabPosition=position;

    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan comparing each entry's hashCode, widened to long, with the id; an id that is
        // no longer in the list lets the pager drop that fragment.
        for (DictionaryWordofthedayData data : wordList) {
            if (data.hashCode()==itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        DictionaryWordofthedayData word=wordList.get(position);
        if(position==this.tabPosition)
        {
            // Set only when the fragment at the tab position is created; creating pages at other
            // positions leaves it untouched.
            GoogleApiConstants.Video_Url=word.video_url;
        }
        WordOfDayFragment fragment= WordOfDayFragment.newInstance(word,true);
        fragmentCache.put(position,fragment);
        return fragment;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero pages.
        return wordList != null ? wordList.size() : 0;
    }
    @Override
    public long getItemId(int position) {
        // The id is the entry's hashCode widened to long, which must agree with the check in
        // containsItem for FragmentStateAdapter to keep or drop pages correctly.
        return wordList.get(position).hashCode();
    }
}
