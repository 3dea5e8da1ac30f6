/*
 * Shows the user's saved search history as a vertical RecyclerView and lets them select rows to
 * delete or bookmark them, or tap a row to look the word up again. Raw touch events reach a
 * GestureDetector through onInterceptTouchEvent. The inner listener turns long presses and
 * confirmed single taps into selection toggles or a SearchResultActivity launch. The adapter's
 * selected-item count decides the options menu's mode: search, share and clear when nothing is
 * selected, delete and bookmark otherwise. The menu field is captured in onPrepareOptionsMenu, so
 * menu updates depend on that having run first.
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

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.CommonBaseActivity;
import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.adapters.RecyclerViewDemoAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.utils.DebugHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchHistoryFragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener {
    private static final String TAG = "SearchHistoryFragment";
    /**
     * Built in onCreateView over the list returned by DictCommon.getSearchHistory; it holds the
     * row data and the set of selected positions.
     */
    private RecyclerViewDemoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Captured from onPrepareOptionsMenu; updateMenu and the long-press handler read it to switch
     * item visibility.
     */
    private Menu menu;
    private GestureDetectorCompat gestureDetector;
    /**
     * Read by position in the clear, delete and bookmark actions to find the word behind an
     * adapter position.
     */
    private List<String> search_history;
    public SearchHistoryFragment() {
    }

    /**
     * These static helpers forward to the given instance's private state, and the inner gesture
     * listener reaches the fragment through them.
     */
    public static RecyclerView getRecyclerView(SearchHistoryFragment myFragmentInstance){
        return  myFragmentInstance.recyclerView;
    }

    public static Menu getMenu(SearchHistoryFragment myFragmentInstance){
        return  myFragmentInstance.menu;
    }
    public static void toggleItemSelection(SearchHistoryFragment myFragmentInstance , int position){
        myFragmentInstance.myToggleSelection(position);
    }

    public static RecyclerViewDemoAdapter getAdapter(SearchHistoryFragment myFragmentInstance){
        return myFragmentInstance.adapter;
    }
    public static void refreshMenuState(SearchHistoryFragment myFragmentInstance){
        myFragmentInstance.updateMenu();
    }
    private void myToggleSelection(int position) {
        adapter.toggleSelection(position);
    }
    /**
     * When nothing is selected, the normal items come back; when one or more rows are selected,
     * only delete and bookmark stay visible.
     */
    private void updateMenu() {
          if(adapter.getSelectedItemCount()== 0){
                this.setMenuItemVisibility(true,menu);
          }else if (adapter.getSelectedItemCount()>=1 && menu != null){
              this.setMenuItemVisibility(false,menu);
          }
    }
    @Override
    public void onClick(View v) {
        // A toggle happens only when the view's id is container_list_item; getChildPosition turns
        // the row view into its adapter position.
        int id = v.getId();
        if (id == R.id.container_list_item) {
            int idx = recyclerView.getChildPosition(v);
            myToggleSelection(idx);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the host builds this fragment's menu from
        // search_fragment_menu.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_dictionary_search_history, container, false);
        try {

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
            verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            verticalLayoutManager.scrollToPosition(0);
            recyclerView.setLayoutManager(verticalLayoutManager);
            recyclerView.setHasFixedSize(true);
            // The same list is read later by index, so the indices used by clear, delete and
            // bookmark follow the adapter's positions.
            search_history = DictCommon.getSearchHistory(getActivity());
            adapter = new RecyclerViewDemoAdapter(search_history, getActivity(), "SearchHistoryFragment");
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The fragment receives every touch on the list through onInterceptTouchEvent, which
            // forwards it to the detector created next.
            recyclerView.addOnItemTouchListener(this);
            gestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerViewDemoOnGestureListener());
        } catch (Exception e) {
            DebugHandler.ReportException(getActivity(),e);
        }
        return view;
    }

    /**
     * Empty handler that gives the class a subscriber method for the EventBus registration done in
     * onResume.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(String e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false never claims the gesture, so the RecyclerView still scrolls normally
        // while the detector watches the same events for taps and long presses.
        gestureDetector.onTouchEvent(e);
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each handled case returns true; the bookmark case returns false when the user is not
            // logged in.
            case R.id.search:
                ((CommonBaseActivity) getActivity()).startSearchActivity();
                return true;
            case R.id.share_app:
                AnalyticsManager.sendAnalyticsEvent(getActivity(),"Share","Search History","");
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Wordnest App");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Download Wordnest dictionary app to improve you English . \nI use it regularly and love it\nPlease download the app from here: https://wordnest.example/install-app.php\n\n");
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                return true;

            case R.id.clear:
                // Runs from the last index down, so if removeData shrinks the list, the lower
                // indices still to be visited stay where they were; each word is also deleted from
                // storage through DictCommon.
                for (int i = search_history.size() - 1; i >= 0; i--) {
                    String word = search_history.get(i);
                    DictCommon.DeleteSearchedWord(word, getActivity());
                    adapter.removeData(i);
                }
                return true;
            case R.id.delete:
                // Each selected position is deleted from storage, its selection is toggled off,
                // and then its row is removed; the menu is refreshed afterwards even if nothing
                // was selected.
                List<Integer> selectedItem = adapter.getSelectedItems();
                if(selectedItem.size()>0){
                    for (int i = selectedItem.size() - 1; i >= 0; i--) {
                        int pos = selectedItem.get(i);
                        String word = search_history.get(pos);
                        DictCommon.DeleteSearchedWord(word, getActivity());
                        myToggleSelection(pos);
                        adapter.removeData(pos);
                    }
                }
                updateMenu();
                return true;
            case R.id.bookmark:
                // A login status other than 1 shows the login dialog instead and saves nothing.
                int status_login = AppAccountManager.getLoginStatus(getActivity());
                if (status_login != 1) {
                    DictCommon.showLoginDialogBox(TAG, getActivity());
                    return false;
                }
                List<Integer> items = adapter.getSelectedItems();

                // Each selected word is passed to save_word and then deselected; rows stay in the
                // list, unlike delete.
                for (int i = items.size() - 1; i >= 0; i--) {
                    int pos = items.get(i);
                    String word = search_history.get(pos);
                    this.save_word(word);
                    myToggleSelection(pos);

                }
                // Broadcasts SAVED_WORD so other EventBus subscribers can react to the new
                // bookmarks.
                EventBus.getDefault().post(UpdateFragment.SAVED_WORD);
                updateMenu();
                return true;
            default:
                return false;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so the fragment is subscribed only while
        // resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Stored on every preparation, so later visibility changes act on the menu that is
        // currently shown.
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.AddTrackEvent(getActivity(),"SearchHistoryFragment");
        EventBus.getDefault().register(this);
    }

    /**
     * Returns without acting, since onInterceptTouchEvent always returns false and all gesture
     * work happens in the detector.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    /**
     * Translates gestures over the list into selection or navigation, using the outer fragment's
     * state through the static accessors.
     */
    public class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // findChildViewUnder maps the press coordinates to the row view under the finger, and
            // getChildPosition maps that view to its adapter position.
            View view = getRecyclerView(SearchHistoryFragment.this).findChildViewUnder(e.getX(), e.getY());
            int idx = getRecyclerView(SearchHistoryFragment.this).getChildPosition(view); // get position of long-pressed item
            toggleItemSelection(SearchHistoryFragment.this,idx);  // toggle its check state
            // Long press always switches the menu into selection mode, whatever the resulting
            // selection count.
            getMenu(SearchHistoryFragment.this).findItem(R.id.delete).setVisible(true);
            getMenu(SearchHistoryFragment.this).findItem(R.id.bookmark).setVisible(true);
            setMenuItemVisibility(false,getMenu(SearchHistoryFragment.this));
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            View view = getRecyclerView(SearchHistoryFragment.this).findChildViewUnder(event.getX(), event.getY());
            // A tap on empty space below the rows finds no child, so only the default handling
            // runs.
            if(view == null){
                return super.onSingleTapConfirmed(event);
            }
            // With no selection, a tap opens the word from the row's list_tv text; once something
            // is selected, a tap toggles that row and refreshes the menu, so the last deselection
            // restores the normal items.
            if ((getAdapter(SearchHistoryFragment.this).getSelectedItemCount() == 0)) {
                Intent myIntent = new Intent(SearchHistoryFragment.this.getActivity(), SearchResultActivity.class);
                TextView word = (TextView) view.findViewById(R.id.list_tv);
                myIntent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word.getText());
                SearchHistoryFragment.this.getActivity().startActivity(myIntent);

            } else {
                onClick(view);
                refreshMenuState(SearchHistoryFragment.this);
            }

            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Flags whether the word is Hindi and passes both to DictCommon's save dialog; any exception
     * is caught and the word is skipped.
     */
    public void save_word(String word) {

        try {
            boolean status = HindiCommon.IsHindi(word);
            DictCommon.savedWordDialog(word, status, getActivity());
         }catch(Exception ex){

        }        
    }

    /**
     * status true shows search, share and clear and hides delete and bookmark; false does the
     * reverse.
     */
    public void setMenuItemVisibility(boolean status, Menu menu){
        menu.findItem(R.id.search).setVisible(status);
        menu.findItem(R.id.share_app).setVisible(status);
        menu.findItem(R.id.clear).setVisible(status);
        menu.findItem(R.id.delete).setVisible(!status);
        menu.findItem(R.id.bookmark).setVisible(!status);
    }


}
