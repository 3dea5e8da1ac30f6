package com.norleto.dictionary.fragments;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for PreviousWordListFragment that sets up Hilt injection (written by hand in the form Hilt's processor gives
 * it, the shared part in HiltFragment).
 */
public abstract class Hilt_PreviousWordListFragment extends HiltFragment {
  @Override
  protected void injectMembers(Object component) {
    ((PreviousWordListFragment_GeneratedInjector) component).injectPreviousWordListFragment(UnsafeCasts.<PreviousWordListFragment>unsafeCast(this));
  }
}
