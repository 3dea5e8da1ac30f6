package com.norleto.dictionary.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norleto.dictionary.services.GoogleCloudMessagingService;
import com.norleto.dictionary.utils.DebugHandler;

public class GoogleCloudMessageBroadcastReceiver extends WakefulBroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			// Explicitly specify that GoogleCloudMessagingService will handle the intent.
		    ComponentName comp = new ComponentName(context.getPackageName(), GoogleCloudMessagingService.class.getName());
		    // Start the service, keeping the device awake while it is launching.
		    startWakefulService(context, (intent.setComponent(comp)));
		    setResultCode(Activity.RESULT_OK);
		}
		catch(Exception w)
		{
			DebugHandler.ReportException(context, w);
		}
	}
	
}
