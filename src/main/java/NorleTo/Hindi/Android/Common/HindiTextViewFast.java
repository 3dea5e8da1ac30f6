/*
 * A TextView built from XML attributes that only applies the Gargi typeface, skipped in the layout
 * editor, and leaves its text as set.
 */
package NorleTo.Hindi.Android.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HindiTextViewFast extends TextView {

    public HindiTextViewFast(Context context, AttributeSet attrs) {
        super(context, attrs);
        Initialize(context);
    }

    private void Initialize(Context context)
    {
        if (isInEditMode())
            return;
        super.setTypeface(HindiCommon.GetGargiTypeface(context));
    }

}
