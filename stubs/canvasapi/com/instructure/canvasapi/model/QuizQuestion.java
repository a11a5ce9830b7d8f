// Stand-in for the canvas-api Android library's QuizQuestion model (also parsed by the app's own
// Retrofit 2 service), written from the app's callers.
package com.instructure.canvasapi.model;

import com.google.gson.annotations.SerializedName;

public class QuizQuestion {

    private long id;
    @SerializedName("quiz_id")
    private long quizId;
    private Integer position;
    @SerializedName("question_name")
    private String questionName;
    @SerializedName("question_type")
    private String questionType;
    @SerializedName("question_text")
    private String questionText;
    @SerializedName("points_possible")
    private Double pointsPossible;
    @SerializedName("correct_comments")
    private String correctComments;
    @SerializedName("incorrect_comments")
    private String incorrectComments;
    @SerializedName("neutral_comments")
    private String neutralComments;
    private QuizAnswer[] answers;

    public QuizQuestion() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    /** The server's type, e.g. "multiple_choice_question". */
    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /** HTML. */
    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public Double getPointsPossible() {
        return pointsPossible;
    }

    public void setPointsPossible(Double pointsPossible) {
        this.pointsPossible = pointsPossible;
    }

    public void setCorrectComments(String correctComments) {
        this.correctComments = correctComments;
    }

    public void setIncorrectComments(String incorrectComments) {
        this.incorrectComments = incorrectComments;
    }

    public void setNeutralComments(String neutralComments) {
        this.neutralComments = neutralComments;
    }

    public QuizAnswer[] getAnswers() {
        return answers;
    }

    public void setAnswers(QuizAnswer[] answers) {
        this.answers = answers;
    }
}
