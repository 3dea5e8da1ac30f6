/*
 * Provider that hands out the Boolean from UpdatesTabViewModel_HiltModules$KeyModule.provide() and
 * fails with an exception if that value is null.
 */
package com.norleto.dictionary.viewmodels;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatesTabViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    // The null check runs before the result is unboxed to a boolean.
    return Preconditions.checkNotNullFromProvides(UpdatesTabViewModel_HiltModules$KeyModule.provide());
  }
}
