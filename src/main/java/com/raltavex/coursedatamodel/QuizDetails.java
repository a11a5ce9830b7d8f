/*
 * Wraps the single quiz object that Gson reads from the "quiz" key of a JSON response, null when
 * that key is absent.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizDetails {
@SerializedName("quiz")
@Expose
private QuizItems quiz;

public QuizItems getQuiz() {
return quiz;
}

public void setQuiz(QuizItems quiz) {
this.quiz = quiz;
}
}
