/*
 * Keeps a local SQLite record of quiz game results in hkquizuserhistory.db, under the private
 * common database folder. SQLiteOpenHelper runs onCreate on first open to build the
 * userplayhistory table. Callers then add rows with insertUserPlayHistory, read the newest five
 * with getUserPlayHistory, and remove one by id with deleteQuizGamePlayHistory.
 */
package com.norleto.dictionary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;

import java.io.File;
import java.util.ArrayList;

public class QuizGameUserPlayHistoryDatabase extends SQLiteOpenHelper {
    Context context;
	public QuizGameUserPlayHistoryDatabase(Context context) {
		// Because the name is a full path, the helper opens the file at that path. Version 1 means
		// onUpgrade runs only if this number is raised.
		super(context, GetDatabaseName(context), null, 1);
		this.context=context;
		
	}
	private static String GetDatabaseName(Context con)
	{
		String baseDicXMLPath=OfflineDatabaseFileManager.GetPrivateSqlLiteCommonDatabaseFolderPath(con);
		return(baseDicXMLPath + File.separator + "hkquizuserhistory.db");
	}
	 @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	    {
		}
    @Override
    public void onCreate(SQLiteDatabase db) 
    { 	
    	try
		{
    	
			db.execSQL("PRAGMA encoding = 'UTF-8';");
			 // id INTEGER PRIMARY KEY aliases the rowid, so each insert gets a larger id. The
			 // newest-first query relies on this. Errors here are swallowed, which leaves the
			 // table missing.
			 String CREATE_USERPLAYHISTORY_TABLE = "CREATE TABLE userplayhistory (id INTEGER PRIMARY KEY,opponent_name string,"
		                + "your_score string,opponent_score string,"
		                + "date string);";
			 db.execSQL(CREATE_USERPLAYHISTORY_TABLE); 
			 
		}
		catch (Exception e)
		 {
		 } 
    	
    }
    public void closeDBInstance(SQLiteDatabase db) 
	{
		try 
		{
			if (db != null)
				db.close();
		} 
		catch (Exception e) 
		{
			DictCommon.LogException(e);
		}
	}	

	
	/**
	 * Save the details to userplayhistory table    
	 * @param apk :data to save
	 */
	public void insertUserPlayHistory(QuizGamePlayHistory apk) 
	{
		SQLiteDatabase db =null;
		try 
		{
			ContentValues values = new ContentValues();
			values.put("opponent_name", apk.getOpponent_name());
			values.put("your_score", apk.getYour_score());
			values.put("opponent_score", apk.getOpponent_score());
			values.put("date", apk.getDate());
			db=this.getWritableDatabase();
			// id is left out so SQLite assigns it. "save" is the null-column hack, used only if
			// values were empty.
			db.insert("userplayhistory","save", values);			

		}
		catch (Exception e) 
		{
			DictCommon.LogException(e);
		}
		finally
		{
			closeDBInstance(db);
		}
	}
	
	
	 /*
    * get the last five user's play History
    */
   public ArrayList<QuizGamePlayHistory> getUserPlayHistory()
   {
	   try
	   {
		   ArrayList<QuizGamePlayHistory> userPlayHistory = new ArrayList<QuizGamePlayHistory>();
		   // Newest first by id, capped at five rows. An empty table gives an empty list, but any
		   // error returns null.
		   String selectQuery = "SELECT * FROM userplayhistory ORDER BY id DESC limit 5";

	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);

	        if (cursor.getCount()>0) {
	            cursor.moveToFirst();
	            do {
	            	// Columns are read by position, matching the CREATE order: id, opponent_name,
	            	// your_score, opponent_score, date.
	            	QuizGamePlayHistory history = new QuizGamePlayHistory(cursor.getInt(0), cursor.getString(1),
	                        cursor.getString(2),cursor.getString(3),cursor.getString(4));

	            	userPlayHistory.add(history);
	            } while (cursor.moveToNext());
	        }
	 
	        cursor.close();
	        return userPlayHistory;	   }
	   catch(Exception e)
	   {
		   DictCommon.LogException(e);
		   return null;
	   }
   }
   
   /**
	 * Delete the each row of userPlayHistory table 
	 * @param id : delete query condition
	 * @return number of deleted rows
	 */
	public int deleteQuizGamePlayHistory(int id) 
	{
		SQLiteDatabase db = this.getReadableDatabase();
	    // Returns 1 if the id existed, otherwise 0.
	    return db.delete("userplayhistory","id = ?", new String[] { String.valueOf(id) });
	}
}
