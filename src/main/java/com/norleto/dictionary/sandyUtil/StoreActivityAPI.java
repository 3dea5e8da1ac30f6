/*
 * Downloads the store catalogue JSON on a background thread and merges its materials into local
 * storage, according to a caller tag passed to the constructor. The request sends the saved ETag
 * in If-None-Match, so a 304 leaves local data alone, while a 200 body is parsed with Gson into
 * StoreData. On either status the next sync time and the returned ETag are saved through
 * DictCommon. onPostExecute then calls the listener set with setSyncListener, whatever the
 * outcome.
 */
package com.norleto.dictionary.sandyUtil;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.AppConstants;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.entity.StoreData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;

public class StoreActivityAPI extends AsyncTask<Context, Void, JSONObject> {
    /**
     * Selects the merge mode. networkCommon and sync insert only materials not already stored;
     * view and commonLoginActivity insert the whole list, and commonLoginActivity also updates the
     * listed ids. Any other tag stores nothing but still records the sync time and ETag.
     */
    private String classNameIs;
    private CachedInterface listener;
    /**
     * Must be set with setCommonLoginlist before running in commonLoginActivity mode. If it is
     * null, contains throws, the outer catch swallows the exception, and the sync time and ETag
     * are not saved.
     */
    private ArrayList<String> addedMaterial;
    public StoreActivityAPI(String s){
        this.classNameIs=s;

    }
    @Override
    public JSONObject doInBackground(Context... contexts) {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(AppConstants.server("https://cdn.example/store/store.json"));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.addRequestProperty("If-None-Match",DictCommon.getStoreSyncETAGSandy(contexts[0]));
            httpURLConnection.setDoOutput(false);
            httpURLConnection.connect();
            if(httpURLConnection.getResponseCode()==200){
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder= new StringBuilder();
                String tex ;
                while ((tex = bufferedReader.readLine()) != null) {
                    // Each line gets a trailing newline, and the whole body is held in memory
                    // before parsing.
                    stringBuilder.append(tex + "\n");
                }
                bufferedReader.close();
                String alldata=stringBuilder.toString();
                if(alldata.length()>0) {
                    StoreData pages = new Gson().fromJson(alldata, StoreData.class);
                    if(classNameIs.equalsIgnoreCase("networkCommon")) {
                        if (pages != null) {
                            for (Materials m : pages.getMaterials()) {
                                if(!DictCommon.isStoreMaterialExisted(contexts[0],m))
                                DictCommon.insertStoreMaterial(m,contexts[0]);
                            }

                        }
                    }else if(classNameIs.equalsIgnoreCase("commonLoginActivity")){

                        if(pages!=null){
                            AnalyticsManager.sendAnalyticsEvent(contexts[0], "StoreCDNData", "CommonLoginActivity", "");
                            Materials[] mt = pages.getMaterials();
                            ArrayList<Materials> arr= new ArrayList<Materials>(Arrays.asList(mt));
                            DictCommon.insertStoreMaterialList(arr,contexts[0]);

                            for (Materials m:arr){
                                // Ids are compared as strings and then parsed to int for the
                                // update; a non-numeric id throws and ends the rest of the sync.
                                if(addedMaterial.contains(m.getId())){
                                    DictCommon.updateStoreMaterial(contexts[0],
                                            Integer.parseInt(m.getId()));
                                }
                            }
                        }
                    }else if(classNameIs.equalsIgnoreCase("view")){

                        if(pages!=null){
                            AnalyticsManager.sendAnalyticsEvent(contexts[0], "StoreCDNData", "StorePreviewActivity", "");
                            Materials[] mt = pages.getMaterials();
                            ArrayList<Materials> arr= new ArrayList<Materials>(Arrays.asList(mt));
                            DictCommon.insertStoreMaterialList(arr,contexts[0]);

                        }
                    }

                    else if(classNameIs.equalsIgnoreCase("sync")){

                        if(pages!=null){
                            AnalyticsManager.sendAnalyticsEvent(contexts[0], "StoreCDNData", "StorePreviewActivity", "");
                            for (Materials m : pages.getMaterials()) {
                                if(!DictCommon.isStoreMaterialExisted(contexts[0],m)){
                                    DictCommon.insertStoreMaterial(m,contexts[0]);
                                }

                            }

                        }
                    }
                }
            }
            Log.i("STORE",httpURLConnection.getResponseCode()+"");
            // After a 200 this runs once the merge is done; a 304 reaches it directly.
            if(httpURLConnection.getResponseCode()==200||
                    httpURLConnection.getResponseCode()==304) {
                Calendar calendar = Calendar.getInstance();
                // The saved sync time is one day after now, formatted as yyyy-MM-dd HH:mm:ss in
                // the device's default time zone.
                calendar.add(Calendar.DATE, 1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String syncDate = sdf.format(calendar.getTime());
                DictCommon.setStoreSyncDateSandy(contexts[0],syncDate);
                DictCommon.setStoreSyncETAGSandy(contexts[0],httpURLConnection.getHeaderField("ETag"));
            }
            httpURLConnection.disconnect();

        } catch (Exception e) {

        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        // Always returns null; the result value carries nothing.
        return null;
    }

    @Override
    public void onPostExecute(JSONObject result) {
        try {
            if (listener != null) {

                // "yes" is sent whether the download succeeded, returned 304, or failed with a
                // swallowed exception.
                listener.onSuccess("yes");
            }
        } catch (Exception e) {
        }
    }

    public void setSyncListener(CachedInterface listener) {
        this.listener = listener;
    }

    public void setCommonLoginlist(ArrayList<String> loginlist) {
        this.addedMaterial=loginlist;
    }

    public interface CachedInterface {
        void onSuccess(String data);
    }
}
