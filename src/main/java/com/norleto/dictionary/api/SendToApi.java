/*
 * Fetches invite offers newer than the given sync time and offer id from the server, saves them
 * locally through ShareCommon and returns them. The call blocks with call.execute(), so on Android
 * it has to run off the main thread. The constructor also prepares sync helpers in smc and smd.
 */
package com.norleto.dictionary.api;

import android.content.Context;
import android.util.Log;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.ShareCommon;
import com.norleto.dictionary.presenter.InviteOfferRefreshData;
import com.norleto.dictionary.synccommon.SyncManagementDatabase;
import com.norleto.dictionary.synccommon.SyncManagerCommon;

import java.util.HashMap;

import retrofit2.Call;

public class SendToApi {

    Context context;
    SyncManagementDatabase smd;
    SyncManagerCommon smc;

    public SendToApi(Context p_context) {
        context = p_context;
        smc = new SyncManagerCommon(context);
        smd = DictCommon.GetSyncManagementDatabase(context);
    }

    /**
     * Every form value is a string, so the int is concatenated onto an empty string, e.g. offer id
     * 42 is sent as "42". Any exception in the try, including one raised while saving, is logged
     * and turns the result into null, so callers must handle a null return.
     */
    public InviteOfferRefreshData RefreshInviteOffers(String last_sync_date_time, int last_updated_offer_id) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("call_function", "getInviteOffersFunction");
            hashMap.put("last_sync_date_time", last_sync_date_time);
            hashMap.put("last_updated_offer_id", "" + last_updated_offer_id);

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<InviteOfferRefreshData> call = apiInterface.syncInviteOffer(hashMap);

            // Answered here (SyncApiCommon pages on the answer, on its own thread): the offers are
            // stored before the caller reads them.
            InviteOfferRefreshData inviteOfferRefreshData = call.execute().body();
            ShareCommon.InsertInviteResfreshData(context, inviteOfferRefreshData);
            return inviteOfferRefreshData;
        } catch (Exception e) {
            Log.e("SendToApi", "RefreshInviteOffers failed", e);
        }
        return null;
    }
}
