package com.norleto.dictionary.viewmodels;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatesTabViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() returns null, so callers never receive a
    // null key.
    return Preconditions.checkNotNullFromProvides(UpdatesTabViewModel_HiltModules.KeyModule.provide());
  }
}
