/*
 * Holds one static provider method that always returns true.
 */
package com.norleto.dictionary.viewmodels;

public abstract class UpdatesTabViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
