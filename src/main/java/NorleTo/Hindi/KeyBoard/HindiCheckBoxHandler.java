/*
 * Passes a checkbox's checked state to the given HindiEditText: checking enables Hindi typing, and
 * unchecking disables it and hides the keyboard help.
 */
package NorleTo.Hindi.KeyBoard;

import android.widget.CompoundButton;

public class HindiCheckBoxHandler implements CompoundButton.OnCheckedChangeListener {

	HindiEditText het;
	public HindiCheckBoxHandler(HindiEditText het)
	{
		this.het = het;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
		{
			het.EnableHindiTyping();
		}
		else
		{
			het.DisableHindiTyping();
		}

	}

}
