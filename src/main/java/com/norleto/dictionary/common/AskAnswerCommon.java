package com.norleto.dictionary.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.SendToCommunityApi;
import com.norleto.dictionary.constants.AskAnswerConstants;
import com.norleto.dictionary.database.table.TableAskAnswerCustomerPoints;
import com.norleto.dictionary.database.table.TableAskQuestionFollow;
import com.norleto.dictionary.database.table.TableAskQuestionInfo;
import com.norleto.dictionary.database.table.TableAskQuestionReplayInfo;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestion;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestionReply;
import com.norleto.dictionary.datamodel.askanswer.ParticipantData;
import com.norleto.dictionary.datamodel.askanswer.RateResponseData;
import com.norleto.dictionary.datamodel.askanswer.SyncAnswersResonseData;
import com.norleto.dictionary.datamodel.askanswer.SyncAskedAndFollowedQuestionsResponse;
import com.norleto.dictionary.datamodel.askanswer.SyncAskedQuestionsResponse;
import com.norleto.dictionary.presenter.AskAnswerCategoryRowItem;
import com.norleto.dictionary.presenter.AskAnswerListRowItem;
import com.norleto.dictionary.presenter.AskAnswerQuestionListRowItem;
import com.norleto.dictionary.presenter.CommunityRowItem;
import com.norleto.dictionary.presenter.QuestionCategoryInfo;
import com.norleto.dictionary.utils.DebugHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds only static members and state; being abstract, it cannot be instantiated directly, and
 * every method reaches the shared community database through the Context it is given.
 */
public abstract class AskAnswerCommon {
    /**
     * Author image URL of the loaded question, copied from the customer points table by
     * GetQuestionInfoById and emptied by ResetState.
     */
    public static String image_path;
    /**
     * True when the current account has a follow row for the loaded question, as found by
     * GetQuestionInfoById; InsertAskedQuestion sets it to false when it stores a question that was
     * not yet present.
     */
    public static boolean isFollowing = false;
    /**
     * Author id of the loaded question; set by GetQuestionInfoById, getQuestion and
     * InsertAskedQuestion, and -1 after ResetState.
     */
    public static int customer_id;
    /**
     * GetAnswers and LoadMoreAnswers set this to true as soon as one listed reply carries the
     * marked-as-answer flag, but neither sets it back to false, so ResetState has to run before
     * the replies of another question are loaded.
     */
    public static boolean isMarkedAsCorrect = false ;

    /**
     * Text of the loaded question; it starts as a single space, while ResetState sets it to the
     * empty string.
     */
    public static String q_text = " " ;
    /**
     * Category of the loaded question; ResetState uses -1, the same value that GetQuestions and
     * LoadMoreQuestions read as every category.
     */
    public static int q_category_id;
    /**
     * Author display name of the loaded question, taken from the customer points join in
     * GetQuestionInfoById or from AppAccountManager.GetName in InsertAskedQuestion.
     */
    public static String q_name;
    /**
     * Date string of the loaded question as stored in its row; null after ResetState.
     */
    public static String q_date = null;
    /**
     * Positive and negative rating totals of the loaded question, copied from its row, and reset
     * to zero both by ResetState and when InsertAskedQuestion inserts a question.
     */
    public static int q_p_rating = 0;
    public static int q_n_rating = 0;

    /**
     * Returns every shared current-question field to its empty value: empty strings, -1 ids, zero
     * ratings, false flags and a null date. GetQuestionInfoById calls it first, so a question that
     * is not found leaves these fields empty rather than still holding the previously viewed
     * question.
     */
    public static void ResetState(){

        q_text = "" ;
        q_category_id = -1;
        q_date = null;

        q_p_rating = 0;
        q_n_rating = 0;

        q_name ="";
        image_path = "";

        isFollowing = false ;
        customer_id = -1;

        isMarkedAsCorrect = false ;



    }
    /**
     * Upserts one category row keyed by q_category_id: a lookup by id decides between rewriting
     * name, ask flag and modified date, or inserting those three together with the id. A null
     * argument returns at once, and any database error is caught and dropped, so callers get no
     * signal that the write failed.
     */
    public static void InsertCategory(Context context,
                                      QuestionCategoryInfo categoryinfo) {

        try {
            if(categoryinfo == null)
                return;
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context).getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("q_category_name", categoryinfo.q_category_name);
            contentValues.put("ask_enable", categoryinfo.ask_enable);
            contentValues.put("date_modified", categoryinfo.q_category_updated_date);


            // Selecting only the id is enough here, because the cursor is used just for its row
            // count.
            String select_sql = "select q_category_id from question_category_info where q_category_id="
                    + categoryinfo.q_category_id;

            Cursor cursor = db.rawQuery(select_sql, null);

            // A row with this id is already stored, so only the three mutable columns are
            // rewritten and the id stays the row selector.
            if (cursor != null && cursor.getCount() > 0) {
                db.update(
                        "question_category_info",
                        contentValues, "q_category_id="
                                + categoryinfo.q_category_id, null);

            } else {

                // The id is added only on the insert path; on the update path it appears in the
                // where clause instead of among the values.
                contentValues.put("q_category_id",
                        categoryinfo.q_category_id);

                // The "save" argument is SQLiteDatabase.insert's nullColumnHack, which is only
                // consulted when the values are empty, and they never are here.
                db.insert("question_category_info",
                        "save", contentValues);
            }

        } catch (Exception e) {

        }
    }

    // Insert answers replies from community
    public static void InsertAnswers(Context context,
                                     SyncAnswersResonseData syncAskedQuestionsResponse) {

        // A null response is ignored; otherwise four parts are applied in this order: replies,
        // author rows, unapproved replies, then questions.
        if (syncAskedQuestionsResponse == null) {
            return;
        }
        // InsertAnswer, UpdateCustomerPoints, UpdateAnswers and InsertAskedQuestion each catch
        // their own exceptions, so one bad entry does not stop the loop; this outer catch only
        // covers failures while walking the maps themselves.
        try {

            // insert answers & replies
            if (syncAskedQuestionsResponse.answers_info != null
                    && syncAskedQuestionsResponse.answers_info.size() > 0) {

                // Only the map values are written; the keys serve just to walk the entries.
                Iterator<String> iterator = syncAskedQuestionsResponse.answers_info
                        .keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    InsertAnswer(context,
                            syncAskedQuestionsResponse.answers_info.get(key));
                }
            }

            // update customer points
            if (syncAskedQuestionsResponse.customer_info != null
                    && syncAskedQuestionsResponse.customer_info.size() > 0) {

                // Author rows are refreshed after the replies, but the order between them does not
                // matter for storage, since the readers join on customer id only when they query.
                Iterator<String> iterator = syncAskedQuestionsResponse.customer_info
                        .keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    UpdateCustomerPoints(context,
                            syncAskedQuestionsResponse.customer_info.get(key));
                }
            }

            // update unapproved answers;
            if (syncAskedQuestionsResponse.unapproved_answers_info != null
                    && syncAskedQuestionsResponse.unapproved_answers_info.size() > 0) {
                // This runs after the reply inserts, so a reply present both in answers_info and
                // in unapproved_answers_info that was first stored as approved ends up with its
                // approved flag at 0.
                UpdateAnswers(context,
                        syncAskedQuestionsResponse.unapproved_answers_info);
            }

            // Questions carried along with the reply sync are upserted last, through the same
            // InsertAskedQuestion used by InsertAskedQuestions.
            if (syncAskedQuestionsResponse.questions_info != null
                    && syncAskedQuestionsResponse.questions_info.size() > 0) {
                Iterator<String> iterator = syncAskedQuestionsResponse.questions_info
                        .keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    InsertAskedQuestion(context,
                            syncAskedQuestionsResponse.questions_info.get(key));
                }
            }

        } catch (Exception e) {
        }
    }

    // Insert asked question info from community
    public static void InsertAskedQuestions(
            Context context,
            SyncAskedQuestionsResponse syncAskedQuestionsResponse) {

        // A null response is ignored; the same steps as in InsertAnswers run in a different order:
        // questions, author rows, unapproved questions, then replies.
        if (syncAskedQuestionsResponse == null) {
            return;
        }
        try {

            // insert asked questions info
            if (syncAskedQuestionsResponse.questions_info != null
                    && syncAskedQuestionsResponse.questions_info.size() > 0) {
                // Each question is upserted by its q_id; InsertAskedQuestion also overwrites the
                // shared current-question fields for every question it inserts rather than
                // updates.
                Iterator<String> iterator = syncAskedQuestionsResponse.questions_info
                        .keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    InsertAskedQuestion(context,
                            syncAskedQuestionsResponse.questions_info.get(key));
                }
            }

            // update customer points
            if (syncAskedQuestionsResponse.customer_info != null
                    && syncAskedQuestionsResponse.customer_info.size() > 0) {
                Iterator<String> iterator = syncAskedQuestionsResponse.customer_info
                        .keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    UpdateCustomerPoints(context,
                            syncAskedQuestionsResponse.customer_info.get(key));
                }
            }

            // update unapproved question;
            if (syncAskedQuestionsResponse.unapproved_questions_info != null
                    && syncAskedQuestionsResponse.unapproved_questions_info
                    .size() > 0) {
                // Applied after the question inserts, so a question present in both maps that was
                // stored as approved ends with its approved flag at 0.
                UpdateAskedQuestions(context,
                        syncAskedQuestionsResponse.unapproved_questions_info);
            }

            // insert answers & replies
            if (syncAskedQuestionsResponse.answers_info != null
                    && syncAskedQuestionsResponse.answers_info.size() > 0) {

                // Replies are upserted last; they are stored even when their question row is
                // absent, because no lookup of the question is made.
                Iterator<String> iterator = syncAskedQuestionsResponse.answers_info
                        .keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    InsertAnswer(context,
                            syncAskedQuestionsResponse.answers_info.get(key));
                }
            }

        } catch (Exception e) {

        }
    }

    // Insert single reply from community
    public static void InsertAnswer(Context context,
                                    AskedQuestionReply askedQuestionReply) {
        // Upserts one reply keyed by r_id: every column except the id is written on both paths,
        // and the id is added only when inserting. A null reply or a database error is caught and
        // dropped, leaving the table unchanged for that reply.
        try {

            SQLiteDatabase db_noun_verb = DictCommon
                    .GetLocalCommunityDatabase(context).getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(TableAskQuestionReplayInfo.QId,
                    askedQuestionReply.q_id);
            contentValues.put(TableAskQuestionReplayInfo.RText,
                    askedQuestionReply.r_text);
            contentValues.put(TableAskQuestionReplayInfo.RDate,
                    askedQuestionReply.r_date);
            contentValues.put(TableAskQuestionReplayInfo.CustomerId,
                    askedQuestionReply.customer_id);
            contentValues.put(TableAskQuestionReplayInfo.PRating,
                    askedQuestionReply.p_rating);
            contentValues.put(TableAskQuestionReplayInfo.NRating,
                    askedQuestionReply.n_rating);
            contentValues.put(TableAskQuestionReplayInfo.IsMarkedAsAnswer,
                    askedQuestionReply.is_marked_as_answer);
            contentValues.put(TableAskQuestionReplayInfo.RApproved,
                    askedQuestionReply.r_approved);
            contentValues.put(TableAskQuestionReplayInfo.DateModified,
                    askedQuestionReply.r_updated_date);

            // The lookup only needs the cursor's row count, so it selects just the id column.
            String select_sql = "select "
                    + TableAskQuestionReplayInfo.RId + " from "
                    + TableAskQuestionReplayInfo.AskQuestionReplayInfo
                    + " where "
                    + TableAskQuestionReplayInfo.RId + "="
                    + askedQuestionReply.r_id;

            Cursor cursor = db_noun_verb.rawQuery(select_sql, null);

            // A match means the reply is already stored, so the server's current text, ratings,
            // marked flag, approval and modified date replace the local values.
            if (cursor != null && cursor.getCount() > 0) {
                db_noun_verb.update(
                        TableAskQuestionReplayInfo.AskQuestionReplayInfo,
                        contentValues, TableAskQuestionReplayInfo.RId
                                + "=" + askedQuestionReply.r_id, null);

            } else {

                // The id goes into the values only for an insert, because on update it is the
                // where-clause selector.
                contentValues.put(TableAskQuestionReplayInfo.RId,
                        askedQuestionReply.r_id);

                db_noun_verb.insert(
                        TableAskQuestionReplayInfo.AskQuestionReplayInfo,
                        "save", contentValues);
            }

            if (cursor != null) {
                cursor.close();
            }
            // The handle obtained above is closed before the method returns.
            db_noun_verb.close();

        } catch (Exception e) {
        }
    }

    // Insert followed question if not already present
    public static void InsertFollowQuestion(Context mContext, int q_id) {

        // Adds a follow row pairing q_id with the id from AppAccountManager.GetCustomerId, but
        // only when that exact pair is not stored yet, so repeated syncs of the same followed
        // question still leave one row.
        try {

            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(mContext)
                    .getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(TableAskQuestionFollow.QId, q_id);
            contentValues.put(TableAskQuestionFollow.CustomerId,
                    AppAccountManager.GetCustomerId(mContext));

            // Both the question id and the current customer id must match, so follow rows of other
            // customer ids for the same question do not block the insert.
            String select_sql_category = "select "
                    + TableAskQuestionFollow.QId + " from "
                    + TableAskQuestionFollow.AskQuestionFollow + " where "
                    + TableAskQuestionFollow.CustomerId
                    + "="
                    + AppAccountManager.GetCustomerId(mContext)
                    + " AND "
                    + TableAskQuestionFollow.QId
                    + "="
                    + q_id;

            Cursor cursor_category = db.rawQuery(select_sql_category, null);

            // The insert runs when the lookup found nothing; an existing pair skips it.
            if (cursor_category == null || cursor_category.getCount() == 0) {

                db.insert(TableAskQuestionFollow.AskQuestionFollow, "save",
                        contentValues);
            }

            cursor_category.close();
            db.close();

        } catch (Exception e) {

        }
    }

    // get questions by category from local database
    public static ArrayList<AskAnswerQuestionListRowItem> GetQuestions(
            Context mContext, int q_category_id) {

        // Returns up to 50 approved questions, newest q_date first, for one category or, with -1,
        // for all categories; three extra queries per row add the current account's flags.
        // Questions whose author has no customer points row are dropped by the inner join. On any
        // exception the rows built so far are returned, and finally closes every cursor and the
        // database.
        Cursor cursor = null;
        Cursor cursor_replies = null;
        Cursor cursor_customer_id = null;

        ArrayList<AskAnswerQuestionListRowItem> listRowItems = new ArrayList<AskAnswerQuestionListRowItem>();
        SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(mContext)
                .getReadableDatabase();
        try {

            String select_sql = "";
            // -1 selects every category; any other value adds a q_category_id filter, so an id
            // with no stored questions yields an empty list.
            if (q_category_id != -1) {
                // Column positions matter to the reads below: 0 id, 1 text, 2 category, 3 date, 4
                // and 5 positive and negative ratings, 6 author name, 7 author image, 8 the follow
                // row's customer id from the left join, 9 the question's author id. A question
                // with several follow rows comes back once per follow row.
                select_sql = "select aqi."
                        + TableAskQuestionInfo.QId
                        + ",aqi."
                        + TableAskQuestionInfo.QText
                        + ",aqi."
                        + TableAskQuestionInfo.QCategoryId
                        + ",aqi."
                        + TableAskQuestionInfo.QDate
                        + ",aqi."
                        + TableAskQuestionInfo.PRating
                        + ",aqi."
                        + TableAskQuestionInfo.NRating
                        + ",aacp."
                        + TableAskAnswerCustomerPoints.CustomerName
                        + ",aacp."
                        + TableAskAnswerCustomerPoints.CustomerImageUrl
                        + ",aqf."
                        + TableAskQuestionFollow.CustomerId
                        + ",aqi."
                        + TableAskQuestionInfo.CustomerId
                        + " from "
                        + TableAskQuestionInfo.AskQuestionInfo
                        + " as aqi"
                        + " Inner Join "
                        + TableAskAnswerCustomerPoints.AskAnswerCustomerPoints
                        + " as aacp on aacp."
                        + TableAskAnswerCustomerPoints.CustomerId
                        + "=aqi."
                        + TableAskQuestionInfo.CustomerId
                        + " Left Join "
                        + TableAskQuestionFollow.AskQuestionFollow
                        + " as aqf on aqf."
                        + TableAskQuestionFollow.QId
                        + "=aqi."
                        + TableAskQuestionInfo.QId
                        + " where aqi."
                        + TableAskQuestionInfo.QApproved
                        + "=1 and aqi."
                        + TableAskQuestionInfo.QCategoryId
                        + "="
                        + q_category_id
                        + " order by aqi."
                        + TableAskQuestionInfo.QDate
                        + " DESC limit 50";
            } else {
                // Same query and column order as above, without the category filter.
                select_sql = "select aqi."
                        + TableAskQuestionInfo.QId
                        + ",aqi."
                        + TableAskQuestionInfo.QText
                        + ",aqi."
                        + TableAskQuestionInfo.QCategoryId
                        + ",aqi."
                        + TableAskQuestionInfo.QDate
                        + ",aqi."
                        + TableAskQuestionInfo.PRating
                        + ",aqi."
                        + TableAskQuestionInfo.NRating
                        + ",aacp."
                        + TableAskAnswerCustomerPoints.CustomerName
                        + ",aacp."
                        + TableAskAnswerCustomerPoints.CustomerImageUrl
                        + ",aqf."
                        + TableAskQuestionFollow.CustomerId
                        + ",aqi."
                        + TableAskQuestionInfo.CustomerId
                        + " from "
                        + TableAskQuestionInfo.AskQuestionInfo
                        + " as aqi"
                        + " Inner Join "
                        + TableAskAnswerCustomerPoints.AskAnswerCustomerPoints
                        + " as aacp on aacp."
                        + TableAskAnswerCustomerPoints.CustomerId
                        + "=aqi."
                        + TableAskQuestionInfo.CustomerId
                        + " Left Join "
                        + TableAskQuestionFollow.AskQuestionFollow
                        + " as aqf on aqf."
                        + TableAskQuestionFollow.QId
                        + "=aqi."
                        + TableAskQuestionInfo.QId
                        + " where aqi."
                        + TableAskQuestionInfo.QApproved
                        + "=1 order by aqi."
                        + TableAskQuestionInfo.QDate + " DESC limit 50";

            }

            cursor = db.rawQuery(select_sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // Read once here for the reply and rating lookups; the two flags below call
                // GetCustomerId again for every row.
                int customer_id = AppAccountManager.GetCustomerId(mContext);
                Boolean is_already_answered;
                while (!cursor.isAfterLast()) {

                    // isMine compares column 8, the follow row's customer id, with the current id;
                    // isMineFollowed compares column 9, the question's author id.
                    boolean isMine = cursor.getInt(8) == AppAccountManager
                            .GetCustomerId(mContext);

                    boolean isMineFollowed = cursor.getInt(9) == AppAccountManager
                            .GetCustomerId(mContext);

                    // check answer has or not
                    cursor_customer_id = db
                            .rawQuery("select "
                                    + TableAskQuestionReplayInfo.CustomerId
                                    + " from "
                                    + TableAskQuestionReplayInfo.AskQuestionReplayInfo
                                    + " where "
                                    + TableAskQuestionReplayInfo.RApproved
                                    + "=1 "
                                    + " and "
                                    + TableAskQuestionReplayInfo.QId
                                    + "="
                                    + cursor.getInt(0)
                                    + " and "
                                    + TableAskQuestionReplayInfo.CustomerId
                                    + "=" + customer_id, null);

                    // hasReply is true when the current account has at least one approved reply to
                    // this question.
                    boolean hasReply = cursor_customer_id.getCount() > 0;
                    cursor_customer_id.close();

                    Cursor cursor_rating;
                    //Check if user has already rate for this particular question
                    cursor_rating = db.rawQuery(
                            "select * from " + "question_rating" + " where q_id=" + "'" + cursor.getInt(0) +
                                    "'" + " and customer_id=" + "'" + customer_id + "'", null);

                    // is_already_answered is taken from question_rating rather than from replies:
                    // it is true when the current account has a rating row for this question,
                    // which InsertQuestionRating writes.
                    if (cursor_rating.getCount() > 0) {

                        is_already_answered = true;

                    } else {

                        is_already_answered = false;
                    }
                    cursor_rating.close();

                    // check for approved replies of the question
                    boolean has_not_other_replies = false;
                    // Both values are reset for each question, so a question without approved
                    // replies never inherits the previous row's count.
                    int reply_count = 0;
                    cursor_replies = db
                            .rawQuery(
                                    "select "
                                            + TableAskQuestionReplayInfo.RId
                                            + " from "
                                            + TableAskQuestionReplayInfo.AskQuestionReplayInfo
                                            + " where "
                                            + TableAskQuestionReplayInfo.RApproved
                                            + "=1 "
                                            + " and "
                                            + TableAskQuestionReplayInfo.QId
                                            + "=" + cursor.getInt(0), null);

                    // has_not_other_replies is true when the question has any approved reply from
                    // any author, and reply_count then holds how many; both stay false and 0
                    // otherwise.
                    if (cursor_replies != null
                            && cursor_replies.getCount() > 0) {
                        has_not_other_replies = true;
                        reply_count = cursor_replies.getCount();
                    }
                    if (cursor_replies != null) {
                        cursor_replies.close();
                    }
                    // When native ads are enabled, an "ADS" row is added before the next question
                    // whenever the list already holds 2 rows or a non-zero multiple of 6, counting
                    // earlier ad rows. Tracing sizes from 0: questions fill positions 0 and 1, an
                    // ad lands at 2, questions at 3 to 5, an ad at 6, questions at 7 to 11, then
                    // ads at 12, 18 and so on.
                    if (AdsManager.getAdsVisibiltyStatus(mContext,
                            "Native")) {

                        if (listRowItems.size() != 0) {
                            if (listRowItems.size() == 2
                                    || listRowItems.size() % 6 == 0) {
                                AskAnswerQuestionListRowItem ads_data = new AskAnswerQuestionListRowItem("ADS");
                                listRowItems.add(ads_data);
                            }
                        }
                    }

                    // Arguments are passed as id, category from column 2, then text from column 1;
                    // a null question text makes trim() throw, and the catch then returns the rows
                    // gathered so far.
                    listRowItems.add(new AskAnswerQuestionListRowItem(cursor
                            .getInt(0), cursor.getInt(2), cursor.getString(1).trim(),
                            cursor.getString(3), cursor.getInt(4), cursor
                            .getInt(5), cursor.getString(6), cursor
                            .getString(7), isMine, hasReply, isMineFollowed, has_not_other_replies, reply_count,
                            is_already_answered));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor_replies != null) {
                cursor_replies.close();
            }
            if (cursor_customer_id != null) {
                cursor_customer_id.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return listRowItems;
    }

    // question detail info from local database, returns whether user has rated the question
    public static boolean GetQuestionInfoById(Context mContext,
                                              int q_int) {

        // Clearing first means a missing, unapproved or authorless question leaves every shared
        // field empty; the return value only reports whether the current account has rated the
        // question.
        ResetState();

        Cursor cursor = null;
        Cursor cursor_customer_id = null;
        Cursor cursor_rating = null;

        boolean isRated = false;

        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(mContext)
                    .getReadableDatabase();

            // get question for given id
            String select_sql = "select aqi."
                    + TableAskQuestionInfo.QText
                    + ",aqi."
                    + TableAskQuestionInfo.QCategoryId
                    + ",aqi."
                    + TableAskQuestionInfo.QDate
                    + ",aqi."
                    + TableAskQuestionInfo.PRating
                    + ",aqi."
                    + TableAskQuestionInfo.NRating
                    + ",aacp."
                    + TableAskAnswerCustomerPoints.CustomerName
                    + ",aacp."
                    + TableAskAnswerCustomerPoints.CustomerImageUrl
                    + ",aqi." + TableAskQuestionInfo.CustomerId
                    + " from " + TableAskQuestionInfo.AskQuestionInfo
                    + " as aqi" + " Inner Join "
                    + TableAskAnswerCustomerPoints.AskAnswerCustomerPoints
                    + " as aacp on aacp."
                    + TableAskAnswerCustomerPoints.CustomerId + "=aqi."
                    + TableAskQuestionInfo.CustomerId + " where aqi."
                    + TableAskQuestionInfo.QApproved
                    + "=1 and " + TableAskQuestionInfo.QId
                    + "=" + q_int + " limit 1";

            // Columns come back as 0 text, 1 category, 2 date, 3 and 4 ratings, 5 author name, 6
            // author image, 7 author id, and are copied into the shared fields in that order
            // below. The question must be approved and its author must have a customer points row.
            cursor = db.rawQuery(select_sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // failures of follow and rating lookups still load the question
                try {
                    // The follow lookup is wrapped in its own try together with the rating lookup,
                    // so a failure in either still lets the question fields be filled below.
                    cursor_customer_id = db.rawQuery("select *  from " +
                            TableAskQuestionFollow.AskQuestionFollow + " where "
                            + TableAskQuestionInfo.QId + "=" + q_int + " and " + TableAskQuestionFollow.CustomerId
                            + "=" + AppAccountManager.GetCustomerId(mContext), null);

                    // isFollowing becomes true only when the follow table holds this question for
                    // the id from AppAccountManager.GetCustomerId.
                    isFollowing = cursor_customer_id != null && cursor_customer_id.getCount() > 0;
                    if (cursor_customer_id != null) {
                        cursor_customer_id.close();
                    }

                    cursor_rating = db.rawQuery(
                            "select * from " + "question_rating" + " where q_id=" + "'" + q_int + "'" +
                                    " and customer_id=" + "'" + AppAccountManager.GetCustomerId(mContext) + "'", null);

                    // isRated follows the same rule as the list readers: any question_rating row
                    // for this question and account counts, however many there are.
                    isRated = cursor_rating.getCount() > 0;

                    cursor_rating.close();
                } catch (Exception e) {

                }

                // The shared fields are written only after both lookups and only when the question
                // row was found; otherwise they keep the values ResetState gave them.
                q_text = cursor.getString(0);
                q_category_id = cursor.getInt(1);
                q_date = cursor.getString(2);
                q_p_rating = cursor.getInt(3);
                q_n_rating = cursor.getInt(4);
                q_name= cursor.getString(5);
                image_path = cursor.getString(6);
                customer_id = cursor.getInt(7);
            } else {
                db.close();
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor_customer_id != null) {
                cursor_customer_id.close();
            }
            if (cursor_rating != null) {
                cursor_rating.close();
            }


        }

        // Also false when the question is missing or any lookup fails before the rating check.
        return isRated;
    }

    // Get Asked Questions details from local database
    public static CommunityRowItem getAskedQuestionsDetails(
            int question_id, String question_text, int is_followed,
            Context mContext) {

        // Reads category, date and positive rating of one stored question and combines them with
        // the id, text and follow flag the caller passes into a CommunityRowItem. Returns null
        // when no row has that id, which GetMyQuestions uses to skip the entry. There is no
        // approval or author filter, and no try block, so database errors propagate to the caller.
        SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(mContext)
                .getReadableDatabase();
        String select_sql = "select q_text,q_category_id,q_date,p_rating,n_rating,customer_id from ask_question_info where q_id="
                + question_id;

        Cursor cursor = db.rawQuery(select_sql, null);
        // Only the first matching row is read; q_id is the key the upserts use, so at most one row
        // is expected.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int q_category_id = cursor.getInt(1);
            String q_date = cursor.getString(2);
            int q_p_rating = cursor.getInt(3);
            cursor.close();

            return new CommunityRowItem(question_id,
                    question_text, is_followed, q_date, q_category_id, q_p_rating);
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    // Get answers corresponds question id
    public static ArrayList<AskAnswerListRowItem> GetAnswers(Context context,
                                                             int q_int) {
        // Returns up to 50 approved replies to one question whose author has a customer points
        // row, with the reply marked as answer first, then higher positive ratings, then newer
        // dates. Each row carries whether the current account already has an answer_rating row for
        // that reply, and errors end the loop with the rows gathered so far.
        Cursor cursor = null;
        Cursor cursor_rating = null;
        ArrayList<AskAnswerListRowItem> listRowItems = new ArrayList<AskAnswerListRowItem>();
        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                    .getReadableDatabase();

            // check for replies realted to questions
            String select_sql = "select aqri."
                    + TableAskQuestionReplayInfo.RId
                    + ",aqri."
                    + TableAskQuestionReplayInfo.RText
                    + ",aqri."
                    + TableAskQuestionReplayInfo.RDate
                    + ",aqri."
                    + TableAskQuestionReplayInfo.PRating
                    + ",aqri."
                    + TableAskQuestionReplayInfo.NRating
                    + ",aacp."
                    + TableAskAnswerCustomerPoints.CustomerName
                    + ",aacp."
                    + TableAskAnswerCustomerPoints.CustomerImageUrl
                    + ",aqri."
                    + TableAskQuestionReplayInfo.IsMarkedAsAnswer
                    + " from "
                    + TableAskQuestionReplayInfo.AskQuestionReplayInfo
                    + " as aqri"
                    + " Inner Join "
                    + TableAskAnswerCustomerPoints.AskAnswerCustomerPoints
                    + " as aacp on aacp."
                    + TableAskAnswerCustomerPoints.CustomerId
                    + "=aqri."
                    + TableAskQuestionInfo.CustomerId
                    + " where aqri."
                    + TableAskQuestionReplayInfo.RApproved
                    + "=1  and "
                    + TableAskQuestionReplayInfo.QId
                    + "="
                    + q_int
                    + " order by aqri."
                    + TableAskQuestionReplayInfo.IsMarkedAsAnswer
                    + " DESC, aqri."
                    + TableAskQuestionReplayInfo.PRating
                    + " DESC, aqri."
                    + TableAskQuestionReplayInfo.PRating
                    + " ASC, aqri."
                    + TableAskQuestionReplayInfo.RDate + " DESC limit 50";

            // Column positions read below: 0 reply id, 1 text, 2 date, 3 and 4 positive and
            // negative ratings, 5 author name, 6 author image, 7 marked-as-answer flag.
            cursor = db.rawQuery(select_sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // isAlreadyRated is reassigned on every row, so no value carries over from the
                // previous reply.
                Boolean isAlreadyRated = false;
                while (!cursor.isAfterLast()) {
                    // Both branches build the same row; the marked branch additionally sets the
                    // shared isMarkedAsCorrect flag, which is never cleared here.
                    if (cursor.getInt(7) == 1) {

                        // check for user already rate for answer or not
                        cursor_rating = db.rawQuery(
                                "select * from " + "answer_rating" + " where r_id=" + "'" + cursor.getInt(0) +
                                        "'" + " and customer_id=" + "'" + AppAccountManager.GetCustomerId(context) + "'", null);

                        // Any answer_rating row for this reply and account counts as rated;
                        // duplicate rows make no difference.
                        if (cursor_rating != null && cursor_rating.getCount() > 0)

                            isAlreadyRated = true;

                        else

                            isAlreadyRated = false;

                        if (cursor_rating != null) {
                            cursor_rating.close();
                        }

                        // Left true for the rest of the question view until ResetState runs.
                        isMarkedAsCorrect = true;

                        listRowItems.add(new AskAnswerListRowItem(cursor
                                .getInt(0), cursor.getString(1), cursor
                                .getString(2), cursor.getInt(3), cursor
                                .getInt(4), cursor.getString(5), cursor
                                .getString(6), cursor.getInt(7),
                                isAlreadyRated));
                    } else {

                        cursor_rating = db.rawQuery(
                                "select * from " + "answer_rating" + " where r_id=" + "'" + cursor.getInt(0) +
                                        "'" + " and customer_id=" + "'" + AppAccountManager.GetCustomerId(context) + "'", null);

                        if (cursor_rating != null && cursor_rating.getCount() > 0)

                            isAlreadyRated = true;

                        else

                            isAlreadyRated = false;

                        if (cursor_rating != null) {
                            cursor_rating.close();
                        }


                        listRowItems.add(new AskAnswerListRowItem(cursor
                                .getInt(0), cursor.getString(1), cursor
                                .getString(2), cursor.getInt(3), cursor
                                .getInt(4), cursor.getString(5), cursor
                                .getString(6), cursor.getInt(7),
                                isAlreadyRated));
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor_rating != null) {
                cursor_rating.close();
            }
        }
        return listRowItems;
    }

    // Load more answers older than given date
    public static void LoadMoreAnswers(Context context, int q_int,
                                       String last_date, ArrayList<AskAnswerListRowItem> listRowItems) {

        // Appends to the caller's list up to 50 approved replies to the question whose r_date is
        // strictly earlier than last_date, newest first; unlike GetAnswers, a marked reply is not
        // moved to the front. The date is bound as a selection argument and compared with stored
        // r_date values, so it must use the same format for paging to work.
        Cursor cursor = null;
        Cursor cursor_rating = null;

        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                    .getReadableDatabase();

            String select_sql = "";
            String[] selectionArgs = null;
            // A null last_date throws here and is caught, leaving the list unchanged. Passing the
            // date of the last reply already shown fetches the next older batch; replies sharing
            // exactly that date are skipped because the test is strict.
            if (!last_date.equals("")) {
                select_sql = "select aqri."
                        + TableAskQuestionReplayInfo.RId
                        + ",aqri."
                        + TableAskQuestionReplayInfo.RText
                        + ",aqri."
                        + TableAskQuestionReplayInfo.RDate
                        + ",aqri."
                        + TableAskQuestionReplayInfo.PRating
                        + ",aqri."
                        + TableAskQuestionReplayInfo.NRating
                        + ",aacp."
                        + TableAskAnswerCustomerPoints.CustomerName
                        + ",aacp."
                        + TableAskAnswerCustomerPoints.CustomerImageUrl
                        + ",aqri."
                        + TableAskQuestionReplayInfo.IsMarkedAsAnswer
                        + " from "
                        + TableAskQuestionReplayInfo.AskQuestionReplayInfo
                        + " as aqri"
                        + " Inner Join "
                        + TableAskAnswerCustomerPoints.AskAnswerCustomerPoints
                        + " as aacp on aacp."
                        + TableAskAnswerCustomerPoints.CustomerId
                        + "=aqri."
                        + TableAskQuestionInfo.CustomerId
                        + " where aqri."
                        + TableAskQuestionReplayInfo.RApproved
                        + "=1 "
                        + " and "
                        + TableAskQuestionReplayInfo.QId
                        + "="
                        + q_int
                        + " and aqri."
                        + TableAskQuestionReplayInfo.RDate
                        + "<?"
                        + " order by aqri."
                        + TableAskQuestionReplayInfo.RDate + " DESC limit 50";
                selectionArgs = new String[]{last_date};
            }

            // selectionArgs holds only last_date, matching the single ? placeholder in the query.
            cursor = db.rawQuery(select_sql, selectionArgs);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                Boolean isAlreadyRated = false;
                while (!cursor.isAfterLast()) {
                    // Same split as in GetAnswers: a marked reply also sets isMarkedAsCorrect, and
                    // both branches append identical row data.
                    if (cursor.getInt(7) == 1) {

                        cursor_rating = db.rawQuery(
                                "select * from " + "answer_rating" + " where r_id=" + "'" + cursor.getInt(0) +
                                        "'" + " and customer_id=" + "'" + AppAccountManager.GetCustomerId(context) + "'", null);

                        // The rating cursor is used without a null check here, so a failed query
                        // ends the method through the catch.
                        if (cursor_rating.getCount() > 0)

                            isAlreadyRated = true;

                        else

                            isAlreadyRated = false;

                        cursor_rating.close();

                        isMarkedAsCorrect = true;

                        listRowItems.add(new AskAnswerListRowItem(cursor
                                .getInt(0), cursor.getString(1), cursor
                                .getString(2), cursor.getInt(3), cursor
                                .getInt(4), cursor.getString(5), cursor
                                .getString(6), cursor.getInt(7),
                                isAlreadyRated));
                    } else {

                        cursor_rating = db.rawQuery(
                                "select * from " + "answer_rating" + " where r_id=" + "'" + cursor.getInt(0) +
                                        "'" + " and customer_id=" + "'" + AppAccountManager.GetCustomerId(context) + "'", null);

                        if (cursor_rating.getCount() > 0)

                            isAlreadyRated = true;

                        else

                            isAlreadyRated = false;

                        cursor_rating.close();

                        listRowItems.add(new AskAnswerListRowItem(cursor
                                .getInt(0), cursor.getString(1), cursor
                                .getString(2), cursor.getInt(3), cursor
                                .getInt(4), cursor.getString(5), cursor
                                .getString(6), cursor.getInt(7),
                                isAlreadyRated));
                    }

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor_rating != null) {
                cursor_rating.close();
            }
        }
    }

    // Load more questions older than given date
    public static void LoadMoreQuestions(Context context, String last_date,
                                         ArrayList<AskAnswerQuestionListRowItem> listRowItems, int q_category_id) {

        // Appends at most one approved question older than last_date, because the query ends with
        // limit 1, so each call advances the list by a single question plus possibly an ad row.
        // Columns and per-row flags follow the same layout as GetQuestions, and a null last_date
        // throws and is caught, leaving the list unchanged.
        Cursor cursor = null;
        Cursor cursor_replies = null;
        Cursor cursor_customer_id = null;

        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                    .getReadableDatabase();

            String select_sql = "";
            String[] selectionArgs = null;
            // The query is built only for a non-empty last_date; an empty one leaves the SQL
            // string empty.
            if (!last_date.equals("")) {
                // -1 again means every category; any other value also filters on q_category_id.
                if (q_category_id != -1) {
                    select_sql = "select aqi."
                            + TableAskQuestionInfo.QId
                            + ",aqi."
                            + TableAskQuestionInfo.QText
                            + ",aqi."
                            + TableAskQuestionInfo.QCategoryId
                            + ",aqi."
                            + TableAskQuestionInfo.QDate
                            + ",aqi."
                            + TableAskQuestionInfo.PRating
                            + ",aqi."
                            + TableAskQuestionInfo.NRating
                            + ",aacp."
                            + TableAskAnswerCustomerPoints.CustomerName
                            + ",aacp."
                            + TableAskAnswerCustomerPoints.CustomerImageUrl
                            + ",aqf."
                            + TableAskQuestionFollow.CustomerId
                            + ",aqi."
                            + TableAskQuestionInfo.CustomerId
                            + " from "
                            + TableAskQuestionInfo.AskQuestionInfo
                            + " as aqi"
                            + " Inner Join "
                            + TableAskAnswerCustomerPoints.AskAnswerCustomerPoints
                            + " as aacp on aacp."
                            + TableAskAnswerCustomerPoints.CustomerId
                            + "=aqi."
                            + TableAskQuestionInfo.CustomerId
                            + " Left Join "
                            + TableAskQuestionFollow.AskQuestionFollow
                            + " as aqf on aqf."
                            + TableAskQuestionFollow.QId
                            + "=aqi."
                            + TableAskQuestionInfo.QId
                            + " where aqi."
                            + TableAskQuestionInfo.QApproved
                            + "=1  and aqi."
                            + TableAskQuestionInfo.QDate
                            + "<? and aqi."
                            + TableAskQuestionInfo.QCategoryId
                            + "="
                            + q_category_id
                            + " order by aqi."
                            + TableAskQuestionInfo.QDate
                            + " DESC limit 1";
                } else {
                    select_sql = "select aqi."
                            + TableAskQuestionInfo.QId
                            + ",aqi."
                            + TableAskQuestionInfo.QText
                            + ",aqi."
                            + TableAskQuestionInfo.QCategoryId
                            + ",aqi."
                            + TableAskQuestionInfo.QDate
                            + ",aqi."
                            + TableAskQuestionInfo.PRating
                            + ",aqi."
                            + TableAskQuestionInfo.NRating
                            + ",aacp."
                            + TableAskAnswerCustomerPoints.CustomerName
                            + ",aacp."
                            + TableAskAnswerCustomerPoints.CustomerImageUrl
                            + ",aqf."
                            + TableAskQuestionFollow.CustomerId
                            + ",aqi."
                            + TableAskQuestionInfo.CustomerId
                            + " from "
                            + TableAskQuestionInfo.AskQuestionInfo
                            + " as aqi"
                            + " Inner Join "
                            + TableAskAnswerCustomerPoints.AskAnswerCustomerPoints
                            + " as aacp on aacp."
                            + TableAskAnswerCustomerPoints.CustomerId
                            + "=aqi."
                            + TableAskQuestionInfo.CustomerId
                            + " Left Join "
                            + TableAskQuestionFollow.AskQuestionFollow
                            + " as aqf on aqf."
                            + TableAskQuestionFollow.QId
                            + "=aqi."
                            + TableAskQuestionInfo.QId
                            + " where aqi."
                            + TableAskQuestionInfo.QApproved
                            + "=1  and aqi."
                            + TableAskQuestionInfo.QDate
                            + "<? order by aqi."
                            + TableAskQuestionInfo.QDate
                            + " DESC limit 1";
                }
                // One argument for the single ? placeholder, the question date cut-off.
                selectionArgs = new String[]{last_date};
            }

            cursor = db.rawQuery(select_sql, selectionArgs);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // reply_count is declared outside the loop; with limit 1 the loop runs at most
                // once, so it still starts from 0 for that row.
                int reply_count = 0;
                while (!cursor.isAfterLast()) {

                    // Same comparisons as in GetQuestions: column 8 is the follow row's customer
                    // id and column 9 the question's author id.
                    boolean isMine = cursor.getInt(8) == AppAccountManager
                            .GetCustomerId(context);

                    boolean isMineFollowed = cursor.getInt(9) == AppAccountManager
                            .GetCustomerId(context);

                    // check answer has or not
                    cursor_customer_id = db
                            .rawQuery("select "
                                    + TableAskQuestionReplayInfo.CustomerId
                                    + " from "
                                    + TableAskQuestionReplayInfo.AskQuestionReplayInfo
                                    + " where "
                                    + TableAskQuestionReplayInfo.RApproved
                                    + "=1 "
                                    + " and "
                                    + TableAskQuestionReplayInfo.QId
                                    + "="
                                    + cursor.getInt(0)
                                    + " and "
                                    + TableAskQuestionReplayInfo.CustomerId
                                    + "=" + AppAccountManager.GetCustomerId(context), null);

                    // hasReply is true when the current account has an approved reply to this
                    // question.
                    boolean hasReply = cursor_customer_id.getCount() > 0;

                    // check for approved replies of the question
                    cursor_replies = db
                            .rawQuery(
                                    "select "
                                            + TableAskQuestionReplayInfo.RId
                                            + " from "
                                            + TableAskQuestionReplayInfo.AskQuestionReplayInfo
                                            + " where "
                                            + TableAskQuestionReplayInfo.RApproved
                                            + "=1 "
                                            + " and "
                                            + TableAskQuestionReplayInfo.QId
                                            + "=" + cursor.getInt(0), null);

                    // has_not_other_replies is true when the question has any approved reply at
                    // all, and reply_count then takes the count.
                    boolean has_not_other_replies;
                    if (cursor_replies.getCount() > 0) {
                        reply_count = cursor_replies.getCount();
                        has_not_other_replies = true;
                    } else {
                        has_not_other_replies = false;
                    }

                    //Check if user has already rate for this particular question
                    Cursor cursor_rating = db.rawQuery(
                            "select * from " + "question_rating" + " where q_id=" + "'" + cursor.getInt(0) +
                                    "'" + " and customer_id=" + "'" + AppAccountManager.GetCustomerId(context) + "'", null);

                    // Starts false and becomes true only when question_rating holds a row for this
                    // question and account.
                    Boolean is_already_answered = false;
                    if (cursor_rating.getCount() > 0) {
                        is_already_answered = true;
                    }
                    cursor_rating.close();

                    // The ad rule is applied to the caller's whole list, so the pattern from
                    // GetQuestions continues across pages: a list that already holds 6 or 12 rows
                    // gets an "ADS" row before the new question.
                    if (AdsManager.getAdsVisibiltyStatus(context,
                            "Native")) {

                        if (listRowItems.size() != 0) {
                            if (listRowItems.size() == 2
                                    || listRowItems.size() % 6 == 0) {
                                AskAnswerQuestionListRowItem ads_data = new AskAnswerQuestionListRowItem("ADS");
                                listRowItems.add(ads_data);
                            }
                        }
                    }

                    // Same argument order as in GetQuestions, except that the question text is
                    // passed as stored, without trim().
                    listRowItems.add(new AskAnswerQuestionListRowItem(cursor
                            .getInt(0), cursor.getInt(2), cursor.getString(1),
                            cursor.getString(3), cursor.getInt(4), cursor
                            .getInt(5), cursor.getString(6), cursor
                            .getString(7), isMine, hasReply, isMineFollowed, has_not_other_replies, reply_count,
                            is_already_answered));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor_replies != null) {
                cursor_replies.close();
            }
            if (cursor_customer_id != null) {
                cursor_customer_id.close();
            }
        }
    }

    // Get question categories from local database
    public static ArrayList<AskAnswerCategoryRowItem> GetCategory(
            Context context, boolean isAll) {
        // Returns every stored category as an (id, name) row in the order SQLite returns them;
        // with isAll, a first entry with id -1 labelled "All Questions" comes first, matching the
        // -1 convention of GetQuestions and LoadMoreQuestions. On error the list holds whatever
        // was added before the failure.
        Cursor cursor = null;

        ArrayList<AskAnswerCategoryRowItem> list = new ArrayList<AskAnswerCategoryRowItem>();

        if (isAll) {
            list.add(new AskAnswerCategoryRowItem(-1, "All Questions"));
        }

        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                    .getReadableDatabase();

            // "where 1" is always true, so every category row is returned.
            String select_sql = "select q_category_name,q_category_id from question_category_info where 1";
            cursor = db.rawQuery(select_sql, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    list.add(new AskAnswerCategoryRowItem(cursor.getInt(1),
                            cursor.getString(0)));
                    cursor.moveToNext();
                }
            } else {
                db.close();
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    // get last sync time for question,category,replies
    public static String GetLastSyncDateTime(Context context,
                                             String preference_key, int synctype, int category_id) {

        // Returns the newest stored modified date for questions (synctype 1), categories (2) or
        // replies (3), falling back to the preference stored under preference_key and then to a
        // hard-coded default timestamp. For example, with synctype 1 and category_id 5 it yields
        // the latest date_modified among questions of category 5. Errors are swallowed and return
        // whatever was found before the failure.
        String date_time = "";
        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                    .getReadableDatabase();

            String select_sql = "";
            // for questions
            if (synctype == 1) {
                // -1 looks across all questions; any other id restricts the lookup to that
                // category.
                if (category_id == -1) {
                    // limit 0,1 means offset 0, count 1, so only the newest value is read.
                    select_sql = "select "
                            + TableAskQuestionInfo.DateModified
                            + " from "
                            + TableAskQuestionInfo.AskQuestionInfo
                            + " where 1 order by "
                            + TableAskQuestionInfo.DateModified
                            + " desc limit 0,1";
                } else {
                    select_sql = "select "
                            + TableAskQuestionInfo.DateModified
                            + " from "
                            + TableAskQuestionInfo.AskQuestionInfo
                            + " where " + TableAskQuestionInfo.QCategoryId
                            + "=" + category_id + " order by "
                            + TableAskQuestionInfo.DateModified
                            + " desc limit 0,1";
                }
            }

            // for category
            if (synctype == 2) {
                select_sql = "select date_modified from question_category_info order by date_modified desc limit 0,1";
            }

            // for replies
            if (synctype == 3) {
                select_sql = "select " + TableAskQuestionInfo.DateModified + " from "
                        + TableAskQuestionReplayInfo.AskQuestionReplayInfo + " order by "
                        + TableAskQuestionReplayInfo.DateModified + " desc limit 0,1";
            }
            // Any synctype other than 1, 2 or 3 leaves select_sql empty when it reaches this
            // query.
            Cursor cursor = db.rawQuery(select_sql, null);

            // An empty table gives no row, so date_time stays empty and the preference fallback
            // below applies.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                date_time = cursor.getString(0);
            }
            if (cursor != null) {
                cursor.close();
            }

            // A stored NULL date comes back from getString as null, which also triggers the
            // fallback, as does an empty string.
            if (date_time == null || date_time.equals("")) {

                SharedPreferences settings = context.getSharedPreferences(
                        "Ask_And_Answer_Sync_Settings",
                        Context.MODE_PRIVATE);
                date_time = settings.getString(preference_key,
                        "1970-01-01 00:00:00");
            }

        } catch (Exception e) {
        }

        return date_time;
    }

    /**
     * Reads only the stored preference, skipping the database lookup that GetLastSyncDateTime does
     * first; a missing key yields the hard-coded default timestamp.
     */
    public static String GetLastSuccessfullSyncDateTime(Context mContext,
                                                        String preference_key) {

        String date_time = "";
        try {

            SharedPreferences settings = mContext.getSharedPreferences(
                    "Ask_And_Answer_Sync_Settings",
                    Context.MODE_PRIVATE);
            date_time = settings.getString(preference_key,
                    "1970-01-01 00:00:00");

        } catch (Exception e) {

        }

        return date_time;
    }

    // update last sync time for category,questions,replies
    public static void UpdateLastSyncDateTime(Context context,
                                              int category_id, String preference_key, int synctype) {

        // Stores the current time under preference_key as text; errors are swallowed, so a failed
        // write leaves the previous value in place.
        try {

            // The pattern matches the layout of the default timestamp the getters fall back to, so
            // stored and default values share one format.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // Fixing the zone makes the stored text independent of the device's own time zone
            // setting.
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            String date_time = formatter.format(new Date());

            SharedPreferences settings = context.getSharedPreferences(
                    "Ask_And_Answer_Sync_Settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // The key is the caller's preference_key, the same one GetLastSyncDateTime and
            // GetLastSuccessfullSyncDateTime read.
            editor.putString(preference_key, date_time);
            // Commit the edits!
            editor.commit();

        } catch (Exception e) {

        }
    }

    // Get asked questions from local database
    public static ArrayList<CommunityRowItem> GetMyQuestions(
            Context mContext) {

        // Lists up to 50 questions that the current account asked or follows, most recently
        // modified first, enriching each through getAskedQuestionsDetails; entries that helper
        // cannot find are skipped. Any error returns the rows gathered so far.
        Cursor cursor = null;
        ArrayList<CommunityRowItem> listRowItems = new ArrayList<CommunityRowItem>();

        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(mContext)
                    .getWritableDatabase();
            int customer_id = AppAccountManager.GetCustomerId(mContext);

            // get questions which user has asked or following
            String select_sql = "select aqi.q_id,aqi.q_text,aqf.customer_id from ask_question_info"
                    + " as aqi"
                    + " LEFT JOIN ask_question_follow"
                    + " as aqf ON aqi.q_id=aqf.q_id WHERE aqf.customer_id="
                    + customer_id + " or aqi.customer_id"
                    + " =" + customer_id
                    + " order by aqi.date_modified" +
                    " desc limit 0,50";

            // A row is kept when its follow row belongs to this account or the question was asked
            // by it; a question with several follow rows can appear once per matching follow row.
            cursor = db.rawQuery(select_sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                CommunityRowItem item = null;
                while (!cursor.isAfterLast()) {

                    // A follow customer id read as 0 is passed on as is_followed 1, any other
                    // value as -1.
                    if (cursor.getInt(2) == 0) {
                        item = getAskedQuestionsDetails(cursor.getInt(0),
                                cursor.getString(1), 1, mContext);
                    } else {
                        item = getAskedQuestionsDetails(cursor.getInt(0),
                                cursor.getString(1), -1, mContext);
                    }
                    // A null result means the question row could not be read back, so the entry is
                    // dropped rather than added empty.
                    if (item != null) {
                        listRowItems.add(item);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listRowItems;
    }

    // Load more asked questions
    public static void LoadMoreMyQuestions(Context context,
                                           int offset, ArrayList<CommunityRowItem> listRowItems) {
        // Appends the single row at zero-based position offset of the ordering GetMyQuestions
        // uses; for example offset 50 gives "limit 50,1", the 51st row. The added CommunityRowItem
        // carries only id, text and follow flag, without the detail lookup that GetMyQuestions
        // does.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                    .getWritableDatabase();
            int customer_id = AppAccountManager.GetCustomerId(context);
            String select_sql = "select aqi.q_id,aqi.q_text,aqf.customer_id"
                    + " from ask_question_info"
                    + " as aqi"
                    + " LEFT JOIN ask_question_follow"
                    + " as aqf ON aqi.q_id=aqf.q_id"
                    + " WHERE aqf.customer_id"
                    + "=" + customer_id
                    + " or aqi.customer_id =" + customer_id
                    + " order by aqi.date_modified"
                    + " desc" + " limit " + offset + ",1";

            cursor = db.rawQuery(select_sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    // Same follow-flag mapping as in GetMyQuestions: 0 becomes 1, anything else
                    // -1.
                    if (cursor.getInt(2) == 0) {
                        listRowItems.add(new CommunityRowItem(
                                cursor.getInt(0), cursor.getString(1), 1));
                    } else {
                        listRowItems.add(new CommunityRowItem(
                                cursor.getInt(0), cursor.getString(1), -1));
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

        }
    }

    // Insert or update a single question from community
    public static void InsertAskedQuestion(Context context,
                                           AskedQuestion askedQuestion) {
        // Upserts one question keyed by q_id, writing every column except the id on both paths and
        // adding the id only on insert. A null question or database error is caught and dropped.
        try {

            SQLiteDatabase db_noun_verb = DictCommon
                    .GetLocalCommunityDatabase(context).getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(TableAskQuestionInfo.QCategoryId,
                    askedQuestion.q_category_id);
            contentValues.put(TableAskQuestionInfo.QText, askedQuestion.q_text);
            contentValues.put(TableAskQuestionInfo.QDate, askedQuestion.q_date);
            contentValues.put(TableAskQuestionInfo.NoViewed,
                    askedQuestion.no_viewed);
            contentValues.put(TableAskQuestionInfo.CustomerId,
                    askedQuestion.customer_id);
            contentValues.put(TableAskQuestionInfo.PRating,
                    askedQuestion.p_rating);
            contentValues.put(TableAskQuestionInfo.NRating,
                    askedQuestion.n_rating);

            // The server's approval value is stored as given; the readers show only rows where
            // this column is 1.
            contentValues.put(TableAskQuestionInfo.QApproved,
                    askedQuestion.q_approved);

            contentValues.put(TableAskQuestionInfo.DateModified,
                    askedQuestion.q_updated_date);

            String select_sql = "select "
                    + TableAskQuestionInfo.QId + " from "
                    + TableAskQuestionInfo.AskQuestionInfo
                    + " where "
                    + TableAskQuestionInfo.QId
                    + "=" + askedQuestion.q_id;

            Cursor cursor = db_noun_verb.rawQuery(select_sql, null);

            // An existing row is overwritten with the server's values, and the shared
            // current-question fields are left alone.
            if (cursor != null && cursor.getCount() > 0) {
                db_noun_verb.update(
                        TableAskQuestionInfo.AskQuestionInfo, contentValues,
                        TableAskQuestionInfo.QId + "="
                                + askedQuestion.q_id, null);

            } else {

                // Only on insert, the shared current-question fields are set to describe this
                // question as a fresh one: its text and date, zero ratings, not followed, no
                // marked answer, and the current account's name and id as author. q_category_id
                // and image_path are not touched.
                AskAnswerCommon.q_text = askedQuestion.q_text;
                AskAnswerCommon.q_date = askedQuestion.q_date;
                AskAnswerCommon.q_n_rating = 0;
                AskAnswerCommon.q_p_rating = 0;
                AskAnswerCommon.isFollowing = false;
                AskAnswerCommon.q_name = AppAccountManager.GetName(context);
                AskAnswerCommon.isMarkedAsCorrect = false;
                AskAnswerCommon.customer_id = AppAccountManager
                        .GetCustomerId(context);

                // The id is added only here, since on the update path it is the where-clause
                // selector.
                contentValues.put(TableAskQuestionInfo.QId,
                        askedQuestion.q_id);

                db_noun_verb.insert(TableAskQuestionInfo.AskQuestionInfo,
                        "save", contentValues);
            }

            if (cursor != null) {
                cursor.close();
            }
            db_noun_verb.close();

        } catch (Exception e) {
        }
    }

    // Get user asked and followed questions from community
    public static void SyncAskedAndFollowedQuestions(Context context)
            throws IOException {
        // Fetches from the server the list of questions the account asked or follows, requests
        // full data for those missing locally in batches of up to 40 ids, and records a follow row
        // for each entry flagged is_asked == -1. Nothing happens unless the response exists and
        // its result is 1, and any exception is caught and dropped.
        try {

            // download questions
            SyncAskedAndFollowedQuestionsResponse syncAskedQuestionsModel = new SendToCommunityApi(
                    context).SyncAskedAndFollowedQuestions();
            if (syncAskedQuestionsModel != null
                    && syncAskedQuestionsModel.result == 1) {

                if (syncAskedQuestionsModel.que_info != null
                        && syncAskedQuestionsModel.que_info.size() > 0) {

                    Iterator<String> iterator = syncAskedQuestionsModel.que_info
                            .keySet().iterator();
                    // The counter and the comma-separated id list together form the current batch
                    // and are reset after each request.
                    int downloadCount = 0;
                    String downloadQuestionList = "";
                    while (iterator.hasNext()) {
                        String key = iterator.next();

                        // download question if it does not exist in local db
                        if (!isQuestionExist(context,
                                syncAskedQuestionsModel.que_info.get(key).q_id)) {
                            // isQuestionExist also returns false on a database error, so such a
                            // question is queued for download rather than skipped.
                            downloadCount += 1;
                            // The first id goes in without a leading comma; ids 8, 12 and 30 build
                            // "8,12,30".
                            if (downloadQuestionList.equals("")) {
                                downloadQuestionList += syncAskedQuestionsModel.que_info
                                        .get(key).q_id;
                            } else {
                                downloadQuestionList += ","
                                        + syncAskedQuestionsModel.que_info
                                        .get(key).q_id;
                            }

                            // download 40 questions at a time
                            if (downloadCount >= 40) {
                                // With 95 missing questions this sends two requests of 40 ids
                                // inside the loop, and the remaining 15 go out after it.
                                new SendToCommunityApi(context)
                                        .downloadQuestionsByList(downloadQuestionList);
                                downloadCount = 0;
                                downloadQuestionList = "";
                            }
                        }

                        // insert followed question
                        if (syncAskedQuestionsModel.que_info.get(key).is_asked == -1) {
                            // Runs whether or not the question was queued for download;
                            // InsertFollowQuestion skips pairs already stored.
                            InsertFollowQuestion(
                                    context,
                                    syncAskedQuestionsModel.que_info.get(key).q_id);
                        }

                    }

                    // A non-empty list here holds the last partial batch, fewer than 40 ids, which
                    // would otherwise never be requested.
                    if (!downloadQuestionList.equals("")) {

                        // download remaining questions
                        new SendToCommunityApi(context)
                                .downloadQuestionsByList(downloadQuestionList);
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    // load question info into current question state
    public static void getQuestion(int q_id, Context context) {

        // Copies text, category, date, ratings and author id of one stored question into the
        // shared fields, without approval or author filters. q_name, image_path, isFollowing and
        // isMarkedAsCorrect keep their previous values, nothing changes when no row matches, and
        // with no try block database errors reach the caller.
        SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                .getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select q_text,q_category_id,q_date,p_rating,n_rating,customer_id from ask_question_info where q_id="
                                + q_id, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            AskAnswerCommon.q_text = cursor.getString(0);
            AskAnswerCommon.q_category_id = cursor.getInt(1);
            AskAnswerCommon.q_date = cursor.getString(2);
            AskAnswerCommon.q_p_rating = cursor.getInt(3);
            AskAnswerCommon.q_n_rating = cursor.getInt(4);
            AskAnswerCommon.customer_id = cursor.getInt(5);

        }
    }

    // check question info exist or not
    public static boolean isQuestionExist(Context mContext, int q_id) {

        // Returns true only when a row with this q_id exists; errors are caught and reported as
        // false.
        try {

            SQLiteDatabase db_noun_verb = DictCommon
                    .GetLocalCommunityDatabase(mContext).getWritableDatabase();

            String select_sql = "select q_id from ask_question_info where q_id="
                    + q_id;

            Cursor cursor = db_noun_verb.rawQuery(select_sql, null);

            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (exists) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    // Update answers based on response from server
    public static void UpdateAnswers(Context context,
                                     Map<String, AskedQuestionReply> unapproved_answers_info) {
        // Marks as unapproved the locally approved replies the server lists: it builds an in(...)
        // list of the map's r_id values, selects only those still approved, and sets their
        // approved flag to 0 together with the server's modified date. Replies already unapproved
        // or not stored are left untouched.
        try {
            String select_sql = "select "
                    + TableAskQuestionReplayInfo.RId + " from "
                    + TableAskQuestionReplayInfo.AskQuestionReplayInfo
                    + " where "
                    + TableAskQuestionReplayInfo.RApproved
                    + "=1 and "
                    + TableAskQuestionReplayInfo.RId + " in(";

            Iterator<String> iterator = unapproved_answers_info.keySet()
                    .iterator();
            // i only tells the first id from the rest; ids 4, 9 and 11 make the clause
            // "in(4,9,11)".
            int i = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (i == 0) {
                    select_sql += unapproved_answers_info.get(key).r_id;
                } else {
                    select_sql += "," + unapproved_answers_info.get(key).r_id;
                }

                i++;
            }

            select_sql += ")";

            SQLiteDatabase db_noun_verb = DictCommon
                    .GetLocalCommunityDatabase(context).getWritableDatabase();
            Cursor cursor = db_noun_verb.rawQuery(select_sql, null);

            ContentValues contentValues;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int q_id = cursor.getInt(0);

                    contentValues = new ContentValues();
                    contentValues.put(TableAskQuestionReplayInfo.RApproved, 0);
                    // The map is read back by the reply id as a decimal string, so it must be
                    // keyed that way; an entry keyed otherwise yields null here, and the exception
                    // that follows ends the whole update through the catch.
                    contentValues.put(TableAskQuestionReplayInfo.DateModified,
                            unapproved_answers_info.get(q_id + "").r_updated_date);

                    // Each matched reply is updated on its own, keyed by the id from the cursor.
                    db_noun_verb
                            .update(TableAskQuestionReplayInfo.AskQuestionReplayInfo,
                                    contentValues,
                                    TableAskQuestionReplayInfo.RId + "="
                                            + q_id, null);

                    cursor.moveToNext();
                }
            }

            cursor.close();
            db_noun_verb.close();
        } catch (Exception e) {

        }
    }

    // Update unapproved questions based on response from server
    public static void UpdateAskedQuestions(Context context,
                                            Map<String, AskedQuestion> unapproved_questions_info) {
        // Same steps as UpdateAnswers for questions: ids from the map form an in(...) list, and
        // only questions still approved locally get their approved flag set to 0 with the server's
        // modified date.
        try {

            String select_sql = "select "
                    + TableAskQuestionInfo.QId + " from "
                    + TableAskQuestionInfo.AskQuestionInfo
                    + " where "
                    + TableAskQuestionInfo.QApproved
                    + "=1 and "
                    + TableAskQuestionInfo.QId + " in(";
            Iterator<String> iterator = unapproved_questions_info.keySet()
                    .iterator();
            // Ids 2 and 5 produce "in(2,5)"; i only keeps the leading comma off the first id.
            int i = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (i == 0) {
                    select_sql += unapproved_questions_info.get(key).q_id;
                } else {
                    select_sql += "," + unapproved_questions_info.get(key).q_id;
                }

                i++;
            }
            select_sql += ")";

            SQLiteDatabase db_noun_verb = DictCommon
                    .GetLocalCommunityDatabase(context).getWritableDatabase();
            Cursor cursor = db_noun_verb.rawQuery(select_sql, null);

            ContentValues contentValues;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int q_id = cursor.getInt(0);

                    contentValues = new ContentValues();
                    contentValues
                            .put(TableAskQuestionInfo.QApproved, 0);
                    // As in UpdateAnswers, the map has to be keyed by the question id as a decimal
                    // string, or the lookup yields null and the exception ends the update.
                    contentValues.put(TableAskQuestionInfo.DateModified,
                            unapproved_questions_info.get(q_id + "").q_updated_date);

                    db_noun_verb.update(
                            TableAskQuestionInfo.AskQuestionInfo,
                            contentValues,
                            TableAskQuestionInfo.QId + "=" + q_id, null);

                    cursor.moveToNext();
                }

                cursor.close();
            }
        } catch (Exception e) {

        }
    }

    // Update user info in local database
    public static void UpdateCustomerPoints(Context context,
                                            ParticipantData participantData) {
        // Upserts one author row keyed by customer_id with points, name and image URL. The readers
        // inner-join on this table, so a question or reply only shows once its author has a row
        // here. Errors are caught and dropped.
        try {

            SQLiteDatabase db_noun_verb = DictCommon
                    .GetLocalCommunityDatabase(context).getWritableDatabase();

            ContentValues contentValues;
            contentValues = new ContentValues();
            contentValues.put(TableAskAnswerCustomerPoints.Points,
                    participantData.points);
            contentValues.put(TableAskAnswerCustomerPoints.CustomerName,
                    participantData.customer_name);
            contentValues.put(
                    TableAskAnswerCustomerPoints.CustomerImageUrl,
                    participantData.customer_image_url);

            // Only the row count of this lookup is used, to choose between update and insert.
            String select_sql_category = "select "
                    + TableAskAnswerCustomerPoints.CustomerId + " from "
                    + TableAskAnswerCustomerPoints.AskAnswerCustomerPoints
                    + " where "
                    + TableAskAnswerCustomerPoints.CustomerId + "="
                    + participantData.customer_id;

            Cursor cursor_category = db_noun_verb.rawQuery(
                    select_sql_category, null);

            if (cursor_category != null && cursor_category.getCount() > 0) {
                db_noun_verb
                        .update(TableAskAnswerCustomerPoints.AskAnswerCustomerPoints,
                                contentValues,
                                TableAskAnswerCustomerPoints.CustomerId
                                        + "=" + participantData.customer_id, null);

            } else {
                // The customer id is added only for an insert, since on update it selects the row.
                contentValues.put(TableAskAnswerCustomerPoints.CustomerId,
                        participantData.customer_id);
                db_noun_verb.insert(
                        TableAskAnswerCustomerPoints.AskAnswerCustomerPoints,
                        "save", contentValues);
            }

            cursor_category.close();

            db_noun_verb.close();

        } catch (Exception e) {

        }
    }

    // Update answer rating
    public static void InsertAnswerRating(Context context,
                                          RateResponseData rateResponseData, int r_id) {
        // Stores the server's new rating totals on the reply, then records that the current
        // account rated it, which GetAnswers and LoadMoreAnswers later read back as
        // isAlreadyRated. Errors are caught and dropped.
        try {
            SQLiteDatabase db_noun_verb = DictCommon
                    .GetLocalCommunityDatabase(context).getWritableDatabase();

            // update rating in question replay info
            ContentValues contentValues = new ContentValues();
            contentValues.put(TableAskQuestionInfo.PRating,
                    rateResponseData.p_rating);
            contentValues.put(TableAskQuestionInfo.NRating,
                    rateResponseData.n_rating);

            db_noun_verb.update(
                    TableAskQuestionReplayInfo.AskQuestionReplayInfo,
                    contentValues, TableAskQuestionReplayInfo.RId + "="
                            + r_id, null);

            // Clearing is needed so the answer_rating insert carries only r_id and customer_id,
            // not the rating totals just written.
            contentValues.clear();

            // No existence check is made first, so rating the same reply again adds another row;
            // the readers only test for a count above zero.
            contentValues.put("r_id", r_id);

            contentValues.put("customer_id",
                    AppAccountManager.GetCustomerId(context));


            // insert data into database
            db_noun_verb.insert("answer_rating", "save",
                    contentValues);

        } catch (Exception e) {

        }
    }

    // Update question rating
    public static void InsertQuestionRating(Context context,
                                            RateResponseData rateResponseData, int q_id) {
        // Stores the server's new rating totals on the question, then records that the current
        // account rated it, which GetQuestions, LoadMoreQuestions and GetQuestionInfoById read
        // back. Errors are caught and dropped.
        try {
            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context).getWritableDatabase();

            // update rating in question info
            ContentValues contentValues = new ContentValues();
            contentValues.put(TableAskQuestionInfo.PRating, rateResponseData.p_rating);
            contentValues.put(TableAskQuestionInfo.NRating, rateResponseData.n_rating);
            db.update(
                    TableAskQuestionInfo.AskQuestionInfo,
                    contentValues, TableAskQuestionInfo.QId + "="
                            + q_id, null);

            // Emptied so the question_rating insert holds only q_id and customer_id.
            contentValues.clear();
            contentValues.put("q_id", q_id);

            contentValues.put("customer_id",
                    AppAccountManager.GetCustomerId(context));


            // insert data into database
            db.insert("question_rating", "save",
                    contentValues);

            db.close();

        } catch (Exception e) {

        }
    }

    /**
     * Deletes questions last modified before q_selected_date that no follow row references and
     * that the current account did not ask, together with their replies, then removes rating rows
     * left without a reply or question and compacts the file. Nothing is deleted, and no analytics
     * event is sent, when no question qualifies.
     */
    public static void clearOldCommunityData(Context context, String q_selected_date) {
        SQLiteOpenHelper openHelper = DictCommon.GetLocalCommunityDatabase(context);

        SQLiteDatabase db = openHelper.getReadableDatabase();
        SQLiteDatabase dbWrite = openHelper.getWritableDatabase();

        Cursor cursor = null;
        try {
            // These locks only hold off other code that synchronizes on the same SQLiteDatabase
            // objects.
            synchronized (db) {
                // Datetime(?) passes the bound date through SQLite's datetime() before it is
                // compared with date_modified, so both need the same layout; an unparseable
                // argument makes datetime() return NULL, and then no row matches.
                String sqlQuestionWhereClause = "SELECT q_id FROM ask_question_info"
                        + " WHERE date_modified < Datetime(?)"
                        + " and q_id not in(SELECT q_id from ask_question_follow)" +
                        " and customer_id != "
                        + AppAccountManager.GetCustomerId(context);

                cursor = db.rawQuery(sqlQuestionWhereClause,
                        new String[]{String.valueOf(q_selected_date)});

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.getCount();
                    cursor.moveToFirst();
                    String q_id_list = "";

                    int count = 0;
                    // With ids 3, 7 and 9 the loop yields "3,7,9": when count reaches getCount the
                    // last id is added without a trailing comma.
                    do {
                        count++;
                        if (count == cursor.getCount())
                            q_id_list += cursor.getInt(0);
                        else
                            q_id_list += cursor.getInt(0) + ",";

                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());

                    q_id_list = q_id_list.trim();
                    synchronized (dbWrite) {
                        // Questions and their replies are deleted first, using the same id list.
                        dbWrite.execSQL("delete from " + "ask_question_info" +
                                " WHERE " + "q_id" + " in" + "( " + q_id_list + " ) ");
                        dbWrite.execSQL("delete from ask_question_reply_info" +
                                " WHERE " + "q_id" + " in" + "( " + q_id_list + " ) ");
                        // These run after the question and reply deletes, so ratings that belonged
                        // to the just-removed rows now count as orphaned and are removed too.
                        dbWrite.execSQL("delete from answer_rating" +
                                " WHERE " + "r_id" + " not in( select r_id from ask_question_reply_info )");
                        dbWrite.execSQL("delete from question_rating" +
                                " WHERE " + "q_id" + " not in( select q_id from ask_question_info )");
                        // VACUUM rebuilds the database file to release the pages freed by the
                        // deletes.
                        dbWrite.execSQL("VACUUM");

                        // Sent only when something was deleted, since this code sits inside the
                        // non-empty branch.
                        AnalyticsManager.sendAnalyticsEvent(context, "Clear Commnity Data", "", "");

                    }


                }
            }

        } catch (Exception e) {
            // Unlike most methods here, errors are passed to DebugHandler.ReportException instead
            // of being dropped.
            DebugHandler.ReportException(context, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
            if (dbWrite != null && db.isOpen()) {
                dbWrite.close();
            }
        }

    }

    // Delete Question related Data
    public static void deleteQuestionRelatedData(int q_id, Context mContext) {

        // Removes one question and its replies whatever its age, author or follow state, then runs
        // the same orphan rating cleanup and VACUUM as clearOldCommunityData. Errors are caught
        // and dropped.
        try {
            SQLiteDatabase sqLiteDatabase = DictCommon.GetLocalCommunityDatabase(mContext).getWritableDatabase();
            synchronized (sqLiteDatabase) {
                sqLiteDatabase.execSQL("delete from ask_question_info" +
                        " WHERE q_id = " + q_id);
                sqLiteDatabase.execSQL("delete from ask_question_reply_info" +
                        " WHERE q_id =" + q_id);
                // Runs after the reply and question deletes, so ratings of the removed rows have
                // no parent left and are removed.
                sqLiteDatabase.execSQL("delete from answer_rating" +
                        " WHERE " + "r_id" + " not in( select r_id from ask_question_reply_info )");
                sqLiteDatabase.execSQL("delete from question_rating" +
                        " WHERE " + "q_id" + " not in( select q_id from ask_question_info )");
                sqLiteDatabase.execSQL("VACUUM");
            }
        } catch (Exception e) {

        }

    }


    // DeleteFollowQuestion
    public static void DeleteFollowQuestion(Context context, int q_id) {

        // Removes the follow row for this question and the current account when one exists; with
        // no match nothing is deleted, and follow rows of other customer ids stay. Errors are
        // caught and dropped.
        try {

            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                    .getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues
                    .put(TableAskQuestionFollow.QId, q_id);
            contentValues.put(TableAskQuestionFollow.CustomerId,
                    AppAccountManager.GetCustomerId(context));

            String select_sql_category = "select "
                    + TableAskQuestionFollow.QId + " from "
                    + TableAskQuestionFollow.AskQuestionFollow + " where "
                    + TableAskQuestionFollow.CustomerId
                    + "="
                    + AppAccountManager.GetCustomerId(context)
                    + " AND "
                    + TableAskQuestionFollow.QId
                    + "="
                    + q_id;

            Cursor cursor_category = db.rawQuery(select_sql_category, null);

            // The delete uses the same question and customer condition as the lookup above.
            if (cursor_category != null && cursor_category.getCount() > 0) {
                db.delete(
                        TableAskQuestionFollow.AskQuestionFollow,
                        TableAskQuestionFollow.QId + "=" + q_id + " AND "
                                + TableAskQuestionFollow.CustomerId + "="
                                + AppAccountManager.GetCustomerId(context), null);

            }
            cursor_category.close();
            db.close();

        } catch (Exception e) {

        }
    }

    /**
     * Records the question in ask_abuse_question for the current account, once per (q_id,
     * customer_id) pair; an existing pair blocks a second insert, and errors are caught and
     * dropped.
     */
    public static void InsertAbusedQuestion(Context context, int q_id) {

        try {

            SQLiteDatabase db = DictCommon.GetLocalCommunityDatabase(context)
                    .getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("q_id", q_id);
            contentValues.put("customer_id",
                    AppAccountManager.GetCustomerId(context));

            String select_sql_category = "select " + "q_id"
                    + " from "
                    + "ask_abuse_question" + " where "
                    + "q_id" + "=" + q_id
                    + " and " + "customer_id"
                    + "=" + AppAccountManager.GetCustomerId(context);

            Cursor cursor_category = db.rawQuery(select_sql_category, null);

            // An empty or null lookup result lets the insert run.
            if (cursor_category == null
                    || cursor_category.getCount() == 0) {

                db.insert("ask_abuse_question",
                        "save", contentValues);
            }

            cursor_category.close();
            db.close();

        } catch (Exception e) {

        }
    }

    /**
     * True once the stored patch version is 1 or higher; a missing key counts as 0, so it reports
     * false until the thread started by IntegrateAskAndAnswerPatch has written the version.
     */
    public static boolean IsAskAndAnswerPatchIntegrated(Context context) {

        SharedPreferences settings = context.getSharedPreferences(
                "ASK_AND_ANSWER",
                Context.MODE_PRIVATE);
        int patch_version = settings.getInt(
                "ASK_AND_ANSWER_PATCH_VERSION",
                0);

        if (patch_version >= 1)

            return true;

        else

            return false;
    }

    /**
     * Seeds the category table on a new background thread and returns at once, so callers cannot
     * rely on the categories or the patch version being stored when it returns. For array position
     * i the QuestionCategoryInfo is built from i+1, CATEGORY_IDS[i], 1 and the default timestamp,
     * so positions 0, 1 and 2 give first arguments 1, 2 and 3.
     */
    public static final void IntegrateAskAndAnswerPatch(final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    for (int i = 0; i < AskAnswerConstants.CATEGORY_IDS.length; i++) {
                        // insert category to database
                        QuestionCategoryInfo categoryinfo = new QuestionCategoryInfo(
                                i + 1,
                                AskAnswerConstants.CATEGORY_IDS[i], 1,
                                "1970-01-01 00:00:00");
                        // InsertCategory upserts by category id, so a repeated run rewrites the
                        // same rows instead of inserting new ones.
                        InsertCategory(context, categoryinfo);
                    }

                    // Written only after the loop; because InsertCategory swallows its own errors,
                    // the version is set even when some inserts failed.
                    AskAnswerCommon.UpdatePatchVersion(context, 1);

                } catch (Exception e) {

                }

            }
        }).start();
    }

    /**
     * Overwrites the stored patch version with whatever value is given, including a lower one;
     * commit() writes synchronously, so a later IsAskAndAnswerPatchIntegrated call sees the new
     * value.
     */
    public static void UpdatePatchVersion(Context context, int patch_version) {

        SharedPreferences settings = context.getSharedPreferences(
                "ASK_AND_ANSWER",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(
                "ASK_AND_ANSWER_PATCH_VERSION",
                patch_version);
        // Commit the edits!
        editor.commit();

    }
}
