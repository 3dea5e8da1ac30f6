/*
 * Shows previously featured words of the day in a vertical ViewPager2, opening at the page given
 * by the selectedTab argument. The list is loaded once in onCreate from DictCommon. Each time a
 * page becomes current, its video_url is copied into the static GoogleApiConstants.Video_Url, so
 * other code can read the URL of the word on screen. Pages fade and shrink by their distance from
 * the centre, and the fragment replaces the activity's options menu with its own.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.norleto.dictionary.adapters.WordPagerAdapter;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;

import java.util.ArrayList;

public class PreviousWordShowFragment extends Fragment {
    private int tabPosition;
    private ArrayList<DictionaryWordofthedayData> worddatalist;
    private ViewPager2 viewPager; // Declare the ViewPager2
    private WordPagerAdapter wordPagerAdapter; // Declare the WordPagerAdapter

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        Bundle args = getArguments();
        if (args != null) {
            tabPosition = args.getInt("selectedTab", 0);
        }

        // Loaded once per fragment instance and reused when the view is created again; 720 is
        // passed to DictCommon as is.
        worddatalist = DictCommon.getPreviousDaydWordList(720, getActivity(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.pager2, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize ViewPager2 and Adapter
        viewPager = view.findViewById(R.id.pager2);
        wordPagerAdapter = new WordPagerAdapter(this, worddatalist, tabPosition);
        viewPager.setAdapter(wordPagerAdapter);

        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setUserInputEnabled(true);
        // Keeps up to ten pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setPageTransformer(PreviousWordShowFragment::transformPage);

        // Set current page to selected tabPosition
        if (tabPosition >= 0 && tabPosition < worddatalist.size()) {
            viewPager.setCurrentItem(tabPosition, false);
            updateVideoUrl(tabPosition);
        }

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateVideoUrl(position);
            }
        });
    }

    private void updateVideoUrl(int position) {
        // Positions outside the list leave Video_Url unchanged.
        if (position >= 0 && position < worddatalist.size()) {
            GoogleApiConstants.Video_Url = worddatalist.get(position).video_url;
        }
    }

    // Fades and shrinks pages vertically as they move away from the center
    private static void transformPage(View page, float position) {
        // Position is 0 for the centred page and ±1 for its neighbours. At 1, alpha is 1 - 0.3 =
        // 0.7 and scaleY is 1 - 0.1 = 0.9; at 2 they are 0.4 and 0.8. Only height shrinks, since
        // scaleX is left alone.
        float absPosition = Math.abs(position);

        float scaleFactor = 0.1f;
        float alphaFactor = 0.3f;

        page.setAlpha(1 - (alphaFactor * absPosition));
        page.setScaleY(1 - (scaleFactor * absPosition));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // rate_us is consumed here with no further action, so the selection does not reach the
        // activity.
        if (id == R.id.rate_us) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Cleared first, so each preparation replaces the activity's items instead of adding to
        // them.
        menu.clear();
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_daily_data_sandy, menu);
    }

    /**
     * These static wrappers expose the private transform and page-selection update to code outside
     * the fragment.
     */
    public static void applyPageTransform(View page, float position) {
        transformPage(page, position);
    }

    public static void notifyPageSelected(PreviousWordShowFragment fragment, int position) {
        fragment.updateVideoUrl(position);
    }
}
