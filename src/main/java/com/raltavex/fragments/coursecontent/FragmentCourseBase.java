/*
 * Supplies the shared lifecycle for course-content screens. It creates the preferences and Realm
 * controllers in onCreate, then inflates the subclass layout and reads the course in onCreateView,
 * and finally hands control to the subclass through the getID, initUI and connected hooks. A
 * runtime connectivity receiver is registered in onCreate, reports network state to connected() on
 * each broadcast, and is unregistered in onDestroy. Helper methods convert stored quiz and
 * discussion data into Canvas API model objects and build per-user identifiers by appending the
 * stored user id.
 */
package com.raltavex.fragments.coursecontent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.activities.MainActivity;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.coursedatamodel.QuizItems;
import com.raltavex.helpers.PrefManager;
import com.raltavex.realmdatabase.announcements.AnnouncementsRealmController;
import com.raltavex.realmdatabase.assignments.AssignmentsRealmController;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.realmdatabase.discussions.DiscussionController;
import com.raltavex.realmdatabase.file.FileRealmController;
import com.raltavex.realmdatabase.grade.GradeRealmController;
import com.raltavex.realmdatabase.quiz.QuizRealmController;
import com.raltavex.realmdatabase.users.RealmUserController;
import com.google.gson.Gson;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.model.Quiz;
import com.instructure.canvasapi.utilities.APIHelpers;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

abstract public class FragmentCourseBase extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView from the layout that the subclass supplies through
     * getID.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public Gson gson = new Gson();
    /**
     * Read from the fragment arguments under "course_object_key". It is null until onCreateView
     * and stays null when that key is absent.
     */
    public CoursesModel mCourse;
    /**
     * Set in onAttach only when the host is a BaseActivity; replaceFragmentWithStack depends on
     * it.
     */
    public BaseActivity mBaseActivity;
    public QuizRealmController quizRealmController;

    public AssignmentsRealmController assignmentsRealmController;
    public FileRealmController filesRealmController;

    public AnnouncementsRealmController announcementsRealmController;

    public GradeRealmController gradeRealmController;
    public DiscussionController discussionController;
    public View view;
    /**
     * Created in onCreate. The user helpers below read the access token, user id, name and avatar
     * from it, so they must not run before onCreate.
     */
    public PrefManager mPrefs;

    public RealmUserController realmController;

    /**
     * Runs before onCreate, so mBaseActivity is ready before any navigation call.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = new PrefManager(getActivity());

        // The receiver must exist before registerReceiver runs, and this same instance is passed
        // to unregisterReceiver in onDestroy.
        receiver = new NetworkChangeReceiver();

        realmController = RealmUserController.with(getActivity());
        registerReceiver();


        assignmentsRealmController = new AssignmentsRealmController();
        filesRealmController = FileRealmController.getInstance();

        announcementsRealmController = new AnnouncementsRealmController();

        quizRealmController = new QuizRealmController();

        gradeRealmController = new GradeRealmController();

        discussionController = new DiscussionController();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Binding happens before initUI, so subclasses see their bound views.
        view = inflater.inflate(getID(), container, false);
        ButterKnife.bind(this, view);


        Bundle bundle = getArguments();
        // If the arguments or the key are missing, mCourse stays null, so subclasses that call
        // mCourse.getName() need the key to be present.
        if (bundle != null && bundle.containsKey("course_object_key")) {
            mCourse = (CoursesModel) bundle.getSerializable("course_object_key");
        }

        // A MainActivityTest host gets the toolbar hidden. Any other host gets it shown and wired
        // to open the drawer.
        if (getActivity() instanceof MainActivityTest) {
            if (mToolbar != null)
                mToolbar.setVisibility(View.GONE);
        } else {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.VISIBLE);
                setupToolbar();
            }
        }
        // Runs last, after view binding and the course lookup.
        initUI(view);
        return view;
    }


    private NetworkChangeReceiver receiver;

    /**
     * Registers on the activity for connectivity-change broadcasts and is paired with the
     * unregister in onDestroy.
     */
    public void registerReceiver() {
        //registering reciever in the runtime
        getActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onDestroy() {
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Reports true as soon as any network is in the CONNECTED state. A null service, a
            // null array or no connected network all report false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
                if (networkInfo != null) {
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected(true);
                            return;
                        }
                    }
                }
            }

            connected(false);

        }
    }

    /**
     * Delegates to the host activity, so it needs mBaseActivity, which is set only for
     * BaseActivity hosts.
     */
    public void replaceFragmentWithStack(Fragment fragment) {
        mBaseActivity.replaceFragmentWithStack(fragment);
    }


    // Get ID
    abstract public int getID();

    // Init UI
    abstract public void initUI(View view);

    // Check network connection
    abstract public void connected(boolean isDeviceConnected);

    // setup Toolbar
    private void setupToolbar() {
        //Associates the ToolBar
        mToolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                } else if (getActivity() instanceof MainActivityTest) {
                }

                // The navigation icon opens the drawer of the host, which is cast to MainActivity
                // here.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.getDrawer().openDrawer();
            }
        });
    }

    // Set Title
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }


    public String getAccessToken() {

        return mPrefs.getAccessToken();
    }


    /**
     * Copies the stored quiz fields into a Canvas API Quiz. The id is narrowed to int and the
     * points are turned into text by concatenation. Each of the three date fields is converted
     * only when present, through APIHelpers.stringToDate and then to text, so an absent date
     * leaves that Quiz field unset.
     */
    public Quiz getQuiz(QuizItems quizItems) {
        Quiz quiz = new Quiz();
        quiz.setId(quizItems.getId().intValue());
        quiz.setTitle(quizItems.getTitle());
        quiz.setDescription(quizItems.getDescription());
        quiz.setQuiz_type(quizItems.getQuizType());
        quiz.setAllowed_attempts(quizItems.getAllowedAttempts());
        quiz.setQuestion_count(quizItems.getQuestionCount());
        quiz.setPoints_possible(quizItems.getPointsPossible() + "");
        if (quizItems.getDueAt() != null)
            quiz.setDueAt(APIHelpers.stringToDate(quizItems.getDueAt().toString()) + "");

        quiz.setTime_limit(quizItems.getTimeLimit());
        if (quizItems.getHideResults() != null)
            quiz.setHideResults(quizItems.getHideResults().toString());
        if (quizItems.getUnlockAt() != null)
            quiz.setUnlockAt(APIHelpers.stringToDate(quizItems.getUnlockAt().toString()) + "");
        quiz.setOne_time_results(quizItems.getOneTimeResults());
        if (quizItems.getLockAt() != null)
            quiz.setLock_at(APIHelpers.stringToDate(quizItems.getLockAt().toString()) + "");
        quiz.setQuiz_type(quizItems.getQuizType());
        quiz.setOne_question_at_a_time(quizItems.getOneQuestionAtATime());

        quiz.setRequire_lockdown_browser(quizItems.getRequireLockdownBrowser());
        quiz.setRequireLockdownBrowserForResults(quizItems.getRequireLockdownBrowserForResults());

        return quiz;
    }

    // Joins the digits of the id and the user id into one number
    public long getUniqueID(long id) {
        // Joins the digits as text and parses them back: id 42 with user id 7 gives "427", which
        // becomes 427. Long.parseLong throws NumberFormatException if the joined text falls
        // outside the long range.
        String interId = "" + id + mPrefs.getUserId();
        return Long.parseLong(interId);
    }

    public long getMyUserID() {
        // Parses the stored user id through its text form.
        String interId = mPrefs.getUserId() + "";
        return Long.parseLong(interId);
    }

    public String getPageUnique(String id) {
        // A plain text join: "syllabus" with user id 7 gives "syllabus7".
        return id + mPrefs.getUserId();
    }

    public String getUserName() {
        return mPrefs.getName();
    }

    /**
     * Builds an announcement Entry from a Canvas discussion entry. The author fields are filled
     * with the current user's name and avatar from preferences, not taken from the entry.
     */
    public AnnouncementItems.Entry getMessageObject(DiscussionEntry discussionEntry) {
        AnnouncementItems announcementItems = new AnnouncementItems();
        // Entry and User are inner classes, so they are created through the AnnouncementItems
        // instance.
        AnnouncementItems.Entry entry = announcementItems.new Entry();

        AnnouncementItems.User user = announcementItems.new User();

        entry.setId(discussionEntry.getId());
        if (discussionEntry.getCreatedAt() != null) {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
            // writes UTC, as the 'Z' says. A null creation date leaves createdAt unset.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String atDate = formatter.format(discussionEntry.getCreatedAt());
            entry.setCreatedAt(atDate);

        }

        user.setDisplayName(mPrefs.getName());
        user.setAvatarImageUrl(mPrefs.getAvatarUrl());
        entry.setUser(user);
        entry.setUserName(mPrefs.getName());
        entry.setMessage(discussionEntry.getMessage("Removed"));

        return entry;

    }


}
