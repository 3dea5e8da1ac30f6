/*
 * Opens the community SQLite database file and, when it is first created, builds an empty schema
 * of questions, replies, customer points, category info and five two-column tables pairing a
 * question or reply id with a customer id. The helper is built at schema version 1, and onCreate
 * runs the version-1 branch of createDB once, on first creation.
 */
package com.norleto.dictionary.database;

import NorleTo.Hindi.Android.Common.StringOps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class LocalCommunityDatabase extends SQLiteOpenHelper {

    Context context;
    /**
     * Schema version is fixed at 1 here, and onCreate passes the same 1 to createDB, so raising it
     * needs matching steps in both createDB and onUpgrade.
     */
    public LocalCommunityDatabase(Context context){  super(context,GetDatabaseName(context), null, 1); this.context =context; }

    /**
     * Static because it runs inside the super constructor call, before instance fields such as
     * context are set; the name is the common database folder path, a separator and community.db.
     */
    private static String GetDatabaseName(Context context) {
        return StringOps.appendTwoStrings(
                new StringBuilder()
                        .append(OfflineDatabaseFileManager.GetPrivateSqlLiteCommonDatabaseFolderPath(context))
                , File.separator
                , "community.db");
    }

    @Override

    public void onCreate(SQLiteDatabase db) {
        // Any exception from a CREATE statement is caught and dropped, so onCreate returns
        // normally and tables made before the failing statement stay in place.
        try {
            createDB(db, 1);
        }catch (Exception e){

        }

    }

    /**
     * Empty; with the version fixed at 1, existing files keep the schema they were created with.
     */
    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    private  void createDB(SQLiteDatabase db, int version) {
        // Only version 1 has a branch; any other value creates nothing.
        switch (version) {
            case 1:
                db.execSQL("CREATE TABLE ask_question_info" +
                        "(" +
                        "q_id integer NOT NULL PRIMARY KEY," +
                        "q_category_id integer," +
                        "q_text text," +
                        "q_date text," +
                        "no_viewed integer," +
                        "customer_id integer," +
                        "p_rating integer DEFAULT(0)," +
                        "n_rating integer DEFAULT(0)," +
                        "q_approved integer DEFAULT(0)," +
                        "date_modified text" +
                        ")"
                );
                // Replies link to their question through q_id, which has no foreign-key
                // constraint, so a reply whose question is absent is not rejected.
                db.execSQL("CREATE TABLE ask_question_reply_info" +
                        "(" +
                        "r_id integer NOT NULL PRIMARY KEY," +
                        "q_id integer," +
                        "r_text text," +
                        "r_date text," +
                        "p_rating integer DEFAULT(0)," +
                        "n_rating integer DEFAULT(0)," +
                        "customer_id integer," +
                        "is_marked_as_answer integer DEFAULT(0)," +
                        "r_approved integer DEFAULT(0)," +
                        "date_modified text" +
                        ")"
                );

                db.execSQL("CREATE TABLE ask_answer_customer_points("+
                        "customer_id integer NOT NULL PRIMARY KEY,"+
                        "customer_name text, "+
                        "customer_image_url text,"+
                        "points integer DEFAULT(0))"
                );

                // This and the following four tables have no primary key or unique constraint, so
                // the same id and customer pair can be stored more than once.
                db.execSQL("CREATE TABLE ask_question_follow"+
                        "(" +
                        "q_id integer," +
                        "customer_id integer" +
                        ")");

                db.execSQL("CREATE TABLE ask_abuse_answer"+
                        "(" +
                        "r_id integer," +
                        "customer_id integer" +
                        ")");

                db.execSQL("CREATE TABLE ask_abuse_question"+
                        "(" +
                        "q_id integer," +
                        "customer_id integer" +
                        ")");

                db.execSQL("CREATE TABLE question_rating"+
                        "(" +
                        "q_id integer," +
                        "customer_id integer" +
                        ")");

                db.execSQL("CREATE TABLE answer_rating"+
                        "(" +
                        "r_id integer," +
                        "customer_id integer" +
                        ")");

                db.execSQL("CREATE TABLE question_category_info (" +
                        "q_category_id integer NOT NULL PRIMARY KEY," +
                        "q_category_name text," +
                        "ask_enable integer," +
                        "date_modified text" +
                        ")"
                );


        }

    }
}
