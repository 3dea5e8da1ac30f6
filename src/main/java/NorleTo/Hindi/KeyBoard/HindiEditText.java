/*
 * An auto-complete text field that holds the state the keyboard classes share: a Hindi-typing flag
 * that the checkbox handler toggles, a last-key flag that the key handler clears on delete, and an
 * optional keyboard helper whose help panel is hidden when Hindi typing is turned off. Outside the
 * layout editor it also creates a transliterator and applies a Hindi typeface.
 */
package NorleTo.Hindi.KeyBoard;

import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.widget.AutoCompleteTextView;

public class HindiEditText extends AutoCompleteTextView {

	InputConnection ic = null;
	public HindiLiveTranslitate Hlt = null;
	public Boolean isLastKeyProcessed = true;
	public boolean IsHindiTyping = false;
    public HindiKBHelper KBHelper = null;

	public HindiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		Initialize(context);
	}

	private void Initialize(Context cntx) {
		// To ensure this doesn't work in Preview mode.
		Context context = cntx;
		if (!this.isInEditMode()) {

			Hlt = new HindiLiveTranslitate();
			super.setTypeface(HindiCommon.GetGargiTypeface(context));

		}
	}

	public void DisableHindiTyping()
	{
		this.IsHindiTyping = false;
        // SetHindiKBHelper must be called first; otherwise only a warning is logged and nothing is
        // hidden.
        if(KBHelper != null)
            KBHelper.HideHelp();
        else
            Log.w("HindiEditText","KBHelper is null");
	}

	public void EnableHindiTyping()
	{
		this.IsHindiTyping = true;
	}

    public void SetHindiKBHelper(HindiKBHelper hkh)
    {
        this.KBHelper = hkh;
    }

    @Override
	public boolean performClick()
	{
		return super.performClick();
	}
}
