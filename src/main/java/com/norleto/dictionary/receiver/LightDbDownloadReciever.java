/*
 * When the device is online and the session is a light-database one, asks
 * OfflineDatabaseSetupManager to check whether the dictionary is uncompressed. Only ParseException
 * is caught here; other exceptions propagate.
 */
package com.norleto.dictionary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;

import java.text.ParseException;

public class LightDbDownloadReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			if(DictCommon.isConnected(context) && AppAccountManager.isLightDbSession(context))
				OfflineDatabaseSetupManager.IsDictionaryUnCompressed(context);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}		
	}

}
