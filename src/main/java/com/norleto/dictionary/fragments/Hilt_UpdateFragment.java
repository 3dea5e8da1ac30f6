package com.norleto.dictionary.fragments;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for UpdateFragment that sets up Hilt injection (written by hand in the form Hilt's processor gives
 * it, the shared part in HiltFragment).
 */
public abstract class Hilt_UpdateFragment extends HiltFragment {
  @Override
  protected void injectMembers(Object component) {
    ((UpdateFragment_GeneratedInjector) component).injectUpdateFragment(UnsafeCasts.<UpdateFragment>unsafeCast(this));
  }
}
