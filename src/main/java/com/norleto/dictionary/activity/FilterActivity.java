/*
 * Screen where the user picks one question category and one community filter, then hands the
 * choice back to the caller through setResult. onCreate reads the intent extras, which builds the
 * question list with an added "Translate" row. It then builds the fixed community list and marks
 * the preselected items in both lists. Each list keeps a single check by clearing every item
 * before checking the tapped one, and the tapped items are kept in askAnswerCategoryRowItem and
 * communityFilterData. OK returns those two fields with isReset, while Reset returns the first
 * category with no community filter.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.adapters.FilterCommunityAdapter;
import com.norleto.dictionary.adapters.FilterQuestionAdapter;
import com.norleto.dictionary.presenter.AskAnswerCategoryRowItem;
import com.norleto.dictionary.presenter.CommunityFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends AppCompatActivity implements View.OnClickListener, FilterQuestionAdapter.OnItemAddedClickListener, FilterCommunityAdapter.OnItemCommunityClickListener {


    private TextView txt_reset, ok_txt;
    CommunityFilter communityFilterData;
    private LinearLayout llQuestion, llCommunity;
    private TextView txtQuestionTitle, txtCommunityTitle;
    private RecyclerView rvQuestion, rvCommunity;
    private Toolbar toolbar;
    private FilterQuestionAdapter filterQuestionAdapter;
    private FilterCommunityAdapter filterCommunityAdapter;
    private ArrayList<CommunityFilter> communityFilters;
    AskAnswerCategoryRowItem askAnswerCategoryRowItem;
    ArrayList<AskAnswerCategoryRowItem> section_list;
    private GridLayoutManager gridLayout;
    /**
     * Set only by goToReset and sent back as the "isReset" extra, so it is false for every plain
     * OK.
     */
    private boolean isReset;
    /**
     * Labels for the community rows in this order; a preselected filter is matched against them by
     * name, so the incoming name must equal one of these exactly.
     */
    String[] communityFilterArray = {"Followed By Me", "Answered By Me", "Asked By Me", "Answered"};

    /**
     * Order matters: findViews reads the extras and builds the question adapter,
     * setCommunityFilterList fills communityFilters, and only then can setFilteredDat mark
     * preselected items in both lists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        findViews();
        setToolBar();
        setCommunityFilterList();
        setAdapterData();
        setFilteredDat();

    }

    /**
     * Checks every category whose getCategoryId equals the preselected one; with no preselected
     * category, index 0 is checked instead. The community filter is matched by name, and both
     * adapters are refreshed only if they were created.
     */
    private void setFilteredDat() {

        if (askAnswerCategoryRowItem != null && section_list != null) {
            for (AskAnswerCategoryRowItem askAnswerCategoryRowItem1 : section_list) {
                if (askAnswerCategoryRowItem1.getCategoryId() == askAnswerCategoryRowItem.getCategoryId())
                    askAnswerCategoryRowItem1.setChecked(true);
            }
        } else if (section_list != null) {
            section_list.get(0).setChecked(true);

        }
        if (communityFilterData != null && communityFilters != null) {
            for (CommunityFilter communityFilter : communityFilters) {
                if (communityFilter.getCommunityFilterName().equals(communityFilterData.getCommunityFilterName())) {
                    communityFilter.setChecked(true);
                }
            }
        }
        if (filterQuestionAdapter != null) {
            filterQuestionAdapter.notifyDataSetChanged();
        }
        if (filterCommunityAdapter != null) {
            filterCommunityAdapter.notifyDataSetChanged();
        }
    }

    private void findViews() {
        txt_reset = findViewById(R.id.txt_reset);
        toolbar = findViewById(R.id.toolbar);
        ok_txt = findViewById(R.id.ok_txt);
        llQuestion = findViewById(R.id.llQuestion);
        txtQuestionTitle = findViewById(R.id.txtQuestionTitle);
        rvQuestion = findViewById(R.id.rvQuestion);
        llCommunity = findViewById(R.id.llCommunity);
        txtCommunityTitle = findViewById(R.id.txtCommunityTitle);
        rvCommunity = findViewById(R.id.rvCommunity);
        // Both lists use a one-column grid, so they show as plain vertical lists.
        gridLayout = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvQuestion.setLayoutManager(gridLayout);
        rvCommunity.setLayoutManager(new GridLayoutManager(this, 1));
        ok_txt.setOnClickListener(this);
        txt_reset.setOnClickListener(this);
        getIntentData();

    }

    /**
     * Rebuilds communityFilters from communityFilterArray on each call, so all four entries start
     * unchecked; the click and reset handlers rely on this field being set here.
     */
    private List<CommunityFilter> getCommunityFilter(){
      communityFilters = new ArrayList<>();
      for(String filter:communityFilterArray){
          CommunityFilter communityFilter = new CommunityFilter();
          communityFilter.setCommunityFilterName(filter);
          communityFilters.add(communityFilter);
      }
      return communityFilters;
    }

    /**
     * Any of the three extras may be missing; the question list and its adapter are built only
     * when section_list is present, so filterQuestionAdapter stays null otherwise.
     */
    private void getIntentData() {

        section_list=  getIntent().getParcelableArrayListExtra("section_list");
        askAnswerCategoryRowItem = (AskAnswerCategoryRowItem) getIntent().getParcelableExtra("ask_answer_category");
        communityFilterData = (CommunityFilter) getIntent().getParcelableExtra("community_filter_data");

        if (section_list != null) {
            addHeader();
            setQuestionList();
        }

    }

    /**
     * Adds a row named "Translate" with no other fields set. With at least 4 items it goes in at
     * index 3; for example, with 6 categories it becomes index 3 of 7 and the old rows at indices
     * 3 to 5 move to 4 to 6. With 2 items it is appended at index 2. The row is a real list entry,
     * so click indices count it.
     */
    private void addHeader() {
        if (section_list != null) {
            AskAnswerCategoryRowItem header = new AskAnswerCategoryRowItem();
            header.setCategoryName("Translate");
            if (section_list.size() >= 4) {
                section_list.add(3, header);
            } else {
                section_list.add(header);
            }
        }
    }

    private void setAdapterData() {

    }

    private void setQuestionList() {

        filterQuestionAdapter = new FilterQuestionAdapter(section_list, this, this);
        rvQuestion.setAdapter(filterQuestionAdapter);

    }

    private void setCommunityFilterList() {

        filterCommunityAdapter = new FilterCommunityAdapter(getCommunityFilter(), this, this);
        rvCommunity.setAdapter(filterCommunityAdapter);

    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.filter));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reset:
                goToReset();
                break;
            case R.id.ok_txt:
                goToConfirm();
                break;
        }

    }

    /**
     * Returns whatever is selected now; either value stays null if nothing was preselected and the
     * user made no tap in that list.
     */
    private void goToConfirm() {
        goToFilter(askAnswerCategoryRowItem,communityFilterData);
    }

    /**
     * The caller reads the extras "ask_answer_category", "community_filter_data" and "isReset";
     * finish follows setResult at once, so this result is what the caller receives.
     */
    private void goToFilter(AskAnswerCategoryRowItem askAnswerCategoryRowItem, CommunityFilter communityFilterData) {
        Intent intent = new Intent();
        intent.putExtra("ask_answer_category", askAnswerCategoryRowItem);
        intent.putExtra("community_filter_data", communityFilterData);
        intent.putExtra("isReset", isReset);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears every check, checks the first question item and returns it at once with no community
     * filter. If section_list is null or empty, only the community selection and isReset change,
     * and the screen stays open.
     */
    private void goToReset() {
        isReset = true;
        if (communityFilters != null) {
            for (CommunityFilter filter : communityFilters) {
                if (filter.isChecked()) {
                    filter.setChecked(false);
                }
            }
        }
        communityFilterData = null;
        if (filterCommunityAdapter != null) {
            filterCommunityAdapter.notifyDataSetChanged();
        }
        if (section_list != null && section_list.size() > 0) {
            for (AskAnswerCategoryRowItem askAnswerCategoryRowItem1 : section_list) {
                if (askAnswerCategoryRowItem1.isChecked()) {
                    askAnswerCategoryRowItem1.setChecked(false);
                }
            }
            section_list.get(0).setChecked(true);
            if(filterCommunityAdapter!=null){
                filterCommunityAdapter.notifyDataSetChanged();
            }
            if(filterQuestionAdapter!=null){
                filterQuestionAdapter.notifyDataSetChanged();
            }
            goToFilter(section_list.get(0),null);
        }

    }

    /**
     * Back closes without setting a result, so unless goToReset already returned one the caller
     * gets RESULT_CANCELED with no extras, just as with the toolbar's up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Only Id is read, as an index into section_list with the "Translate" row counted; a negative
     * or too-large Id changes nothing.
     */
    @Override
    public void onItemAddedClickListener(int Id, int index) {
        if (section_list != null && Id >= 0 && Id < section_list.size()) {
            for (AskAnswerCategoryRowItem askAnswerCategoryRowItem1 : section_list) {
                if (askAnswerCategoryRowItem1.isChecked()) {
                    askAnswerCategoryRowItem1.setChecked(false);
                }
            }
            section_list.get(Id).setChecked(true);
            askAnswerCategoryRowItem = section_list.get(Id);
            if (filterQuestionAdapter != null) {
                filterQuestionAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Id indexes the fixed four-item communityFilters list, so only 0 to 3 take effect; the tapped
     * item becomes the filter returned on OK.
     */
    @Override
    public void onItemCommunityClickListener(int Id, int index) {
        if (communityFilters != null && Id >= 0 && Id < communityFilters.size()) {
            for (CommunityFilter filter : communityFilters) {
                if (filter.isChecked()) {
                    filter.setChecked(false);
                }
            }
            communityFilters.get(Id).setChecked(true);
            communityFilterData = communityFilters.get(Id);
            if (filterCommunityAdapter != null) {
                filterCommunityAdapter.notifyDataSetChanged();

            }
        }
    }
}
