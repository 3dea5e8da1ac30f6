/*
 * Starts SmartMeaningFindService for any broadcast it receives and reports failures through
 * DebugHandler.
 */
package com.norleto.dictionary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norleto.dictionary.services.SmartMeaningFindService;
import com.norleto.dictionary.utils.DebugHandler;

public class StartSmartServiceReceiver extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			Intent service = new Intent(context, SmartMeaningFindService.class);
			context.startService(service);
		}
		catch(Exception w)
		{
			DebugHandler.ReportException(context, w);
		}
	}
}
