/*
 * Puts a HindiEditText into a bare activity, attaches a HindiKeyHandler and enables Hindi typing.
 * Keys are passed straight to the box's Hlt engine and its output is written back, instead of
 * sending real key events. A delete key event then goes through dispatchKeyEvent, and the box's
 * isLastKeyProcessed flag must stay false.
 */
package NorleTo.Hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import NorleTo.Hindi.KeyBoard.HindiEditText;
import NorleTo.Hindi.KeyBoard.HindiKeyHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Roman letters typed into the search box's HindiEditText come out as Devanagari. */
@RunWith(RobolectricTestRunner.class)
public class HindiTypingTest {

    private static void type(HindiEditText box, String keys) {
        for (char key : keys.toCharArray()) {
            // setText replaces the whole box with the engine's output.
            box.setText(box.Hlt.ProcessKeyEvent(key));
            // Keeps the cursor at the end, where the next key goes.
            box.setSelection(box.length());
        }
    }

    @Test
    public void typedRomanLettersBecomeDevanagari() {
        // setup creates and resumes the activity, so the box can take focus later.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HindiEditText box = new HindiEditText(activity, null);
        LinearLayout root = new LinearLayout(activity);
        root.addView(box);
        activity.setContentView(root);
        box.setOnKeyListener(new HindiKeyHandler(box));
        box.EnableHindiTyping();

        type(box, "namaste ji");
        assertEquals("\u0928\u092E\u0938\u094D\u0924\u0947 \u091C\u093F", box.getText().toString());

        box.requestFocus();
        // The box is focused first so the key event reaches it and its listener.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertFalse(box.isLastKeyProcessed);
    }
}
