/*
 * Closes whichever dialog its button was pressed in, with no further action.
 */
package com.norleto.dictionary.common;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
