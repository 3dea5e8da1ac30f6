/*
 * Handles widget broadcasts by first fetching the word of the day from the CDN, then routing on
 * the intent's action. Both success and failure of the fetch lead to startWidgetService. The sound
 * and home actions start AppWidgetActionService with a per-action flag value. A connectivity
 * change refreshes the widget data, and any other action does nothing after the fetch.
 */
package com.norleto.dictionary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;
import com.norleto.dictionary.services.AppWidgetActionService;
import com.norleto.dictionary.utils.DebugHandler;

// used to receive the user click event for widget which comes from App Widget Provider Class  
public class AppWidgetActionReceiver extends BroadcastReceiver
{
	/**
	 * On success with a non-null result, the word of the day is processed before dispatching; a
	 * null result skips that step but still dispatches.
	 */
	public void onReceive(final Context context, final Intent intent)
	{
		try
		{
			String action = intent.getAction();
			
			DictCommon.getWordOfDayFromCDN(context, new RetroFitWordOfDayCallBack() {
				@Override
				public void onSuccess(Wordofthedayresultdata resultdata) {
					if(resultdata != null)
						DictCommon.GetDisplayResultForWOD(resultdata);
					
					AppWidgetActionReceiver.startWidgetServiceFromCallback(AppWidgetActionReceiver.this, context, intent);
				}
				
				@Override
				public void onFailure(String msg) {
					AppWidgetActionReceiver.startWidgetServiceFromCallback(AppWidgetActionReceiver.this, context, intent);
				}
			});
		}
		catch(Exception w)
		{
			DebugHandler.ReportException(context, w);
		}
	}	
	
	private void startWidgetService(Context context, Intent intent)
	{
		// Each action sets a distinct flag on the service intent: 3 for English sound, 2 for Hindi
		// sound, 1 for home. setFlags replaces any earlier flags.
		if(intent.getAction().equals("com.norleto.intent.action.ENGLISH_SOUND"))
		{
			Intent service = new Intent(context, AppWidgetActionService.class);
			service.setFlags(3);
			context.startService(service);
		}
		
		if(intent.getAction().equals("com.norleto.intent.action.HINDI_SOUND"))
		{
			Intent service = new Intent(context, AppWidgetActionService.class);
			service.setFlags(2);
			context.startService(service);
		}
		
		if(intent.getAction().equals("com.norleto.intent.action.HOME"))
		{
			Intent service = new Intent(context, AppWidgetActionService.class);
			service.setFlags(1);
			context.startService(service);
		}
		
		if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
		{
			DictCommon.UpdateWidgetData(context);
		}
	}

	/**
	 * Static bridge that the anonymous callback uses to reach the given receiver's private
	 * startWidgetService.
	 */
	public static void startWidgetServiceFromCallback(AppWidgetActionReceiver clsObj, Context context, final Intent intent) {
		clsObj.startWidgetService(context, intent);
	}
}
