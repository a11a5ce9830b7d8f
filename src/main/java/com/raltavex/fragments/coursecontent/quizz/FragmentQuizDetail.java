/*
 * Shows a single quiz's details and opens the quiz-taking screen from them. initUI prefers a Quiz
 * passed in the arguments as "quiz_object". Failing that, it reads "quiz_id" and "course_id" and
 * uses a stored quiz record when quizRealmController has one: the record's JSON is parsed with
 * gson into QuizItems and turned into a Quiz. If there is no stored record, it calls the network
 * getQuiz instead. Each path that succeeds sets quiz and hands it to initViews, which fills every
 * label. The take-quiz button does nothing until quiz is set.
 */
package com.raltavex.fragments.coursecontent.quizz;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.coursedatamodel.QuizItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.DateUtils;
import com.raltavex.realmdatabase.quiz.QuizDataBase;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.CoursesServices;
import com.instructure.canvasapi.model.Quiz;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentQuizDetail extends FragmentCourseBase {

    @BindView(R.id.tv_dueDate) TextView dueDate;
    @BindView(R.id.tv_points) TextView points;
    @BindView(R.id.tv_questionsCount) TextView questionsCount;
    @BindView(R.id.tv_timeLimit) TextView timeLimit;
    @BindView(R.id.tv_allowedAttempts) TextView allowAttempts;
    @BindView(R.id.tv_description) TextView description;
    @BindView(R.id.btn_takeQuiz) Button takeQuiz;
    @BindView(R.id.parents) LinearLayout mParent;
    @BindView(R.id.avi) AVLoadingIndicatorView mLoader;
    private Dialog mProgressDialog;
    /**
     * Set by the argument path, the stored-record path or the network callback, and read by
     * btn_takeQuiz; it stays null while a fetch is still pending or after it fails.
     */
    private Quiz quiz;
    /**
     * Filled only when no Quiz object was passed in; the network request uses it, while the stored
     * lookup uses mCourse.getId() instead.
     */
    long courseId;
    long quizId;

    public static FragmentQuizDetail getInstance(Bundle args) {
        FragmentQuizDetail fragment = new FragmentQuizDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getID() {
        return R.layout.activity_quiz_detail;
    }

    @Override public void initUI(View v) {
        quiz = getArguments().getParcelable("quiz_object");
        if (quiz ==null) {
            quizId = getArguments().getLong("quiz_id");
            courseId = getArguments().getLong("course_id");
            mLoader.setVisibility(View.VISIBLE);
            // getSingleQuiz only decides whether a stored copy exists; the record itself is then
            // read by quiz id, course id and user id.
            if (quizRealmController.getSingleQuiz(quizId) == null) {
                getQuiz();
            } else {
                mLoader.setVisibility(View.GONE);
                QuizDataBase quizData = quizRealmController.getQuizData(quizId, mCourse.getId() , mPrefs.getUserId() );
                String data = quizData.getJson_data();
                QuizItems items = gson.fromJson(data , QuizItems.class);
                // The getQuiz overload that takes QuizItems converts the parsed record into the
                // Quiz model that initViews expects.
                quiz = getQuiz(items);
                initViews(quiz);
            }
        } else {
            mLoader.setVisibility(View.GONE);
            initViews(quiz);
        }
    }

    @Override public void connected(boolean isConnected) {

    }

    public void getQuiz() {
        CoursesServices coursesServices = ServiceGenerator.createService(CoursesServices.class);
        // Both ids are sent as strings built by concatenation, after the bearer token.
        Call<Quiz> quizCall = coursesServices.getQuizData("Bearer " + getAccessToken(), "" + courseId, "" + quizId);
        quizCall.enqueue(new Callback<Quiz>() {
            @Override public void onResponse(Call<Quiz> call, Response<Quiz> response) {
                mLoader.setVisibility(View.GONE);
                if (response.body() != null) {
                    // Keeping the body lets btn_takeQuiz open it; only this network path also sets
                    // the screen title.
                    quiz = response.body();
                    initViews(response.body());
                    setTitle(response.body().getTitle());
                }
            }

            @Override public void onFailure(Call<Quiz> call, Throwable t) {
                mLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every label gets a value in both branches, so no field keeps text from an earlier quiz. For
     * example, 20 questions shows "20" followed by the questions string, a time limit of 0 shows
     * the none string, and 0 allowed attempts shows unlimited.
     */
    private void initViews(final Quiz mQuiz) {
        mParent.setVisibility(View.VISIBLE);
        if (mQuiz.getDueAt() == null) {
            assert dueDate != null;
            dueDate.setText(R.string.no_due_date);
        } else {
            assert dueDate != null;
            dueDate.setText(DateUtils.getAnnouncementFormattedDate(mQuiz.getDueAt()));
        }
        if (mQuiz.getPointsPossible() != null) {
            assert points != null;
            points.setText(mQuiz.getPointsPossible());
        } else {
            assert points != null;
            points.setText("");
        }
        if (mQuiz.getQuestionCount() > 0) {
            assert questionsCount != null;
            questionsCount.setText(String.format("%d %s", mQuiz.getQuestionCount(), getString(R.string.questions)));
        } else {
            assert questionsCount != null;
            questionsCount.setText(R.string.no_questions);
        }
        if (mQuiz.getTimeLimit() > 0) {
            assert timeLimit != null;
            timeLimit.setText(String.format("%d %s", mQuiz.getTimeLimit(), getString(R.string.minutes)));
        } else {
            assert timeLimit != null;
            timeLimit.setText(R.string.none);
        }
        if (mQuiz.getAllowedAttempts() > 0) {
            assert allowAttempts != null;
            allowAttempts.setText(String.format("%d", mQuiz.getAllowedAttempts()));
        } else {
            assert allowAttempts != null;
            allowAttempts.setText(R.string.unlimited);
        }
        if (mQuiz.getDescription() != null) {
            assert description != null;
            // The description is HTML, so Html.fromHtml renders its markup as styled text instead
            // of raw tags.
            description.setText(Html.fromHtml(mQuiz.getDescription()));
        } else {
            assert description != null;
            description.setText("");
        }
        assert takeQuiz != null;
    }

    @OnClick(R.id.btn_takeQuiz)
    public void btn_takeQuiz() {
        if(quiz != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("course_object_key", mCourse);
            bundle.putParcelable("quiz_object", quiz);
            replaceFragmentWithStack(FragmentTakeQuiz.getInstance(bundle));
        }
    }
}
