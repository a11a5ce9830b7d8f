/*
 * Shows the signed-in user's courses in a grid and saves a chosen course for offline use. Courses
 * stored in Realm are shown first, then merged with the server's dashboard list. A download saves
 * the course row and starts a chain of asynchronous calls: modules, then PDF, image, doc, text,
 * mp3 and mp4 file lists, then the full course data. mCourseModel holds the course most recently
 * passed to onDownload, and every step of that chain reads it. The progress dialog shown when a
 * download starts is dismissed in the last step. An EventBus CoursesModel event reloads the list
 * from local storage.
 */
package com.raltavex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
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
import com.raltavex.realmdatabase.file.FileRealmController;
import com.raltavex.realmdatabase.file.FileRealmModel;
import com.raltavex.realmdatabase.grade.GradeDataBase;
import com.raltavex.realmdatabase.homepage.HomepageDataBase;
import com.raltavex.realmdatabase.module.ModelRealmModel;
import com.raltavex.realmdatabase.module.ModuleRealmController;
import com.raltavex.realmdatabase.page.PageRealmModelNew;
import com.raltavex.realmdatabase.quiz.QuizDataBase;
import com.raltavex.recyclerviews.adapters.CoursesRvAdapterNew;
import com.raltavex.recyclerviews.models.ModuleResponse;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.models.FileApiResponse;
import com.raltavex.retrofit.services.CoursesServices;
import com.raltavex.retrofit.services.FileApi;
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
 * Implements the adapter's download listener, so the adapter's download action arrives here as
 * onDownload with the tapped course.
 */
public class CoursesFragmentNew extends BaseFragment implements LocalDataConstant, CoursesRvAdapterNew.iDownLoadListeners {


    private RecyclerView mCoursesRecyclerView;
    private CoursesRvAdapterNew mCoursesRvAdapter;
    private List<CoursesModel> mCourseList;
    private AVLoadingIndicatorView mProgressBar;
    private RealmCourseController realmCourseController;
    /**
     * One Gson instance shared by every method that turns a server model into the JSON string kept
     * in a Realm row.
     */
    Gson gson = new Gson();
    private ProgressDialog progressDialog;
    /**
     * The course whose download chain is running; set in onDownload and read by every save method
     * and network step that follows.
     */
    private CoursesModel mCourseModel;
    /**
     * Ids of courses loaded from Realm in fetchData; addOnlineData reads it so a server course
     * already shown from local storage is not added twice.
     */
    private Set<Long> offlineID = new HashSet<>();
    /**
     * Bound by ButterKnife in onCreateView; made visible when the dashboard call returns an
     * unsuccessful response or returns after the activity has gone.
     */
    @BindView(R.id.no_data)
    TextView noData;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it in this class.
     */
    public static CoursesFragmentNew newInstance() {
        CoursesFragmentNew fragment = new CoursesFragmentNew();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent can run for the whole
        // life of the fragment, including while its view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_courses_new, container, false);
        // Binding must happen before anything touches noData, which the network callbacks started
        // below may do.
        ButterKnife.bind(this, view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");

        mCoursesRecyclerView = view.findViewById(R.id.rv_courses);
        mProgressBar = view.findViewById(R.id.pb_courses);

        // Must be set before getAllData, which queries it at once.
        realmCourseController = RealmCourseController.with();

        // Must run before getAllData: it creates mCourseList and the adapter, which fetchData and
        // the dashboard callback both write to.
        setupRecyclerView();
        mProgressBar.setVisibility(View.GONE);
        getAllData();
        // Shown here whatever path getAllData took; the dashboard callback, which both paths
        // reach, hides it again.
        mProgressBar.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Fetches the dashboard course list and merges it into mCourseList. If the list is still
     * empty, every server course is added. Otherwise addOnlineData adds only those not already
     * loaded from Realm. A failed call only hides the spinner and leaves the list as it was.
     */
    private void callGetAllCoursesApi() {

        CoursesServices coursesServices = ServiceGenerator.createService(CoursesServices.class);
        PrefManager manager = new PrefManager(getActivity());
        // The stored access token is sent as a Bearer token; the same header form is used by every
        // request in this class.
        Call<List<CoursesModel>> courseCall = coursesServices.getDashBoard("Bearer " + manager.getAccessToken());
        courseCall.enqueue(new Callback<List<CoursesModel>>() {
            @Override
            public void onResponse(Call<List<CoursesModel>> call, Response<List<CoursesModel>> response) {
                mProgressBar.setVisibility(View.GONE);
                // The callback may arrive after the activity has closed; stop before touching the
                // list or adapter.
                if (getActivity() == null || getActivity().isFinishing()) {
                    noData.setVisibility(View.VISIBLE);
                    return;
                }

                if (response.isSuccess()) {
                    // Example: Realm held courses 5 and 7, so the list is non-empty and offlineID
                    // is {5, 7}. A server list of 5, 7 and 9 then adds only 9, after the two
                    // offline entries.
                    if (mCourseList.size() == 0) {
                        mCourseList.addAll(response.body());
                    } else {
                        addOnlineData(response.body());
                    }
                    mCoursesRvAdapter.notifyDataSetChanged();
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<CoursesModel>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * Builds a fresh mCourseList and adapter, so it must run before any data is loaded. Assumes
     * the host is MainActivityTest. In landscape the grid gets two columns; otherwise one. The
     * same count is passed to the adapter.
     */
    private void setupRecyclerView() {
        mProgressBar.setVisibility(View.GONE);
        mCourseList = new ArrayList<>();
        if (((MainActivityTest) getActivity()).getCurrentScreenOrientation().equalsIgnoreCase("LANDSCAPE")) {
            mCoursesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mCoursesRvAdapter = new CoursesRvAdapterNew(getActivity(), mCourseList, this, 2);
        } else {
            mCoursesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            mCoursesRvAdapter = new CoursesRvAdapterNew(getActivity(), mCourseList, this, 1);
        }
        mCoursesRecyclerView.setHasFixedSize(true);
        mCoursesRecyclerView.setAdapter(mCoursesRvAdapter);

    }

    /**
     * Turns each stored course row back into a CoursesModel by parsing its JSON string and marks
     * it offline. It records its id in offlineID, replaces the list's contents with these models,
     * and then asks the server for the full list. The local path therefore always ends in a
     * dashboard call as well.
     */
    public void fetchData(RealmResults<CourseRealmModel> list) {
        List<CoursesModel> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CoursesModel model = PreferenceClass.getClassObject(list.get(i).getCourse(), CoursesModel.class);
            offlineID.add(model.getId());
            model.setOffline(true);
            lists.add(model);
        }
        // Clearing before adding lets repeated calls (each EventBus event) replace the list
        // instead of growing it.
        mCourseList.clear();
        mCourseList.addAll(lists);
        mCoursesRvAdapter.notifyDataSetChanged();

        callGetAllCoursesApi(); //first show local data and then go to api to fetch online data if available

    }

    /**
     * Runs on the main thread because it changes the adapter's data. The event's own fields are
     * not read; any CoursesModel posted just triggers a reload of the current user's stored
     * courses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoursesModel event) {

        RealmResults<CourseRealmModel> list = realmCourseController.getAllOfUser(mPrefs.getUserId());
        fetchData(list);


    }

    /**
     * Starts an offline download only when no Realm row exists for this course's unique id.
     * Otherwise it shows a toast and does nothing. The course JSON is taken before
     * setOffline(true), so the stored string keeps the flag the model had when tapped; fetchData
     * sets the flag again when it reloads.
     */
    @Override
    public void onDownload(CoursesModel model) {
        String course = gson.toJson(model);
        if (realmCourseController.getCourse(getUniqueID(model.getId())) == null) {
            // Must be set before getModuleData, since each step of the chain reads the course id
            // from this field.
            mCourseModel = model;
            CourseRealmModel courseRealmModel = new CourseRealmModel();
            courseRealmModel.setId(model.getId());
            courseRealmModel.setCourse(course);
            courseRealmModel.setUnique_id(getUniqueID(model.getId()));
            courseRealmModel.setUser_id(mPrefs.getUserId());
            realmCourseController.saveCourse(courseRealmModel);
            model.setOffline(true);
            // Stays up through the whole chain; downloadCourseData dismisses it at the end or on
            // failure.
            progressDialog.show();
            getModuleData();
        } else {
            Toast.makeText(getActivity(), "Course is already download.", Toast.LENGTH_SHORT).show();
        }
    }

    //checking local data first
    public void getAllData() {
        // When the user has stored courses they are shown first and the server list is merged in
        // by fetchData. With none, the spinner stays up while the dashboard call fills an empty
        // list.
        RealmResults<CourseRealmModel> list = realmCourseController.getAllOfUser(mPrefs.getUserId());
        if (list.size() > 0) {
            fetchData(list);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            callGetAllCoursesApi();
        }
    }

    /**
     * Only reached when mCourseList is already non-empty. Appended server courses keep whatever
     * offline flag the server model has.
     */
    public void addOnlineData(List<CoursesModel> list) {
        for (int i = 0; i < list.size(); i++) {
            // Server courses with an id in offlineID are skipped; the rest are appended in server
            // order.
            if (!offlineID.contains(list.get(i).getId())) {
                mCourseList.add(list.get(i));
            }
        }
        mCoursesRvAdapter.notifyDataSetChanged();

    }

    /**
     * Last step of the download chain: fetches the course's full data in one response and saves
     * each part that is present. If the body is null or the call fails, the course row and its
     * modules are deleted, so onDownload will accept the course again. On success the list is
     * redrawn and the dialog dismissed.
     */
    public void downloadCourseData() {

        CoursesServices api = ServiceGenerator.createService(CoursesServices.class);
        PrefManager manager = new PrefManager(getActivity());
        Call<ResponseDashboard> call = api.downloadCourseData("Bearer " + manager.getAccessToken(), "" + mCourseModel.getId());
        call.enqueue(new Callback<ResponseDashboard>() {
            @Override
            public void onResponse(Call<ResponseDashboard> call, Response<ResponseDashboard> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A null response or body is treated like a failure. The course row and modules
                // saved earlier in the chain are removed under the same course key they were
                // stored with.
                if (response == null || response.body() == null) {
                    realmCourseController.deleteCourse(getUniqueID(mCourseModel.getId()));
                    ModuleRealmController.getInstance().deleteModule(getUniqueID(mCourseModel.getId()));
                    Toast.makeText(getActivity(), "Server response error : Either response or response body is null", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                    return;
                }


                CourseDetails courseDetails = response.body().getCourseDetail();
                // The syllabus is written into the stored course only when every level down to its
                // body is present, so a partial course detail cannot cause a null access here.
                if (courseDetails != null && courseDetails.getCourse() != null
                        && courseDetails.getCourse().getSyllabusBody() != null) {
                    realmCourseController.updateCourseData(getUniqueID(mCourseModel.getId()), courseDetails.getCourse().getSyllabusBody());
                }
                // Each section is saved only when present and, for lists, non-empty; a missing
                // section is skipped without stopping the rest.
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


                // Redraws the list so the offline flag set on the model in onDownload shows.
                mCoursesRvAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Course saved successfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseDashboard> call, Throwable t) {
                progressDialog.dismiss();
                // As with no body: the course row and its modules go, so the course can be
                // downloaded again.
                realmCourseController.deleteCourse(getUniqueID(mCourseModel.getId()));
                ModuleRealmController.getInstance().deleteModule(getUniqueID(mCourseModel.getId()));
                // The deletion above runs even when the activity is gone; only the toast and log
                // need a live activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Toast.makeText(getActivity(), "Server response error : " + t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("~~~!!!@@~~", "downloadCourseData :: " + t.getMessage());
            }
        });
    }


    /**
     * First step of the download chain: fetches the course's modules and saves each new one.
     * Whether the call succeeds, fails or returns no body, it moves on to the PDF file list. If
     * the activity has closed, the chain ends here and the later steps do not run.
     */
    public void getModuleData() {

        MyModuleAPI courseModulesAPI = ServiceGenerator.createService(MyModuleAPI.class);
        PrefManager manager = new PrefManager(getActivity());
        Call<List<ModuleResponse>> call = courseModulesAPI.getFirstPageModules("Bearer " + manager.getAccessToken(), mCourseModel.getId());
        call.enqueue(new Callback<List<ModuleResponse>>() {
            @Override
            public void onResponse(Call<List<ModuleResponse>> call, Response<List<ModuleResponse>> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<ModuleResponse> list = response.body();
                // An unsuccessful response has a null body and is skipped like an empty list.
                if (list != null && list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {
                        saveModule(list.get(i));
                    }
                }
                getFileDataPDF();
            }

            @Override
            public void onFailure(Call<List<ModuleResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getFileDataPDF();
            }
        });


    }

    /**
     * Saves a module only when no row exists under its unique key, so a module already stored is
     * left untouched. The JSON is written before setOffline(true), so the stored string does not
     * carry that flag. course_user is given the same course key that downloadCourseData passes to
     * deleteModule when a download fails.
     */
    public void saveModule(ModuleResponse moduleResponse) {
        if (ModuleRealmController.getInstance().getModule(getUniqueID(moduleResponse.getId().intValue())) == null) {
            ModelRealmModel moduleRealmModel = new ModelRealmModel();
            moduleRealmModel.setUnique_id(getUniqueID(moduleResponse.getId().intValue()));
            String moduleData = gson.toJson(moduleResponse);
            moduleRealmModel.setId(moduleResponse.getId().intValue());
            moduleRealmModel.setModule_data(moduleData);
            moduleRealmModel.setCourse_id(mCourseModel.getId());
            moduleRealmModel.setCourse_user(getUniqueID(mCourseModel.getId()));
            moduleResponse.setOffline(true);
            ModuleRealmController.getInstance().saveModule(moduleRealmModel);
        }


    }

    /**
     * Hides the dialog and redraws the list; nothing else in this class calls it.
     */
    public void dismiss() {
        progressDialog.dismiss();
        mCoursesRvAdapter.notifyDataSetChanged();
    }


    /**
     * Pages are keyed by their URL through getPageUnique, not by a numeric id. A page already
     * stored under that key is skipped. The dialog is dismissed at the end, before
     * downloadCourseData has saved the later sections; downloadCourseData dismisses it again when
     * it finishes.
     */
    public void savePageData(List<PageDetails> list) {
        for (int i = 0; i < list.size(); i++) {
            PageDetails details = list.get(i);
            PageItems items = details.getWikiPage();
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
        progressDialog.dismiss();
    }

    /**
     * Saves each assignment not yet stored under its unique key. course_id is given the course's
     * unique key, not the raw course id. Description is set twice and the second call wins, so the
     * stored description equals the title. The full assignment is also kept as JSON.
     */
    public void saveAssignments(List<AssignmentsDetails> list) {
        for (int i = 0; i < list.size(); i++) {
            AssignmentsDetails details = list.get(i);
            AssignmentsItems assignmentsDetails = details.getAssignment();

            if (assignmentsRealmController.getAssignmentData(getUniqueID(assignmentsDetails.getId().intValue())) == null) {
                AssignmentDataBase dataBase = new AssignmentDataBase();
                dataBase.setId(assignmentsDetails.getId().intValue());
                dataBase.setUnique_id(getUniqueID(assignmentsDetails.getId().intValue()));
                dataBase.setDescription(assignmentsDetails.getDescription());
                dataBase.setTitle(assignmentsDetails.getTitle());
                dataBase.setCourse_id(getUniqueID(mCourseModel.getId()));
                dataBase.setUser_id(mPrefs.getUserId());
                dataBase.setDescription(dataBase.getTitle());
                dataBase.setJson_data(gson.toJson(assignmentsDetails));
                assignmentsRealmController.saveAssignments(dataBase);
            }
        }
    }

    /**
     * Unlike the other save methods, the existence check uses the raw quiz id, not a unique key,
     * and course_id is the raw course id. Points possible are stored as a string by concatenation.
     */
    public void saveQuizList(List<QuizDetails> list) {
        for (int i = 0; i < list.size(); i++) {

            QuizDetails quizDetails = list.get(i);
            QuizItems quizItems = quizDetails.getQuiz();

            if (quizRealmController.getSingleQuiz(quizItems.getId().intValue()) == null) {
                QuizDataBase quizDataBase = new QuizDataBase();
                quizDataBase.setCourse_id(mCourseModel.getId());
                quizDataBase.setId(quizItems.getId().intValue());
                quizDataBase.setUser_id(mPrefs.getUserId());
                quizDataBase.setDescription(quizItems.getDescription());
                quizDataBase.setTitle(quizItems.getTitle());
                quizDataBase.setPoints_possible(quizItems.getPointsPossible() + "");

                // If the quiz data cannot be converted, the error is printed and the quiz is still
                // saved, without quiz_data.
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






    /**
     * Saves each announcement not yet stored under its unique key. The stored description is the
     * title. The message, creation time and full JSON are kept alongside it.
     */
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

    /**
     * At most one front page is stored per course: the check and the key both use the course's
     * unique key. The page's own id goes into the id field.
     */
    public void saveHomePageData(FrontPage frontPage) {
        if (homePageController.getHomePageData(getUniqueID(mCourseModel.getId())) == null) {
            HomepageDataBase homepageDataBase = new HomepageDataBase();
            homepageDataBase.setUnique_id(getUniqueID(mCourseModel.getId()));
            homepageDataBase.setCourse_id(mCourseModel.getId());
            homepageDataBase.setId(frontPage.getPageId().intValue());
            homepageDataBase.setJson_data(gson.toJson(frontPage));

            homePageController.saveHomePageData(homepageDataBase);
        }


    }


    /**
     * Saves each grade not yet stored under its unique key, with its JSON and the course's unique
     * key.
     */
    public void saveGrades(List<GradeItems> gradeItems) {
        for (int i = 0; i < gradeItems.size(); i++) {
            GradeItems items = gradeItems.get(i);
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

    /**
     * Same pattern as saveGrades: each new discussion topic is stored as JSON under its unique
     * key, tied to the course's unique key.
     */
    public void saveDiscussion(List<DiscussionItems> list) {
        for (int i = 0; i < list.size(); i++) {
            DiscussionItems items = list.get(i);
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
     * Second step of the chain. It fetches the course's PDF files and saves each new one tagged
     * "pdf". It then moves on to images whether the call succeeded or failed, unless the activity
     * has closed. The file steps run in the order PDF, image, doc, text, mp3, mp4, then
     * downloadCourseData.
     */
    public void getFileDataPDF() {

        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        PrefManager manager = new PrefManager(getActivity());
        Call<List<FileApiResponse>> fileCall = fileApi.getAllFilesPDF("Bearer " + manager.getAccessToken(), "" + mCourseModel.getId());
        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<FileApiResponse> list = response.body();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FileApiResponse fileResponse = list.get(i);
                        saveFile(fileResponse, "pdf");
                    }
                }
                getFileDataIMAGE();
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getFileDataIMAGE();
            }
        });


    }

    /**
     * Same pattern as the PDF step: files are tagged "image", and the doc list is fetched next on
     * success or failure.
     */
    public void getFileDataIMAGE() {

        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        PrefManager manager = new PrefManager(getActivity());
        Call<List<FileApiResponse>> fileCall = fileApi.getAllFilesIMAGE("Bearer " + manager.getAccessToken(), "" + mCourseModel.getId());
        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<FileApiResponse> list = response.body();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FileApiResponse fileResponse = list.get(i);
                        saveFile(fileResponse, "image");
                    }
                }
                getFileDataDOC();
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getFileDataDOC();
            }
        });


    }

    /**
     * Same pattern: files are tagged "doc", and the text list is fetched next.
     */
    public void getFileDataDOC() {

        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        PrefManager manager = new PrefManager(getActivity());
        Call<List<FileApiResponse>> fileCall = fileApi.getAllFilesDOC("Bearer " + manager.getAccessToken(), "" + mCourseModel.getId());
        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<FileApiResponse> list = response.body();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FileApiResponse fileResponse = list.get(i);
                        saveFile(fileResponse, "doc");
                    }

                }
                getFileDataTEXT();
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getFileDataTEXT();
            }
        });


    }


    /**
     * Same pattern: files are tagged "text", and the mp3 list is fetched next.
     */
    public void getFileDataTEXT() {

        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        PrefManager manager = new PrefManager(getActivity());
        Call<List<FileApiResponse>> fileCall = fileApi.getAllFilesTEXT("Bearer " + manager.getAccessToken(), "" + mCourseModel.getId());
        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<FileApiResponse> list = response.body();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FileApiResponse fileResponse = list.get(i);
                        saveFile(fileResponse, "text");
                    }
                }
                getFileDataMP3();
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getFileDataMP3();
            }
        });


    }

    /**
     * Same pattern: files are tagged "mp3", and the mp4 list is fetched next.
     */
    public void getFileDataMP3() {

        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        PrefManager manager = new PrefManager(getActivity());
        Call<List<FileApiResponse>> fileCall = fileApi.getAllFilesMP3("Bearer " + manager.getAccessToken(), "" + mCourseModel.getId());
        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<FileApiResponse> list = response.body();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FileApiResponse fileResponse = list.get(i);
                        saveFile(fileResponse, "mp3");
                    }
                }

                getFileDataMP4();
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getFileDataMP4();
            }
        });


    }

    /**
     * Last file step: files are tagged "mp4", and then downloadCourseData runs, which saves the
     * rest of the course and dismisses the dialog.
     */
    public void getFileDataMP4() {

        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        PrefManager manager = new PrefManager(getActivity());
        Call<List<FileApiResponse>> fileCall = fileApi.getAllFilesMP4("Bearer " + manager.getAccessToken(), "" + mCourseModel.getId());
        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<FileApiResponse> list = response.body();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FileApiResponse fileResponse = list.get(i);
                        saveFile(fileResponse, "mp4");
                    }
                }
                downloadCourseData();
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                downloadCourseData();
            }
        });


    }

    /**
     * Saves a file only when no row exists under its unique key, so a file returned by more than
     * one type query keeps the type tag of the first step that saved it. Its JSON is taken before
     * setOffline(true), so the stored string does not carry that flag.
     */
    public void saveFile(FileApiResponse fileResponse, String fileType) {
        if (FileRealmController.getInstance().getFile(getUniqueID(fileResponse.getId().intValue())) == null) {
            FileRealmModel fileRealmModel = new FileRealmModel();
            fileRealmModel.setUnique_id(getUniqueID(fileResponse.getId().intValue()));
            String file = gson.toJson(fileResponse);
            fileRealmModel.setId(fileResponse.getId().intValue());
            fileRealmModel.setFile_data(file);
            fileRealmModel.setCourse_id(mCourseModel.getId());
            fileRealmModel.setCourse_user(getUniqueID(mCourseModel.getId()));
            fileRealmModel.setFileType(fileType);
            fileResponse.setOffline(true);
            FileRealmController.getInstance().saveFile(fileRealmModel);
        }


    }

    /**
     * Passing the TypeToken for an ArrayList of QuizItems.Data gives Gson the element type, so
     * each entry is written with that class's fields into one JSON array string.
     */
    public String listToString(List<QuizItems.Data> quiz) throws JSONException {
        return gson.toJson(
                quiz,
                new TypeToken<ArrayList<QuizItems.Data>>() {
                }.getType());
    }

}
