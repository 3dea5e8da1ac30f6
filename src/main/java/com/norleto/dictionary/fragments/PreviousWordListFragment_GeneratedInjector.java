/*
 * Declares one method that injects dependencies into a PreviousWordListFragment.
 */
package com.norleto.dictionary.fragments;

public interface PreviousWordListFragment_GeneratedInjector {
  void injectPreviousWordListFragment(PreviousWordListFragment previousWordListFragment);
}
