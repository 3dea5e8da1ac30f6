/*
 * Declares a single method that takes a DictionaryMainActivity for injection.
 */
package com.norleto.dictionary.activity;

public interface DictionaryMainActivity_GeneratedInjector {
  void injectDictionaryMainActivity(DictionaryMainActivity dictionaryMainActivity);
}
