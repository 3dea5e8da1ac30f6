/*
 * Casts the listener to the platform TelephonyCallback type, throwing ClassCastException if the
 * object is not one.
 */
package com.pelmelix.m2sdk.data_collection.network;

import android.telephony.TelephonyCallback;

public abstract class TelephonyCallbacks {

    public static TelephonyCallback asTelephonyCallback(TelephonyCallbackListener callback) {
        return (TelephonyCallback) callback;
    }

}
