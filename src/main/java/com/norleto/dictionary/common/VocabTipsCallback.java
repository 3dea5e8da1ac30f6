/*
 * Retrofit callback that turns an XML body of item elements into vocab tips. A VOCAB_CDN analytics
 * event is sent on every response before parsing. For each item it stores the tip in the local
 * user database, appends it to the caller's list and reports it to the
 * RetroFitAnnounceDataCallBack, in that order. A failed call does nothing.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.RetroFitAnnounceDataCallBack;
import com.norleto.dictionary.presenter.VocabTip;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VocabTipsCallback implements Callback<String> {
    final Context context;
    /**
     * Caller-owned list that onResponse appends to in place.
     */
    final ArrayList wordList;
    final RetroFitAnnounceDataCallBack callback;

    public VocabTipsCallback(Context context, ArrayList wordList, RetroFitAnnounceDataCallBack callback) {
        this.context = context;
        this.wordList = wordList;
        this.callback = callback;
    }

    public void onResponse(Call<String> call, Response<String> response) {
        // Retrofit gives a null body for a non-2xx response, and that null goes straight to the
        // parser.
        String fetchedtips = response.body();
        XMLParser parser = new XMLParser();
        AnalyticsManager.sendAnalyticsEvent(context,"VOCAB_CDN",context.getClass().getSimpleName(),"");
        Document doc = parser.getDomElement(fetchedtips); // getting DOM element

        if(doc!=null) {
            NodeList nl = doc.getElementsByTagName(GoogleApiConstants.XML_DATA_ITEM);

            // looping through all item nodes
            if(nl!=null && nl.getLength() > 0) {
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    // A non-numeric id or categoryid throws out of onResponse. Earlier tips stay
                    // stored, listed and reported.
                    int id = Integer.parseInt(parser.getValue(e, "id"));
                    String title = parser.getValue(e, "title");
                    int category_id = Integer.parseInt(parser.getValue(e, "categoryid"));
                    String description = parser.getValue(e, "description");
                    String added_date = parser.getValue(e, "added_date");
                    String modified_date = parser.getValue(e, "modified_date");
                    VocabTip tip=new VocabTip();
                    tip.id=id;
                    tip.category_id=category_id;
                    tip.description=description;
                    tip.title=title;
                    tip.added_date=added_date;
                    tip.modified_date=modified_date;
                    DictCommon.GetLocalUserDatabase(context).insertAnnouncementInfo(tip);
                    wordList.add(tip);
                    // onSuccess fires once per tip, not once per response: three items mean three
                    // calls, and zero items mean none.
                    callback.onSuccess(tip);
                }
            }
        }
    }

    /**
     * On failure neither the list nor the callback is touched, so the caller receives no call at
     * all.
     */
    public void onFailure(Call<String> call, Throwable t) {
    }
}
