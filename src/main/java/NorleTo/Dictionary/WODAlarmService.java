/*
 * Receives an alarm broadcast and starts WODService only when DictCommon.getNotification is true
 * and DictCommon.isConnected reports a connection. Otherwise the alarm is logged and dropped.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.services.WODService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WODAlarmService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("dictionary", "Alarm received");
		if (DictCommon.getNotification(context)
				&& DictCommon.isConnected(context) == true) {
			Intent startServiceIntent = new Intent(context, WODService.class);
			context.startService(startServiceIntent);
		}
	}

}
