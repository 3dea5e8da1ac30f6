/*
 * After a boot or reboot, starts the smart meaning service and records the boot. It then
 * reschedules the word-of-the-day, offline analytics, community data clear and smart meaning
 * alarms. For every action, including boot, it then starts WODService with trigger_value 1 if the
 * device is online, and otherwise completes the wakeful intent.
 */
package com.norleto.dictionary.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.services.SmartMeaningFindService;
import com.norleto.dictionary.services.WODService;
import com.norleto.dictionary.utils.DebugHandler;

public class NetworkReceiver extends WakefulBroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		try
		{
			if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED") ||
					intent.getAction().equals("android.intent.action.REBOOT")) 
			{
				Intent service = new Intent(context, SmartMeaningFindService.class);
				context.startService(service);

				DictCommon.isSystemBoot(context);
				
				//WOD alarm expires on reboot
				DictCommon.scheduleWodAlarm(context);
				
				DictCommon.setAlarmForOfflineAnalytic(context);
				DictCommon.setAlarmForCommunityDataClear(context);
				
				//smart meaning alarm
				DictCommon.scheduleSmartMeaningAlarm(context);
			}
			
			if (DictCommon.isConnected(context))
			{
				Intent i = new Intent(context, WODService.class);
				i.putExtra("trigger_value", 1);
				context.startService(i);
			}
			else
			{
				completeWakefulIntent(intent);
			}
		}
		catch(Exception w)
		{
			DebugHandler.ReportException(context, w);
		}
	}
}
