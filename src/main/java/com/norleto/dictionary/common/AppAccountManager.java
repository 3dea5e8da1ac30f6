/*
 * Stores and reads the app's per-user settings, flags and counters in Android SharedPreferences
 * through static getter and setter pairs. Most getters read one key from a preferences file and
 * fall back to a fixed default when nothing was written. The matching setter writes the same file
 * and key with apply. Many values sit alone in a file named after their key, while account and
 * purchase details share the login_info file. A few methods do more: the customer id prefers a
 * value from the local user database, the light database check can reset its own counter and date,
 * and several string setters append comma-separated entries instead of replacing them.
 */
package com.norleto.dictionary.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.datamodel.QuizItem;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds only static members and is abstract, so it is never instantiated. Callers pass a Context
 * on each call, and no state is kept in memory here.
 */
public abstract class AppAccountManager {
	/**
	 * Each string is a preference key, and many also name the preferences file the value lives in,
	 * so a value is found by file name plus key. Changing one of these strings leaves values
	 * already stored under the old name unreachable.
	 */
	private static String IS_PHONE_NO_VERIFIED = "is_phone_no_verified";
	private static String ADS_ENABLE = "ads_enable";
	private static String IS_ADVANCE_DICT_DOWNLOADED = "is_advance_dict_downloaded";
	private static String IS_LITE_DICT_DOWNLOADED = "is_lite_dict_downloaded";
	private static String Name = "name";
	private static String Email = "email";
	private static String PHONE_NO = "phone_no";
	private static String Customer_Id = "customer_id";
	private static String Token_Id = "token_id";
	private static String NumberOfTimeAdvaceDbDownload = "numberoftimeadvancedbdownload";
	private static String NumberOfTimeLightDbDownload = "numberoftimelightdbdownload";
	private static String FirstTimeAdvanceDBDownloadDate = "firsttimeadvancedbdownloaddate";
	private static String FirstTimeLightDBDownloadDate = "firsttimelightdbdownloaddate";
	private static String InstallLocationKey = "installlocationkey";
	private static String LoginStatus = "login_status";
	/**
	 * These three keys are public and live in the file named by NEW_USER_SANDY, so code outside
	 * this class can address them directly. They back the trial getters and setters below.
	 */
	public static String DATE_USER_TRIAL_SANDY = "date_user_trial_sandy";
	public static String COMPLETE_USER_TRIAL_SANDY = "complete_user_trial_sandy";
	public static String NEW_USER_TRIAL_SANDY = "new_user_trial_sandy";

	/**
	 * Names the file that holds both the light database download counter and its first-download
	 * date. isLightDbSession reads and resets these two values together.
	 */
	private static String LightDbSessionInfo = "lightdbsessioninfo";
	private static String InstallLocation = "installlocation";
	private static String Game_Tile_Name = "Game_Tile_Name";
	private static String IS_SEARCH_NOTI_ACIVE = "is_search_noti_active";
	private static String NOTIFICATION_TILE_VISIBILITY = "notification_tile_visibility";
	private static String IS_SMART_SEARCH_ACTIVE = "is_smart_search_active";
	private static String SOD_TIMING = "sod_timimg";
	private static String USER_PURPOSE = "user_purpose";
	private static String NEW_USER_SANDY = "new_user_sandy";
	private static String Is_Announcemet = "is_announcement";
	/**
	 * Public key that is stored inside the file named by USER_PURPOSE, not in a file of its own
	 * name.
	 */
	public static String PURPOSE = "purpose";
	private static String SENTENCE_BOOKMARK = "sentence_bookmark";
	private static String WORD_MEANING_WRONG = "word_meaning_wrong";
	private static String WORD_NOT_FOUND = "word_not_found";
	private static String WORD_NOT_FOUND_AUTO = "word_not_found_auto";
	private static String SEARCH_WORDS_LIST_SIZE = "search_words_list_size";
	private static String USER_LAST_SESSION = "user_last_session";
	private static String GOOGLE_PURCHASE_TOKEN_ID = "tokenId";
	private static String GOOGLE_PURCHASE_PROD_ID = "productId";
	private static String GOOGLE_PURCHASE_INFO = "purchase_info";
	/**
	 * Names the shared file for account data: name, email, phone, token, customer id, login
	 * status, game tile, purchase details, last search list size and last session time.
	 */
	private static String LoginInfo = "login_info";

	//Get//

	public static int GetAdvanceDatabaseStatus(Context applicationContext) {
		// Returns the advanced database download count from the file of the same name. It is 0
		// when never set and changes only through SetAdvanceDatabaseStatus.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				NumberOfTimeAdvaceDbDownload, Context.MODE_PRIVATE);
		return prfs.getInt(NumberOfTimeAdvaceDbDownload, 0);
	}

	public static int GetCustomerId(Context ctx) {
		// Uses the local user database first and treats -1 there as absent. It then falls back to
		// login_info, and finally to -1. SetCustomerId writes only the preference, so a database
		// id other than -1 hides any value set through it.
		int customer_id = DictCommon.GetLocalUserDatabase(ctx).getCustomerId();
		if(customer_id!=-1)
			return customer_id;
		SharedPreferences prfs1 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		return prfs1.getInt(Customer_Id, -1);
	}

	public static String GetEmail(Context ctx){
		SharedPreferences prfs = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		return prfs.getString(Email, "");
	}

	public static String GetFirstTimeAdvanceDatabaseDownloadDate(
			Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				FirstTimeAdvanceDBDownloadDate, Context.MODE_PRIVATE);
		return prfs.getString(FirstTimeAdvanceDBDownloadDate, "15-12-2014");
	}

	/**
	 * Private, because the light database date is read and written only by isLightDbSession, which
	 * stores it as a dd-MM-yyyy string.
	 */
	private static String GetFirstTimeLightDatabaseDownloadDate(
			Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				LightDbSessionInfo, Context.MODE_PRIVATE);
		return prfs.getString(FirstTimeLightDBDownloadDate, "00-00-0000");
	}

	public static int GetInstallLocationID(Context applicationContext) {
		// The install location id has its own file but is stored under the separate
		// InstallLocationKey key. It is 0 when never set.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				InstallLocation, Context.MODE_PRIVATE);
		return prfs.getInt(InstallLocationKey, 0);
	}

	public static int GetLightDbDownloadNumbers(Context applicationContext) {
		// isLightDbSession compares this counter against 5. This class never increments it, so
		// callers must store each new count through SetLightDbDownloadNumber.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				LightDbSessionInfo, Context.MODE_PRIVATE);
		return prfs.getInt(NumberOfTimeLightDbDownload, 0);
	}

	public static String GetName(Context ctx) {
		SharedPreferences prfs2 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		return prfs2.getString(Name, "");
	}

	public static String GetTokenId(Context ctx) {
		SharedPreferences prfs1 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		return prfs1.getString(Token_Id, "");
	}

	//Set//

	public static void SetAdvanceDatabaseStatus(Context applicationContext,
												int numberoftime) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				NumberOfTimeAdvaceDbDownload, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putInt(NumberOfTimeAdvaceDbDownload, numberoftime);
		// apply updates the in-memory copy at once and writes to disk in the background, so a
		// later getter on the same file already sees the new value.
		edit.apply();
	}

	public static void SetCustomerId(Context ctx, int customer_Id) {
		// A null context makes this a silent no-op, the same guard several setters below use.
		// Nothing is written in that case.
		if (ctx == null) {
			return;
		}
		SharedPreferences prfs2 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putInt(Customer_Id, customer_Id);
		editor2.apply();
	}

	public static void SetEmail(Context ctx, String Email) {
		if (ctx == null) {
			return;
		}
		SharedPreferences prfs1 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		Editor editor2 = prfs1.edit();
		editor2.putString(AppAccountManager.Email, Email);
		editor2.apply();
	}

	public static void SetFirstTimeAdvanceDatabaseDownloadDate(
			Context applicationContext, String date) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				FirstTimeAdvanceDBDownloadDate, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putString(FirstTimeAdvanceDBDownloadDate, date);
		edit.apply();
	}

	private static void SetFirstTimeLightDatabaseDownloadDate(
			Context applicationContext, String date) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				LightDbSessionInfo, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putString(FirstTimeLightDBDownloadDate, date);
		edit.apply();
	}

	public static void SetInstallLocationID(Context applicationContext, int id) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				InstallLocation, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putInt(InstallLocationKey, id);
		edit.apply();
	}

	public static void SetLightDbDownloadNumber(Context applicationContext,
												int numberoftime) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				LightDbSessionInfo, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putInt(NumberOfTimeLightDbDownload, numberoftime);
		edit.apply();
	}

	public static void SetName(Context ctx, String Name) {
		if (ctx == null) {
			return;
		}
		SharedPreferences prfs2 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putString(AppAccountManager.Name, Name);
		editor2.apply();
	}

	public static void SetTokenId(Context ctx, String tokenId) {
		if (ctx == null) {
			return;
		}
		SharedPreferences prfs1 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		Editor editor1 = prfs1.edit();
		editor1.putString(Token_Id, tokenId);
		editor1.apply();
	}

	/**
	 * Same key text as PHONE_NO, but it is only used with the separate ShareCount file, so the two
	 * values do not collide.
	 */
	private static String APP_SHARE_COUNT = "phone_no";

	public static int getAppShareCount(Context context) {
		// Returns the share count stored by setAppShareCount, or 0 when none was saved.
		SharedPreferences sp = context.getSharedPreferences("ShareCount",Context.MODE_PRIVATE);
		return sp.getInt(APP_SHARE_COUNT, 0);
	}
	public static String getCompleteDateTrialUser(Context applicationContext) {
		// Returns the trial date string exactly as setCompleteDateTrialUser stored it, with a
		// fixed fallback string when nothing was written. No parsing happens here.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				NEW_USER_SANDY, Context.MODE_PRIVATE);
		return prfs.getString(DATE_USER_TRIAL_SANDY, "2000-10-08");
	}

	public static boolean getCompleteTrialUser(Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				NEW_USER_SANDY, Context.MODE_PRIVATE);
		return prfs.getBoolean(COMPLETE_USER_TRIAL_SANDY, false);
	}

	private static String IS_FIREBASE_LOGIN = "is_firebase_login";

	public static boolean getFirebaseLoginStatus(Context context) {
		// Uses literal strings equal to IS_FIREBASE_LOGIN for both file and key, so it reads
		// exactly what setFirebaseLoginStatus writes. It returns false when never set.
		SharedPreferences sp = context.getSharedPreferences("is_firebase_login",Context.MODE_PRIVATE);
		return sp.getBoolean("is_firebase_login", false);
	}

	public static String getGameTileName(Context applicationContext) {
		// Stored in login_info and returns Hangman until setGameTileName writes another name.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				LoginInfo, Context.MODE_PRIVATE);
		return prfs.getString(Game_Tile_Name, "Hangman");

	}

	public static String getGoogleInfo(Context ctx) {
		SharedPreferences prfs2 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		return prfs2.getString(GOOGLE_PURCHASE_INFO, "");

	}

	/**
	 * Returns the stored login status.
	 */
	public static int getLoginStatus(Activity act) {

		// Same file, key and default of 0 as the Context overload. An Activity argument binds to
		// this overload because Activity is the more specific type.
		SharedPreferences prfs1 = act.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		return prfs1.getInt(LoginStatus, 0);
	}


	public static int getLoginStatus(Context ctx) {
		SharedPreferences prfs1 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		return prfs1.getInt(LoginStatus, 0);
	}


	public static boolean getNewTrialUser(Context applicationContext) {
		// Defaults to false, so a user counts as a new trial user only after setNewTrialUser
		// stores true.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				NEW_USER_SANDY, Context.MODE_PRIVATE);
		return prfs.getBoolean(NEW_USER_TRIAL_SANDY, false);
	}


	private static String offlineAnalytics = "Offline_Analytics";

	public static int getOfflineNotificationAnalyticsState(Context context) {
		// File and key share the name Offline_Analytics. The state is an int that defaults to 0.
		SharedPreferences sp = context.getSharedPreferences(offlineAnalytics,
				Context.MODE_PRIVATE);
		return sp.getInt(offlineAnalytics, 0);
	}

	public static String getPhoneNumber(Context applicationContext) {

		SharedPreferences prfs = applicationContext.getSharedPreferences(
				LoginInfo, Context.MODE_PRIVATE);
		return prfs.getString(PHONE_NO, "");
	}

	public static int getPreviousSearchWordListSize(Context applicationContext){
		// Keeps a list size between sessions in login_info. It is 0 when nothing was saved.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				LoginInfo, Context.MODE_PRIVATE);
		return prfs.getInt(SEARCH_WORDS_LIST_SIZE,0);
	}

	/**
	 * Reads a JSON array of QuizItem from the QUIZ_DATA file; nothing in this class writes that
	 * key. A missing value yields a new, growable empty ArrayList. A stored array comes back
	 * through Arrays.asList as a fixed-size list backed by the parsed array, so add or remove on
	 * it throws UnsupportedOperationException.
	 */
	public static List<QuizItem> getQuizDataFromPrefs(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("QUIZ_DATA", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String json = prefs.getString("QUIZ_DATA", null);
		QuizItem[] quizItems = null;
		if (json == null) {
			return new ArrayList<QuizItem>();
		}
		// Gson maps each array element to one QuizItem, so a stored array of two objects yields a
		// two-element list in the same order.
		quizItems = gson.fromJson(json, QuizItem[].class);
		List<QuizItem> listOfQuizItem = Arrays.asList(quizItems);
		return listOfQuizItem;
	}

	public static boolean getSearchTileStatus(Context applicationContext) {
		// Defaults to true, so the search tile counts as visible until setSearchTileStatus stores
		// false.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				NOTIFICATION_TILE_VISIBILITY, Context.MODE_PRIVATE);
		return prfs.getBoolean(NOTIFICATION_TILE_VISIBILITY, true);
	}

	public static String getSentenceBookmark(Context applicationContext) {
		// Returns the comma-joined string built up by setSentenceBookmark, or an empty string when
		// nothing was stored.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				SENTENCE_BOOKMARK, Context.MODE_PRIVATE);
		return prfs.getString(SENTENCE_BOOKMARK, "");

	}

	public static int getSodTiming(Context applicationContext) {
		// Returns 17 when no timing was stored. A saved int comes back unchanged, with no range
		// check.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				SOD_TIMING, Context.MODE_PRIVATE);
		return prfs.getInt(SOD_TIMING, 17);
	}

	private static Long getUserLastSession(Context applicationContext) {
		// Private source for isUserComeAfterThreeHour. It returns 0 when setUserLastSession was
		// never called.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				LoginInfo, Context.MODE_PRIVATE);
		return prfs.getLong(USER_LAST_SESSION, 0L);
	}


	public static String getUsingPurpose(Context applicationContext) {
		// Reads the PURPOSE key from the USER_PURPOSE file and returns an empty string when unset.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				USER_PURPOSE, Context.MODE_PRIVATE);
		return prfs.getString(PURPOSE, "");
	}



	private static String videoTiming = "video_timing";

	public static int getVideoTiming(Context context) {
		// Uses the same name for file and key, and returns 17 until setVideoTiming stores a value.
		SharedPreferences sp = context.getSharedPreferences(videoTiming,
				Context.MODE_PRIVATE);
		return sp.getInt(videoTiming, 17);

	}
	public static String getWordMeaningWrong(Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				WORD_MEANING_WRONG, Context.MODE_PRIVATE);
		return prfs.getString(WORD_MEANING_WRONG, "");

	}

	public static String getWordNotFound(Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				WORD_NOT_FOUND, Context.MODE_PRIVATE);
		return prfs.getString(WORD_NOT_FOUND, "");
	}

	public static String getWordNotFoundAuto(Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				WORD_NOT_FOUND_AUTO, Context.MODE_PRIVATE);
		return prfs.getString(WORD_NOT_FOUND_AUTO, "");
	}
	public static boolean isAdsEnabled(Context applicationContext) {
		// Defaults to true, so ads count as enabled until setAdsStatus stores false.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				ADS_ENABLE, Context.MODE_PRIVATE);
		return prfs.getBoolean(ADS_ENABLE, true);
	}

	public static boolean isFullDicDownloaded(Context applicationContext) {
		// A stored flag only, set by setFullDicDownloaded. The file on disk is checked separately
		// by isFullDictionaryFileExits, so the two can disagree if the file is removed.
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				IS_ADVANCE_DICT_DOWNLOADED, Context.MODE_PRIVATE);
		return prfs.getBoolean(IS_ADVANCE_DICT_DOWNLOADED, false);
	}

	public static Boolean isFullDictionaryFileExits(Context applicationContext) {

		// Checks the disk directly at the path OfflineDatabaseFileManager reports, without
		// consulting any stored flag.
		File f = new File(
				OfflineDatabaseFileManager
						.GetSqlLiteAdvanceDatabaseFilePath(applicationContext));
		return f.exists();
	}

	/**
	 * Returns false only when more than 5 light downloads are recorded and
	 * DictCommon.GetDiffrenceDateFromCurrent gives zero or less for the stored date; every other
	 * case returns true. Examples: count 6 with result 0 gives false. Count 6 with result 1 resets
	 * the state and gives true. Count 3 with result 0 gives true and writes nothing. A
	 * ParseException is passed on to the caller.
	 */
	public static boolean isLightDbSession(Context applicationContext)
			throws ParseException {
		int NumberOfLightDbDownload = GetLightDbDownloadNumbers(applicationContext);
		long dayCount = DictCommon
				.GetDiffrenceDateFromCurrent(GetFirstTimeLightDatabaseDownloadDate(applicationContext));

		// Negated so that this branch covers every case except the blocked one.
		if (!(NumberOfLightDbDownload > 5 && dayCount <= 0)) {
			// A positive difference starts a new window. The counter goes back to 0, and today's
			// date becomes the new first-download date.
			if (dayCount > 0) {
				SetLightDbDownloadNumber(applicationContext, 0);
				// Formats today in the Asia/Calcutta zone as dd-MM-yyyy, the same string form that
				// GetFirstTimeLightDatabaseDownloadDate later returns.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				Calendar calender = Calendar.getInstance(TimeZone
						.getTimeZone("Asia/Calcutta"));
				SetFirstTimeLightDatabaseDownloadDate(applicationContext,
						dateFormat.format(calender.getTime()));
			}
			return true;
		}
		return false;

	}

	public static boolean isLiteDicDownloaded(Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				IS_LITE_DICT_DOWNLOADED, Context.MODE_PRIVATE);
		return prfs.getBoolean(IS_LITE_DICT_DOWNLOADED, false);
	}

	public static boolean isNotificationActive(Context applicationContext) {

		// Uses the app's default preferences file through androidx PreferenceManager, not a named
		// file. It pairs with setNotificationStatus and returns false when unset.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
		return prefs.getBoolean("notification_active", false);


	}
	public static boolean isPhoneNumberVerified(Context applicationContext) {

		SharedPreferences prfs = applicationContext.getSharedPreferences(
				IS_PHONE_NO_VERIFIED, Context.MODE_PRIVATE);
		return prfs.getBoolean(IS_PHONE_NO_VERIFIED, false);

	}

	public static boolean isSearchNotiActive(Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				IS_SEARCH_NOTI_ACIVE, Context.MODE_PRIVATE);
		return prfs.getBoolean(IS_SEARCH_NOTI_ACIVE, false);

	}

	public static boolean isSmartSearchActive(Context applicationContext) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				IS_SMART_SEARCH_ACTIVE, Context.MODE_PRIVATE);
		return prfs.getBoolean(IS_SMART_SEARCH_ACTIVE, true);

	}

	/**
	 * Compares the elapsed whole seconds since the stored session time strictly against 10800 (3 ×
	 * 60 × 60), so exactly three hours gives false. With nothing stored, the previous time is 0
	 * and the result is true. A stored time later than now makes the difference negative and gives
	 * false.
	 */
	public static boolean isUserComeAfterThreeHour(Context applicationContext) {
		Long previousTime = getUserLastSession(applicationContext);
		Long currentTime = (System.currentTimeMillis());
		// Integer division truncates. For example, 10800999 ms becomes 10800 s, which still gives
		// false.
		Long diffInSeconds = (currentTime - previousTime) / 1000;
		if (diffInSeconds > 3 * 60 * 60) {
			return true;
		}
		return false;
	}

	public static void setAdsStatus(Context applicationContext,
									boolean isAdEnabled) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				ADS_ENABLE, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putBoolean(ADS_ENABLE, isAdEnabled);
		edit.apply();

	}

	/**
	 * Stores the given int as the share count in the ShareCount file, replacing the old value
	 * rather than adding to it. A null context skips the write.
	 */
	public static void setAppShareCount(Context context, int phoneNo) {
		if (context == null) {
			return;
		}
		SharedPreferences prfs2 = context.getSharedPreferences("ShareCount",
				Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putInt(AppAccountManager.APP_SHARE_COUNT, phoneNo);
		editor2.apply();
	}

	/**
	 * Writes the string as given, with no format check. getCompleteDateTrialUser reads it back.
	 */
	public static void setCompleteDateTrialUser(Context applicationContext, String trialUser) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs1 = applicationContext.getSharedPreferences(
				NEW_USER_SANDY, Context.MODE_PRIVATE);
		Editor editor1 = prfs1.edit();
		editor1.putString(DATE_USER_TRIAL_SANDY, trialUser);
		editor1.apply();
	}

	public static void setCompleteTrialUser(Context applicationContext, boolean trialUser) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs1 = applicationContext.getSharedPreferences(
				NEW_USER_SANDY, Context.MODE_PRIVATE);
		Editor editor1 = prfs1.edit();
		editor1.putBoolean(COMPLETE_USER_TRIAL_SANDY, trialUser);
		editor1.apply();
	}
	/**
	 * Takes the status first and the context second. A null context skips the write.
	 */
	public static void setFirebaseLoginStatus(boolean status,
											  Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(IS_FIREBASE_LOGIN, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(IS_FIREBASE_LOGIN, status);
		editor.apply();

	}
	public static void setFullDicDownloaded(Context applicationContext,
											boolean isDownload) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				IS_ADVANCE_DICT_DOWNLOADED, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putBoolean(IS_ADVANCE_DICT_DOWNLOADED, isDownload);
		edit.apply();

	}
	/**
	 * Shares login_info with the account fields. Until this is called, getGameTileName returns
	 * Hangman.
	 */
	public static void setGameTileName(Context applicationContext, String gameTile) {
		SharedPreferences prfs2 = applicationContext.getSharedPreferences(
				LoginInfo, Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putString(Game_Tile_Name, gameTile);
		editor2.apply();

	}
	public static void setGoogleInfo(Context ctx, String info) {
		SharedPreferences prfs2 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putString(GOOGLE_PURCHASE_INFO, info);
		editor2.apply();

	}
	public static void setGooglePurchaseProdId(Context context,
											   String productId) {
		SharedPreferences prfs2 = context.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putString(GOOGLE_PURCHASE_PROD_ID, productId);
		editor2.apply();

	}
	/**
	 * The purchase token and product id share login_info with the user's own token, but under
	 * different keys (tokenId versus token_id), so neither overwrites the other.
	 */
	public static void setGooglePurchaseTokenId(Context context,
												String tokenId) {
		SharedPreferences prfs2 = context.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putString(GOOGLE_PURCHASE_TOKEN_ID, tokenId);
		editor2.apply();

	}

	public static void setLiteDicDownloaded(Context applicationContext,
											boolean isDownload) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				IS_LITE_DICT_DOWNLOADED, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putBoolean(IS_LITE_DICT_DOWNLOADED, isDownload);
		edit.apply();

	}

	/**
	 * Stores the login status.
	 */
	public static void setLoginStatus(Context ctx, int loginStatus) {
		if (ctx == null) {
			return;
		}
		SharedPreferences prfs1 = ctx.getSharedPreferences(LoginInfo,
				Context.MODE_PRIVATE);
		Editor editor1 = prfs1.edit();
		editor1.putInt(LoginStatus, loginStatus);
		editor1.apply();
	}

	public static void setNewAnnouncemet(Context applicationContext,
										 int announcemetId) {
		// Stores an int id in the is_announcement file, replacing any earlier id.
		SharedPreferences prfs2 = applicationContext.getSharedPreferences(
				Is_Announcemet, Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putInt(Is_Announcemet, announcemetId);
		editor2.apply();

	}
	public static void setNewTrialUser(Context applicationContext,
									   boolean newUser) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs1 = applicationContext.getSharedPreferences(
				NEW_USER_SANDY, Context.MODE_PRIVATE);
		Editor editor1 = prfs1.edit();
		editor1.putBoolean(NEW_USER_TRIAL_SANDY, newUser);
		editor1.apply();

	}
	public static void setNotificationStatus(boolean enable, Context ctx) {

		// Writes the same default-preferences key that isNotificationActive reads.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		prefs.edit().putBoolean("notification_active", enable).apply();
	}


	public static void setOfflineNotificationAnalyticsState(Context context,
															int state) {
		SharedPreferences sp = context.getSharedPreferences(offlineAnalytics,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(offlineAnalytics, state);
		edit.apply();

	}



	/**
	 * Writing a new number leaves the verified flag untouched; setPhoneNumberVerifiedStatus keeps
	 * that flag in its own file.
	 */
	public static void setPhoneNumber(Context applicationContext,
									  String phoneNo) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs2 = applicationContext.getSharedPreferences(
				LoginInfo, Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putString(PHONE_NO, phoneNo);
		editor2.apply();

	}

	public static void setPhoneNumberVerifiedStatus(boolean enable, Context ctx) {
		if (ctx == null) {
			return;
		}
		SharedPreferences prfs2 = ctx.getSharedPreferences(IS_PHONE_NO_VERIFIED,
				Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putBoolean(IS_PHONE_NO_VERIFIED, enable);
		editor2.apply();
	}

	public static void setPreviousSearchWordListSize(Context applicationContext,int size){
		SharedPreferences prfs2 = applicationContext.getSharedPreferences(
				LoginInfo, Context.MODE_PRIVATE);
		prfs2.edit().putInt(SEARCH_WORDS_LIST_SIZE,size).apply();

	}

	public static void setSearchNotiStatus(boolean enable,
										   Context applicationContext) {
		SharedPreferences prfs2 = applicationContext.getSharedPreferences(
				IS_SEARCH_NOTI_ACIVE, Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putBoolean(IS_SEARCH_NOTI_ACIVE, enable);
		editor2.apply();
	}

	public static void setSearchTileStatus(Context applicationContext,
										   boolean isVisible) {

		SharedPreferences prfs2 = applicationContext.getSharedPreferences(
				NOTIFICATION_TILE_VISIBILITY, Context.MODE_PRIVATE);
		Editor edit2 = prfs2.edit();
		edit2.putBoolean(NOTIFICATION_TILE_VISIBILITY, isVisible);
		edit2.apply();

	}

	/**
	 * Appends instead of replacing: it reads the current string and joins the new entry with a
	 * comma, or stores the entry alone when the string is empty. For example, storing "a" and then
	 * "b" gives "a,b". Duplicates are kept, and an entry that itself contains a comma cannot be
	 * separated from its neighbours by splitting on commas.
	 */
	public static void setSentenceBookmark(Context applicationContext,
										   String sentenceBookmark) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				SENTENCE_BOOKMARK, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		// Read before writing so that the old entries survive. The getter opens the same file, so
		// it sees values applied earlier.
		String oldData = getSentenceBookmark(applicationContext);
		if (oldData.isEmpty()) {
			edit.putString(SENTENCE_BOOKMARK, sentenceBookmark);
		} else {
			edit.putString(SENTENCE_BOOKMARK, oldData + "," + sentenceBookmark);
		}
		edit.apply();
	}

	public static void setSmartSearchStatus(boolean enable,
											Context applicationContext) {

		SharedPreferences prfs2 = applicationContext.getSharedPreferences(
				IS_SMART_SEARCH_ACTIVE, Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putBoolean(IS_SMART_SEARCH_ACTIVE, enable);
		editor2.apply();

	}

	public static void setSodTiming(Context applicationContext, int timing) {
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				SOD_TIMING, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putInt(SOD_TIMING, timing);
		edit.apply();
	}

	/**
	 * Expects epoch milliseconds, because isUserComeAfterThreeHour subtracts it from
	 * System.currentTimeMillis. The argument must not be null, since putLong unboxes it.
	 */
	public static void setUserLastSession(Context applicationContext,
										  Long creationTime) {
		SharedPreferences prfs2 = applicationContext.getSharedPreferences(
				LoginInfo, Context.MODE_PRIVATE);
		Editor editor2 = prfs2.edit();
		editor2.putLong(USER_LAST_SESSION, creationTime);
		editor2.apply();

	}



	public static void setUsingPurpose(Context applicationContext,
									   String purpose) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				USER_PURPOSE, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		edit.putString(PURPOSE, purpose);
		edit.apply();
	}
	public static void setVideoTiming(Context context, int value) {
		SharedPreferences sp = context.getSharedPreferences(videoTiming,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(videoTiming, value);
		edit.apply();

	}

	/**
	 * Same comma-append scheme as setSentenceBookmark, kept in the word_meaning_wrong file. An
	 * empty word still adds a separator, so "x" followed by "" gives "x,".
	 */
	public static void setWordMeaningWrong(Context applicationContext,
										   String word) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				WORD_MEANING_WRONG, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		String oldMissingWords = getWordMeaningWrong(applicationContext);
		if (oldMissingWords.isEmpty())
			edit.putString(WORD_MEANING_WRONG, word);
		else
			edit.putString(WORD_MEANING_WRONG, oldMissingWords + "," + word);
		edit.apply();
	}

	/**
	 * Same append scheme, kept in the word_not_found file. This log is separate from the
	 * word_not_found_auto list, so the two grow independently.
	 */
	public static void setWordNotFound(Context applicationContext, String word) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				WORD_NOT_FOUND, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		String oldMissingWords = getWordNotFound(applicationContext);
		if (oldMissingWords.isEmpty()) {
			edit.putString(WORD_NOT_FOUND, word);
		} else {
			edit.putString(WORD_NOT_FOUND, oldMissingWords + "," + word);
		}
		edit.apply();
	}
	/**
	 * Appends to the word_not_found_auto string, which getWordNotFoundAuto returns whole.
	 */
	public static void setWordNotFoundAuto(Context applicationContext,
										   String word) {
		if (applicationContext == null) {
			return;
		}
		SharedPreferences prfs = applicationContext.getSharedPreferences(
				WORD_NOT_FOUND_AUTO, Context.MODE_PRIVATE);
		Editor edit = prfs.edit();
		String oldMissingWords = getWordNotFoundAuto(applicationContext);
		if (oldMissingWords.isEmpty()) {
			edit.putString(WORD_NOT_FOUND_AUTO, word);
		} else {
			edit.putString(WORD_NOT_FOUND_AUTO, oldMissingWords + "," + word);
		}
		edit.apply();
	}

}
