/*
 * Handles widget taps. The start intent's flags value selects an action, the word of the day is
 * fetched, and then the main screen is opened, the word's Hindi form is played, or its English
 * word is spoken through a text-to-speech helper created in onCreate and released in onDestroy.
 * The service stops itself on a fetch failure, on a thrown exception, or on a null result unless
 * the action is opening the main screen; a non-null result leaves it running.
 */
package com.norleto.dictionary.services;

import NorleTo.Hindi.Android.Common.HindiCommon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;
import com.norleto.dictionary.helpers.Text2SpeechHandler;
import com.norleto.dictionary.utils.DebugHandler;

// Widget Functionality
public class AppWidgetActionService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Text2SpeechHandler t2sHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        t2sHandler = new Text2SpeechHandler(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        t2sHandler.onDestroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent's flags field, not an extra or an action, carries the action code 1, 2 or 3;
        // any other value does nothing after the fetch.
        final int intentFlags = intent.getFlags();
        final Context context = getApplicationContext();
        try {
            DictCommon.getWordOfDayFromCDN(context, new RetroFitWordOfDayCallBack() {
                @Override
                public void onFailure(String err) {
                    stopSelf();

                }

                @Override
                public void onSuccess(Wordofthedayresultdata result) {
                    if (result != null) {
                        switch (intentFlags) {
                            case 1:
                                //Open the main screen
                                Intent dictionaryIntent = new Intent(AppWidgetActionService.this, DictionaryMainActivity.class);
                                dictionaryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dictionaryIntent);
                                break;
                            case 2:
                                //Listen to the Hindi word
                                DictCommon.listen_in_hindi(HindiCommon.ShiftLeftSmallE(result.dictDataList[0].hin_word), context);
                                break;
                            case 3:
                                //Text to speech
                                if (t2sHandler == null) {
                                    t2sHandler = new Text2SpeechHandler(getApplicationContext());
                                }

                                t2sHandler.speakOut(result.dictDataList[0].word);
                                break;
                        }
                    } else if (intentFlags != 1) {
                        //Close if not opening the main screen
                       stopSelf();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request are caught here; errors reported
            // later arrive through onFailure.
            DebugHandler.ReportException(this, e);
            stopSelf();
            e.toString();
        }
        // START_NOT_STICKY keeps the system from restarting the service after it is killed, so a
        // pending action is dropped rather than retried.
        return START_NOT_STICKY;
    }
}
