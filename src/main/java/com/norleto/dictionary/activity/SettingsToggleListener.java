/*
 * Forwards switch changes on the settings screen to SettingsActivity. The selector decides whether
 * the change concerns search notifications or notifications in general.
 */
package com.norleto.dictionary.activity;

import android.widget.CompoundButton;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
   public final int selector;
   public final SettingsActivity activity;

   public SettingsToggleListener(SettingsActivity settingsActivity, int selector) {
      this.selector = selector;
      this.activity = settingsActivity;
   }

   @Override // android.widget.CompoundButton.OnCheckedChangeListener
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      switch (this.selector) {
         case 0:
            SettingsActivity.onSearchNotiToggle(this.activity, compoundButton, isChecked);
            return;
         // Every selector other than 0 reaches onNotificationToggle, so only 0 reaches the
         // search-notification toggle.
         default:
            SettingsActivity.onNotificationToggle(this.activity, compoundButton, isChecked);
            return;
      }
   }
}
