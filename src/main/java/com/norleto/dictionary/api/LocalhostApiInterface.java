/*
 * Declares a Retrofit service for a JSON course API. Through it, a client can list courses and
 * read module summaries, lessons and quizzes. It can also submit quiz answers, read game summaries
 * and data, submit game scores, and read progress for a course or for a user. Every identifier is
 * a String path segment that Retrofit URL-encodes. The two POST methods send request objects as
 * bodies serialized by the Retrofit converter. Most methods nest their paths under
 * api/courses/{courseId}, and the last one uses api/interactions.
 */
package com.norleto.dictionary.api;

import com.norleto.dictionary.datamodel.course.CourseOverviewResponse;
import com.norleto.dictionary.datamodel.course.CourseProgressResponse;
import com.norleto.dictionary.datamodel.course.Lesson;
import com.norleto.dictionary.datamodel.course.ModuleQuizResponse;
import com.norleto.dictionary.datamodel.course.ModuleSummary;
import com.norleto.dictionary.datamodel.games.GameData;
import com.norleto.dictionary.datamodel.games.GameSummary;
import com.norleto.dictionary.datamodel.interactions.GameScoreRequest;
import com.norleto.dictionary.datamodel.interactions.GameScoreResponse;
import com.norleto.dictionary.datamodel.interactions.QuizSubmitRequestLegacy;
import com.norleto.dictionary.datamodel.interactions.QuizSubmitResponse;
import com.norleto.dictionary.datamodel.interactions.UserProgress;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LocalhostApiInterface {

    @GET("api/courses")
    Call<List<CourseOverviewResponse>> getCourses();

    /**
     * The course id fills the single path segment; the response is a list with one summary per
     * module.
     */
    @GET("api/courses/{courseId}/modules/summary")
    Call<List<ModuleSummary>> getModulesSummary(
                                                @Path("courseId") String courseId);

    @GET("api/courses/{courseId}/modules/{moduleId}/lessons")
    Call<List<Lesson>> getModuleLessons(
                                                @Path("courseId") String courseId
                                                 , @Path("moduleId") String moduleId);

    /**
     * The quiz is fetched by both course and module id, and its answers go back through
     * submitQuizAnswers on the same path with "/submit" added.
     */
    @GET("api/courses/{courseId}/modules/{moduleId}/quiz")
    Call<ModuleQuizResponse> getModuleQuiz(
                                           @Path("courseId") String courseId
                                           , @Path("moduleId") String moduleId
                                            );

    /**
     * The QuizSubmitRequestLegacy body is serialized by the converter, and the server's verdict is
     * parsed into a QuizSubmitResponse.
     */
    @POST("api/courses/{courseId}/modules/{moduleId}/quiz/submit")
    Call<QuizSubmitResponse> submitQuizAnswers(
                                               @Path("courseId") String courseId
                                               , @Path("moduleId") String moduleId
                                               , @Body QuizSubmitRequestLegacy request
                                               );

    @GET("api/courses/{courseId}/games/summary")
    Call<List<GameSummary>> getGamesSummary(
                                            @Path("courseId") String courseId);

    @GET("api/courses/{courseId}/games/{gameId}")
    Call<GameData> getGameData(
                                     @Path("courseId") String courseId
                                     , @Path("gameId") String gameId);

    /**
     * Posts a GameScoreRequest for the game named by gameId within the course.
     */
    @POST("api/courses/{courseId}/games/{gameId}/score")
    Call<GameScoreResponse> submitGameScore(
                                            @Path("courseId") String courseId
                                            , @Path("gameId") String gameId
                                            , @Body GameScoreRequest request
                                             );

    /**
     * Progress is read per pair of course and user, while getUserProgress below takes only the
     * user id.
     */
    @GET("api/courses/{courseId}/progress/{userId}")
    Call<CourseProgressResponse> getCourseProgress(@Path("courseId") String courseId
                                                    , @Path("userId") String userId
                                                   );

    @GET("api/interactions/progress/{userId}")
    Call<UserProgress> getUserProgress(@Path("userId") String userId
                                    );
}
