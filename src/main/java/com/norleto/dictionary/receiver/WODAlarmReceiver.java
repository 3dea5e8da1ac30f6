package com.norleto.dictionary.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.services.WODService;
import com.norleto.dictionary.utils.DebugHandler;

public class WODAlarmReceiver extends WakefulBroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			if(DictCommon.isWidgetActive(context))
				DictCommon.UpdateWidgetData(context);
			
			//update the WordOfDay Alarm if alarmVersion not matched
			int alarmVersion = DictCommon.getWODAlarmVersion(context);
			if(alarmVersion != 1)
			{
				DictCommon.scheduleWodAlarm(context);
			}
			
			//if notification is disabled, Do not start the notification service
			boolean isNotificationEnabled = DictCommon.getNotification(context);
			if(!isNotificationEnabled)
				return;
			
			//Call WOD Service
			Intent i = new Intent(context, WODService.class);
			i.putExtra("trigger_value", 2);
			context.startService(i);	
		}
		catch(Exception w)
		{
			DebugHandler.ReportException(context, w);
		}
	}
}
