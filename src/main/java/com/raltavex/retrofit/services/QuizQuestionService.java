/*
 * Declares Retrofit calls for a course's quizzes and for one quiz's questions, each up to 100 per
 * page and parsed into the Quiz and QuizQuestion models.
 */
package com.raltavex.retrofit.services;

import com.instructure.canvasapi.model.Quiz;
import com.instructure.canvasapi.model.QuizQuestion;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface QuizQuestionService {

    @GET("api/v1/courses/{course_id}/quizzes?per_page=100")
    Call<List<Quiz>> getAllQuiz(@Header("Authorization") String authorization,
                                @Path("course_id") String courseId);

    /**
     * Both ids go into the path as strings, course first and then quiz.
     */
    @GET("api/v1/courses/{course_id}/quizzes/{quiz_id}/questions?per_page=100")
    Call<List<QuizQuestion>> getAllQuizQuestions(@Header("Authorization") String authorization,
                                                 @Path("course_id") String courseId,
                                                 @Path("quiz_id") String quizId);
}
