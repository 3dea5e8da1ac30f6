/*
 * A TextView, built from XML attributes, that uses the Gargi typeface. It reorders its text once
 * with HindiCommon.ShiftLeftSmallE on a draw, but only while NeedHindiScriptEngine() is TRUE.
 */
package NorleTo.Hindi.Android.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class HindiTextView extends TextView {
    private Boolean isDirty = Boolean.TRUE;

    public HindiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Initialize(context);
    }

    private void Initialize(Context context)
    {
        if (isInEditMode())
            return;
        super.setTypeface(HindiCommon.GetGargiTypeface(context));
    }
    @Override
    public void onDraw(Canvas canvas) {
        if(HindiCommon.NeedHindiScriptEngine())
        {
            if (isDirty)
            {
                isDirty = Boolean.FALSE;
                String text = HindiCommon.ShiftLeftSmallE( super.getText().toString());
                setText(text);
            }
        }
        super.onDraw(canvas);
    }
    /**
     * Text set after the first reorder is shown as is until this is called; the next draw then
     * reorders it once.
     */
    public void setDirty()
    {
        isDirty = Boolean.TRUE;
    }
}
