/*
 * Declares one method that takes a PreviousWordDaysListActivity for Hilt member injection.
 */
package com.norleto.dictionary.activity;

public interface PreviousWordDaysListActivity_GeneratedInjector {
  void injectPreviousWordDaysListActivity(PreviousWordDaysListActivity previousWordDaysListActivity);
}
