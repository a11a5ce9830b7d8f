/*
 * Shows one quiz's questions in a list. init reads the Quiz from the arguments, binds the adapter
 * to the shared list, then fills that list either from question data already stored for this quiz
 * id or from a server request. Stored data is parsed from JSON into QuizItems.Data and converted
 * one by one by setQuiz into QuizQuestion objects. Server results are appended unchanged. Both
 * paths add to the list the adapter was built on and then notify it, so the adapter has to exist
 * before either runs.
 */
package com.raltavex.fragments.coursecontent.quizz;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.coursedatamodel.QuizItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.realmdatabase.quiz.QuizDataBase;
import com.raltavex.recyclerviews.adapters.QuestionRvAdapters;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.QuizQuestionService;
import com.google.gson.reflect.TypeToken;
import com.instructure.canvasapi.model.Quiz;
import com.instructure.canvasapi.model.QuizAnswer;
import com.instructure.canvasapi.model.QuizQuestion;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTakeQuiz extends FragmentCourseBase {

    @BindView(R.id.pb_courses)
    public AVLoadingIndicatorView mProgressBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.constrain)
    CardView mParents;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.answers)
    EditText mAnswers;
    @BindView(R.id.question_no)
    TextView mQues_no;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private QuestionRvAdapters adapters;
    private Quiz mQuiz;
    /**
     * Same list object handed to the adapter in setUpRecyclerView, so items added here appear once
     * notifyDataSetChanged is called.
     */
    private List<QuizQuestion> list;
    private int count = 0;
    private int MAX = 0;

    public static FragmentTakeQuiz getInstance(Bundle bundle) {
        FragmentTakeQuiz fragment = new FragmentTakeQuiz();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.activity_quiz_take;
    }

    @Override
    public void initUI(View view) {
        init();
    }

    @Override
    public void connected(boolean status) {
    }

    public void init() {
        // Requires the arguments bundle to hold a Quiz under "quiz_object". mQuiz feeds the title,
        // the stored-data lookup, the request URL and each converted question's quiz id.
        mQuiz = getArguments().getParcelable("quiz_object");
        list = new ArrayList<>();
        mProgressBar.setVisibility(View.VISIBLE);

        // Runs before either load path because both append to list and call
        // adapters.notifyDataSetChanged().
        setUpRecyclerView();
        setTitle(mQuiz.getTitle());

        // A null result means nothing is stored for this quiz id, so the questions are requested
        // from the server instead.
        QuizDataBase quizData = quizRealmController.getSingleQuiz(mQuiz.getId());
        if (quizData == null) {
            getAllQuizQuestionAPICall();
        } else
        {
            String data  = quizData.getQuiz_data();
            // The anonymous TypeToken subclass keeps the generic type List<QuizItems.Data>, so
            // Gson builds Data objects for each element instead of generic maps.
            Type type = new TypeToken<List<QuizItems.Data>>() {
            }.getType();
            List<QuizItems.Data> storedQuestions = gson.fromJson(data,type);
            setQuiz(storedQuestions);
            // On this path the progress view is hidden right away; on the network path it is
            // hidden inside the callback.
            mProgressBar.setVisibility(View.INVISIBLE);
            Log.e("~~~~~~~~~~","~~~~~~~~~~~~~~~~~"+storedQuestions);
        }
    }

    public void setUpRecyclerView() {
        adapters = new QuestionRvAdapters(list);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(adapters);
    }

    @SuppressWarnings("deprecation")
    public void getAllQuizQuestionAPICall() {
        // Only the network path hides this card; the stored-data path leaves it as it is.
        mParents.setVisibility(View.GONE);
        /**Generate service*/
        QuizQuestionService quizService = ServiceGenerator.createService(QuizQuestionService.class);

        /**Call Service Api*/
        Call<List<QuizQuestion>> questionsCall = quizService.getAllQuizQuestions("Bearer " + getAccessToken(), "" + mCourse.getId(), "" + mQuiz.getId());

        // enqueue returns at once, and the callback runs later, after init has returned.
        questionsCall.enqueue(new Callback<List<QuizQuestion>>() {
            @Override
            public void onResponse(Call<List<QuizQuestion>> call, Response<List<QuizQuestion>> response) {

                mProgressBar.setVisibility(View.GONE);

                // retrofit2 gives a null body for non-success responses, so a failed status and an
                // empty list both end here: the no-data text shows and the list stays empty.
                if (response.body() == null || response.body().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    return;
                }
                list.addAll(response.body());
                adapters.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<QuizQuestion>> call, Throwable t) {
                // A failed call only hides the progress view; nothing else is shown to the user.
                mProgressBar.setVisibility(View.GONE);
            }

        });
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setTitle(String title_name) {
        // Html.fromHtml(String, int) exists from API 24 (N); older devices use the one-argument
        // form, which is why deprecation warnings are suppressed. The title text is read as HTML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            title.setText(Html.fromHtml(title_name, Html.FROM_HTML_MODE_COMPACT));
        } else {
            title.setText(Html.fromHtml(title_name));
        }
    }

    /**
     * Appends to list rather than replacing it, keeping the stored order. Each QuizItems.Data
     * becomes one QuizQuestion with an answer array of the same length.
     */
    public void setQuiz(List<QuizItems.Data> storedQuestions)
    {
        for (int i = 0; i < storedQuestions.size(); i++) {
            QuizItems.Data data = storedQuestions.get(i);

            /**convert to the passable data*/
            QuizQuestion quizQuestion = new QuizQuestion();

            // The boxed id is converted to int with intValue().
            quizQuestion.setId(data.getId().intValue());
            // The quiz id comes from mQuiz, not from the stored item.
            quizQuestion.setQuizId(mQuiz.getId());
            quizQuestion.setPosition(data.getPosition());
            quizQuestion.setQuestionName(data.getQuestionName());
            quizQuestion.setQuestionType(data.getQuestionType());
            quizQuestion.setQuestionText(data.getQuestionText());
            quizQuestion.setPointsPossible(data.getPointsPossible());
            quizQuestion.setCorrectComments(data.getCorrectComments());
            quizQuestion.setIncorrectComments(data.getIncorrectComments());
            quizQuestion.setNeutralComments(data.getNeutralComments());

            /**Generate model class with only the useful properties.*/
            List<QuizItems.Answer> answersList = data.getAnswers();
            QuizAnswer[] answer = new QuizAnswer[answersList.size()];
            for (int j = 0; j < answersList.size(); j++) {

                QuizItems.Answer answer_item = answersList.get(j);
                QuizAnswer quiz_answer = new QuizAnswer();
                quiz_answer.setAnswerComments(answer_item.getComments());
                quiz_answer.setAnswerText(answer_item.getText());
                quiz_answer.setAnswerWeight(answer_item.getWeight());

                // Left match text is set only when present, while right match text is copied even
                // if null.
                if (answer_item.getLeft() != null) {
                    quiz_answer.setAnswerMatchLeft(answer_item.getLeft());
                }
                quiz_answer.setAnswerMatchRight(answer_item.getRight());
                answer[j] = quiz_answer;
            }
            quizQuestion.setAnswers(answer);
            /**End of model class*/
            list.add(quizQuestion);
        }
        // One notify after the whole loop instead of one per question.
        adapters.notifyDataSetChanged();
    }

}
