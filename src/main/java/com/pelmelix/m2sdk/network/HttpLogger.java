/*
 * Sends OkHttp log lines to one of two loggers, chosen by the level fixed at construction: 0 goes
 * to NetworkLogger, any other value goes to MonedataLogger.
 */
package com.pelmelix.m2sdk.network;

import io.monedata.MonedataLogger;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    public final int logLevel;

    public HttpLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public final void log(String message) {
        switch (logLevel) {
            case 0:
                NetworkLogger.log(message);
                break;
            default:
                MonedataLogger.log(message);
                break;
        }
    }

}
