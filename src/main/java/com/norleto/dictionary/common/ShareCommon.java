/*
 * Keeps share-and-earn offers in the local user SQLite database and gives each customer one code
 * per offer. InsertInviteResfreshData and InsertOfferInfo upsert rows of hk_offer_info keyed by
 * offer_id. GetCurrentShareOffer then picks the newest active offer whose date range covers today
 * and returns it with the customer's code from hk_offer_customer_code, creating and storing a code
 * on first use. IntegrateShareEarnPatch seeds one fixed offer on a background thread and records
 * patch version 1 in the SHARE_EARN preferences, which IsShareEarnPatchIntegrated checks.
 */
package com.norleto.dictionary.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norleto.dictionary.presenter.InviteOfferRefreshData;
import com.norleto.dictionary.presenter.ShareEarnOfferInfo;
import com.norleto.dictionary.synccommon.SyncManagerCommon;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public abstract class ShareCommon {

    /**
     * Returns null when no active offer covers today or when any database step throws. The dates
     * are compared as text, which works as a date range check only while date_start and date_end
     * are stored in the same yyyy-MM-dd form as currentDate.
     */
    public static ShareEarnOfferInfo GetCurrentShareOffer(Context context) {
        try {
            SQLiteDatabase sqLiteDatabase = DictCommon
                    .GetLocalUserDatabase(context).getWritableDatabase();

            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Today is taken in the Asia/Calcutta zone rather than the device zone, so near
            // midnight the chosen day can differ from the local date.
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            String currentDate = formatter.format(new Date());

            // Only the active (status=1) offer with the highest offer_id is read. The column order
            // here fixes the cursor indices used below, for example 1 is date_end, 9 is
            // installer_message and 10 is discount.
            String getOfferQuery = "select offer_id,date_end,date_start,description,name,required_installation,uses_customer,uses_total,"
                    + " installer_discount,installer_message,discount from hk_offer_info where status=1 and date_start<='"
                    + currentDate
                    + "' and date_end>='"
                    + currentDate
                    + "' order by offer_id DESC limit 0,1";
            Cursor cursor = sqLiteDatabase.rawQuery(getOfferQuery, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int offer_id = cursor.getInt(0);
                // Looks up the code already issued to this customer for the chosen offer.
                String offerCodeQuery = "select customer_code from hk_offer_customer_code where customer_id="
                        + AppAccountManager.GetCustomerId(context)
                        + " and offer_id=" + offer_id;

                Cursor cursor2 = sqLiteDatabase.rawQuery(offerCodeQuery, null);

                if (cursor2 != null && cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    cursor.getString(9);
                    ShareEarnOfferInfo shareEarnOfferInfo = new ShareEarnOfferInfo(
                            cursor.getInt(0), cursor.getString(4),
                            cursor.getString(3), cursor.getString(2),
                            cursor.getString(1), cursor.getInt(5),
                            cursor.getInt(6), cursor.getInt(7),
                            cursor2.getString(0), cursor.getInt(8),
                            cursor.getString(9), cursor.getInt(10));
                    cursor2.close();
                    cursor.close();
                    return shareEarnOfferInfo;
                } else {

                    Random random = new Random();
                    // nextInt(90) + 10 gives 10 to 99, so the code is the offer id, HK, a
                    // two-digit number and the customer id. Offer 3, draw 47 and customer 120 give
                    // 3HK47120.
                    int randomNo = random.nextInt(90) + 10;
                    String offerCode = offer_id + "HK" + randomNo
                            + AppAccountManager.GetCustomerId(context);

                    ContentValues values = new ContentValues();
                    values.put("offer_id", offer_id);
                    values.put("customer_id",
                            AppAccountManager.GetCustomerId(context));
                    values.put("customer_code", offerCode);

                    // The new code is stored so that later calls return it instead of drawing a
                    // different one.
                    sqLiteDatabase.insert("hk_offer_customer_code", "save",
                            values);

                    // Same field mapping as the branch above, with the freshly made code in place
                    // of the stored one.
                    ShareEarnOfferInfo shareEarnOfferInfo = new ShareEarnOfferInfo(
                            cursor.getInt(0), cursor.getString(4),
                            cursor.getString(3), cursor.getString(2),
                            cursor.getString(1), cursor.getInt(5),
                            cursor.getInt(6), cursor.getInt(7), offerCode,
                            cursor.getInt(8), cursor.getString(9),
                            cursor.getInt(10));
                    if (cursor2 != null)
                        cursor2.close();
                    cursor.close();
                    return shareEarnOfferInfo;
                }
            }

            if (cursor != null)
                cursor.close();
            return null;

        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * A null object or an empty offer_info map does nothing. InsertOfferInfo catches its own
     * exceptions, so one offer that fails to save does not stop the rest of the loop.
     */
    public static void InsertInviteResfreshData(Context context,
                                                InviteOfferRefreshData inviteOfferRefreshData) {
        try {

            if (inviteOfferRefreshData != null) {

                if (inviteOfferRefreshData.offer_info != null
                        && inviteOfferRefreshData.offer_info.size() > 0) {
                    Set<String> keys = inviteOfferRefreshData.offer_info
                            .keySet();

                    for (String key : keys) {
                        ShareEarnOfferInfo shareEarnOfferInfo = inviteOfferRefreshData.offer_info
                                .get(key);

                        InsertOfferInfo(context, shareEarnOfferInfo);
                    }
                }

            }

        } catch (Exception ex) {
        }
    }

    /**
     * Updates the hk_offer_info row with the same offer_id if one exists, otherwise inserts one.
     * offer_id is added to the values only on insert, so an update never changes the key. A null
     * offer throws before any write, and the exception is caught here.
     */
    public static void InsertOfferInfo(Context context,
                                       ShareEarnOfferInfo shareEarnOfferInfo) {
        try {

            ContentValues values = new ContentValues();
            SQLiteDatabase sqLiteDatabase = DictCommon
                    .GetLocalUserDatabase(context).getWritableDatabase();

            // This query only tests whether the row exists; its result decides update versus
            // insert below.
            String query = "select offer_id from hk_offer_info where offer_id="
                    + shareEarnOfferInfo.offer_id;

            Cursor cursor = sqLiteDatabase.rawQuery(query, null);

            values.put("date_added", shareEarnOfferInfo.date_added);
            values.put("date_end", shareEarnOfferInfo.date_end);
            values.put("date_modified", shareEarnOfferInfo.date_modified);
            values.put("date_start", shareEarnOfferInfo.date_start);
            values.put("description", shareEarnOfferInfo.description);
            values.put("discount", shareEarnOfferInfo.discount);
            values.put("discount_type", shareEarnOfferInfo.discount_type);
            values.put("name", shareEarnOfferInfo.name);
            values.put("required_installation",
                    shareEarnOfferInfo.required_installation);
            values.put("status", shareEarnOfferInfo.status);
            values.put(" installer_discount",
                    shareEarnOfferInfo.installer_discount);
            values.put("installer_message", shareEarnOfferInfo.installer_message);
            values.put("uses_customer", shareEarnOfferInfo.uses_customer);
            values.put("uses_total", shareEarnOfferInfo.uses_total);

            SyncManagerCommon.GetCurrentDate();

            if (cursor != null && cursor.getCount() > 0) {

                sqLiteDatabase.update("hk_offer_info", values, "offer_id="
                        + shareEarnOfferInfo.offer_id, null);

            } else {

                values.put("offer_id", shareEarnOfferInfo.offer_id);
                sqLiteDatabase.insert("hk_offer_info", "save", values);

            }

            if (cursor != null)
                cursor.close();

        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Key in the SHARE_EARN preferences holding the highest share-earn patch version applied.
     */
    private static final String SHARE_EARN_PATCH_VERSION = "SHARE_EARN_PATCH_VERSION";

    /**
     * Returns at once while the seeding runs on a new thread, so IsShareEarnPatchIntegrated can
     * still return false right after this call. Any exception on that thread is swallowed.
     */
    public static final void IntegrateShareEarnPatch(final Context context) {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    Random random = new Random();

                    int randomNo = random.nextInt(90) + 10;
                    // Same code format as in GetCurrentShareOffer, with 1 as the leading offer id.
                    String offerCode = 1 + "HK" + randomNo
                            + AppAccountManager.GetCustomerId(context);

                    ShareEarnOfferInfo shareEarnOfferInfo = new ShareEarnOfferInfo(
                            "0000-00-00 00:00:00", 1, 1,
                            "SHARE & GET PREMIUM ACCOUNT",
                            "and get premium features for 4 months absolutely free",
                            "2015-06-17", "2015-08-10", 1, 3, 1000, offerCode,
                            0, "Use my referral link and get four month premium subscription",
                            0);

                    InsertOfferInfo(context, shareEarnOfferInfo);

                    // Runs after InsertOfferInfo returns, and that method catches its own errors,
                    // so the version is recorded even when the offer row could not be saved.
                    UpdateShareEarnPatchVersion(context, 1);

                    // Also stores the account's customer id, email and name in the local user
                    // database.
                    DictCommon.GetLocalUserDatabase(context).insertUserInfoDb(
                            AppAccountManager.GetCustomerId(context),
                            AppAccountManager.GetEmail(context),
                            AppAccountManager.GetName(context));

                } catch (Exception ex) {
                }
            }
        });

        thread.start();

    }

    public static boolean IsShareEarnPatchIntegrated(Context context) {
        SharedPreferences shareEarnPrefs = context.getSharedPreferences(
                "SHARE_EARN", Context.MODE_PRIVATE);

        // With nothing stored the default 0 gives false, and any version of 1 or more counts as
        // integrated.
        int patchVersion = shareEarnPrefs.getInt(SHARE_EARN_PATCH_VERSION, 0);

        // 1 is patch version where current integration done
        if (patchVersion >= 1)
            return true;

        return false;

    }

    public static void UpdateShareEarnPatchVersion(Context context, int version) {
        SharedPreferences shareEarnPrefs = context.getSharedPreferences(
                "SHARE_EARN", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = shareEarnPrefs.edit();
        editor.putInt(SHARE_EARN_PATCH_VERSION, version);
        // commit writes to disk before returning; when called from IntegrateShareEarnPatch it runs
        // on that method's background thread.
        editor.commit();
    }

}
