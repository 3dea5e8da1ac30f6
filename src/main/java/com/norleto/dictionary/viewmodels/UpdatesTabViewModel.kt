/*
 * Feeds the updates tab with word, sentence, vocabulary-tip, video, trending and news items by
 * combining locally stored data with downloads from a CDN and APIs. Two pipelines share the
 * private source methods. saveUpdatesData downloads today's items and backfills recent days, and
 * each source writes what it fetches to local storage. loadDataFromDb fetches trending words and
 * then calls loadData, which reads the stored items back and publishes them through
 * updateTabDataList. Download sources that have nothing due return observables that finish at
 * once, so the merges and zip only wait on real requests.
 */
package com.norleto.dictionary.viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.api.APIInterface
import com.norleto.dictionary.api.CdnAPIClient
import com.norleto.dictionary.api.NorletoApiClient
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.data.repository.NewsRepository
import com.norleto.dictionary.database.UserDataStore
import com.norleto.dictionary.database.room.YoutubeVideosRoomDatabase
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData
import com.norleto.dictionary.datamodel.FeedVideoPojo
import com.norleto.dictionary.datamodel.QuizItem
import com.norleto.dictionary.datamodel.UpdatesDataResult
import com.norleto.dictionary.domain.DataState
import com.norleto.dictionary.domain.repository.WordRepository
import com.norleto.dictionary.helpers.LocaleHelper
import com.norleto.dictionary.utils.PersistanceManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds the LiveData the tab observes. The context is used for databases, preferences and
 * analytics and stays referenced for the ViewModel's whole lifetime.
 */
class UpdatesTabViewModel(
    private val repository: WordRepository,
    private val context: Context
) : ViewModel() {
    val toastMsg = MutableLiveData<String>()
    /**
     * Set true at the start of saveUpdatesData and false when its combined download emits, fails
     * or completes. Both writes use value, so saveUpdatesData must be called on the main thread.
     */
    val isLoading = MutableLiveData<Boolean>()


    private val errorMsg = "Connection error. Internet is required to download."
    /** The home feed's news (the first page of NewsRepository's; the stored news without a server). */
    val newsList = MutableLiveData<List<UpdatesDataResult>>()

    /**
     * Runs on the IO dispatcher because execute() makes a blocking request. An exception, a
     * missing body or a null news field all fall back to the stored news, so newsList is posted
     * even offline. postValue is used because this coroutine is not on the main thread.
     */
    fun loadNews() {
        viewModelScope.launch(Dispatchers.IO) {
            val repository = NewsRepository(NorletoApiClient.getNewsApiClient().create(APIInterface::class.java), context)
            val news = try {
                repository.getNewsData(10, 1).execute().body()?.news
            } catch (e: Exception) {
                null
            } ?: repository.getSavedNews()
            newsList.postValue(news)
        }
    }
    /**
     * Reads stored words of the day (with arguments 5 and false) as one of the four local sources
     * merged by loadData.
     */
    private fun getWordOfDaysFromLocal(): Observable<List<UpdatesDataResult>> {

            return UserDataStore.getDatabase(context).getPreviousWords(5, false, context)
        }


    /**
     * The stored-list lookup and the download check run when this method is called, on the
     * caller's thread; subscribeOn only moves the returned observable's subscription. A download
     * is attempted only when NeedWODDownload is true and at least one previous word is stored.
     */
    private fun getTodayWordOfDay(): Observable<UpdatesDataResult> {
        val dictionaryWordofthedayLists = UserDataStore.getDatabase(context)
            .getAllPreviousDaydWordList(5, false, context)

        if (DictCommon.NeedWODDownload(context) && dictionaryWordofthedayLists.size > 0) {
            // The date key is formatted in the Asia/Calcutta zone, not the device's zone. For
            // example, at 20:00 UTC the key is already the next day's date, because that zone is
            // five and a half hours ahead.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            dateFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            val currentDate = dateFormat.format(Date())
            AnalyticsManager.sendAnalyticsEvent(
                context, "WOD_CDN",
                context.javaClass.simpleName, "WordOfDay"
            )

            return CdnAPIClient.getClient().create(APIInterface::class.java)
                .getWordDataObservableCDN(currentDate)
                .map { wordResultJSON: String ->
                    if (wordResultJSON.isNotEmpty()) {
                        // Heavy work runs here on the background thread
                        try {
                            // Saving and the widget refresh are wrapped so that a storage failure
                            // still lets the JSON be parsed and returned.
                            UserDataStore.getDatabase(context)
                                .saveWordOfDay(currentDate, wordResultJSON)
                            if (DictCommon.isWidgetActive(context)) {
                                DictCommon.UpdateWidgetData(context)
                            }
                        } catch (e: Exception) {
                        }

                        // Only the first parsed entry becomes the feed item. An empty parse result
                        // or a parse exception falls through to the empty placeholder below.
                        try {
                            val journalArticles = DictCommon.getWordResultDataFromJson(
                                wordResultJSON
                            )
                            return@map UpdatesDataResult(journalArticles[0])
                        } catch (e: Exception) {
                        }
                    }
                    // Empty data indicates "no update"
                    UpdatesDataResult(DictionaryWordofthedayData())
                }
                .retryWhen { attempts ->
                    attempts.zipWith(
                        Observable.range(1, 2),
                        { error: Throwable, retryCount: Int ->
                            // Give up on the second failure, otherwise wait before retrying
                            if (retryCount >= 2) {
                                // Each upstream error is paired with the next number from range(1,
                                // 2). The first failure gets 1 and leads to the timer, so the
                                // request is repeated once after 15 seconds. The second failure
                                // gets 2 and is rethrown from the zipper, which ends the stream
                                // with that error and makes saveUpdatesData's zip fail.
                                throw error
                            }
                            Observable.timer(15, TimeUnit.SECONDS)
                        })
                        .flatMap { it }
                }
        }
        // When no download is due, the observable completes with no item, so it adds nothing to
        // the today group's collected list.
        return Observable.create { e: ObservableEmitter<UpdatesDataResult> ->
            if (!e.isDisposed) e.onComplete()
        }
    }

    private fun getSentenceOfday(): Observable<UpdatesDataResult> {
        // The hour comes from the device's default time zone, unlike the Calcutta date used for
        // words and videos. With a configured hour of 9, a call at 08:59 returns the empty
        // observable, and one at 09:00 downloads if NeedSODDownload still reports a need. The !!
        // throws at build time if the DictCommon call returns null.
        val lHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val sodHour = AppAccountManager.getSodTiming(context)
        return if (DictCommon.NeedSODDownload(context) && lHour >= sodHour) {
            DictCommon.getSentenceOfDayFromCdn(context)!!
        } else {
            Observable.create { e: ObservableEmitter<UpdatesDataResult> ->
                if (!e.isDisposed) e.onComplete()
            }
        }
    }

    /**
     * Reads the stored announcement list as the vocabulary-tips source for loadData.
     */
    private fun getVocabTipsFromLocal(): Observable<List<UpdatesDataResult>> {

            return DictCommon.GetLocalUserDatabase(context).getAnnouncementList(false)
        }


    /**
     * Downloads yesterday's tip only when no article is stored for that date and at least three
     * announcements already exist. With fewer than three stored, getVocabTipListFromCloud, which
     * checks the same count, does the fetching instead.
     */
    private fun getTodayVocabTips(): Observable<UpdatesDataResult> {
        val localUserDatabase = DictCommon.GetLocalUserDatabase(context)

        // Calculate the tip date (yesterday)
        val calendar = Calendar.getInstance()
        // Subtracting one DAY_OF_YEAR rolls across month and year boundaries, so on January 1 the
        // tip date is December 31 of the previous year. This date uses the device's default zone.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val tipDate = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)

        // Check if we need to download yesterday's tip
        val list = localUserDatabase.GetAnnouncementList(5, false)
        val alreadyExists = localUserDatabase.isDateArticleAvailable(tipDate)

        return if (!alreadyExists && list.size >= 3) {
            // Fetch and save the tip for yesterday
            DictCommon.getVocabTipsData(context, tipDate)!!
        } else {
            Observable.create { e: ObservableEmitter<UpdatesDataResult> ->
                if (!e.isDisposed) e.onComplete()
            }
        }
    }

    /**
     * With fewer than three stored announcements it fetches the last three tips. Otherwise it
     * emits one empty list, which flattens to nothing in saveUpdatesData's zip.
     */
    private fun getVocabTipListFromCloud(): Observable<List<UpdatesDataResult>> {

            return if (DictCommon.GetLocalUserDatabase(context).GetAnnouncementList(5, false).size < 3) {
                DictCommon.getLastThreeVocabTips(context)!!
            } else {
                Observable.create { emitter ->
                    if (!emitter.isDisposed) {
                        emitter.onNext(ArrayList())
                        emitter.onComplete()
                    }
                }
            }
        }



    /**
     * Sentence-of-the-day source for loadData's merge.
     */
    private fun getSentenceOfDaysFromLocal(): Observable<List<UpdatesDataResult>> {

        return UserDataStore.getDatabase(context).getSentenceOfTheDayObservable(context)
    }


    /**
     * If fewer than three previous words are stored (looked up with 5 and false), this triggers
     * the last-three-days CDN fetch. Otherwise it emits and completes a single empty list.
     */
    private fun getWordOfDayListFromCloud(): Observable<List<UpdatesDataResult>> {
        val dictionaryWordofthedayLists =
            DictCommon.getPreviousDaydWordList(5, context, false)

        if (dictionaryWordofthedayLists.size < 3)
            return DictCommon.getLastThreeDaysWordCDN(context)!!
        else
            return Observable.create { e: ObservableEmitter<List<UpdatesDataResult>> ->
                if (!e.isDisposed) {
                    e.onNext(ArrayList())
                    e.onComplete()
                }
            }
    }

    /**
     * Same threshold pattern for sentences of the day, based on the stored SOD list count.
     */
    private fun getSentenceOfDayListFromCloud(): Observable<List<UpdatesDataResult>> {
        val sodList =
            DictCommon.getPreviousDaySODList(5, context, false)
        return if (sodList.size < 3) DictCommon.getLastThreeDaysSODCDN(context)!!
        else Observable.create { emitter ->
            if (!emitter.isDisposed) {
                emitter.onNext(ArrayList())
                emitter.onComplete()
            }
        }
    }

    /**
     * Posted by loadWord together with dictionaryWordofTheDayLiveData, and only when the
     * repository result carries word data.
     */
    val loadedWord = MutableLiveData<UpdatesDataResult>()
    val dictionaryWordofTheDayLiveData = MutableLiveData<DictionaryWordofthedayData>()

    //videos
    private fun getLearningVideos(): Observable<UpdatesDataResult> {
        // Downloads only when no videos are stored for today's Calcutta date and the device-local
        // hour has reached the configured video hour. The DAO lookup runs when this method is
        // called. Unlike the other today sources, the skip branch emits an empty UpdatesDataResult
        // instead of completing empty, so that placeholder joins the today list.
        val lHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val videoDownloadHour = AppAccountManager.getVideoTiming(context)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        dateFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        val currentDate = dateFormat.format(Date())
        val videosDao =
            YoutubeVideosRoomDatabase.getAppDatabase(context).videosDao()
        val obj = videosDao.getTodayData(currentDate)
        if (obj == null && lHour >= videoDownloadHour) {
            AnalyticsManager.sendAnalyticsEvent(
                context, "WOD_CDN",
                context.javaClass.simpleName, "Videos"
            )
            val client = CdnAPIClient.getClient().create(APIInterface::class.java)
            return client.getVideosByFeed(currentDate)
                .map { feedVideoPojo: FeedVideoPojo ->
                    // Saves the videos locally and returns the first one
                    val todayVideos: MutableList<UpdatesDataResult> = java.util.ArrayList()
                    // An exception stops the loop but keeps the entries already added to
                    // todayVideos. For example, with three feed entries and a failing second
                    // insert, todayVideos holds two items while the table gained one. The
                    // timestamp is rewritten after each insert, so it ends at the last insert's
                    // time.
                    try {
                        val videos = feedVideoPojo.feed
                        for (m in videos) {
                            val data = UpdatesDataResult(m)
                            todayVideos.add(data)
                            videosDao.insert(m)
                            PersistanceManager.setIsVideoValue(context, System.currentTimeMillis())
                        }
                    } catch (pe: Exception) {
                        pe.message
                    }
                    // The result is the feed's first video, or an empty UpdatesDataResult when the
                    // feed was empty or failed before any entry was added.
                    if (todayVideos.isEmpty()) {
                        UpdatesDataResult()
                    }
                    else
                        todayVideos.get(0)
                }
        }
        return Observable.create { e: ObservableEmitter<UpdatesDataResult> ->
            if (!e.isDisposed) {
                e.onNext(UpdatesDataResult()) // Emit the item
                e.onComplete() // Complete after emitting
            }
        }
    }

    /**
     * Backfills only when the videos table is completely empty, requesting five days for today's
     * Calcutta date. The allVideos read runs on the caller's thread. A failing insert keeps the
     * entries added before it, and when videos already exist one empty list is emitted.
     */
    private fun getLearningVideosFromCloud(): Observable<List<UpdatesDataResult>> {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        dateFormat.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        val currentDate = dateFormat.format(Date())
        val videosDao = YoutubeVideosRoomDatabase.getAppDatabase(context).videosDao()
        val posts = videosDao.allVideos
        return if (posts.isEmpty()) {
            AnalyticsManager.sendAnalyticsEvent(
                context, "WOD_CDN",
                context.javaClass.simpleName, "Videos"
            )
            val client = CdnAPIClient.getClient().create(APIInterface::class.java)
            client.getVideosFiveDays(currentDate)
                .map { model: FeedVideoPojo ->
                    // Saves the videos locally and returns the parsed list
                    val todayVideos: MutableList<UpdatesDataResult> = java.util.ArrayList()
                    try {
                        val videos = model.feed
                        for (m in videos) {
                            val data = UpdatesDataResult(m)
                            todayVideos.add(data)
                            videosDao.insert(m)
                        }
                    } catch (pe: Exception) {
                        pe.message
                    }
                    todayVideos
                }
        } else {
            Observable.create { e: ObservableEmitter<List<UpdatesDataResult>> ->
                if (!e.isDisposed) {
                    e.onNext(ArrayList())
                    e.onComplete()
                }
            }
        }
    }

    /**
     * The whole video table arrives as one list, which is emitted once and then completed. A DAO
     * error completes with no list, so loadData's merge still finishes. The inner subscription
     * delivers on the main thread and is not disposed together with the outer one.
     */
    private fun getVideosFromLocal(): Observable<List<UpdatesDataResult>> {

        return Observable.create { emitter  ->
            val totalVides = mutableListOf<UpdatesDataResult>()
            YoutubeVideosRoomDatabase.getAppDatabase(context).videosDao().updatesVideosData
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ modelClasses ->
                    for(video in modelClasses){
                        totalVides.add(UpdatesDataResult(video))
                    }
                    emitter.onNext(totalVides)
                    emitter.onComplete()
                }, { error ->
                    emitter.onComplete()
                })
        }
    }

    @JvmField
    var quizDataLiveData = MutableLiveData<List<QuizItem>>()

    /**
     * Receives updatesLocalData itself, not a copy, when loadData's merge completes, so later
     * changes to that list show through this value.
     */
    @JvmField
    var updateTabDataList = MutableLiveData<List<UpdatesDataResult>>()

    /**
     * Accumulator for loadData. It is cleared when each load subscribes, seeded with the trending
     * item if one is held, then extended with each local source's list.
     */
    val updatesLocalData: MutableList<UpdatesDataResult> = mutableListOf()
    /**
     * Holds the last successful trending result. A failed request leaves the previous value, so an
     * earlier trending item keeps appearing.
     */
    private var trendingResult: UpdatesDataResult? = null
    /**
     * Runs on viewModelScope's main dispatcher. If getSearchLanguage returns null, the !! throws
     * inside the coroutine. Whatever the result, loadData runs afterwards, so trendingResult is
     * settled before the list is rebuilt.
     */
    private fun fetchTrendingWords() {
        viewModelScope.launch {
            val searchLanguage = LocaleHelper.getSearchLanguage(context)
            val result = repository.getTrendingWords(searchLanguage!!)

            when (result) {
                is DataState.Success -> {
                    // Successfully fetched data, keep it for the list
                    trendingResult = result.data
                }
                else -> {  }
            }

            withContext(Dispatchers.Main) {
                loadData()
            }
        }
    }

    /**
     * Appends the item to the given list and returns that same list, so the caller's list is
     * changed rather than copied.
     */
    private fun myFunc(
        updatesDataResult: UpdatesDataResult,
        int: MutableList<UpdatesDataResult>): List<UpdatesDataResult> {
        int.add(updatesDataResult)
        return int;
    }

    /**
     * Rebuilds the tab from local storage only. merge subscribes to all four sources, so lists are
     * appended in arrival order, not in the order written here. The list is published only after
     * all four complete, and an error from any source leaves updateTabDataList unchanged.
     * onSubscribe runs before any item, which is why the clear and the trending seed happen there.
     */
    fun loadData() {
        Log.i("fetchTrendingWords", "loadData")

        val wordOfDays = getWordOfDaysFromLocal()
        val vocabTips = getVocabTipsFromLocal()
        val sentenceOfDays = getSentenceOfDaysFromLocal()
        val videos = getVideosFromLocal()
            Observable.merge(wordOfDays, vocabTips, sentenceOfDays, videos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( object : Observer<List<UpdatesDataResult>> {
                    override fun onSubscribe(d: Disposable) {
                        updatesLocalData.clear()
                        trendingResult?.let { updatesLocalData.add(it) }
                    }

                    override fun onNext(updatesData: List<UpdatesDataResult>) {
                        updatesLocalData.addAll(updatesData)
                    }

                    override fun onError(e: Throwable) {
                                Log.i("onError: ", e.message!!)
                    }

                    override fun onComplete() {
                        updateTabDataList.value = updatesLocalData
                    }
                })
    }

    /**
     * Entry point for the local refresh. It fetches trending words first, and fetchTrendingWords
     * then calls loadData.
     */
    fun loadDataFromDb(){
        fetchTrendingWords()
    }

    /**
     * A non-success DataState, or a result without word data, posts nothing, so observers keep the
     * previous word.
     */
    fun loadWord(date: String) {
        viewModelScope.launch {
            val result = repository.getTodayWord(date)
            when (result) {
                is DataState.Success -> {
                    if(result.data!= null && result.data!!.dictionaryWordofthedayData != null){
                        loadedWord.postValue(result.data!!)
                        dictionaryWordofTheDayLiveData.postValue((result.data!!.dictionaryWordofthedayData))
                    }
                }
                else -> {}
            }
        }
    }


        /**
         * Installs a process-wide RxJava error handler that replaces any earlier one, then starts
         * two download groups: today's items and the recent-days backfill. Only isLoading follows
         * the combined result. The data itself is stored by the individual sources as they
         * download.
         */
        fun saveUpdatesData() {
            RxJavaPlugins.setErrorHandler { throwable ->
                when (throwable) {
                    // Swallowed: undeliverable, network and interruption errors
                    is UndeliverableException -> {}
                    is IOException, is SocketException -> {}
                    is InterruptedException -> {}

                    // Programming errors are passed to the thread's uncaught exception handler
                    is NullPointerException, is IllegalArgumentException -> {
                        // Forwarding to the thread's uncaught handler lets these errors surface as
                        // they would outside RxJava. Because the first branch matches
                        // UndeliverableException, a wrapped error of one of these types is
                        // swallowed instead.
                        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(
                            Thread.currentThread(),
                            throwable
                        )
                    }

                    is IllegalStateException -> {
                        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(
                            Thread.currentThread(),
                            throwable
                        )
                    }

                    else -> {}
                }
            }
            // Cleared on the zipped result, on error or on completion, whichever comes first.
            isLoading.value = true

            // 1. Fetch Today's Data
            val todayWordOfDay = getTodayWordOfDay().subscribeOn(Schedulers.io())
            // Creating each source here runs its storage checks immediately on the calling thread.
            // subscribeOn moves only the subscription to the io scheduler.
            val todayVocabTips = getTodayVocabTips().subscribeOn(Schedulers.io())
            val todaySentenceOfDay = getSentenceOfday().subscribeOn(Schedulers.io())
            val todayVideos = getLearningVideos().subscribeOn(Schedulers.io())

            // The merged today group completes only after all four sources complete. A source that
            // is not due completes at once; the videos source first emits its empty placeholder.
            val todayObservable = Observable.merge(
                todayWordOfDay, todayVocabTips, todaySentenceOfDay, todayVideos
            )

            //getLast3Days Data
            val last3DayWordOfDays = getWordOfDayListFromCloud().subscribeOn(Schedulers.io())
            val last3DayVocabTips = getVocabTipListFromCloud().subscribeOn(Schedulers.io())
            val todaySentenceOfDays = getSentenceOfDayListFromCloud().subscribeOn(Schedulers.io())
            val last3DayLearningVideos = getLearningVideosFromCloud().subscribeOn(Schedulers.io())

            val last3DaysObservable = Observable.merge(
                last3DayWordOfDays, last3DayVocabTips, todaySentenceOfDays, last3DayLearningVideos
            )


            // Waits for both groups to finish and joins all their items into one list
            val combinedObservable = Observable.zip(
                todayObservable.toList().toObservable(),
                last3DaysObservable.toList().toObservable(),
                { todayResults: List<UpdatesDataResult>, results: List<List<UpdatesDataResult>> ->
                    results.flatten() + todayResults
                }
            )
            // zip waits for both toList results. It returns the flattened backfill lists followed
            // by today's items: for example, backfill [[w1,w2,w3],[],[],[]] and today [s1] give
            // [w1,w2,w3,s1]. An error in either group, such as a word download failing twice, ends
            // the zip through onError.
            combinedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<UpdatesDataResult>> {
                    override fun onSubscribe(d: Disposable) {}

                    // onNext, onError and onComplete all clear the flag, so loading ends on
                    // whichever arrives first. After a successful zip, both onNext and onComplete
                    // run.
                    override fun onNext(t: List<UpdatesDataResult>) {
                        isLoading.value = false
                    }

                    override fun onError(e: Throwable) {
                        isLoading.value = false
                    }

                    override fun onComplete() {
                        isLoading.value = false
                    }
                })
        }
    }
