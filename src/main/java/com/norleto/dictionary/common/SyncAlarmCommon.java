/*
 * Decides whether an API's sync is due. It returns true when no successful sync time is stored for
 * apiName or when the time elapsed since it reaches delay. It returns false otherwise or on any
 * exception, so delay must be in the units GetTimeDifference returns.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.synccommon.SyncManagerCommon;

public abstract class SyncAlarmCommon {
	public static boolean needSync(Context context, long delay, String apiName){
		boolean needUpdate = false;
		try
		{
			String lastSyncToSeverDate = AskAnswerCommon.GetLastSuccessfullSyncDateTime(context,apiName);
			long dateDifference = SyncManagerCommon.GetTimeDifference(lastSyncToSeverDate);

			if(lastSyncToSeverDate == null){
				needUpdate = true;
			}
			else if(dateDifference >= delay){
				needUpdate = true;
			}
		}
		catch(Exception ex){
			needUpdate = false;
		}

		return needUpdate;
	}
}
