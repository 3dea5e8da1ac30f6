package com.norleto.dictionary.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.services.OfflineAnalyticsService;
import com.norleto.dictionary.utils.DebugHandler;

/**
 * Starts OfflineAnalyticsService only when connectivity differs from the stored state, 1 for
 * online and 2 for offline. The new state is stored after the start. For example, with stored
 * state 1, going offline starts the service and stores 2; a second offline broadcast then does
 * nothing.
 */
public class OfflineAnalyticsReceiver extends WakefulBroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		try
		{
			// state 1: online, state 2: offline
			if (DictCommon.isConnected(context))
			{
				if(1 != AppAccountManager.getOfflineNotificationAnalyticsState(context))
				{
					Intent service = new Intent(context, OfflineAnalyticsService.class);
					startWakefulService(context, service);
					AppAccountManager.setOfflineNotificationAnalyticsState(context, 1);
				}
			}
			else
			{
				if(2 != AppAccountManager.getOfflineNotificationAnalyticsState(context))
				{
					Intent service = new Intent(context, OfflineAnalyticsService.class);
					startWakefulService(context, service);
					AppAccountManager.setOfflineNotificationAnalyticsState(context, 2);
				}
			}
		}
		catch(Exception w)
		{
			DebugHandler.ReportException(context, w);
		}
	}
}
