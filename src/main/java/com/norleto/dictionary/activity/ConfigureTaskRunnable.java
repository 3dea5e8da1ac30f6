/*
 * Turns one of five ConfigureActivity steps into a Runnable, picked by the selector fixed at
 * construction, so one class serves as the Runnable for each step.
 */
package com.norleto.dictionary.activity;

public final class ConfigureTaskRunnable implements Runnable {
   public final int selector;
   public final ConfigureActivity activity;

   public ConfigureTaskRunnable(int selector, ConfigureActivity configureActivity) {
      this.selector = selector;
      this.activity = configureActivity;
   }

   @Override // java.lang.Runnable
   public final void run() {
      // The selector is final, so each instance always runs the same step, however often it is
      // posted.
      switch (this.selector) {
         case 0:
            ConfigureActivity.runDatabaseConfiguration(this.activity);
            return;
         case 1:
            ConfigureActivity.openDictionaryMain(this.activity);
            return;
         case 2:
            ConfigureActivity.onAdLoadTimeout(this.activity);
            return;
         case 3:
            ConfigureActivity.applyNewUserTopic(this.activity);
            return;
         // Any selector outside 0 to 3, negatives included, runs prepareVocabDatabase; 4 and 7
         // both land here.
         default:
            ConfigureActivity.prepareVocabDatabase(this.activity);
            return;
      }
   }
}
