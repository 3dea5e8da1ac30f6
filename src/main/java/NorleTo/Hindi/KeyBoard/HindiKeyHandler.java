/*
 * When Delete is pressed, marks the field's last key as unprocessed; returning false leaves the
 * event unconsumed for normal handling.
 */
package NorleTo.Hindi.KeyBoard;

import android.view.KeyEvent;
import android.view.View;

public class HindiKeyHandler  implements View.OnKeyListener {
	
	public HindiEditText het;
	public HindiKeyHandler(HindiEditText het)
	{
		this.het = het;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_DEL)
		{
			het.isLastKeyProcessed = false;
		}
		return false;
	}

}
