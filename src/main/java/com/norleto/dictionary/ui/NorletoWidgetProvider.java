/*
 * Runs a home-screen app widget. Every broadcast and update refreshes its data through DictCommon,
 * and enable, disable and delete record whether any instance is active. The static helpers build
 * the button broadcasts aimed at AppWidgetActionReceiver and push new RemoteViews to every
 * instance bound to this provider class.
 */
package com.norleto.dictionary.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.norleto.dictionary.receiver.AppWidgetActionReceiver;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.norleto.dictionary.common.DictCommon;

public class NorletoWidgetProvider extends AppWidgetProvider {

    public static PendingIntent buildButtonPendingIntent(Context context, int type) {
        // Explicit: a device delivers no implicit broadcast to a manifest receiver.
        Intent intent = new Intent(context, AppWidgetActionReceiver.class);

        // Type 0 sets the HINDI_SOUND action and type 1 the ENGLISH_SOUND action; any other type
        // leaves the intent with no action.
        if (type == 0)
            intent.setAction("com.norleto.intent.action.HINDI_SOUND");
        else if (type == 1)
            intent.setAction("com.norleto.intent.action.ENGLISH_SOUND");
        // Both types share request code 0, but the action is part of PendingIntent matching, so
        // types 0 and 1 give two separate PendingIntents. FLAG_UPDATE_CURRENT refreshes an
        // existing match and FLAG_IMMUTABLE keeps senders from altering it.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(context, NorletoWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, remoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled and the other
        // callbacks, so an update broadcast refreshes data in onUpdate and then again on the next
        // line.
        super.onReceive(context, intent);
        DictCommon.UpdateWidgetData(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIds) {
        super.onUpdate(context, widgetManager, widgetIds);
        DictCommon.UpdateWidgetData(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Toast.makeText(context, "Wordly Widget Enabled", Toast.LENGTH_SHORT).show();
        DictCommon.setWidgetActive(true, context);
    }

    @Override
    public void onDisabled(Context context) {
        Toast.makeText(context, "Wordly Widget Disabled", Toast.LENGTH_SHORT).show();
        DictCommon.setWidgetActive(false, context);
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The flag stays set while any widget instance remains.
        DictCommon.setWidgetActive(AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, NorletoWidgetProvider.class)).length > 0, context);
    }

}
