/*
 * Checks how IntentCreater.getIntent turns push data into an intent, reusing one map so that each
 * step changes a single key on top of the previous ones.
 */
package com.norleto.dictionary.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** A push notification's data opens its screen, or its web link. */
@RunWith(RobolectricTestRunner.class)
public class IntentCreaterTest {

    @Test
    public void notificationTypePicksTheScreenAndLinksOpenInTheBrowser() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        // Type 100 with a session id must open the quiz game screen and copy the id onto the
        // intent as an extra.
        data.put("notification_type", "100");
        data.put("session_id", "s1");
        Intent game = IntentCreater.getIntent(data, context);
        assertEquals("com.norleto.dictionary.activity.QuizGameActivity", game.getComponent().getClassName());
        assertEquals("s1", game.getStringExtra("session_id"));

        // A type that is not a number still yields an intent, one that opens the configure screen.
        data.put("notification_type", "oops");
        assertEquals("com.norleto.dictionary.activity.ConfigureActivity", IntentCreater.getIntent(data, context).getComponent().getClassName());

        // With a link added while the type is still "oops", the result is a VIEW intent for that
        // link, so here the link wins over the type.
        data.put("link", "https://example.org/offer");
        Intent link = IntentCreater.getIntent(data, context);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/offer", link.getDataString());
    }
}
