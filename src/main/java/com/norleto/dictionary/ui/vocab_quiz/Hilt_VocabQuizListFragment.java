package com.norleto.dictionary.ui.vocab_quiz;

import com.norleto.dictionary.fragments.HiltFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for VocabQuizListFragment that sets up Hilt injection (written by hand in the form Hilt's processor gives
 * it, the shared part in HiltFragment).
 */
public abstract class Hilt_VocabQuizListFragment extends HiltFragment {
  @Override
  protected void injectMembers(Object component) {
    ((VocabQuizListFragment_GeneratedInjector) component).injectVocabQuizListFragment(UnsafeCasts.<VocabQuizListFragment>unsafeCast(this));
  }
}
