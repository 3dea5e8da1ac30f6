/*
 * Declares one method that receives an UpdateFragment to inject.
 */
package com.norleto.dictionary.fragments;

public interface UpdateFragment_GeneratedInjector {
  void injectUpdateFragment(UpdateFragment updateFragment);
}
