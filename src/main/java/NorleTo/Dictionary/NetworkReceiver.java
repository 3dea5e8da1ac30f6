/*
 * On each broadcast it logs the event, then starts the word-of-day service only when the
 * notification setting is on and the device is connected.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.services.WODService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.v("dictapp","network changed..");
		if(DictCommon.getNotification(context))
		{
			if(DictCommon.isConnected(context))
			{
				Intent startServiceIntent = new Intent(context, WODService.class);
				context.startService(startServiceIntent);
			}
		}
	}
}
