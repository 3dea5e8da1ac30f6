/*
 * Provider that hands out the Boolean from VocabQuizViewModel_HiltModules$KeyModule.provide() and
 * fails with an exception if that value is null.
 */
package com.norleto.dictionary.ui.vocab_quiz;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VocabQuizViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    // The null check runs before the result is unboxed to a boolean.
    return Preconditions.checkNotNullFromProvides(VocabQuizViewModel_HiltModules$KeyModule.provide());
  }
}
