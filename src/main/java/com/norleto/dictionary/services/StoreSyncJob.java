/*
 * Downloads the store catalogue as JSON in a scheduled job and keeps the raw text in the static
 * field of StoreJsonHolder. It parses that text with Gson into StoreData and inserts each listed
 * material that DictCommon does not already report as stored. The request, parse and inserts all
 * run inside onStartJob, so they finish before it returns.
 */
package com.norleto.dictionary.services;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.gson.Gson;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.AppConstants;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.entity.StoreData;

import shared.dictionary.core.store.StoreJsonHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class StoreSyncJob extends JobService {


    @Override
    public boolean onStartJob(final JobParameters job) {
        Log.i("StoreSyncJob", "onStartJob");
        final StoreJsonHolder jsonHolder = new StoreJsonHolder();
        String json1;
        HttpClient httpClient = new DefaultHttpClient();
        String url1="";

        // The request URL is whatever AppConstants.server returns for this base string.
        url1=AppConstants.server("https://store.example/static/store/store-");

        HttpGet get = new HttpGet(url1);
        HttpResponse response = null;
        try {
            // Any failure of the request or body read is only printed, and the shared field is
            // then left unchanged.
            response = httpClient.execute(get);
            HttpEntity entity = response.getEntity();
            json1 = EntityUtils.toString(entity);
            StoreJsonHolder.json = json1;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The field is static, so after a failed fetch it can still hold text from an earlier run,
        // which is parsed again here.
        if (StoreJsonHolder.json !=null) {
            Gson jsonParser = new Gson();
            StoreData statusValues = jsonParser.fromJson(StoreJsonHolder.json, StoreData.class);
                // store only materials that are not saved yet
                for (Materials key : statusValues.getMaterials()) {
                    if(!DictCommon.isStoreMaterialExisted(this, key)) {
                         DictCommon.insertStoreMaterial(key, this);
                    }
                }


        }
        // False tells the dispatcher that no work is still running for this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // False asks the dispatcher not to reschedule a stopped job.
        return false;
    }
}
