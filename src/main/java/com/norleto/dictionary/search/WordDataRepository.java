/*
 * Looks up a word's meaning from three sources (a remote API, a cache table and a bundled local
 * database) and chains them with RxJava concat, so each source is tried in turn. fetchWordData
 * picks the order, and whether to stop at the first hit, from the search language, the
 * online-search setting, connectivity and a legacy flag. Remote and local-database results are
 * written into the cache as they pass through. parseWordResult reduces each API reply to its
 * result object or the NO_WORD_FOUND marker, and the filters then skip that marker.
 */
package com.norleto.dictionary.search;

import android.content.Context;
import android.util.Log;

import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.helpers.LocaleHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WordDataRepository {


    public String TAG = WordDataRepository.class.getCanonicalName();

    /**
     * Treats input as English if any trimmed character has a code in 65..122, i.e. 'A' through
     * 'z'. Empty or blank input gives false.
     */
    private boolean isEnglish(String input){
        char[] chars = input.trim().toCharArray();
        boolean englishLetterPresent = false;
        for (char c : chars) {
            if (c >= 65 && c <= 122) {
                englishLetterPresent = true;
                break;
            }
        }
        return englishLetterPresent;
    }

    /**
     * Searches for word with the API
     */

    private Observable<String> getWordDataFrom(final Context context, final String word) {
        String language = "";
        String targetLanguage;

        // Target and source language are derived as a pair. An English word is looked up as "en"
        // against the search language, except that an "en" search language becomes "hi"; any other
        // word is looked up in the search language against "en". For example, "book" with search
        // language "hi" calls doWordSearch("book", "en", "hi"), and with search language "en" it
        // makes the same call.
        boolean isEnglishWord = isEnglish(word);

        if(isEnglishWord){
            targetLanguage = "en";
        }
        else {
            targetLanguage = LocaleHelper.getSearchLanguage(context);
        }

        language = LocaleHelper.getSearchLanguage(context);
        if (targetLanguage.equals("en") && language.equals("en"))
            language = "hi";

        if (targetLanguage.equals("en"))
            language = language;
        else
            language = "en";


        // The reply is parsed before the doOnNext step, so the cache stores the extracted result
        // object or NO_WORD_FOUND. A reply that is not JSON makes parseWordResult throw, and the
        // stream then ends with an error. The request runs on the io scheduler and results arrive
        // on the main thread.
        Observable<String> obs1 = APIClient.getClient().create(APIInterface.class)
                .doWordSearch(word, targetLanguage, language)
                .map(WordDataRepository::parseWordResult)
                .subscribeOn(Schedulers.io())
                .doOnNext(wordData -> {
                    Log.i("WORD_SEARCH", "getWordDataFromRemote: ");
                    String searchWord = word;
                    String wordDataResult = wordData;
                    UserDataStore.getDatabase(context).insertMeaningCache(searchWord, wordDataResult, 0, context);

                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
        return obs1;
    }

    /**
     * Searches for word in DB cache
     */
    private Observable<String> getWordDataFromCache(final Context context, final String word) {
        String appLanguage = LocaleHelper.getLanguage(context);



        // The cache lookup is keyed by the app language from LocaleHelper.getLanguage, not by the
        // search language used for the API. With two subscribeOn calls, RxJava applies the one
        // nearest the source, so the query is subscribed on the computation scheduler.
        Observable<String> observable =  UserDataStore.getDatabase(context)
                .getWordFromCache(word, appLanguage)
                .subscribeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .doOnNext(r -> {
                    onCachedWord(r);
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;

        return observable;
    }

    /**
     * Searches for word in the local database and stores the result in the cache
     */
    private Observable<String> getWordDataFromLocalDB(final Context context, final String word) {




        // Each local result is written to the cache. No observeOn is applied here, so this source
        // does not move its emissions to the main thread itself.
        final Observable<String> observable = DictCommon.localDbSearch(word, context)
                .subscribeOn(Schedulers.computation())
                .doOnNext(r -> {
                    UserDataStore.getDatabase(context).insertMeaningCache(word, r, 0, context);
                });

        return observable;
    }

    private void onCachedWord(String r) {
    }

    private static boolean isWordPresentCheck(String word) throws Exception{
        if (word.equals("NO_WORD_FOUND")) {

            return false;
        }
        return true;
    }

    /**
     * Checks whether word data present or not
     */
    private static boolean isWordPresent(String word) throws Exception{
        if (word.equals("NO_WORD_FOUND")) {
            return false;
        }
       return true;
    }

    /**
     * This method tries to parse the word data result json string
     */
    private static String parseWordResult(String wordDataResultString) throws Exception{
        Log.i("WORD_SEARCH", "getWordDataFromRemote: ");
        JSONObject jObject = new JSONObject(wordDataResultString);

        if(jObject.optJSONObject("data")!=null
                && jObject.optJSONObject("data").optJSONObject("result") != null){

            JSONObject result =  jObject.getJSONObject("data").getJSONObject("result");
            return result.toString();
        }

        return "NO_WORD_FOUND";

    }
    /**
     * When we don't know the language of the searched word, this checks from all the sources,
     */
    public Observable<String> fetchWordData(Context wordDataResult, String word){
        Observable<String> observableNetWork;
        Observable<String> observableDbCache;

        Observable<String> observableLocalDb;

        Context context = wordDataResult;

        String target = LocaleHelper.getSearchLanguage(wordDataResult);

        // Searches in "mr", "bn" or "gu" go only to the API, skipping the cache and the local
        // database.
        if(target.equals("mr") || target.equals("bn") || target.equals("gu")){
            return getWordDataFrom(context, word);
        }else{
            // The three sources are only assembled here. concat subscribes to each one only after
            // the previous one completes.
            observableLocalDb = getWordDataFromLocalDB(context, word);
            observableNetWork = getWordDataFrom(context, word);
            observableDbCache = getWordDataFromCache(context, word);

            if (DictionaryMainActivity.useLegacyWordSearchSteps) {
                if (DictCommon.isOnlineSearch(wordDataResult) && DictCommon.isConnected(wordDataResult)) {
                    // Legacy order: the API goes first when online search is on and the device is
                    // connected; otherwise the cache leads. Every emission from every source
                    // reaches the subscriber, NO_WORD_FOUND markers included.
                    return Observable.concat(observableNetWork, observableLocalDb, observableDbCache);
                } else if (DictCommon.isConnected(wordDataResult)) {
                    return Observable.concat(observableDbCache, observableLocalDb, observableNetWork);
                } else {
                    return Observable.concat(observableDbCache, observableLocalDb);
                }

            } else {
                if (DictCommon.isOnlineSearch(wordDataResult) && DictCommon.isConnected(wordDataResult)) {
                    // With online search on, all three sources are emitted in full in cache,
                    // local, network order, markers included.
                    return Observable.concat(observableDbCache, observableLocalDb, observableNetWork);
                } else if (DictCommon.isConnected(wordDataResult)) {
                    // Markers are dropped, and first takes only the first real result and then
                    // unsubscribes, so later sources are never subscribed. If every source comes
                    // up empty, the single value NO_WORD_FOUND is emitted. For example, a cache
                    // miss followed by a local hit yields the local result with no network call.
                    return Observable.concat(observableDbCache, observableLocalDb, observableNetWork)
                            .filter(WordDataRepository::isWordPresentCheck)
                            .first("NO_WORD_FOUND")
                            .toObservable();
                } else {
                    // With no connection the network source is left out, and the same first-hit
                    // rule applies to the cache and the local database.
                    return Observable.concat(observableDbCache, observableLocalDb)
                            .filter(WordDataRepository::isWordPresent)
                            .first("NO_WORD_FOUND")
                            .toObservable();
                }
            }
        }
    }

}
