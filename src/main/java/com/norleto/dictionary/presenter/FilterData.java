/*
 * Holds the filter chosen for a listing: the selected AskAnswerCategoryRowItem category and a
 * CommunityFilter. Each is read and replaced through plain getters and setters, and both stay null
 * until set.
 */
package com.norleto.dictionary.presenter;

public class FilterData {


    /**
     * selected category
     */
    private AskAnswerCategoryRowItem askAnswerCategoryRowItem;

    private CommunityFilter communityFilter;

    public AskAnswerCategoryRowItem getAskAnswerCategoryRowItem() {
        return askAnswerCategoryRowItem;
    }

    public CommunityFilter getCommunityFilter() {
        return communityFilter;
    }

    public void setAskAnswerCategoryRowItem(AskAnswerCategoryRowItem askAnswerCategoryRowItem) {
        this.askAnswerCategoryRowItem = askAnswerCategoryRowItem;
    }

    public void setCommunityFilter(CommunityFilter communityFilter) {
        this.communityFilter = communityFilter;
    }
}
