package com.norleto.dictionary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Cannot be bound, because onBind always returns null; no start handling is defined here.
 */
public class WODService extends Service {
    public WODService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
