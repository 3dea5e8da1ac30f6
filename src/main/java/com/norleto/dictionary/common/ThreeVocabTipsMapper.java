/*
 * RxJava mapper that parses an XML string of dateVocab elements into vocab tips, after sending a
 * VOCAB_CDN analytics event named after the context's class. Each element fills a VocabTip, which
 * is added to the returned list and inserted into the local user database, in document order. If
 * the parser returns no document, the list comes back empty.
 */
package com.norleto.dictionary.common;

import android.content.Context;
import android.util.Log;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.presenter.VocabTip;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ThreeVocabTipsMapper implements Function<String, List<UpdatesDataResult>> {
    final Context context;

    public ThreeVocabTipsMapper(Context context) {
        this.context = context;
    }

    public List<UpdatesDataResult> apply(String response) {
        List<UpdatesDataResult> updates = new ArrayList<>();

        XMLParser parser = new XMLParser();

        AnalyticsManager.sendAnalyticsEvent(context, "VOCAB_CDN", context.getClass().getSimpleName(), "");

        Log.i("XML", response);

        Document doc = parser.getDomElement(response); // getting DOM element

        if (doc != null) {
            NodeList nl = doc.getElementsByTagName("dateVocab");

            // looping through all dateVocab nodes
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);

                // Integer.parseInt throws NumberFormatException on a non-numeric id or
                // category_id, and the exception leaves apply. Tips from earlier elements are
                // already in the database, but the list is lost.
                int id = Integer.parseInt(parser.getValue(e, "id"));
                String title = parser.getValue(e, "title");
                // This feed uses the tag category_id, unlike the categoryid tag read by the
                // item-based parsers.
                int category_id = Integer.parseInt(parser.getValue(e, "category_id"));
                String description = parser.getValue(e, "description");
                String added_date = parser.getValue(e, "added_date");
                String modified_date = parser.getValue(e, "modified_date");

                // Process the retrieved data
                VocabTip tip = new VocabTip();
                tip.id = id;
                tip.category_id = category_id;
                tip.description = description;
                tip.title = title;
                tip.added_date = added_date;
                tip.modified_date = modified_date;
                updates.add(new UpdatesDataResult(tip));
                DictCommon.GetLocalUserDatabase(context).insertAnnouncementInfo(tip);
            }
        }
        return updates;
    }
}
