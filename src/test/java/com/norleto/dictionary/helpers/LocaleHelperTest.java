/*
 * On a bare activity, the search language reads as the app language until one is set on its own,
 * and setting it leaves the app language as it was.
 */
package com.norleto.dictionary.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Words are looked up in the app's language until a search language is picked. */
@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    @Test
    public void searchLanguageFollowsTheAppLanguageUntilPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // With nothing stored, both languages read as "hi".
        assertEquals("hi", LocaleHelper.getSearchLanguage(activity));
        LocaleHelper.setLocale(activity, "mr");
        assertEquals("mr", LocaleHelper.getSearchLanguage(activity));
        LocaleHelper.setSearchLanguage(activity, "bn");
        assertEquals("bn", LocaleHelper.getSearchLanguage(activity));
        assertEquals("mr", LocaleHelper.getLanguage(activity));
    }
}
