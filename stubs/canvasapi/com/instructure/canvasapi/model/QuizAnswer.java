// Stand-in for the canvas-api Android library's QuizAnswer model (one answer of a quiz question),
// written from the app's callers. The server's question JSON names the keys text, comments,
// weight, left and right; the answer_* names are read too.
package com.instructure.canvasapi.model;

import com.google.gson.annotations.SerializedName;

public class QuizAnswer {

    @SerializedName(value = "answer_text", alternate = {"text"})
    private String answerText;
    @SerializedName(value = "answer_comments", alternate = {"comments"})
    private String answerComments;
    @SerializedName(value = "answer_weight", alternate = {"weight"})
    private int answerWeight;
    @SerializedName("text_after_answers")
    private String textAfterAnswers;
    @SerializedName(value = "answer_match_left", alternate = {"left"})
    private String answerMatchLeft;
    @SerializedName(value = "answer_match_right", alternate = {"right"})
    private String answerMatchRight;
    /** Whether the student has picked this answer; kept on the device only. */
    private transient boolean selected;

    public QuizAnswer() {
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setAnswerComments(String answerComments) {
        this.answerComments = answerComments;
    }

    public void setAnswerWeight(int answerWeight) {
        this.answerWeight = answerWeight;
    }

    public void setTextAfterAnswers(String textAfterAnswers) {
        this.textAfterAnswers = textAfterAnswers;
    }

    public void setAnswerMatchLeft(String answerMatchLeft) {
        this.answerMatchLeft = answerMatchLeft;
    }

    public void setAnswerMatchRight(String answerMatchRight) {
        this.answerMatchRight = answerMatchRight;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
