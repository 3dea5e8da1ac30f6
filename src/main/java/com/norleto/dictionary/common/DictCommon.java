package com.norleto.dictionary.common;

import TalriRia.LawdenaBhojyam;
import TalriRia.hidden.Hidden0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.api.RetroFitAnnounceDataCallBack;
import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.asynctasks.AdvanceDatabaseDownloadAsync;
import com.norleto.dictionary.database.NorletoStoreDatabase;
import com.norleto.dictionary.database.LocalCommunityDatabase;
import com.norleto.dictionary.database.LocalUserDatabase;
import com.norleto.dictionary.database.QuizGameUserPlayHistoryDatabase;
import com.norleto.dictionary.datamodel.DictCompleteResult;
import com.norleto.dictionary.datamodel.DictResultData;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;
import com.norleto.dictionary.datamodel.DictionaryWordData;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.PaymentModel;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;
import com.norleto.dictionary.datamodel.ResponseData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.synccommon.SyncManagementDatabase;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Holds only static state and methods, and being abstract it cannot itself be instantiated with
 * new.
 */
public abstract class DictCommon {
    /**
     * These shared handles have no initialiser, so they stay null until something assigns them and
     * are visible across the whole process.
     */
    public static SQLiteDatabase offlinedb, hmdb;
    public static DictResultData dictResultData;
    public static Queue<String> hindiwordforlisten;
    public static SQLiteDatabase vocabDb;
    /**
     * This is a boxed Boolean, so it defaults to null rather than false, and unboxing it in a
     * condition before it is set throws NullPointerException. The same holds for
     * IsOfflineDbAvailable and SaveSearchHistory.
     */
    public static Boolean IsAdvanceDbAvailable;
    private static Boolean IsOfflineDbAvailable;
    /**
     * This is package-private, unlike its neighbours, so only classes in
     * com.norleto.dictionary.common can read or set it directly.
     */
    static Boolean SaveSearchHistory;
    /**
     * These private fields have no Java accessor, so within this class only the native methods can
     * reach them.
     */
    private static List<String> searchHistoryList;
    private static String[] PERMISSIONS_STORAGE;
    private static Map<String, List<String>> acMap;
    private static LocalUserDatabase userdb;
    // Firebase
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static SyncManagementDatabase syncdb;
    private static LocalCommunityDatabase dbLocalCommunity;
    private static SQLiteDatabase advancedb;
    private static QuizGameUserPlayHistoryDatabase qguphDb;

    /**
     * Every method here is native and gets its body from the registration in the static block. A
     * first call from Java triggers class initialisation, so that block has already run before the
     * call proceeds.
     */
    public static native void getWordOfDayFromCDN(Context context, RetroFitWordOfDayCallBack callBack);
    public static native void getWordOfDayFromPHPAPi(Context context, RetroFitWordOfDayCallBack callBack);
    public static native void downloadLastNotificationAndInsert(Context context, String hindiwordoftheday, RetroFitAnnounceDataCallBack callBack);
    public static native void setAlarmForCommunityDataClear(Context context);
    public static native void setAlarmForOfflineAnalytic(Context context);
    public static native void addSynonyms(String synonymquery, DictCompleteResult result, Context context, Boolean isLeftToRightDirection, int dictionaryId);
    public static native void addExpressions(String synonymquery, DictCompleteResult result, Context context, Boolean isLeftToRightDirection, int dictionaryId);
    public static native void addAntonyms(String synonymquery, DictCompleteResult result, Context context, Boolean isLeftToRightDirection, int dictionaryId);
    public static native void HandleException(Context contx, Exception e, String from);
    public static native void initializeSettings(Context con);
    public static native String toCodeString(String s);
    public static native boolean IsFbNativeAdShown(Context con);
    public static native String getAppVersionName(Context context);
    public static native int getAppVersion(Context context);
    public static native int getAppDataVersion(Context context);
    public static native void setAppDataVersion(Context context, int version);
    public static native Bitmap getBitmapFromView(View view);
    public static native DictionarySentenceOfTheDayData getSODofthedayDataNew(String result);
    public static native Observable<String> getSearchWordJsonSingle(String searchWord, Context con);
    public static native Observable<String> localDbSearch(String searchWord, Context con);
    /**
     * Private natives can only be reached from inside this class.
     */
    private static native void FillResultAntonym(String query, DictCompleteResult contain, Context con, Boolean IsHindi, int wordid);
    private static native void FillResultSimilar(String query, DictCompleteResult contain, Context con, Boolean IsHindi, int wordid);
    private static native void FillResultExample(String query, DictCompleteResult contain, Context con, Boolean IsHindi, int wordid);
    private static native void FillResultExamples(Context con, DictCompleteResult contain);
    private static native void FillResult(String query, DictCompleteResult contain, Context con, String word);
    public static native void fillResultFromQuery(String query, DictCompleteResult contain, Context con, String word);
    public static native long newUserInstallDays(Context con);
    public static native void LaunchMeaning(String urltoLaunch, boolean IsHindi, Activity activity);
    public static native void loadExamples(Context context, DictCompleteResult result);
    private static native String[] createAcList(String url);
    public static native String[] GetEngAutoCompleteList(String query);
    public static native String[] GetHinAutoCompleteList(String query);
    public static native String[] GetDefaultAutoCompleteList(Context con);
    public static native void callWordSearch(String utf8Url, Activity activity);
    private static native String capitalize(String line);
    public static native void ShowPremiumDialogBox(Activity con, int layoutId);
    public static native String getWebUrl(String query, boolean IsHindi);
    public static native String getAppIndexUrl(String query, boolean IsHindi);
    public static native void updateReadStatusOfSOD(String currentsod, Activity con);
    public static native void share_bitMap_to_Apps(String sharetext, View layout, String initialImagePath, String imagewritingtext, Activity contx);
    public static native void generateHashFromNorletoServerRazorPay(Activity con, PaymentModel paymentModel);
    public static native void setupOfflineDb(Context con);
    public static native void setOfflineDbAvailability(Context con);
    public static native void showMessageDialog(Context con, String messageDialog);
    public static native void showLoginDialogBox(String from, Context con);
    public static native void showAppUpgradeDialogBox(String from, Context con);
    public static native void showLoginDialogBoxforButtonLogin(String from, Context con);
    public static native void shareWithFriends(Context con);
    public static native void shareAppQuestion(Context con, String title, String message);
    public static native void showLightDictConfigureMessage(Activity activity, String from);
    public static native void tryCloseOfflineDb();
    public static native void tryCloseAdvanceOfflineDb();
    public static native void resolveScreenshotIssue(Context con);
    public static native void listen_in_hindi(String word, Context con);
    /**
     * This is a different method from hideKeyboard(Activity) further down, since the two names
     * differ only in case.
     */
    public static native void hideKeyBoard(Context con, View view);
    public static native void updateReadStatusOfWOD(String wordofthedaysaved, Context con);
    public static native void resetTableStage(Context con, String levelName, String tableName);
    public static native void setCommunityDataClearAlarm(Context con);
    public static native void sendBroadcast(Context context);
    public static native void setupUserDatabase(Context context);
    public static native LinkedHashMap<String, List<String>> smartWordSearch(String searchWord, Context con);
    private static native List<String> getWordById(List<Integer> synonymarray, Boolean IsHindi);
    public static native void setAdvanceDbAvailability(Context con);
    public static native boolean getVocabDbAvailability(Context con);
    public static native void setupAdvanceDb(Context con);
    public static native void setupOfflineVocabDb(Context con);
    private static native NorletoStoreDatabase getupStoreDatabase(Context con);
    public static native ArrayList<Materials> getStoreMaterial(Context con);
    public static native Materials getStoreMaterialById(Context con, String itemId);
    public static native boolean isStoreMaterialExisted(Context con, Materials material);
    public static native void insertStoreMaterial(Materials material, Context con);
    public static native void insertStoreMaterialList(ArrayList<Materials> materials, Context con);
    public static native int updateStoreMaterial(Context con, int purchased_status);
    public static native boolean isStoreMaterialAdded(Context con, String itemId);
    public static native String getStoreSyncETAGSandy(Context con);
    public static native void setStoreSyncETAGSandy(Context con, String ETAG);
    public static native String getStoreSyncDateSandy(Context con);
    public static native void setStoreSyncDateSandy(Context con, String date);
    public static native String getVideoSyncETAGSandy(Context con);
    public static native void setVideoSyncETAGSandy(Context con, String ETAG);
    public static native String getVideoSyncDateSandy(Context con);
    public static native void setVideoSyncDateSandy(Context con, String date);
    /**
     * This name is one letter away from setVideoSyncDateSandy, and both take a String, so take
     * care not to call one for the other.
     */
    public static native void setVideoSyncDataSandy(Context con, String date);
    public static native String getVideoSyncDataSandy(Context con);
    /**
     * Callers must catch or declare the checked UnsupportedEncodingException.
     */
    public static native Map<String, String> ExportWordSandy(Context con, boolean IsSync) throws UnsupportedEncodingException;
    public static native void DeleteAllSavedWordSandy(Context con);
    public static native boolean saveWordListSandy(String wordmeanasstring, Boolean IsHindi, Context context, String listname);
    public static native ArrayList<String> getSavedWordsFromListSync(Context con, String listname);
    public static native ArrayList<String> getSavedWordsFromList(Context con, String listname);
    public static native String getListNameFromWord(Context con, String word);
    public static native ArrayList<String> getListNamesSavedWord(Context con);
    public static native void DeleteSavedWordList(String listname, Context con);
    public static native ArrayList<String> getListNamesSavedWordSync(Context con);
    public static native void DeleteSavedWord(String word, Context con);
    /**
     * This throws the checked ParseException, as do isSystemBoot, isDateTimeGreaterThanCurrent and
     * getDateDiffernce, so every caller has to handle it.
     */
    public static native long GetPastDateDiffernceFromCurrent(String date) throws ParseException;
    public static native long GetDiffrenceDateFromCurrent(String date) throws ParseException;
    public static native long GetTimeDifferenceInDays(String pastdate);
    public static native boolean NeedSODDownload(Context con);
    public static native boolean NeedWODDownload(Context con);
    public static native List<DictionarySentenceOfTheDayData> getPreviousDaySODList(int days, Context con, boolean ischeckBookMarked);
    public static native ArrayList<DictionaryWordofthedayData> getPreviousDaydWordList(int days, Context con, boolean ischeckBookMarked);
    public static native DictionaryWordofthedayData getWordofthedayData(String date);
    public static native void AddTrackEvent(Activity activity);
    public static native void askFeedback(Activity activity);
    public static native void shareApplication(Activity activity);
    public static native DictionaryWordofthedayData[] getWordResultDataFromJson(String result);
    public static native DictionarySentenceOfTheDayData[] getsentenceResultDataFromJson(String result);
    public static native DictCompleteResult GetDictResultDataFromJson(String result);
    public static native boolean HttpDownloadFile(Context con, String urltoDownload, String filetoWrite, String filetoRead);
    public static native String[][] GetDisplayResultForWOD(Wordofthedayresultdata wodResultData);
    public static native boolean getpurposeScreenVisibilitySecondTime(Context context);
    public static native boolean getpurposeScreenVisiblity(Context context);
    public static native void setpurposeScreenVisiblity(Context context, boolean val);
    public static native void setpurposeScreenVisibilitySecondTime(Context context, boolean val);
    public static native void goToHome(Activity activity);
    public static native void playFile(String location, String filename);
    public static native void scheduleWodAlarm(Context activity);
    public static native DictionaryWordData GetDictionaryWordData(int wordid);
    public static native String GetGrammarConstant(String grammar);
    public static native String getCategoryString(int category);
    public static native String getCategoryUrlString(int category);
    public static native ResponseData GetAdvanceDBUrl(Context context, AdvanceDatabaseDownloadAsync.OnAdvanceUrlFetched dbdownload);
    public static native ResponseData GetLightDBUrl(Context context);
    public static native boolean verifyStoragePermissions(Activity activity);
    public static native void setWODAlarm(Context context);
    public static native void setWODAlarmVersion(Context con);
    public static native int getWODAlarmVersion(Context con);
    public static native void scheduleSmartMeaningAlarm(Context context);
    public static native void setSmartSearchAlarm(Context context);
    public static native void UpdateWidgetData(Context context);
    public static native void setWidgetActive(boolean WidgetStatus, Context con);
    public static native boolean isWidgetActive(Context con);
    public static native void setBootTime(Context con, String bootTime);
    public static native boolean isSystemBoot(Context con) throws ParseException;
    public static native String getBootTimeFromPreference(Context con);
    public static native boolean IsNotificationSet(Context context);
    public static native void setNotification(Context context, Boolean notification);
    /**
     * The return is a boxed Boolean, so assigning a null result to a primitive boolean throws
     * NullPointerException. The same applies to isConnected and createIndexInOfflineDb.
     */
    public static native Boolean getNotification(Context con);
    public static native void savedWordAlreadyExistsDialog(String word, Boolean IsHindi, Context con);
    public static native void savedWordDialog(String word, Boolean IsHindi, Context con);
    public static native boolean saveWordListSandyImport(String worddataforsaving, Boolean IsHindi, Context context, String listname);
    public static native int getSeekbarCurrentValue(Context activity, String identifier);
    public static native void setSeekbarCurrentValue(Context activity, int current_pos, String identifier);
    public static native int getNewClickCountValue(Context activity);
    public static native void setNewClickCountValue(Context activity, int current_pos);
    public static native void setupCommunityDatabase(Context con);
    public static native void needHelpDialog(Context con);
    public static native void LogException(Exception ex);
    public static native FirebaseAnalytics getFirebaseAnalytics();
    public static native void setupQuizGamePlayHistoryDatabase(Context con);
    public static native LocalUserDatabase GetLocalUserDatabase(Context con);
    public static native LocalCommunityDatabase GetLocalCommunityDatabase(Context con);
    public static native boolean isOnlineSearch(Context con);
    public static native void setOnlineSearch(Context con, Boolean val);
    public static native String ExtractSearchWord(String word);
    public static native SyncManagementDatabase GetSyncManagementDatabase(Context con);
    public static native void SetupSyncManagementDatabase(Context con);
    public static native void deleteSyncTableWords(Context con);
    public static native void initializeHangmanDB(Context con);
    public static native Observable<UpdatesDataResult> getVocabTipsData(Context con, String data);
    public static native List<String> getSearchHistory(Context con);
    public static native void DeleteSearchedWord(String word, Context con);
    public static native Intent gotoPermissionSettingPage(Context con);
    public static native void hideKeyboard(Activity mActivity);
    public static native void setHindiFont(Context con, TextView tv);
    public static native String getPremiumAccountStartdate(Context con);
    public static native String getPremiumAccountEnddate(Context con);
    public static native Observable<List<UpdatesDataResult>> getLastThreeDaysWordCDN(Context con);
    public static native Observable<List<UpdatesDataResult>> getLastThreeDaysSODCDN(Context con);
    public static native Observable<List<UpdatesDataResult>> getLastThreeVocabTips(Context con);
    public static native Observable<UpdatesDataResult> getSentenceOfDayFromCdn(Context con);
    /**
     * This and isPremiumUser are two separate methods despite the near-identical names, and
     * nothing shown ties one to the other.
     */
    public static native boolean isUserPremium(Context con);
    public static native boolean isPremiumUser(Context con);
    public static native int remainingTrialDays(Context con);
    public static native boolean isUserOnPremiumTrial(Context con);
    public static native boolean isUserTrialExpired(Context con);
    public static native boolean isAdFreePeriodActive(Context con);
    public static native ArrayList<VocabLevelStatus> getVocabStageFromDataBase(Context con, String id);
    public static native int getWordsListCountFromDataBase(Context con, String vocabLevel, String id);
    public static native ArrayList<VocabWordModel> getValuesInWordTable(Context con, String vocabLevel, String id);
    public static native VocabWordModel getWordDataById(Context con, String id);
    public static native void updateSodBookmarks(String md5Hash, Activity activity, boolean showDeleteMsg);
    public static native boolean isWordOfDayRead(Context con);
    public static native int updateWordCorrectState(VocabWordModel wd, Context con);
    public static native String getDateInFormat(String explug, String explugold);
    public static native Uri getImageUri(Context inContext, Bitmap inImage);
    public static native ArrayList<String> getSavedWords(Context con);
    /**
     * Writing java.util.Date in full names the same type as the imported Date.
     */
    public static native boolean getDifference(java.util.Date startDate, Date endDate);
    public static native Boolean isConnected(Context con);
    public static native ArrayList<VocabLevelStatus> getValuesInVocabLevelTable(Context con);
    public static native boolean isDateTimeGreaterThanCurrent(String date) throws ParseException;
    public static native Long getCurrentDate();
    public static native String getStoreFileName(Materials material, String type);
    public static native ArrayList<Materials> getFlashCardMaterial(Context con);
    public static native ArrayList<Materials> getQuizCardMaterial(Context con);
    public static native String loadVideoJSONFromAssetSandy(Context con);
    public static native void insertQuizGamePlayHistory(QuizGamePlayHistory quizGamePlayHistory, Context con);
    public static native ArrayList<QuizGamePlayHistory> getQuizGamePlayHistory(Context con);
    public static native int deleteQuizGamePlayHistory(Context con, int catId);
    public static native int getRightCountForQuestions(Context con, String vocabLevel, String listName);
    public static native void updateRightCountForQuestions(Context con, String vocabLevel, String listName, int count);
    public static native String getDate(long date, String format);
    public static native String getDateMonth(String strDate);
    public static native String getDeviceNameAndApiVersion();
    public static native Date getDateTimeInFormat(String explug, String explugold);
    public static native long getDateDiffernce(String date1, String fromat) throws ParseException;

    // Binds the native implementations of this class and runs its static initialisation.
    static {
        LawdenaBhojyam.registerNativesForClass(1, DictCommon.class);
        // This has to stay after the registration, because a native method of this class reached
        // during this call would otherwise throw UnsatisfiedLinkError.
        Hidden0.special_clinit_1_00(DictCommon.class);
    }

    /**
     * These are declared after the static block but are still covered by it, because a method's
     * position in the source does not affect class initialisation.
     */
    public static native boolean IsUpdateTabShown(Context context);
    private static native Bitmap combineImageIntoOne(ArrayList<Bitmap> scorebmoarray);
    public static native Boolean createIndexInOfflineDb(Context context);
}
