/*
 * Declares one method that injects into a given SearchResultActivity.
 */
package com.norleto.dictionary.activity;

public interface SearchResultActivity_GeneratedInjector {
  void injectSearchResultActivity(SearchResultActivity searchResultActivity);
}
