/*
 * An AutoCompleteTextView that draws its text with a font loaded from the app's assets and keeps a
 * Hindi-typing flag. When the flag is on, getHindiText passes the text through
 * HindiCommon.ShiftRightSmallE before returning it; when it is off, the raw text is returned. A
 * helper set through SetHindiKBHelper is hidden when typing is disabled.
 */
package NorleTo.Hindi.KeyBoard;

import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.InputConnection;
import android.widget.AutoCompleteTextView;

public class HindiAutoCompleteTextView extends AutoCompleteTextView {
    InputConnection ic =null;
    public HindiLiveTranslitate Hlt=null;
    public Boolean isLastKeyProcessed=true;
    public boolean IsHindiTyping=false;
    public HindiKBHelper KBHelper = null;

    public HindiAutoCompleteTextView(Context context)
    {
        super(context);
        Initialize(context);
    }

    public HindiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Initialize(context);
    }

    public HindiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Initialize(context);
    }
    /**
     * All three constructors call this, so each instance gets a fresh HindiLiveTranslitate and the
     * asset font.
     */
    private void Initialize(Context context)
    {
        Hlt=new HindiLiveTranslitate();
        AssetManager am = context.getAssets();
        Typeface tf = Typeface.createFromAsset(am,"fonts/gargi.ttf");
        super.setTypeface(tf);
    }

    public  void SetHindiKBHelper(HindiKBHelper kbh)
    {
        KBHelper = kbh;
    }

    public String getHindiText()
    {
        if(IsHindiTyping==true)
        {
            return HindiCommon.ShiftRightSmallE(super.getText().toString());
        }
        return super.getText().toString();
    }

    public void EnableHindiTyping()
    {
        IsHindiTyping=true;
    }
    public void DisableHindiTyping()
    {
        IsHindiTyping=false;
        // SetHindiKBHelper must have been called first, otherwise KBHelper is still null here.
        KBHelper.HideHelp();
    }

}
