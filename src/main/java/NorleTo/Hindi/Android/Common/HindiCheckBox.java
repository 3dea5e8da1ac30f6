/*
 * A CheckBox, built from XML attributes, that uses the Gargi typeface and on its first draw passes
 * its text once through HindiCommon.ShiftLeftSmallE.
 */
package NorleTo.Hindi.Android.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class HindiCheckBox extends CheckBox {



    private Boolean isDirty = Boolean.TRUE;

    public HindiCheckBox(Context context, AttributeSet attrs) {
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
        if (isDirty)
        {
            // The flag is cleared before setText, so the redraw that setText causes doesn't
            // reorder the text a second time.
            isDirty = Boolean.FALSE;
            String text = HindiCommon.ShiftLeftSmallE( super.getText().toString());
            setText(text);
        }
        super.onDraw(canvas);
    }
}
