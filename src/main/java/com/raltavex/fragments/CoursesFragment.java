/*
 * Shows the signed-in user's courses in a grid and lets the user save one course for offline use.
 * Courses come first from course JSON stored in Realm, then get merged with the dashboard list
 * fetched from the server. Saved courses are reloaded through getAllData when the view is created,
 * or through fetchData whenever any CoursesModel is posted on the EventBus; fetchData records
 * their ids in offlineID so that addOnlineData skips the server copies. A download starts in
 * onDownload, which stores the course row and remembers the course in mCourseModel. getModuleData
 * then saves the modules and chains to downloadCourseData, which saves the course's pages,
 * assignments, quizzes, announcements, discussions, front page and grades.
 */
package com.raltavex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltavex.R;
import com.raltavex.activities.MainActivity;
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.coursedatamodel.AssignmentsDetails;
import com.raltavex.coursedatamodel.AssignmentsItems;
import com.raltavex.coursedatamodel.CourseDetails;
import com.raltavex.coursedatamodel.DiscussionItems;
import com.raltavex.coursedatamodel.FrontPage;
import com.raltavex.coursedatamodel.GradeItems;
import com.raltavex.coursedatamodel.PageDetails;
import com.raltavex.coursedatamodel.PageItems;
import com.raltavex.coursedatamodel.QuizDetails;
import com.raltavex.coursedatamodel.QuizItems;
import com.raltavex.coursedatamodel.ResponseDashboard;
import com.raltavex.helpers.PrefManager;
import com.raltavex.helpers.PreferenceClass;
import com.raltavex.realmdatabase.LocalDataConstant;
import com.raltavex.realmdatabase.announcements.AnnouncementDataBase;
import com.raltavex.realmdatabase.assignments.AssignmentDataBase;
import com.raltavex.realmdatabase.courses.CourseRealmModel;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.realmdatabase.courses.RealmCourseController;
import com.raltavex.realmdatabase.discussions.DiscussionsDataBase;
import com.raltavex.realmdatabase.grade.GradeDataBase;
import com.raltavex.realmdatabase.homepage.HomepageDataBase;
import com.raltavex.realmdatabase.module.ModelRealmModel;
import com.raltavex.realmdatabase.module.ModuleRealmController;
import com.raltavex.realmdatabase.page.PageRealmModelNew;
import com.raltavex.realmdatabase.quiz.QuizDataBase;
import com.raltavex.recyclerviews.adapters.CoursesRvAdapter;
import com.raltavex.recyclerviews.models.ModuleResponse;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.CoursesServices;
import com.raltavex.retrofit.services.MyModuleAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CoursesRvAdapter receives this fragment as its listener in setupRecyclerView and reports a
 * course the user wants saved through onDownload.
 */
public class CoursesFragment extends BaseFragment implements LocalDataConstant, CoursesRvAdapter.iDownLoadListeners {


    /**
     * Assigned by CoursesFragment_ViewBinding when ButterKnife.bind runs in onCreateView; made
     * visible when the dashboard response is unsuccessful or arrives after the activity has gone.
     */
    @BindView(R.id.no_data)
    TextView noData;

    private RecyclerView mCoursesRecyclerView;
    private AVLoadingIndicatorView mProgressBar;
    /**
     * The same list object handed to CoursesRvAdapter in setupRecyclerView. Later code only
     * clears, fills or appends to it, so each notifyDataSetChanged shows the current contents.
     */
    private List<CoursesModel> mCourseList;
    private CoursesRvAdapter mCoursesRvAdapter;
    private RealmCourseController realmCourseController;
    private ProgressDialog progressDialog;
    Gson gson = new Gson();
    /**
     * The course being downloaded, set in onDownload. getModuleData, downloadCourseData, the save
     * methods and the rollback deletes all read it, so it must be set before any of them runs.
     */
    private CoursesModel mCourseModel;
    /**
     * Ids of courses rebuilt from Realm by fetchData. addOnlineData uses them so that a saved
     * course is not listed a second time from the server response.
     */
    private Set<Long> offlineID = new HashSet<>();


    public static CoursesFragment newInstance() {
        CoursesFragment fragment = new CoursesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view. onMessageEvent uses
        // realmCourseController and the adapter, both of which are created in onCreateView.
        EventBus.getDefault().register(this);
    }

    /**
     * The payload is not read: posting any CoursesModel reloads the user's Realm courses through
     * getAllOfUser and then refreshes from the server. Delivered on the main thread because it updates
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoursesModel event) {
        RealmResults<CourseRealmModel> list = realmCourseController.getAllOfUser(mPrefs.getUserId());
        fetchData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_courses, container, false);
        ButterKnife.bind(this, view);
        // Shown only while an offline download runs: onDownload shows it, and the download chain
        // dismisses it on success, failure or empty body.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        mCoursesRecyclerView = view.findViewById(R.id.rv_courses);
        mProgressBar = view.findViewById(R.id.pb_courses);
        // setting course data
        realmCourseController = RealmCourseController.with();
        // Must run before getAllData, because fetchData and the request callbacks write into
        // mCourseList and notify mCoursesRvAdapter, which are created here.
        setupRecyclerView();
        mProgressBar.setVisibility(View.GONE);
        getAllData();
        // Whatever getAllData chose, the bar ends visible here. The enqueued dashboard request
        // hides it in onResponse or onFailure.
        mProgressBar.setVisibility(View.VISIBLE);
        return view;
    }

    private void callGetAllCoursesApi() {
        CoursesServices coursesServices = ServiceGenerator.createService(CoursesServices.class);
        // The access token is sent as a Bearer authorization header; the same form is used by the
        // module and course-download requests.
        Call<List<CoursesModel>> courseCall = coursesServices.getDashBoard("Bearer " + new PrefManager(getActivity()).getAccessToken());

        courseCall.enqueue(new Callback<List<CoursesModel>>() {
            @Override
            public void onResponse(Call<List<CoursesModel>> call, Response<List<CoursesModel>> response) {
                mProgressBar.setVisibility(View.GONE);
                // The callback can arrive after the fragment's activity is gone or finishing, so
                // the list is left untouched in that case.
                if (getActivity() == null || getActivity().isFinishing()) {
                    noData.setVisibility(View.VISIBLE);
                    return;
                }
                if (!response.isSuccess()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    // An empty list means no saved courses were loaded, so the server list is
                    // taken whole. Otherwise only courses missing from offlineID are appended.
                    if (mCourseList.size() == 0) {
                        mCourseList.addAll(response.body());
                    } else {
                        addOnlineData(response.body());
                    }
                    mCoursesRvAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<List<CoursesModel>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                if (getActivity() != null && getActivity().isFinishing()) {
                }

            }
        });
    }

    private void setupRecyclerView() {
        mProgressBar.setVisibility(View.GONE);
        mCourseList = new ArrayList<>();
        // The cast needs the host activity to be MainActivity. A "LANDSCAPE" orientation, matched
        // case-insensitively, gives 3 columns; anything else gives 1. The same span count is
        // passed to the adapter.
        if (((MainActivity) getActivity()).getCurrentScreenOrientation().equalsIgnoreCase("LANDSCAPE")) {
            mCoursesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mCoursesRvAdapter = new CoursesRvAdapter(getActivity(), mCourseList, this, 3);
        } else {
            mCoursesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            mCoursesRvAdapter = new CoursesRvAdapter(getActivity(), mCourseList, this, 1);

        }
        mCoursesRecyclerView.setHasFixedSize(true);
        mCoursesRecyclerView.setAdapter(mCoursesRvAdapter);
    }

    public void fetchData(RealmResults<CourseRealmModel> list) {
        List<CoursesModel> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each row's course string is the Gson JSON written in onDownload, turned back into a
            // CoursesModel.
            CoursesModel model = PreferenceClass.getClassObject(list.get(i).getCourse(), CoursesModel.class);
            offlineID.add(model.getId());
            // Courses rebuilt from Realm are always flagged offline, whatever flag their stored
            // JSON carried.
            model.setOffline(true);
            lists.add(model);
        }
        // Replaces the whole list. Server-only courses added earlier disappear until the
        // callGetAllCoursesApi response appends them again.
        mCourseList.clear();
        mCourseList.addAll(lists);
        mCoursesRvAdapter.notifyDataSetChanged();
        callGetAllCoursesApi();
    }

    @Override
    public void onDownload(CoursesModel model) {
        // Serialized before setOffline runs below, so the stored JSON keeps the flag the model
        // arrived with; fetchData sets offline when it reloads the course.
        String course = gson.toJson(model);
        // A course already stored under its unique id is ignored. No dialog is shown and no
        // request is made, so tapping again does not download twice.
        if (realmCourseController.getCourse(getUniqueID(model.getId())) == null) {
            mCourseModel = model;
            CourseRealmModel courseRealmModel = new CourseRealmModel();
            courseRealmModel.setId(model.getId());
            courseRealmModel.setCourse(course);
            // This unique id is the key used to look the row up here and to delete it when
            // downloadCourseData fails.
            courseRealmModel.setUnique_id(getUniqueID(model.getId()));
            courseRealmModel.setUser_id(mPrefs.getUserId());
            realmCourseController.saveCourse(courseRealmModel);
            model.setOffline(true);
            progressDialog.show();
            // Starts the asynchronous chain: modules first, then the full course data in
            // downloadCourseData.
            getModuleData();

        }
    }

    public void getAllData() {
        RealmResults<CourseRealmModel> list = realmCourseController.getAllOfUser(mPrefs.getUserId());
        // With saved rows, fetchData shows them at once and still calls the server. With none,
        // only the server request runs.
        if (list.size() > 0) {
            fetchData(list);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            callGetAllCoursesApi();
        }

    }

    public void addOnlineData(List<CoursesModel> list) {
        for (int i = 0; i < list.size(); i++) {
            // Example: offlineID {5}, server returns courses 5 and 7. Only 7 is appended, so
            // course 5 stays listed once as its offline copy.
            if (!offlineID.contains(list.get(i).getId())) {
                mCourseList.add(list.get(i));
            }
        }
        mCoursesRvAdapter.notifyDataSetChanged();
    }

    public void downloadCourseData() {
        CoursesServices api = ServiceGenerator.createService(CoursesServices.class);
        // The course id is sent as a string built by concatenating it with an empty string.
        Call<ResponseDashboard> call = api.downloadCourseData("Bearer " + new PrefManager(getActivity()).getAccessToken(), mCourseModel.getId() + "");
        call.enqueue(new Callback<ResponseDashboard>() {
            @Override
            public void onResponse(Call<ResponseDashboard> call, Response<ResponseDashboard> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Retrofit gives a null body for non-2xx responses, so nothing is saved in that
                // case; the course row and modules saved for it go, so it can be downloaded again.
                if (response.body() == null) {
                    realmCourseController.deleteCourse(getUniqueID(mCourseModel.getId()));
                    ModuleRealmController.getInstance().deleteModule(getUniqueID(mCourseModel.getId()));
                    progressDialog.dismiss();
                    return;
                }

                CourseDetails model = response.body().getCourseDetail();
                // The syllabus is written into the saved course row only when the whole chain down
                // to the syllabus body is non-null.
                if (model != null && model.getCourse() != null && model.getCourse().getSyllabusBody() != null) {
                    realmCourseController.updateCourseData(getUniqueID(mCourseModel.getId()), model.getCourse().getSyllabusBody());
                }

                // Each collection below is saved only when it is non-null and non-empty. Each save
                // method also skips items already stored under their key.
                if (response.body().getWikiPages() != null && response.body().getWikiPages().size() > 0) {
                    savePageData(response.body().getWikiPages());
                }

                if (response.body().getAssignments() != null && response.body().getAssignments().size() > 0) {
                    saveAssignments(response.body().getAssignments());
                }

                if (response.body().getQuizzes() != null && response.body().getQuizzes().size() > 0) {
                    saveQuizList(response.body().getQuizzes());
                }

                if (response.body().getAnnouncements() != null && response.body().getAnnouncements().size() > 0) {
                    saveAnnouncements(response.body().getAnnouncements());
                }

                if (response.body().getDiscussionTopics() != null && response.body().getDiscussionTopics().size() > 0) {
                    saveDiscussion(response.body().getDiscussionTopics());
                }

                if (response.body().getFrontPage() != null) {
                    saveHomePageData(response.body().getFrontPage());
                }

                if (response.body().getGrades() != null && response.body().getGrades().size() > 0) {
                    saveGrades(response.body().getGrades());
                }
                // Redraws the grid and closes the dialog once every part of the response has been
                // stored.
                mCoursesRvAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Course saved successfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseDashboard> call, Throwable t) {
                // A transport failure rolls back the course row and its modules. Without this, the
                // check in onDownload would find the row and block a retry.
                realmCourseController.deleteCourse(getUniqueID(mCourseModel.getId()));
                ModuleRealmController.getInstance().deleteModule(getUniqueID(mCourseModel.getId()));
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The module list is saved, then downloadCourseData runs, even when the list is empty or null,
     * or when the request fails while the activity is alive.
     */
    public void getModuleData() {
        MyModuleAPI courseModulesAPI = ServiceGenerator.createService(MyModuleAPI.class);
        Call<List<ModuleResponse>> call = courseModulesAPI.getFirstPageModules("Bearer " + new PrefManager(getActivity()).getAccessToken(), mCourseModel.getId());
        call.enqueue(new Callback<List<ModuleResponse>>() {
            @Override
            public void onResponse(Call<List<ModuleResponse>> call, Response<List<ModuleResponse>> response) {
                // If the activity is gone, the chain stops here and downloadCourseData is never
                // called.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<ModuleResponse> list = response.body();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        saveModule(list.get(i));
                    }
                }
                downloadCourseData();
            }

            @Override
            public void onFailure(Call<List<ModuleResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                downloadCourseData();
            }
        });
    }

    public void saveModule(ModuleResponse moduleResponse) {
        // Modules already stored under their unique id are skipped, so a repeated download of the
        // same course keeps the existing rows.
        if (ModuleRealmController.getInstance().getModule(getUniqueID(moduleResponse.getId().intValue())) == null) {
            ModelRealmModel moduleRealmModel = new ModelRealmModel();
            moduleRealmModel.setUnique_id(getUniqueID(moduleResponse.getId().intValue()));
            String moduleData = gson.toJson(moduleResponse);
            moduleRealmModel.setId(moduleResponse.getId().intValue());
            moduleRealmModel.setModule_data(moduleData);
            // course_id holds the raw course id. course_user holds the course's unique key, the
            // same value downloadCourseData passes to deleteModule on failure.
            moduleRealmModel.setCourse_id(mCourseModel.getId());
            moduleRealmModel.setCourse_user(getUniqueID(mCourseModel.getId()));
            // Set after serialization, so the stored module_data JSON does not carry this flag.
            moduleResponse.setOffline(true);
            ModuleRealmController.getInstance().saveModule(moduleRealmModel);
        }
    }

    public void dismiss() {
        progressDialog.dismiss();
        mCoursesRvAdapter.notifyDataSetChanged();

    }

    public void savePageData(List<PageDetails> list) {
        for (int i = 0; i < list.size(); i++) {
            PageDetails details = list.get(i);
            PageItems items = details.getWikiPage();
            // Pages have no numeric id here; they are keyed by getPageUnique applied to the page
            // URL.
            if (pageController.getPage(getPageUnique(items.getUrl())) == null) {
                PageRealmModelNew pageRealmModelNew = new PageRealmModelNew();
                pageRealmModelNew.setPageID(items.getUrl());
                pageRealmModelNew.setCourseID(mCourseModel.getId());
                pageRealmModelNew.setPageData(items.getBody());
                pageRealmModelNew.setUserID(mPrefs.getUserId());
                pageRealmModelNew.setPageTitle(items.getTitle());
                pageRealmModelNew.setUnique_id(getPageUnique(items.getUrl()));
                pageController.savePage(pageRealmModelNew);
            }
        }
        // The dialog closes after pages are saved. downloadCourseData dismisses it again after the
        // remaining saves.
        progressDialog.dismiss();
    }

    public void saveAssignments(List<AssignmentsDetails> list) {
        for (int i = 0; i < list.size(); i++) {
            AssignmentsItems assignmentsDetails = list.get(i).getAssignment();
            if (assignmentsRealmController.getAssignmentData(getUniqueID(assignmentsDetails.getId().intValue())) == null) {
                AssignmentDataBase dataBase = new AssignmentDataBase();
                dataBase.setId(assignmentsDetails.getId().intValue());
                dataBase.setUnique_id(getUniqueID(assignmentsDetails.getId().intValue()));
                dataBase.setDescription(assignmentsDetails.getDescription());
                dataBase.setTitle(assignmentsDetails.getTitle());
                // Assignments, announcements, grades and discussions store the course's unique key
                // as course_id. Quizzes and the front page store the raw course id.
                dataBase.setCourse_id(getUniqueID(mCourseModel.getId()));
                dataBase.setUser_id(mPrefs.getUserId());
                dataBase.setDescription(dataBase.getTitle());
                dataBase.setJson_data(gson.toJson(assignmentsDetails));
                assignmentsRealmController.saveAssignments(dataBase);
            }

        }
    }

    public void saveQuizList(List<QuizDetails> list) {
        for (int i = 0; i < list.size(); i++) {
            QuizDetails quizDetails = list.get(i);
            QuizItems quizItems = quizDetails.getQuiz();
            // Unlike the other save methods, existence is checked with the raw quiz id rather than
            // a getUniqueID key.
            if (quizRealmController.getSingleQuiz(quizItems.getId().intValue()) == null) {
                QuizDataBase quizDataBase = new QuizDataBase();
                quizDataBase.setCourse_id((mCourseModel.getId()));
                quizDataBase.setId(quizItems.getId().intValue());
                quizDataBase.setUser_id(mPrefs.getUserId());
                quizDataBase.setDescription( quizItems.getDescription());
                quizDataBase.setTitle( quizItems.getTitle());
                // Concatenation turns the points value into its string form, for example a null
                // value becomes "null".
                quizDataBase.setPoints_possible("" + quizItems.getPointsPossible());
                // If listToString throws, quiz_data stays unset but the quiz row is still saved
                // below.
                try {
                    String data = listToString(quizItems.getQuizData());
                    quizDataBase.setQuiz_data(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                quizDataBase.setJson_data(gson.toJson(quizItems, QuizItems.class));
                quizRealmController.saveQuizData(quizDataBase);
            }

        }
    }

    public void saveAnnouncements(List<AnnouncementItems> list) {
        for (int i = 0; i < list.size(); i++) {
            AnnouncementItems announcementDetails = list.get(i);
            if (announcementsRealmController.getAnnouncementData(getUniqueID(announcementDetails.getId().intValue())) == null) {
                AnnouncementDataBase dataBase = new AnnouncementDataBase();
                dataBase.setUnique_id(getUniqueID(announcementDetails.getId().intValue()));
                dataBase.setId(announcementDetails.getId().intValue());
                dataBase.setUser_id(mPrefs.getUserId());
                dataBase.setCourse_id(getUniqueID(mCourseModel.getId()));
                dataBase.setTitle(announcementDetails.getTitle());
                dataBase.setDescription(dataBase.getTitle());
                dataBase.setJson_data(gson.toJson(announcementDetails));
                dataBase.setMessage(announcementDetails.getMessage());
                dataBase.setCreated_at(announcementDetails.getCreatedAt());
                announcementsRealmController.saveAnnouncements(dataBase);
            }

        }
    }

    public void saveHomePageData(FrontPage frontPage) {
        // Only one front page is kept per course, keyed by the course's unique id, so a later
        // download does not replace it.
        if (homePageController.getHomePageData(getUniqueID(mCourseModel.getId())) == null) {
            HomepageDataBase homepageDataBase = new HomepageDataBase();
            homepageDataBase.setUnique_id(getUniqueID(mCourseModel.getId()));
            homepageDataBase.setCourse_id(mCourseModel.getId());
            homepageDataBase.setId(frontPage.getPageId().intValue());
            homepageDataBase.setJson_data(gson.toJson(frontPage));
            homePageController.saveHomePageData(homepageDataBase);
        }
    }

    public void saveGrades(List<GradeItems> gradeItems) {
        for (int i = 0; i < gradeItems.size(); i++) {
            GradeItems items = gradeItems.get(i);
            // Grades are keyed by the grade item's own unique id; the course link is kept in
            // course_id.
            if (gradeRealmController.getGradeData(getUniqueID(items.getId().intValue())) == null) {
                GradeDataBase gradeDataBase = new GradeDataBase();
                gradeDataBase.setUnique_id(getUniqueID(items.getId().intValue()));
                gradeDataBase.setCourse_id(getUniqueID(mCourseModel.getId()));
                gradeDataBase.setData(gson.toJson(items));
                gradeDataBase.setId(items.getId().intValue());
                gradeRealmController.saveGradeData(gradeDataBase);
            }
        }
    }

    public void saveDiscussion(List<DiscussionItems> list) {
        for (int i = 0; i < list.size(); i++) {
            DiscussionItems items = list.get(i);
            // Discussions follow the same scheme as grades: skipped when already stored, linked to
            // the course through its unique key.
            if (discussionController.getDiscussion(getUniqueID(items.getId().intValue())) == null) {
                DiscussionsDataBase discussionsDataBase = new DiscussionsDataBase();
                discussionsDataBase.setUnique_id(getUniqueID(items.getId().intValue()));
                discussionsDataBase.setCourse_id(getUniqueID(mCourseModel.getId()));
                discussionsDataBase.setData(gson.toJson(items));
                discussionsDataBase.setId(items.getId().intValue());
                discussionController.saveDiscussion(discussionsDataBase);
            }
        }
    }

    /**
     * The TypeToken gives Gson the element type of the generic list, so each QuizItems.Data entry
     * is serialized with its own fields.
     */
    public String listToString(List<QuizItems.Data> quiz) throws org.json.JSONException {
        return gson.toJson(quiz,
                new TypeToken<ArrayList<QuizItems.Data>>() {
                }.getType());
    }
}
