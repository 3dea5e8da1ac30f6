package com.norleto.dictionary.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.datamodel.SignupData;

/**
 * VocabularyTracker takes care of levels and stages activities of user progresses in
 * different levels
 */
public abstract class VocabularyTracker {
	
	/**
	 * Returns 1 if the given stage of the selected level is unlocked, 0 otherwise.
	 */
	public static int getLockStatusForStage(Context c, int stageNo, String selectedLevel) {
		SharedPreferences unlockedStatus = c.getSharedPreferences("VocabLessonStatus",
				Context.MODE_PRIVATE);
		int unlockedStage = unlockedStatus.getInt(selectedLevel, 0);
		SharedPreferences.Editor editor = unlockedStatus.edit();
		
		//If The beginning level of the test (means the test has not been taken)
		if(unlockedStage == -1 && stageNo == 0) { 
			// -1 + 1 stores 0, so later calls find stage 0 unlocked without this branch.
			editor.putInt(selectedLevel, unlockedStage +1); //Open the first stage level of the test
			editor.apply();
			return 1;
		}
		
		// Stages 0 up to the stored value are unlocked; a missing key reads as 0, so stage 0 is
		// open.
		if (unlockedStage >= stageNo) {
			return 1;
		} else {
			return 0;
		}
	}

	public static int getUnlockedStagesForLevel(Context c, String selectedLevel) {
		
		SharedPreferences unlockedStatus = c.getSharedPreferences("VocabLessonStatus",
				Context.MODE_PRIVATE);
		int unlockedStage = unlockedStatus.getInt(selectedLevel, 0);
		
		if(unlockedStage == -1) {
			return 0; //Test has not given yet
		}
		
		// A synced value above 20 is still reported as 20.
		if(unlockedStage >= 20) {
			return 20; //All stage has been unlocked
		}
		
		return unlockedStage;
	}

	public static void updateUnlockedStagesForLevel(Activity c, String selectedLevel) {
		SharedPreferences unlockedStatus = c.getSharedPreferences("VocabLessonStatus",
				Context.MODE_PRIVATE);
		int unlockedStage = unlockedStatus.getInt(selectedLevel, 0);
		
		SharedPreferences.Editor editor = unlockedStatus.edit();
		// Capped at 20; once it is reached, nothing is written or sent to the server.
		if (unlockedStage < 20) {
			unlockedStage++;
			editor.putInt(selectedLevel, unlockedStage);
			editor.apply();
			sendVocabCureentStatusOnServer(c);
		}
	}

	/**
	 *  Sending the current status of the vocab stage status
	 */
	public static void sendVocabCureentStatusOnServer(Activity a) {
		//Fetch the data
		SharedPreferences prefs = a.getSharedPreferences("VocabLessonStatus",	Context.MODE_PRIVATE);
		// A missing level is sent as -1 (test not taken), unlike the 0 default used when one level
		// is read elsewhere.
		int beginnerStage = prefs.getInt("Beginner", -1);
		int intermediateStage = prefs.getInt("Intermediate", -1);
		int advanceStage = prefs.getInt("Advance", -1);
		int expertStage = prefs.getInt("EXPERT", -1);
		
		// Fields go Beginner, Intermediate, Advance, EXPERT, which is the order
		// syncStageUnlockedData reads them back in, e.g. "3:-1:-1:-1".
		String data = beginnerStage +":" + intermediateStage +":"+ advanceStage +":" + expertStage;
		
		NetworkCommon.postVocabStatus(a, data);
	}
	
	/**
	 *  Sync stage status from server
	 */
	public static void syncStageUnlockedData(SignupData user, Context a) {
		String stages = user.getData();
		// An empty payload leaves local progress unchanged.
		if(!stages.equals("")) {
			String[] data = stages.split(":"); //0 = Beginner.. 3 = EXPERT
		 try {
			 	SharedPreferences unlockedStatus = a.getSharedPreferences(
							"VocabLessonStatus",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = unlockedStatus.edit();
				if(data.length  == 4) {
					// All four fields are parsed before anything is put, so one non-numeric field
					// throws and no level changes.
					int beginnerStage = Integer.parseInt(data[0]);
					int intermediateStage = Integer.valueOf(data[1]);
					int advanceStage = Integer.valueOf(data[2]);
					int expertStage = Integer.valueOf(data[3]);
					
					editor.putInt("Beginner",beginnerStage);
					editor.putInt("Intermediate", intermediateStage);
					editor.putInt("Advance", advanceStage);
					editor.putInt("EXPERT", expertStage);
					editor.apply();
				}
			 }catch(Exception e) {
			 }
		}
	}
}
