/*
 * Sends the community question-and-answer requests. Each method builds a form map with the
 * account's customer id and token plus a call_function name, sends it through APIInterface, and
 * copies accepted results into local storage through AskAnswerCommon. Most requests are enqueued,
 * so their local writes happen in Retrofit callbacks after the method has returned;
 * RefreshQuestion blocks instead. Server-driven writes happen only for a non-null body whose
 * result is 1, with -1 in follow/unfollow meaning removal. Exceptions thrown while building or
 * sending a request are swallowed without logging.
 */
package com.norleto.dictionary.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.constants.LoginConstants;
import com.norleto.dictionary.datamodel.askanswer.AskQuestionResponse;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestion;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestionReply;
import com.norleto.dictionary.datamodel.askanswer.ParticipantData;
import com.norleto.dictionary.datamodel.askanswer.RateResponseData;
import com.norleto.dictionary.datamodel.askanswer.SaveAnswerResponse;
import com.norleto.dictionary.datamodel.askanswer.SyncAnswersResonseData;
import com.norleto.dictionary.datamodel.askanswer.SyncAskedAndFollowedQuestionsResponse;
import com.norleto.dictionary.datamodel.askanswer.SyncAskedQuestionsResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendToCommunityApi {

    /**
     * Used for every account lookup and local write. SyncAnswers also takes a context argument,
     * but only to check the token; the request and the writes use this field.
     */
    Context context;

    public SendToCommunityApi(Context p_context) {
        this.context = p_context;
    }

    /**
     * Returns at once, and the local follow list changes later in onResponse. The server's result
     * decides the local action, not followFlag: 1 inserts the follow row for q_id, -1 deletes it,
     * and any other value or a null body leaves storage unchanged. The return value is false on
     * every path.
     */
    public boolean QuestionFollowUnfollow(final int q_id, final int followFlag) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();

            // Ids are turned into strings by concatenation, e.g. customer 15 is sent as "15". The
            // token goes in as AppAccountManager returns it.
            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("ask_question_id", "" + q_id);
            hashMap.put("follow_unfollow_flag", "" + followFlag);
            hashMap.put("call_function", "followUnfollowQuestion");

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<SyncAskedQuestionsResponse> call = apiInterface.followUnfollowQuestionFunction(hashMap);

            call.enqueue(new Callback<SyncAskedQuestionsResponse>() {
                @Override
                public void onFailure(Call<SyncAskedQuestionsResponse> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<SyncAskedQuestionsResponse> call, Response<SyncAskedQuestionsResponse> response) {

                    SyncAskedQuestionsResponse syncQuestionsData = response.body();


                    if (syncQuestionsData != null && syncQuestionsData.result == 1) {
                        AskAnswerCommon.InsertFollowQuestion(context, q_id);
                    } else if (syncQuestionsData != null && syncQuestionsData.result == -1) {
                        AskAnswerCommon.DeleteFollowQuestion(context, q_id);
                    }

                }
            });

        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Fetches the answers of one question, sending isWritable as "yes" or "no". Answers are stored
     * only when result is 1. A failed request, a null body or a thrown exception all end silently,
     * so the caller cannot tell whether anything was stored.
     */
    public void RefreshQuestion(final int q_id, final boolean isWritable) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("ask_question_id", "" + q_id);
            hashMap.put("call_function", "refreshQuestion");
            hashMap.put("isWritable", isWritable ? "yes" : "no");


            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<SyncAnswersResonseData> call = apiInterface.doRefreshQuestion(hashMap);

            // Runs on the caller's thread: both callers read the answers as soon as this returns.
            SyncAnswersResonseData syncAnswersResonseData = call.execute().body();

            if (syncAnswersResonseData != null && syncAnswersResonseData.result == 1) {
                AskAnswerCommon.InsertAnswers(context, syncAnswersResonseData);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Acts only on local storage and sends no request. It records source_id as abused and then
     * deletes that question's related data, in that order.
     */
    public void ReportAskAbusedQuestionAnswer(final int source_id, final int flag) {
        try {
            AskAnswerCommon.InsertAbusedQuestion(context, source_id);
            AskAnswerCommon.deleteQuestionRelatedData(source_id, context);
        } catch (Exception e) {

        }
    }

    /**
     * Posts a new question. The question is stored locally only when result is 1 and
     * is_already_asked is -1, using the server's id and date, the current customer as author and
     * fixed starting values for the other fields. The method returns null, so the reply reaches
     * callers only through callBack.
     */
    public AskQuestionResponse SaveAskedQuestion(final String q_text, final int q_category_id, final CommunityCallBack callBack) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("ask_question_text", q_text);
            hashMap.put("call_function", "askQuestion");
            hashMap.put("q_category", "" + q_category_id);

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<AskQuestionResponse> call = apiInterface.doSaveAskedQuestion(hashMap);

            call.enqueue(new Callback<AskQuestionResponse>() {
                @Override
                public void onFailure(Call<AskQuestionResponse> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<AskQuestionResponse> call, Response<AskQuestionResponse> response) {

                    AskQuestionResponse askQuestionResponse = response.body();
                    if (askQuestionResponse != null && askQuestionResponse.result == 1 &&
                            askQuestionResponse.is_already_asked == -1) {
                        AskAnswerCommon.InsertAskedQuestion(context,
                                new AskedQuestion(askQuestionResponse.q_id,
                                        q_category_id,
                                        q_text,
                                        askQuestionResponse.q_date, 0,
                                        AppAccountManager.GetCustomerId(context),
                                        0, 0, 1));
                    }
                    // Runs for every response, even a rejected one or one with a null body, so
                    // onSubmit must accept null. A network failure goes to onFailure instead, and
                    // callBack is then never called.
                    callBack.onSubmit(askQuestionResponse);
                }
            });

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Follows the same flow as SaveAskedQuestion, but for an answer. The reply goes to callBack on
     * every response and not on failure. The answer is stored only when result is 1 and
     * is_already_replied is -1.
     */
    public SaveAnswerResponse SaveAskedQuestionsAnswer(final int q_id, final String r_text, final OnSubmitAnswer callBack) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("answer_text", r_text);
            hashMap.put("call_function", "saveAnswer");
            hashMap.put("ask_question_id", "" + q_id);

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<SaveAnswerResponse> call = apiInterface.doSaveAnswerResponse(hashMap);

            call.enqueue(new Callback<SaveAnswerResponse>() {
                @Override
                public void onFailure(Call<SaveAnswerResponse> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<SaveAnswerResponse> call, Response<SaveAnswerResponse> response) {

                    SaveAnswerResponse saveAnswerResponse = response.body();

                    if (saveAnswerResponse != null && saveAnswerResponse.result == 1
                            && saveAnswerResponse.is_already_replied == -1) {
                        AskAnswerCommon.InsertAnswer(context,
                                new AskedQuestionReply(saveAnswerResponse.r_id,
                                        q_id, r_text,
                                        saveAnswerResponse.r_date, 0, 0,
                                        AppAccountManager.GetCustomerId(context),
                                        0, 1));

                        // Done only for an answer that was saved and stored above. It records the
                        // points returned with that answer against the current customer's id and
                        // name.
                        AskAnswerCommon.UpdateCustomerPoints(context, new ParticipantData(AppAccountManager.GetCustomerId(context),
                                AppAccountManager.GetName(context), "", saveAnswerResponse.points));
                    }
                    callBack.submitAnswer(saveAnswerResponse);
                }
            });

        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Returns before any request when the token is null or empty. Otherwise it sends the last
     * answers sync time, and on a result of 1 it stores the answers and then moves the stored sync
     * time forward.
     */
    public void SyncAnswers(final Context context) {
        if (AppAccountManager.GetTokenId(context) == null || AppAccountManager.GetTokenId(context).isEmpty()) {
            return;
        }
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(this.context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(this.context));

            // The key "answers" and the numbers here must match the UpdateLastSyncDateTime call
            // below, so that the time written after a successful sync is the one read on the next
            // run.
            hashMap.put("last_sync_date_time", AskAnswerCommon.GetLastSyncDateTime(this.context,
                    "answers", 3, 0));
            hashMap.put("call_function", "SyncAnswers");

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<SyncAnswersResonseData> call = apiInterface.doRefreshQuestion(hashMap);

            call.enqueue(new Callback<SyncAnswersResonseData>() {
                @Override
                public void onFailure(Call<SyncAnswersResonseData> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<SyncAnswersResonseData> call, Response<SyncAnswersResonseData> response) {

                    SyncAnswersResonseData syncAnswersResonseData = response.body();

                    if (syncAnswersResonseData != null && syncAnswersResonseData.result == 1) {
                        AskAnswerCommon.InsertAnswers(SendToCommunityApi.this.context, syncAnswersResonseData);
                        // Runs only after InsertAnswers. A failed or rejected sync therefore keeps
                        // the old time, and the next run sends the same last_sync_date_time again.
                        AskAnswerCommon.UpdateLastSyncDateTime(SendToCommunityApi.this.context, 3,
                                "answers", 0);
                    }

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * The call is enqueued like the others, so the method returns before any reply arrives, and
     * callers cannot get the reply from its return value.
     */
    public SyncAskedAndFollowedQuestionsResponse SyncAskedAndFollowedQuestions() {
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));

            hashMap.put("call_function", "getAskedAndFollowedQuestions");

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<SyncAskedAndFollowedQuestionsResponse> call = apiInterface.doSyncAskedAndFollowedQuestions(hashMap);

            call.enqueue(new Callback<SyncAskedAndFollowedQuestionsResponse>() {
                @Override
                public void onFailure(Call<SyncAskedAndFollowedQuestionsResponse> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<SyncAskedAndFollowedQuestionsResponse> call, Response<SyncAskedAndFollowedQuestionsResponse> response) {

                    SyncAskedAndFollowedQuestionsResponse syncAskedAndFollowedQuestionsResponse = response.body();

                }
            });
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Syncs one category at a time from its own sync time. Category state is keyed by
     * "ask_question_cateogry_" plus the id, e.g. category 7 reads and writes
     * "ask_question_cateogry_7", so each category keeps a separate time. On result 1 it stores the
     * questions, saves their count, moves the time forward and calls callBack; otherwise callBack
     * is never called.
     */
    public void SyncAskedQuestionsByCategory(final int category_id, final SyncCallBack callBack) {
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("q_category", "" + category_id);
            hashMap.put("last_sync_date_time", AskAnswerCommon.GetLastSyncDateTime(context,
                    "ask_question_cateogry_" + category_id, 1, category_id));

            hashMap.put("call_function", "syncAskedQuestionsByCategory");

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<SyncAskedQuestionsResponse> call = apiInterface.syncAskedQuestionsByCategory(hashMap);

            call.enqueue(new Callback<SyncAskedQuestionsResponse>() {
                @Override
                public void onFailure(Call<SyncAskedQuestionsResponse> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<SyncAskedQuestionsResponse> call, Response<SyncAskedQuestionsResponse> response) {

                    SyncAskedQuestionsResponse syncAskedQuestionsResponse = response.body();
                    if (syncAskedQuestionsResponse != null && syncAskedQuestionsResponse.result == 1) {
                        AskAnswerCommon.InsertAskedQuestions(context, syncAskedQuestionsResponse);

                        Map<String, AskedQuestion> questions_map = syncAskedQuestionsResponse.questions_info;

                        // Only a non-empty map overwrites the saved values, so an empty sync
                        // leaves the earlier count and category in "ak_question_new_token"
                        // unchanged.
                        if (questions_map != null && questions_map.size() > 0) {

                            int counts = questions_map.size();

                            SharedPreferences sp = context.getSharedPreferences("ak_question_new_token", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            // Keeps only the latest batch, because the count is overwritten and
                            // not added to. For example, a sync of 3 questions after an earlier
                            // sync of 5 leaves 3.
                            edit.putInt(LoginConstants.Q_COUNT_Ask_Answer, questions_map.size());
                            edit.putInt(LoginConstants.Category_Id_Ask_Answer, category_id);
                            // commit() writes synchronously, so the count and category are saved
                            // before the sync time moves forward and before callBack runs.
                            edit.commit();
                        }

                        // Moves the time forward on any result of 1, even when the map is empty.
                        // It uses the same key and category id as the read above, so the pair
                        // stays matched.
                        AskAnswerCommon.UpdateLastSyncDateTime(context, 1,
                                "ask_question_cateogry_" + category_id, category_id);

                        callBack.onSyncQuestions(true);
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the questions named in question_list, a string sent to the server unchanged, and
     * stores them on a result of 1. Unlike the category sync, it updates no sync time and notifies
     * no caller.
     */
    public void downloadQuestionsByList(String question_list) {
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("questions_list", question_list);
            hashMap.put("call_function", "downloadQuestionsByList");

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<SyncAskedQuestionsResponse> call = apiInterface.downloadQuestions(hashMap);

            call.enqueue(new Callback<SyncAskedQuestionsResponse>() {
                @Override
                public void onFailure(Call<SyncAskedQuestionsResponse> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<SyncAskedQuestionsResponse> call, Response<SyncAskedQuestionsResponse> response) {

                    SyncAskedQuestionsResponse syncAskedQuestionsResponse = response.body();
                    if (syncAskedQuestionsResponse != null && syncAskedQuestionsResponse.result == 1) {
                        AskAnswerCommon.InsertAskedQuestions(context, syncAskedQuestionsResponse);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Uses the same interface method as rateQuestion; the form differs in call_function
     * "rateAnswer" and in sending answer_id. On result 1 the returned rating data is stored
     * against r_id. The return value is null, so storage is the only effect.
     */
    public RateResponseData rateAnswer(final int r_id, final int rating) {

        try {
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("answer_id", "" + r_id);
            hashMap.put("rating", "" + rating);
            hashMap.put("call_function", "rateAnswer");

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<RateResponseData> call = apiInterface.rateQuestion(hashMap);

            call.enqueue(new Callback<RateResponseData>() {
                @Override
                public void onFailure(Call<RateResponseData> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<RateResponseData> call, Response<RateResponseData> response) {

                    RateResponseData rateResponseData = response.body();

                    if (rateResponseData != null && rateResponseData.result == 1) {
                        AskAnswerCommon.InsertAnswerRating(context, rateResponseData, r_id);
                    }

                }
            });

        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Works like rateAnswer but for a question. It sends ask_question_id and, when result is 1,
     * stores the reply against q_id through InsertQuestionRating.
     */
    public RateResponseData rateQuestion(final int q_id, final int rating) {

        try {

            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            hashMap.put("token_id", AppAccountManager.GetTokenId(context));
            hashMap.put("ask_question_id", "" + q_id);
            hashMap.put("rating", "" + rating);
            hashMap.put("call_function", "rateQuestion");

            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            Call<RateResponseData> call = apiInterface.rateQuestion(hashMap);

            call.enqueue(new Callback<RateResponseData>() {
                @Override
                public void onFailure(Call<RateResponseData> call, Throwable t) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call<RateResponseData> call, Response<RateResponseData> response) {

                    RateResponseData rateResponseData = response.body();

                    if (rateResponseData != null && rateResponseData.result == 1) {
                        AskAnswerCommon.InsertQuestionRating(context, rateResponseData, q_id);
                    }
                }
            });


        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Receives the reply from SaveAskedQuestionsAnswer, which may be null when the response has no
     * body.
     */
    public interface OnSubmitAnswer {
        void submitAnswer(SaveAnswerResponse response);
    }

    /**
     * SyncAskedQuestionsByCategory calls this only after a successful sync, and always passes
     * true.
     */
    public interface SyncCallBack {
        void onSyncQuestions(boolean p_is_sync_done);
    }

    /**
     * Receives the reply from SaveAskedQuestion, which may be null or carry a result other than 1.
     */
    public interface CommunityCallBack {
        void onSubmit(AskQuestionResponse response);
    }

}
