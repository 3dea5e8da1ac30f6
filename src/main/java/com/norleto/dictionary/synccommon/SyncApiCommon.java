/*
 * Pages through invite-offer refreshes from the server, starting from the newest date_modified in
 * the local hk_offer_info table. RefreshInviteOffers reads that timestamp once through
 * GetLastSyncDateTime(15). It then calls SendToApi.RefreshInviteOffers repeatedly, passing the
 * last offer id returned so far, until the server reports no offers left or a call gives no usable
 * answer. Both methods swallow exceptions, so any failure simply ends the refresh.
 */
package com.norleto.dictionary.synccommon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norleto.dictionary.api.SendToApi;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.presenter.InviteOfferRefreshData;

import java.text.SimpleDateFormat;

public class SyncApiCommon {

    SyncManagerCommon smc;
    Context context;
    SendToApi sta;
    SyncManagementDatabase smd;

    public SyncApiCommon(Context con) {
        context = con;
        smc = new SyncManagerCommon(context);
        smd = DictCommon.GetSyncManagementDatabase(context);
        sta = new SendToApi(context);
    }

    public void RefreshInviteOffers() {
        try {
            String LastSyncDate = GetLastSyncDateTime(15);
            int have_more_records = 1;
            int last_offer_id = 0;
            // Result 1 with offers left continues from the returned last_offer_id. Zero offers
            // left, any other result, a null response or a missing local date ends the loop. For
            // example, responses with 3 and then 0 offers left make two calls.
            while (have_more_records != 0) {
                if (LastSyncDate != null) {
                    InviteOfferRefreshData refreshInviteOffer = sta.RefreshInviteOffers(LastSyncDate, last_offer_id);
                    if (refreshInviteOffer != null) {
                        if (refreshInviteOffer.result == 1) {
                            if (refreshInviteOffer.total_offers_left > 0) {
                                have_more_records = 1;
                                last_offer_id = refreshInviteOffer.last_offer_id;
                            } else if (refreshInviteOffer.total_offers_left == 0) {
                                have_more_records = 0;
                            } else {
                                have_more_records = 1;
                            }
                        } else {
                            have_more_records = 0;
                        }
                    } else {
                        have_more_records = 0;
                    }
                } else {
                    have_more_records = 0;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the newest date_modified string as stored, or null when the table is empty or the
     * query fails. For a sync_type other than 15, db stays null, so rawQuery throws and the catch
     * also yields null. The cursor is closed in finally on every path that opens it.
     */
    public String GetLastSyncDateTime(int sync_type) {
        try {
            String sql = "";
            SQLiteDatabase db = null;

            SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            if (sync_type == 15) {
                db = DictCommon.GetLocalUserDatabase(context).getReadableDatabase();
                sql = "select date_modified from hk_offer_info where 1 order by date_modified DESC limit 0,1";
            }

            Cursor cur = db.rawQuery(sql, new String[]{});
            try {
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    return cur.getString(0);
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Exception e) {

        }
        return null;
    }
}
