/*
 * Declares the single method that injects dependencies into a VocabQuizMcqFragment.
 */
package com.norleto.dictionary.ui.vocab_quiz;

public interface VocabQuizMcqFragment_GeneratedInjector {
  void injectVocabQuizMcqFragment(VocabQuizMcqFragment view_MCQFragment);
}
