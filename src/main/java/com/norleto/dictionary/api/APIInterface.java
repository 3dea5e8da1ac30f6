/*
 * Declares a Retrofit service for the dictionary backend. Each method maps to one HTTP request and
 * returns either a Call, for execute or enqueue, or an RxJava Observable. Static content files are
 * fetched by date-named paths and come back as raw strings or parsed POJOs. Webservice scripts
 * take parameters as query maps, single query values or form-encoded fields. Methods returning
 * String need a converter on the Retrofit instance that can produce a plain String body.
 */
package com.norleto.dictionary.api;

import com.norleto.dictionary.data.network.model.leader_board.ScoreSubmitRequest;
import com.norleto.dictionary.datamodel.CategoryVideoPojo;
import com.norleto.dictionary.datamodel.CouponCode_info;
import com.norleto.dictionary.datamodel.Data;
import com.norleto.dictionary.datamodel.FeedVideoPojo;
import com.norleto.dictionary.datamodel.ImportWordData;
import com.norleto.dictionary.datamodel.OtpData;
import com.norleto.dictionary.datamodel.PreviousWordDataDownload;
import com.norleto.dictionary.datamodel.ResponseData;
import com.norleto.dictionary.datamodel.SentenceExample;
import com.norleto.dictionary.datamodel.SignupData;
import com.norleto.dictionary.datamodel.SpellCheckData;
import com.norleto.dictionary.datamodel.TrialPremierResponse;
import com.norleto.dictionary.datamodel.askanswer.AskQuestionResponse;
import com.norleto.dictionary.datamodel.askanswer.RateResponseData;
import com.norleto.dictionary.datamodel.askanswer.SaveAnswerResponse;
import com.norleto.dictionary.datamodel.askanswer.SyncAnswersResonseData;
import com.norleto.dictionary.datamodel.askanswer.SyncAskedAndFollowedQuestionsResponse;
import com.norleto.dictionary.datamodel.askanswer.SyncAskedQuestionsResponse;
import com.norleto.dictionary.presenter.AnnouncementDataSync;
import com.norleto.dictionary.presenter.InviteOfferRefreshData;
import com.norleto.dictionary.presenter.VocabTip;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIInterface {

    /**
     * Sends the word and the source and target languages as query parameters named word,
     * source_lang and target_lang, and emits the raw response body.
     */
    @GET("words/v1/")
    Observable<String> doWordSearch(@Query("word") String word,
                                    @Query("source_lang") String sl,
                                    @Query("target_lang") String tl);

    /**
     * The date string replaces {date} in the file name and is URL-encoded by Retrofit. The next
     * method requests the same file as an Observable.
     */
    @GET("notification-data/{date}.xml")
    Call<String> getVocabTipsData  (@Path("date") String date );

    @GET("notification-data/{date}.xml")
    Observable<String> getVocabTipsObservableData (@Path("date")String fetchDateString);


    @GET("wod-data/{date}.json")
    Observable<String> getWordDataObservableCDN(@Path("date") String date);

    /**
     * This requests the same file as the method above, but as a Call instead of an Observable.
     */
    @GET("wod-data/{date}.json")
    Call<String> getWordDataCDN(@Path("date") String date);

    /**
     * The three-day variants below read from separate folders keyed by the same date string.
     */
    @GET("wod-data-3days/{date}.json")
    Observable<String> getThreeWordDataCDN(@Path("date") String date);

    @GET("vocab-data-3days/{date}.xml")
    Observable<String> getThreeVocabTips(@Path("date") String date);

    @GET("sentence-data-3days/{date}.json")
    Observable<String> getThreeSentenceDataCDN(@Path("date") String date);

    @GET("sentence-data/{date}.json")
    Observable<String> getSentenceordDataCDN(@Path("date") String date);

    /**
     * Takes no parameters, so the server alone decides which day's word is returned.
     */
    @GET("dictionary/webservices/todaywordofday.php")
    Call<String> getWordData();


    /**
     * Every map entry becomes a query parameter, so the keys must match the names the script
     * expects.
     */
    @GET("dict/WebServices/getsentenceofdaybydate.php")
    Call<String> downLoadPreviousSod(@QueryMap Map<String, String> queryparams);

    /**
     * A full URL in the annotation overrides the Retrofit base URL, and the query map is appended
     * after the trailing "?".
     */
    @GET("https://words.example/dict/WebServices/getsentenceusage.php?")
    Call<SentenceExample> getSentenceExamples(@QueryMap Map<String, String> queryparams);


    @GET("dictionary/webservices/previous_word_download.php")
    Call<PreviousWordDataDownload> downLoadPreviousWords(@QueryMap Map<String, String> queryparams);

    /**
     * FormUrlEncoded needs at least one field, so an empty map still produces a form body with no
     * entries; each map entry becomes a form field.
     */
    @FormUrlEncoded
    @POST("dictionary/webservices/account_sync.php")
    Call<Data> syncAccount(@FieldMap HashMap<String, String> queryparams);

    @GET("dict/WebServices/getbookmarkedSOD.php")
    Call<String> restoreSodBookmarks(@QueryMap Map<String, String> queryparams);

    /**
     * Sends the query map in the URL and the info map as form fields in the body of the same
     * request.
     */
    @FormUrlEncoded
    @POST("dictionary/webservices/paymentInitializeV2.php")
    Call<String> genratePaymentHashSandy(@QueryMap Map<String, String> queryparams,
                                         @FieldMap HashMap<String, String> info);

    @FormUrlEncoded
    @POST("dictionary/webservices/word_export_v2.php")
    Call<ResponseData> uploadSavedWordsSandy(@FieldMap HashMap<String, String> info);

    @FormUrlEncoded
    @POST("dict/WebServices/premium_bookmark_content_v2.php")
    Call<String> uploadSavedWordsAndSentencesSandy(@FieldMap HashMap<String, String> info);

    @GET("dictionary/webservices/word_import_v2.php")
    Call<ImportWordData> importSavedWordsSandy(@QueryMap Map<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/check_promo.php")
    Call<CouponCode_info> applyCouponCode(@FieldMap HashMap<String, String> info);

    /**
     * The leading slash makes Retrofit resolve the path from the host root, so any path segment in
     * the base URL is dropped for this call alone.
     */
    @FormUrlEncoded
    @POST("/dictionary/webservices/paymentSuccessV2.php")
    Call<String> verifyPayment(@QueryMap Map<String, String> queryparams,
                               @FieldMap HashMap<String, String> info);

    @GET("dictionary/webservices/announcement_description_fetch.php")
    Call<VocabTip> fetchAnnouncement(@Query("notification_id") String notificationId);

    @GET("sms/sendOtp.php")
    Call<OtpData> sendOtp(@QueryMap Map<String, String> queryparams);

    @GET("sms/verifyOtp.php")
    Call<OtpData> verifyOtp(@QueryMap Map<String, String> queryparams);

    /**
     * Sends token and id as HTTP headers and serializes the ScoreSubmitRequest as a JSON body
     * through the configured converter.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/submission/")
    Call<ResponseData>submitScore(@Header("token") String token,
                                  @Header("id") String id,
                                  @Body ScoreSubmitRequest body);

    @GET("dictionary/webservices/register.php")
    Call<SignupData> registerUser(@QueryMap Map<String, String> queryparams);

    /**
     * Sends five separately named form fields instead of a map, so a null argument is simply left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("dictionary/webservices/set_registration_id.php")
    Call<ResponseData> updateFcmToken(@Field("fcm_id") String fcmId,
                                      @Field("customer_id") String customerId,
                                      @Field("token_id") String tokenId,
                                      @Field("registration_id") String fcmToken,
                                      @Field("app_version_code") String appVersionCode);

    @FormUrlEncoded
    @POST("dictionary/webservices/download_db_url.php")
    Call<ResponseData> getAdvanceDbUrl(@FieldMap HashMap<String, String> info);

    @FormUrlEncoded
    @POST("dictionary/webservices/contribute_word.php")
    Call<String> submitWord(@FieldMap HashMap<String, String> queryparams);

    /**
     * The int limit and page are turned into query string values for paging through the news list.
     */
    @GET("getNews.php")
    Call<NewsApiResponse> getNewsData(
            @Query("limit") int limit,
            @Query("page") int page
    );

    /**
     * This method and the seven below all post to the same community_entry script. The server
     * tells the actions apart only by the fields in the map, while each method chooses its own
     * response type for parsing.
     */
    @FormUrlEncoded
    @POST("dictionary/webservices/community_entry.php")
    Call<SyncAskedQuestionsResponse> syncAskedQuestionsByCategory(@FieldMap HashMap<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/community_entry.php")
    Call<SyncAnswersResonseData> doRefreshQuestion(@FieldMap HashMap<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/community_entry.php")
    Call<SaveAnswerResponse> doSaveAnswerResponse(@FieldMap HashMap<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/community_entry.php")
    Call<AskQuestionResponse> doSaveAskedQuestion(@FieldMap HashMap<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/community_entry.php")
    Call<SyncAskedQuestionsResponse> downloadQuestions(@FieldMap HashMap<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/community_entry.php")
    Call<SyncAskedQuestionsResponse> followUnfollowQuestionFunction(@FieldMap HashMap<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/community_entry.php")
    Call<SyncAskedAndFollowedQuestionsResponse> doSyncAskedAndFollowedQuestions(@FieldMap HashMap<String, String> queryparams);


    @FormUrlEncoded
    @POST("dictionary/webservices/community_entry.php")
    Call<RateResponseData> rateQuestion(@FieldMap HashMap<String, String> queryparams);


    /**
     * The category id is placed inside the file name, between "VIDEO_CATEGORY_" and ".json".
     */
    @GET("video-cat-data/VIDEO_CATEGORY_{catId}.json")
    Call<CategoryVideoPojo> getVideosByCategory(@Path("catId") String catId);

    @GET("video-feed-daily/FEED-{date}.json")
    Observable<FeedVideoPojo>  getVideosByFeed(@Path("date") String date);

    /**
     * Same file pattern as the daily feed, but read from the five-day folder.
     */
    @GET("video-feed-fivedays/FEED-{date}.json")
    Observable<FeedVideoPojo>  getVideosFiveDays(@Path("date") String date);

    @FormUrlEncoded
    @POST("dictionary/webservices/user_feedback.php")
    Call<String> postUserFeedBack(@FieldMap HashMap<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/user_payment_feedback.php")
    Call<String> postUserPaymentFeedBack(@FieldMap HashMap<String, String> queryparams);

    /**
     * The map values are Integers, which Retrofit turns into query strings.
     */
    @GET("dictionary/webservices/announcement_refresh.php")
    Call<AnnouncementDataSync> syncVocabTipsData(@QueryMap Map<String, Integer> queryMap);


    @FormUrlEncoded
    @POST("dictionary/webservices/word_report.php")
    Call<String> wordReport(@FieldMap HashMap<String, String> queryparams);

    @GET("dictionary/webservices/GetSpellCheckResult.php")
    Call<SpellCheckData> doSpellCheck(@Query("word") String word);

    @FormUrlEncoded
    @POST("dictionary/webservices/sync_invite_offer.php")
    Call<InviteOfferRefreshData> syncInviteOffer(@FieldMap HashMap<String, String> queryparams);

    /**
     * Unlike most form posts here, this one returns an Observable, so the request starts only when
     * the Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("dictionary/webservices/set_trial_premium_info.php")
    Observable<TrialPremierResponse> doTrialPremiumCall(@FieldMap HashMap<String, String> queryparams);

    @FormUrlEncoded
    @POST("dictionary/webservices/usergamedatasync.php")
    Call<String> postVocabStatus(@FieldMap HashMap<String, String> queryparams);
}
