/*
 * Declares a single method that takes a ConfigureActivity for injection.
 */
package com.norleto.dictionary.activity;

public interface ConfigureActivity_GeneratedInjector {
  void injectConfigureActivity(ConfigureActivity configureActivity);
}
