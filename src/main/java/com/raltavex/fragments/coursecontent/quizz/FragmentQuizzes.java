/*
 * Lists a course's quizzes and lets the user switch between graded quizzes and surveys. initUI
 * first asks quizRealmController for stored quiz records for the course and user. If there are
 * any, they are parsed into mQuizList; otherwise callAPIToGetQuizzes fetches the list with the
 * bearer token. In both cases setupRecyclerView filters mQuizList by type according to isQuizList
 * and gives the RecyclerView a new QuizzesRVAdapter. The two tab buttons flip isQuizList, update
 * their selected states and rebuild the list from the same mQuizList without another fetch.
 */
package com.raltavex.fragments.coursecontent.quizz;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.coursedatamodel.QuizItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.realmdatabase.quiz.QuizDataBase;
import com.raltavex.recyclerviews.adapters.QuizzesRVAdapter;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.QuizQuestionService;
import com.instructure.canvasapi.model.Quiz;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentQuizzes extends FragmentCourseBase {

    @BindView(R.id.btn_Quizzes) Button mQuizzesButton;
    @BindView(R.id.btn_surveys) Button mSurveyButton;
    @BindView(R.id.rv_quizzes) RecyclerView mRecyclerView;
    @BindView(R.id.progressBar) AVLoadingIndicatorView mLoader;
    @BindView(R.id.no_data) TextView noData;

    /**
     * Compared case-insensitively with Quiz.getType: "assignment" marks a graded quiz and
     * "graded_survey" marks a survey.
     */
    private static final String ASSIGNMENT_TYPE_QUIZ = "assignment";
    private static final String SURVEY_TYPE_QUIZ = "graded_survey";
    private QuizzesRVAdapter mAdapter;
    /**
     * The full list for the course; filtering builds new lists and never edits this one, but the
     * stored-record path clears and refills it and a network reply replaces it.
     */
    private List<Quiz> mQuizList = new ArrayList<>();
    /**
     * true shows graded quizzes and false shows surveys; it starts true to match the quizzes
     * button that init marks as selected.
     */
    private boolean isQuizList = true;

    public static FragmentQuizzes getInstance(Bundle args) {
        FragmentQuizzes fragment = new FragmentQuizzes();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getID() {
        return R.layout.activity_quizzes;
    }

    @Override public void initUI(View v) {
        init();
        // An empty or null result means nothing is stored yet, so the list comes from the network.
        RealmResults<QuizDataBase> list = quizRealmController.getAllQuizData(mCourse.getId(), mPrefs.getUserId());
        if (list != null && list.size() > 0) {
            getQuiz(list);
        } else {
            callAPIToGetQuizzes();
        }
    }

    public void init() {
        setTitle(getString(R.string.quizzes));
        mQuizzesButton.setSelected(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Keeps only the current tab's type; for types "assignment", "graded_survey" and "Assignment"
     * on the quizzes tab, the first and third are kept.
     */
    private void setupRecyclerView(List<Quiz> quizList) {
        final List<Quiz> filterList = new ArrayList<>();
        for (Quiz quiz : quizList) {
            if (isQuizList) {
                if (quiz.getType()
                        .equalsIgnoreCase(ASSIGNMENT_TYPE_QUIZ)) {
                    filterList.add(quiz);
                }
            } else {
                if (quiz.getType()
                        .equalsIgnoreCase(SURVEY_TYPE_QUIZ)) {
                    filterList.add(quiz);
                }
            }
        }
        mAdapter = new QuizzesRVAdapter(getActivity(), filterList, mCourse);
        mRecyclerView.setAdapter(mAdapter);
        // With nothing loaded, it returns before touching noData, so the caller's visibility
        // setting stays in place.
        if (mQuizList == null || mQuizList.size() == 0) {
            return;
        }
        if (filterList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A case-sensitive substring match on the title over the whole mQuizList, ignoring which tab
     * is selected; "Quiz" matches "Week 1 Quiz" but not "quiz one".
     */
    private void filterQuizzes(String newText) {
        final List<Quiz> filterList = new ArrayList<>();
        for (Quiz quiz : mQuizList) {
            if (quiz.getTitle()
                    .contains(newText)) {
                filterList.add(quiz);
            }
        }

        mAdapter = new QuizzesRVAdapter(getActivity(), filterList, mCourse);
        mRecyclerView.setAdapter(mAdapter);
        if (mQuizList == null) {
            return;
        }
        if (filterList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.INVISIBLE);
        }
    }

    private void callAPIToGetQuizzes() {
        mLoader.setVisibility(View.VISIBLE);
        QuizQuestionService quizService = ServiceGenerator.createService(QuizQuestionService.class);
        Call<List<Quiz>> call = quizService.getAllQuiz("Bearer " + getAccessToken(), "" + mCourse.getId());
        call.enqueue(new Callback<List<Quiz>>() {
            @Override public void onResponse(Call<List<Quiz>> call, Response<List<Quiz>> response) {
                mLoader.setVisibility(View.GONE);
                // A null or empty body shows the no-data text and leaves mQuizList as it was.
                if (response.body() == null) {
                    noData.setVisibility(View.VISIBLE);
                    return;
                } else {
                    if (response.body()
                            .size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // After the list is replaced, noData is hidden once setupRecyclerView has run.
                mQuizList = response.body();
                setupRecyclerView(mQuizList);
                noData.setVisibility(View.INVISIBLE);
            }

            @Override public void onFailure(Call<List<Quiz>> call, Throwable t) {
                // On failure only the spinner is hidden; the list and the no-data text keep their
                // current state.
                mLoader.setVisibility(View.GONE);
            }
        });
    }

    @Override public void connected(boolean isConnected) {

    }

    @OnClick(R.id.btn_Quizzes)
    public void btn_Quizzes() {
        // Switching tabs refilters the list already in memory; no request is made.
        isQuizList = true;
        mQuizzesButton.setSelected(true);
        mSurveyButton.setSelected(false);
        setupRecyclerView(mQuizList);
    }

    @OnClick(R.id.btn_surveys)
    public void btn_surveys() {
        isQuizList = false;
        mQuizzesButton.setSelected(false);
        mSurveyButton.setSelected(true);
        setupRecyclerView(mQuizList);
    }

    /**
     * Parses each stored JSON record into a Quiz and puts it in mQuizList. The view is built again
     * on return from a quiz, so the rows are read afresh.
     */
    private void getQuiz(RealmResults<QuizDataBase> list) {
        mQuizList.clear();
        for (int i = 0; i < list.size(); i++) {
            QuizDataBase quizData = list.get(i);
            String data = quizData.getJson_data();
            QuizItems items = gson.fromJson(data, QuizItems.class);
            // The getQuiz overload that takes QuizItems turns each parsed record into a Quiz, so
            // stored and fetched quizzes share one list type.
            mQuizList.add(getQuiz(items));
        }
        setupRecyclerView(mQuizList);
        noData.setVisibility(View.INVISIBLE);
        // The loader is set to INVISIBLE here and to GONE on the network path, so on this path it
        // still takes up space in the layout.
        mLoader.setVisibility(View.INVISIBLE);
    }
}
