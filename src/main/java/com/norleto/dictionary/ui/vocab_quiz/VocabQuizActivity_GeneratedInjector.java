/*
 * Is the type that inject casts the activity component to, in order to inject VocabQuizActivity.
 */
package com.norleto.dictionary.ui.vocab_quiz;

public interface VocabQuizActivity_GeneratedInjector {
  void injectVocabQuizActivity(VocabQuizActivity activity);
}
