/*
 * RxJava mapper that parses an XML string of item elements, using the tag named by
 * GoogleApiConstants.XML_DATA_ITEM, into vocab tips after sending a VOCAB_CDN analytics event.
 * Every tip is inserted into the local user database, but only the last one is returned. With
 * three items, the first two are stored and only the third reaches the result.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.presenter.VocabTip;

import io.reactivex.functions.Function;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class VocabTipMapper implements Function<String, UpdatesDataResult> {
    final Context context;

    public VocabTipMapper(Context context) {
        this.context = context;
    }

    public UpdatesDataResult apply(String response) throws Exception {
        XMLParser parser = new XMLParser();
        // This blank tip is returned when the parser yields no document or the document has no
        // items.
        VocabTip tip=new VocabTip();
        AnalyticsManager.sendAnalyticsEvent(context,"VOCAB_CDN",context.getClass().getSimpleName(),"");
        Document doc = parser.getDomElement(response); // getting DOM element

        if(doc!=null) {
            NodeList nl = doc.getElementsByTagName(GoogleApiConstants.XML_DATA_ITEM);

            // looping through all item nodes
            if(nl!=null && nl.getLength() > 0) {
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    // A non-numeric id or categoryid throws out of apply, after the earlier items
                    // have already been stored.
                    int id = Integer.parseInt(parser.getValue(e, "id"));
                    String title = parser.getValue(e, "title");
                    int category_id = Integer.parseInt(parser.getValue(e, "categoryid"));
                    String description = parser.getValue(e, "description");
                    String added_date = parser.getValue(e, "added_date");
                    String modified_date = parser.getValue(e, "modified_date");
                    // A fresh object for each item keeps every stored tip distinct, and the last
                    // one is the one returned.
                    tip=new VocabTip();
                    tip.id=id;
                    tip.category_id=category_id;
                    tip.description=description;
                    tip.title=title;
                    tip.added_date=added_date;
                    tip.modified_date=modified_date;
                    DictCommon.GetLocalUserDatabase(context).insertAnnouncementInfo(tip);
                }
            }
        }

        return new UpdatesDataResult(tip);
    }
}
