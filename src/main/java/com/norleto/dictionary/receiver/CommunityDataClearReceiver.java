/*
 * Starts CommunityDataClearService on each broadcast it receives. Any exception is reported
 * through DebugHandler instead of being thrown.
 */
package com.norleto.dictionary.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norleto.dictionary.services.CommunityDataClearService;
import com.norleto.dictionary.utils.DebugHandler;

public class CommunityDataClearReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			Intent service = new Intent(context, CommunityDataClearService.class);
			context.startService(service);
		}
		catch(Exception w)
		{
			DebugHandler.ReportException(context, w);
		}
	}

}
