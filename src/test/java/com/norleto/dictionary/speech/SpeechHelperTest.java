package com.norleto.dictionary.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Word of the day: the listen button reads the English word aloud once the engine is ready. */
@RunWith(RobolectricTestRunner.class)
public class SpeechHelperTest {

    @Test
    public void speaksOnlyAfterEngineIsReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechHelper helper = new SpeechHelper(activity);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        helper.speak("apple");
        assertNull(tts.getLastSpokenText());

        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        helper.speak("apple");
        assertEquals("apple", tts.getLastSpokenText());
    }
}
