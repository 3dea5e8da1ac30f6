/*
 * Stores one user's local data in an SQLite file: a customer row with premium dates, offer tables,
 * and announcement rows that are read back as VocabTip items. getDatabase hands out one shared
 * instance, built from the application context, and every method below runs on that helper's
 * connection. Announcement writes check whether the id exists and then update or insert.
 * Announcement reads return the newest rows first, filtered by the user's premium-trial status,
 * and then insert ad placeholder items into the result at intervals taken from a shared
 * preference. Schema version 3 is created directly by onCreate, and onUpgrade brings older files
 * up to that shape.
 */
package com.norleto.dictionary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.presenter.VocabTip;
import com.norleto.dictionary.utils.PersistanceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalUserDatabase extends SQLiteOpenHelper {

    Context context;
    /**
     * Shared helper built once by getDatabase from the application context, so it does not keep an
     * Activity alive.
     */
    private static LocalUserDatabase INSTANCE;

    /**
     * The helper is given a full path inside the folder from OfflineDatabaseFileManager, not a
     * bare file name.
     */
    private static String GetDatabaseName(Context context)
    {
        String filepath= OfflineDatabaseFileManager.GetPrivateSqlLiteCommonDatabaseFolderPath(context);
        return filepath + File.separator + "hkdictuser.db";
    }

    /**
     * Static bridge that lets the anonymous ObservableOnSubscribe reach the private ad-insertion
     * method. The list is a raw ArrayList, so callers must pass a list of UpdatesDataResult.
     */
    public static void insertAdsIntoList(LocalUserDatabase database, ArrayList list,  Context context,boolean isDataWithAds){
        database.insertAdsinObservableList(list,context,isDataWithAds);
    }

    /**
     * Double-checked lazy creation: the outer null check avoids taking the lock on later calls,
     * and the inner check stops two racing threads from both building an instance.
     */
    public static LocalUserDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (UserDataStore.class) {
                if (INSTANCE == null) {
                    INSTANCE= new LocalUserDatabase(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Inserts ad placeholders into the list in place, and only when native ads are visible and the
     * caller asks for them. The first ad goes at index 3, and each next one goes gap+1 further on.
     * count is re-read after each insert, so ads already added count toward the bound. Example
     * with the default gap of 4 and 10 items: ad at index 3 (size 11), then at 8 (size 12), then
     * 13 > 12 stops. A 3-item list gets one ad appended at the end, and an empty list gets none.
     */
    private void insertAds(List<VocabTip> dashboardRootResults, Context context, boolean adShouldShow) {
        int count = dashboardRootResults.size();
        if (AdsManager.getAdsVisibiltyStatus(context, "Native") && adShouldShow) {
            int repeatingAdPosition = 3;
            // Number of content items placed between two ads, read from the "adsPosition"
            // preferences and defaulting to 4.
            int totalcount = context.getApplicationContext().getSharedPreferences("adsPosition", Context.MODE_PRIVATE).getInt("vocabTips_second_ads_position", 4);
            while (repeatingAdPosition <= count) {
                VocabTip dashboardResult = new VocabTip(true);
                dashboardRootResults.add(repeatingAdPosition, dashboardResult);
                repeatingAdPosition += totalcount + 1;
                count = dashboardRootResults.size();
            }
        }
    }

    public LocalUserDatabase( Context context) {
        // Version 3 is the schema version. Raising it makes the framework call onUpgrade with the
        // old number for existing files.
        super(context, GetDatabaseName(context), null, 3);
        this.context = context;

    }

    /**
     * Same placement rule as insertAds, but each ad VocabTip is wrapped in an UpdatesDataResult to
     * match the list's element type.
     */
    private void insertAdsinObservableList(List<UpdatesDataResult> dashboardRootResults, Context context,boolean isDataWithAds) {
        int count = dashboardRootResults.size();
        if (AdsManager.getAdsVisibiltyStatus(context, "Native") && isDataWithAds) {
            int repeatingAdPosition = 3;
            int totalcount = context.getApplicationContext().getSharedPreferences("adsPosition", Context.MODE_PRIVATE).getInt("vocabTips_second_ads_position", 4);
            while (repeatingAdPosition <= count) {
                VocabTip dashboardResult = new VocabTip(true);
                dashboardRootResults.add(repeatingAdPosition, new UpdatesDataResult(dashboardResult));
                repeatingAdPosition += totalcount + 1;
                count = dashboardRootResults.size();
            }
        }
    }


    /**
     * Runs only when the file is first created, and builds every table already in its version-3
     * shape, with read_status and trial_user. Fresh installs therefore never pass through
     * onUpgrade. Any exception while creating tables is caught here and discarded.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // SQLite only honours a change of text encoding before the database has content, so
            // this must run before the CREATE statements.
            String enc_sql = "PRAGMA encoding = 'UTF-8';";
            db.execSQL(enc_sql);

            db.execSQL("CREATE TABLE hk_customer (customer_id integer PRIMARY KEY,name text,email text,premium_user integer,pu_startdate text,pu_enddate text)");
            db.execSQL("CREATE TABLE hk_offer_info(offer_id integer PRIMARY KEY,name text,description text,discount_type integer,discount integer,date_start text,date_end text,required_installation integer,uses_total integer,uses_customer integer,status integer,date_added text,date_modified text,installer_message text,installer_discount integer)");
            db.execSQL("CREATE TABLE hk_offer_customer_code(offer_id integer,customer_id integer,customer_code text)");
            db.execSQL("CREATE TABLE hk_announcement_info(anu_id integer,category_id integer,anu_title text,anu_description text,added_date text,modified_date text,read_status integer,trial_user TINYINT DEFAULT 0)");

        } catch (Exception e1) {

        }

    }

    /**
     * Returns the customer_id of the first row in hk_customer, or -1 when the table is empty. The
     * table is treated as holding a single customer.
     */
    public int getCustomerId() {
        String sql = "select customer_id from hk_customer";
        Cursor regisCursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        int customer_id = -1;
        try {
            regisCursor = db.rawQuery(sql, null);
            if (regisCursor != null && regisCursor.getCount() > 0) {
                regisCursor.moveToFirst();
                customer_id = regisCursor.getInt(0);
            }
            return customer_id;
        } finally {
            if (regisCursor != null) {

                regisCursor.close();
            }
        }
    }

    /**
     * Deletes every row in hk_customer. A failure to open or delete is caught, and the method
     * returns normally.
     */
    public void RemoveCustomerInfo() {
        SQLiteDatabase db = null;
        try{

             db = this.getWritableDatabase();
            db.delete("hk_customer", null, null);
        }catch(Exception e){
        }
        closeDBInstance(db);

    }

    /**
     * Targets the row whose id comes from getCustomerId. With no customer stored, the id is -1 and
     * the update matches no rows. Exceptions are logged through DictCommon rather than rethrown.
     */
    public void updatePremiumInfo(int premium_user, String pu_startdate,
                                  String pu_enddate) {

        SQLiteDatabase db = null;

        try {
            ContentValues values = new ContentValues();
            values.put("premium_user", premium_user);
            values.put("pu_startdate", pu_startdate);
            values.put("pu_enddate", pu_enddate);
            db = this.getWritableDatabase();
            int id = getCustomerId();
            db.update("hk_customer", values, "customer_id=" + id, null);



        } catch (Exception e) {
            e.toString();
            DictCommon.LogException(e);

        } finally {
            closeDBInstance(db);
        }

    }

    /**
     * String overload of the same update. Because the column is declared integer, SQLite's type
     * affinity stores numeric text such as "1" as a number, which keeps the premium_user>=1 checks
     * below working.
     */
    public void updatePremiumInfo(String premium_user, String pu_startdate,
                                  String pu_enddate) {
        SQLiteDatabase db = null;
        try {

            ContentValues values = new ContentValues();
            values.put("premium_user", premium_user);
            values.put("pu_startdate", pu_startdate);
            values.put("pu_enddate", pu_enddate);
            db = this.getWritableDatabase();
            int id = getCustomerId();
            db.update("hk_customer", values, "customer_id=" + id, null);



        } catch (Exception e) {
            e.toString();
            DictCommon.LogException(e);

        } finally {
            closeDBInstance(db);
        }

    }


    /**
     * Inserts the customer only when no row with that id exists. An existing row is left
     * unchanged, so a new name or email for the same id is not stored.
     */
    public void insertUserInfoDb(int customer_id, String emailId, String name) {
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();


            String selectQuery = "select name from hk_customer where customer_id="
                    + customer_id;
            Cursor mCursor = db.rawQuery(selectQuery, null);
            int totalRows = mCursor.getCount();
            mCursor.close();
            if (totalRows == 0) {
                ContentValues values = new ContentValues();
                values.put("customer_id", customer_id);
                values.put("name", name);
                values.put("email", emailId);
                db.insert("hk_customer", "save", values);
            }

        } catch (Exception e) {
            DictCommon.LogException(e);
        } finally {
            closeDBInstance(db);
        }
    }

    /**
     * Returns the largest anu_id, used as the newest announcement id. The result starts at 0 and
     * stays 0 if the query throws.
     */
    public int getLastIdOfAnnouncement() {
        SQLiteDatabase db = null;
        int id =0;
        Cursor cur = null;
        try {
             db = this.getWritableDatabase();

            String selectQuery = "select max(anu_id) from "+getTableName();
            cur = db.rawQuery(selectQuery, null);

            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                id = cur.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
            closeDBInstance(db);
        }
        return id;
    }

    /**
     * Matches on the id from AppAccountManager rather than getCustomerId, and only on rows with
     * premium_user of at least 1. Returns an empty string when no row matches.
     */
    public String getStartDate(Context context) {
        String startDate = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT pu_startdate FROM hk_customer where "
                + " premium_user>=1 and " + "customer_id = '"
                + AppAccountManager.GetCustomerId(context) + "'";
        Cursor cur = db.rawQuery(selectQuery, null);
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            startDate = cur.getString(0);
        }
        cur.close();
        return startDate;
    }

    /**
     * Same lookup as getStartDate for the end-date column, with the same empty-string result when
     * nothing matches.
     */
    public String getEndDate(Context context) {
        String endDate = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT pu_enddate FROM hk_customer where "
                + " premium_user>=1 and " + "customer_id = '"
                + AppAccountManager.GetCustomerId(context) + "'";
        Cursor cur = db.rawQuery(selectQuery, null);
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            endDate = cur.getString(0);
        }
        if (cur != null) {
            cur.close();
        }
        return endDate;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The missing break after case 1 is what lets a version-1 file run both steps. A version-2
        // file runs only the second step.
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE hk_announcement_info ADD COLUMN read_status INTEGER DEFAULT 0");
            case 2:
                //drop temp table if it exists
                db.execSQL("DROP TABLE IF EXISTS hk_announcement_info_temp");
                db.execSQL("ALTER TABLE hk_announcement_info ADD COLUMN trial_user TINYINT DEFAULT 0");
                break;
        }

    }

    /**
     * itemCount becomes the SQL LIMIT, applied before ads are inserted, so the returned list can
     * be longer. For example, 10 rows become 12 items with the default gap. Users on a premium
     * trial see all rows, while others see only rows with trial_user 0.
     */
    public List<VocabTip> GetAnnouncementList(int itemCount,boolean isDataWithAds) {
        List<VocabTip> listofArticle = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery;
        Cursor c ;
        if (DictCommon.isUserOnPremiumTrial(context)) {
            selectQuery= "SELECT anu_id,anu_title,modified_date ,category_id ,read_status FROM "+getTableName()+" where 1 order by modified_date desc limit " + itemCount;
             c = db.rawQuery(selectQuery, null);
        }else {
            selectQuery= "SELECT anu_id,anu_title,modified_date ,category_id ,read_status FROM "+getTableName()+" where trial_user ='0' order by modified_date desc limit " + itemCount;
             c = db.rawQuery(selectQuery, null);
        }
        // moveToFirst runs before the do/while, so the first row is read before moveToNext
        // advances.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                VocabTip vocabTipItem = new VocabTip(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4));
                listofArticle.add(vocabTipItem);
            } while (c.moveToNext());

        }
        if (c != null) {
            c.close();
        }
        // If ad insertion throws, the list is still returned, holding the rows gathered so far.
        try {
            insertAds(listofArticle,context,isDataWithAds);
        }catch (Exception e ){
            e.printStackTrace();
        }
        return listofArticle;
    }



    /**
     * The query runs only when subscribed, on the subscriber's thread or scheduler, and always
     * reads at most 15 rows. It emits a single list and then completes. An exception thrown inside
     * subscribe reaches the subscriber as onError.
     */
    public Observable<List<UpdatesDataResult>> getAnnouncementList(boolean isDataWithAds) {
        return Observable.create(new ObservableOnSubscribe<List<UpdatesDataResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UpdatesDataResult>> emitter) throws Exception {
                ArrayList<UpdatesDataResult> listofArticle = new ArrayList<>();
                SQLiteDatabase db = getReadableDatabase();
                String selectQuery;
                Cursor c;
                if (DictCommon.isUserOnPremiumTrial(context)) {
                    selectQuery = "SELECT anu_id,anu_title,modified_date ,category_id ,read_status FROM "+getTableName() + " where 1 order by modified_date desc limit 15";
                    c = db.rawQuery(selectQuery, null);
                } else {
                    selectQuery = "SELECT anu_id,anu_title,modified_date ,category_id ,read_status FROM "+getTableName() + " where trial_user ='0' order by modified_date desc limit 15";
                    c = db.rawQuery(selectQuery, null);
                }
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        VocabTip vocabTipItem = new VocabTip(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4));
                        UpdatesDataResult dataResult = new UpdatesDataResult(vocabTipItem);
                        listofArticle.add(dataResult);
                    } while (c.moveToNext());
                }
                if (c != null) {
                    c.close();
                }
                insertAdsIntoList(LocalUserDatabase.this,listofArticle,context,isDataWithAds);
                emitter.onNext(listofArticle);
                emitter.onComplete();
            }
        });

    }


    /**
     * Returns null when no row has this id. If several rows matched, the last one read would be
     * returned.
     */
    public VocabTip GetAnnouncementDetail(int id) {
        VocabTip vocabTipItem = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery;
        Cursor c;
        selectQuery = "SELECT anu_id,anu_title,anu_description,category_id FROM "+getTableName()+" where anu_id=" + id;
        c = db.rawQuery(selectQuery, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                c.getString(2);
                vocabTipItem = new VocabTip(c.getString(2), c.getInt(0), c.getString(1),c.getInt(3));

            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return vocabTipItem;
    }


    /**
     * The trailing % turns the argument into a prefix match on modified_date, so a day prefix
     * matches any time on that day. Only category 2 rows count. The value is bound through ?, not
     * concatenated into the SQL.
     */
    public boolean isDateArticleAvailable(String datetime) {
        String selectQuery;
        Cursor c =null;
        boolean isavailable = false;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            datetime += "%";


            selectQuery = "SELECT anu_id FROM "+getTableName()+" where  modified_date LIKE  ?  and category_id=2";
            c = db.rawQuery(selectQuery, new String[]{datetime});
            if (c != null && c.getCount() > 0) {
                isavailable = true;
                c.close();
            }


        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
       return isavailable;
    }
    /**
     * Upsert keyed by anu_id. trial_user is never set here, so inserted rows take the default 0
     * and updated rows keep their existing value. The vocab-tip timestamp is recorded only after
     * the write succeeds.
     */
    public void insertAnnouncementInfo(VocabTip obj_info) {

        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();


            String selectQuery = "select anu_id from "+getTableName()+" where anu_id="
                    + obj_info.id;
            Cursor mCursor = db.rawQuery(selectQuery, null);
            ContentValues values = new ContentValues();
            values.put("anu_id", obj_info.id);
            values.put("category_id", obj_info.category_id);
            values.put("anu_title", obj_info.title);
            values.put("added_date", obj_info.added_date);
            values.put("read_status", obj_info.getRead_status());
            // A null or empty description is stored as an empty string.
            if (obj_info.description != null && !obj_info.description.equals("")) {
                values.put("anu_description", obj_info.description);
            } else {
                values.put("anu_description", "");
            }
            values.put("modified_date",obj_info.modified_date);
            // The row count is captured before the cursor is closed, and it decides between update
            // and insert.
            int totalRows = mCursor.getCount();
            mCursor.close();
            if (totalRows > 0) {
                db.update(getTableName(), values, "anu_id=" + obj_info.id,
                        null);
            } else {
                db.insert(getTableName(), "save", values);
            }
            PersistanceManager.setIsVocabTipValue(context,System.currentTimeMillis());
        } catch (Exception e) {
            DictCommon.LogException(e);
        }finally {
            closeDBInstance(db);
        }
    }

    /**
     * Same upsert as insertAnnouncementInfo, except that rows written while the user is on a
     * premium trial get trial_user 1. Those rows are then hidden from non-trial readers. It does
     * not record the vocab-tip timestamp.
     */
    public void insertAnnouncementInfoList(VocabTip obj_info) {

        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            String selectQuery = "select anu_id from "+getTableName()+" where anu_id="
                    + obj_info.id;
            Cursor mCursor = db.rawQuery(selectQuery, null);
            ContentValues values = new ContentValues();
            values.put("anu_id", obj_info.id);
            values.put("category_id", obj_info.category_id);
            values.put("anu_title", obj_info.title);
            values.put("added_date", obj_info.added_date);
            values.put("read_status", obj_info.getRead_status());
          if (DictCommon.isUserOnPremiumTrial(context.getApplicationContext())){
              values.put("trial_user", 1);
          }
            if (obj_info.description != null && !obj_info.description.equals("")) {
                values.put("anu_description", obj_info.description);
            } else {
                values.put("anu_description", "");
            }
            values.put("modified_date",obj_info.modified_date);
            int totalRows = mCursor.getCount();
            mCursor.close();
            if (totalRows > 0) {
                Log.i("Insert exception", "Update");
                db.update(getTableName(), values, "anu_id=" + obj_info.id,
                        null);
            } else {
                db.insert(getTableName(), "save", values);
            }
        } catch (Exception e) {
            DictCommon.LogException(e);
        } finally {
            closeDBInstance(db);
        }
    }


    /**
     * Single source of the announcement table name used by every announcement query above.
     */
    public String getTableName(){
        return "hk_announcement_info";
    }

    /**
     * Writes through getReadableDatabase, which returns the same writable connection as
     * getWritableDatabase unless the file can only be opened read-only. A missing anu_id updates
     * nothing.
     */
    public void insertNotificationDescription(String description, int anu_id){
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("anu_description", description);
            db.update(getTableName(), values, "anu_id="+anu_id, null);
        }catch (Exception e){
        }
    }

    public void closeDBInstance(SQLiteDatabase database)
    {
    }

    /**
     * Marks the article as read by setting read_status to 1. An unknown id changes no rows, and no
     * error is raised.
     */
    public void updateReadStatusOfArticle(int anu_id){
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("read_status", 1);
        db.update(getTableName(), values, "anu_id="+anu_id, null);
    }

}
