package com.norleto.dictionary.api;

import com.norleto.dictionary.constants.AppConstants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for APIInterface on AppConstants.LIVE_URL. Each is built on first use and again
 * when the base URL has changed since.
 */
public class APIClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConstants.LIVE_URL)) {
            retrofit = build(AppConstants.LIVE_URL);
        }
        return retrofit;
    }

    /**
     * The sentence-of-the-day downloads and the OTP calls go to the same host as getClient().
     */
    public static Retrofit getClientForSodDownloads() {
        return getClient();
    }

    public static Retrofit getClientPayment() {
        return getClient();
    }

    /**
     * Scalars comes before Gson so that String bodies stay plain text; Rx adapts the Observable
     * methods. With a server set for the run, an absolute URL of APIInterface (a fixed host) is
     * sent to that server too.
     */
    static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(AppConstants.server(chain.request().url().toString())).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Callbacks on the main thread, as Retrofit's Android platform gives them (it knows
                // Android by the VM name, which a JVM host running the app doesn't have).
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
