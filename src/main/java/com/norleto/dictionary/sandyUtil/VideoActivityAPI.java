/*
 * Fetches the video master JSON in the background, using the same conditional GET with
 * If-None-Match as the store sync. Instead of parsing the response, it saves the raw text through
 * DictCommon. A 200 or 304 moves the video sync time to one day from now and stores the returned
 * ETag. The listener is told "yes" after every run.
 */
package com.norleto.dictionary.sandyUtil;

import android.content.Context;
import android.os.AsyncTask;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.AppConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class VideoActivityAPI extends AsyncTask<Context, Void, JSONObject> {
    private CachedInterfaceSandy listener;

    @Override
    public JSONObject doInBackground(Context... contexts) {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(AppConstants.server("https://cdn.example/video-master/MASTER.json"));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.addRequestProperty("If-None-Match", DictCommon.getVideoSyncETAGSandy(contexts[0]));
            httpURLConnection.setDoOutput(false);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String tex;
                while ((tex = bufferedReader.readLine()) != null) {
                    stringBuilder.append(tex + "\n");
                }
                bufferedReader.close();
                String alldata = stringBuilder.toString();
                if (alldata.length() > 0) {
                    // On a 200, the whole body, including the newline added after each line,
                    // replaces the saved video data; an empty body leaves the old data in place.
                    DictCommon.setVideoSyncDataSandy(contexts[0], alldata);
                }
            }
            if (httpURLConnection.getResponseCode() == 200 ||
                    httpURLConnection.getResponseCode() == 304) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String syncDate = sdf.format(calendar.getTime());
                DictCommon.setVideoSyncDateSandy(contexts[0], syncDate);
                DictCommon.setVideoSyncETAGSandy(contexts[0], httpURLConnection.getHeaderField("ETag"));
            }
            httpURLConnection.disconnect();

        } catch (Exception e) {

        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        // Always returns null; onPostExecute does not read the result.
        return null;
    }

    @Override
    public void onPostExecute(JSONObject result) {
        try {
            // If setSyncListener was never called, listener is null; the resulting
            // NullPointerException is caught and nothing else happens.
            listener.onSuccess("yes");

        } catch (Exception e) {
        }
    }

    public void setSyncListener(CachedInterfaceSandy listener) {
        this.listener = listener;
    }


    public interface CachedInterfaceSandy {
        void onSuccess(String data);
    }

}
