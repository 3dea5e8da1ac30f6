/*
 * Keeps a local SQLite table of store materials: rows are inserted from Materials objects, updated
 * by id, flagged with an ADDED status, and read back as Materials lists filtered by type and
 * status. One shared instance comes from getDatabase, and each method opens the helper's writable
 * database. isStoreMaterialExisted ties the parts together: it compares an incoming material with
 * the stored row, deletes its content file when the version changed, and overwrites the row.
 * Caught errors are logged through DictCommon.LogException and become 0, false or null results.
 */
package com.norleto.dictionary.database;

import NorleTo.Hindi.Android.Common.StringOps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.entity.Materials;

import java.io.File;
import java.util.ArrayList;

public class NorletoStoreDatabase extends SQLiteOpenHelper {

    Context context;
    /**
     * Shared instance, created on the first getDatabase call and reused afterwards.
     */
    private static NorletoStoreDatabase INSTANCE;
    private NorletoStoreDatabase(Context context){  super(context,GetDatabaseName(context), null, 1); this.context =context; }

    /**
     * Static because the super constructor call needs it; joins the common database folder path, a
     * separator and hinkhojstoredatabase.db.
     */
    private static String GetDatabaseName(Context context) {
        return StringOps.appendTwoStrings(
                new StringBuilder()
                        .append(OfflineDatabaseFileManager.GetPrivateSqlLiteCommonDatabaseFolderPath(context))
                        , File.separator
                        , "hinkhojstoredatabase.db");
    }


    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second helper. The lock is
     * UserDataStore.class, and the helper keeps the application context rather than the caller's.
     */
    public static NorletoStoreDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (UserDataStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NorletoStoreDatabase(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Every statement uses this name except getStoreMaterial, which writes storematerial
     * literally, so both must change together.
     */
    public String getTableName(){
       return "storematerial";
   }

  @Override

  public void onCreate(SQLiteDatabase db) {
    // Creates storematerial and storematerial_temp with the same columns; any failure is caught,
    // leaving tables made so far. Columns declared as string get SQLite numeric affinity, so a
    // price of 10 is stored as a number and read back by getString as its number text.
    try {
      db.execSQL("PRAGMA encoding = 'UTF-8';");
      db.execSQL("CREATE TABLE " + getTableName()+ " (id INTEGER PRIMARY KEY,title string,price string,description string,type string,download_url string," +
              "version string, available_as string, discount string," +
              "hash string,image_url string,validity string,description_hindi string,addstatus string)"
      );
      db.execSQL("CREATE TABLE "+ getTableName()+"_temp (id INTEGER PRIMARY KEY,title string,price string,description string,type string,download_url string," +
              "version string, available_as string, discount string," +
              "hash string,image_url string,validity string,description_hindi string,addstatus string)"
      );
    }catch (Exception e){

    }


  }

  @Override

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Databases created at version 1 receive only the _temp table here; new files already get it
      // from onCreate.
      if(oldVersion ==1){
          db.execSQL("CREATE TABLE "+ getTableName()+"_temp (id INTEGER PRIMARY KEY,title string,price string,description string,type string,download_url string," +
                  "version string, available_as string, discount string," +
                  "hash string,image_url string,validity string,description_hindi string,addstatus string)"
          );
      }

  }

    /**
     * Writes every column except addstatus into the row with a matching id, so an ADDED flag
     * survives. Returns rows changed: 1 for a stored id, 0 when none matches or on any error, such
     * as NumberFormatException from a non-numeric id.
     */
    public  int updateStoreMaterial(Materials materials){

        try {
            ContentValues args = new ContentValues();
            args.put("id", Integer.valueOf(materials.getId()));
            args.put("title", materials.getTitle());
            args.put("price", materials.getPrice());
            args.put("description",materials.getDescription());
            args.put("type",materials.getType());
            args.put("download_url",materials.getDownload_url());
            args.put("version",materials.getVersion());
            args.put("available_as",materials.getAvailable_as());
            args.put("discount",materials.getDiscount());
            args.put("validity",materials.getValidity());
            args.put("image_url",materials.getImage_url());
            args.put("hash",materials.getHash());
            args.put("description_hindi",materials.getDescription_hindi());
            int i = this.getWritableDatabase().update(getTableName(), args, "id=" + materials.getId(), null);

            return i;

        }catch(Exception e){
            DictCommon.LogException(e);

            return 0;

        }
    }

    /**
     * Marks one row ADDED, the status isStoreMaterialAdded, getFlashCardMaterial and
     * getQuizCardMaterial filter on; returns 1 if the id exists, otherwise 0.
     */
    public  int updateStoreMaterialAddedStatus(int materialId){

        try {
            ContentValues args = new ContentValues();
            args.put("addstatus", "ADDED");
            int i = this.getWritableDatabase().update(getTableName(), args, "id=" + materialId, null);
           return i;

        }catch(Exception e){
            DictCommon.LogException(e);

            return 0;

        }
    }

    /**
     * True only when a row with this id has addstatus ADDED; a missing id, an unmarked row or an
     * error all give false.
     */
    public boolean isStoreMaterialAdded(String id){
        try{
            ArrayList<Materials> materialsArrayList=new ArrayList<>();
            Cursor cursor= this.getWritableDatabase().rawQuery("SELECT * FROM "+getTableName()+" where id = ? and addstatus ='ADDED'",new String[]{id});
            if(cursor.getCount()>0){
                cursor.close();
                return true;
            }
            cursor.close();

        }catch(Exception e){
            DictCommon.LogException(e);

        }
        return false;
    }

    /**
     * Returns every stored row whatever its status: an empty list for an empty table, and null
     * only when an error was caught.
     */
    public ArrayList<Materials> getStoreMaterial(){

        try{
            ArrayList<Materials> materialsArrayList=new ArrayList<>();
            Cursor cursor= this.getWritableDatabase().rawQuery("SELECT * FROM storematerial",null);
            // The count test guards moveToFirst, and the do-while reads the current row before
            // moving, so each row, the first included, is read once.
            if(cursor.getCount()>0){
                cursor.moveToFirst();
              do {
                  materialsArrayList.add(getMaterialsFromCursor(cursor));

              }while (cursor.moveToNext());
            }

            cursor.close();

            return materialsArrayList;


        }catch(Exception e){
            DictCommon.LogException(e);

        }
        return null;
    }

    public ArrayList<Materials> getFlashCardMaterial(){

        try{
            ArrayList<Materials> materialsArrayList=new ArrayList<>();
            // Only ADDED rows of type FLASH_CARD, with the same empty-list and null rules as
            // getStoreMaterial.
            Cursor cursor= this.getWritableDatabase().rawQuery("SELECT * FROM "+getTableName()+ " where type = 'FLASH_CARD'and addstatus ='ADDED'",null);
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                do {
                    materialsArrayList.add(getMaterialsFromCursor(cursor));

                }while (cursor.moveToNext());
            }

            cursor.close();

            return materialsArrayList;


        }catch(Exception e){
            DictCommon.LogException(e);

        }
        return null;
    }

    /**
     * Same as getFlashCardMaterial, but for type QUIZ.
     */
    public ArrayList<Materials> getQuizCardMaterial(){
        try{
            ArrayList<Materials> materialsArrayList=new ArrayList<>();
            Cursor cursor= this.getWritableDatabase().rawQuery("SELECT * FROM "+getTableName()+  " where type = 'QUIZ'and addstatus ='ADDED'",null);
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                do {
                    materialsArrayList.add(getMaterialsFromCursor(cursor));

                }while (cursor.moveToNext());
            }

            cursor.close();

            return materialsArrayList;


        }catch(Exception e){
            DictCommon.LogException(e);

        }
        return null;
    }

    /**
     * Checks whether the material is stored; a stored one is updated, and its content
     * file is deleted when the stored version differs.
     */
    public boolean isStoreMaterialExisted(Context context, Materials materials){

        try{

            // A null id, or a null version when the row differs, throws; the catch logs it and
            // returns false as if the row were absent.
            Cursor cursor= this.getWritableDatabase().rawQuery("SELECT * FROM " +getTableName()+ " where  id=?",new String[]{materials.getId()});
            if(cursor.getCount()>0){
                if(cursor.moveToFirst()) {
                    Materials materials1 = getMaterialsFromCursor(cursor);
                    // Sameness is judged by the two objects' toString text; getMaterialsFromCursor
                    // never reads addstatus, so the flag plays no part, and an unchanged material
                    // returns true with no write.
                    if(materials.toString().equals(materials1.toString())) {
                        cursor.close();
                        return true;
                    }

                    // The file name comes from the stored record, so the old version's file is
                    // removed; the path is the install directory string followed directly by that
                    // name.
                    if(!materials.getVersion().equals(cursor.getString(cursor.getColumnIndex("version")))){
                        String installDir = OfflineDatabaseFileManager.GetInstallDirFromSettings(context);
                        String contentFileName = DictCommon.getStoreFileName(materials1, ".json");
                        String filePath = installDir + contentFileName;
                        File fQuePaperFile = new File(filePath);
                        if (fQuePaperFile.exists()) {
                            fQuePaperFile.delete();
                        }
                    }

                    // Runs for any field difference, with or without a version change; the row
                    // keeps its addstatus.
                    updateStoreMaterial(materials);

                }
                cursor.close();
                return true;
            }else {
                cursor.close();
                return false;
            }
        }catch(Exception e){
            DictCommon.LogException(e);

        }
        return false;
    }

    /**
     * fetch materials record from store table
     */
    public Materials getStoreMaterialById(Context context,String materialId){

        // Returns the stored row as Materials without its addstatus, or null when the id is absent
        // or an error is caught.
        try{

            Cursor cursor= this.getWritableDatabase().rawQuery("SELECT * FROM " +getTableName()+ " where  id=?",new String[]{materialId});
            if(cursor.getCount()>0){
                if(cursor.moveToFirst()) {
                    Materials materials1=getMaterialsFromCursor(cursor);


                    cursor.close();
                    return materials1;
                }
            }
            cursor.close();
        }catch(Exception e){
            DictCommon.LogException(e);

        }
        return null;
    }

    /**
     * convert cursor object to store materials object
     */
    private Materials getMaterialsFromCursor(Cursor cursor){
        // Reads columns by name, so it fits a SELECT * on either table; a missing column gives
        // index -1 and the getter throws. The id is read as an int and turned back into decimal
        // text.
        Materials materials = new Materials();
        materials.setId(""+cursor.getInt(cursor.getColumnIndex("id")));
        materials.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        materials.setPrice(cursor.getString(cursor.getColumnIndex("price")));
        materials.setHash(cursor.getString(cursor.getColumnIndex("hash")));
        materials.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
        materials.setDownload_url(cursor.getString(cursor.getColumnIndex("download_url")));
        materials.setValidity(cursor.getString(cursor.getColumnIndex("validity")));
        materials.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        materials.setType(cursor.getString(cursor.getColumnIndex("type")));
        materials.setVersion(cursor.getString(cursor.getColumnIndex("version")));
        materials.setAvailable_as(cursor.getString(cursor.getColumnIndex("available_as")));
        materials.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
        materials.setDescription_hindi(cursor.getString(cursor.getColumnIndex("description_hindi")));
        return materials;
    }

    /**
     * Save materials record into store table
     */
    public void insertStoreMaterial(Materials materials){
     // Passes no database, so saveToDatabase opens its own; errors such as a non-numeric id are
     // logged and dropped.
     try {
         saveToDatabase(materials, null);

     }catch(Exception e){
  DictCommon.LogException(e);

     }
    }

    /**
     * save material list into store table
     */
    public void insertStoreMaterialList(ArrayList<Materials> materials){
     // Each material has its own try, so a bad item is logged and the rest still go in; a null
     // list throws at the loop and reaches the outer catch. Rows are inserted one at a time, with
     // no shared transaction.
     try{

            SQLiteDatabase sqLiteDatabase=null;
            for (Materials material : materials) {

                try{
                    sqLiteDatabase=   saveToDatabase(material, sqLiteDatabase);
                }catch(Exception e){
                    DictCommon.LogException(e);
                }
            }




        }catch(Exception e){
         DictCommon.LogException(e);

     }

   }

    /**
     * save Materials record into the table
     */
    private SQLiteDatabase saveToDatabase(Materials materials,SQLiteDatabase sqLiteDatabase){
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Integer.valueOf throws on a non-numeric id before anything is written. addstatus is not
        // set, so a new row has null status and stays out of the ADDED queries until
        // updateStoreMaterialAddedStatus marks it.
        values.put("id", Integer.valueOf(materials.getId()));
        values.put("title", materials.getTitle());
        values.put("price", materials.getPrice());
        values.put("description",materials.getDescription());
        values.put("type",materials.getType());
        values.put("download_url",materials.getDownload_url());
        values.put("version",materials.getVersion());
        values.put("available_as",materials.getAvailable_as());
        values.put("discount",materials.getDiscount());
        values.put("validity",materials.getValidity());
        values.put("image_url",materials.getImage_url());
        values.put("hash",materials.getHash());
        values.put("description_hindi",materials.getDescription_hindi());
        // The argument is replaced by the helper's writable database, which is returned for the
        // caller to pass back. SQLiteDatabase.insert returns -1 on a constraint error, so a
        // duplicate id leaves the existing row unchanged.
        sqLiteDatabase= this.getWritableDatabase();

        // Insert the new row
        sqLiteDatabase.insert(getTableName(), "save", values);

        return sqLiteDatabase;

    }




}
