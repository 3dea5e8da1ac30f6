/*
 * Declares the single method that injects dependencies into a VocabQuizListFragment.
 */
package com.norleto.dictionary.ui.vocab_quiz;

public interface VocabQuizListFragment_GeneratedInjector {
  void injectVocabQuizListFragment(VocabQuizListFragment vocabQuizListFragment);
}
