/*
 * Hosts the main screen: a toolbar, a side drawer whose RecyclerView menu holds six fixed entries,
 * and a container whose fragment changes with the chosen entry. onCreate binds the views, marks
 * the app as no longer newly installed, prepares a per-user download folder and then calls
 * initView, which wires the drawer toggle, fills the menu and shows the courses list first. Drawer
 * taps come back through MenuAdapter.DrawerClick as positions 0 to 5 and either swap the shown
 * fragment, open MainActivity, or start a logout. The logout clears the session, the cache and the
 * stored users, then returns to SplashActivity. Back presses are held while an announcement
 * sub-screen still reports downloads in progress. Otherwise they restore the toolbar title for the
 * list screen that becomes visible.
 */
package com.raltavex.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltavex.ConstantsToManagePdfDownload;
import com.raltavex.R;
import com.raltavex.fragments.CalendarFragment;
import com.raltavex.fragments.CoursesFragmentNew;
import com.raltavex.fragments.InboxFragment;
import com.raltavex.fragments.coursecontent.FragmentCourseMenuNew;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementDetail;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementDetailForDataBase;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementList;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementReply;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementReplyForDatabase;
import com.raltavex.fragments.coursecontent.assignments.FragmentAssignmentItems;
import com.raltavex.fragments.coursecontent.discussions.FragmentDiscussionFocus;
import com.raltavex.fragments.coursecontent.discussions.FragmentDiscussionReply;
import com.raltavex.fragments.coursecontent.module.FragmentModuleItemList;
import com.raltavex.fragments.coursecontent.quizz.FragmentQuizDetail;
import com.raltavex.fragments.dashboard.DashboardFragment;
import com.raltavex.helpers.PrefManager;
import com.raltavex.newGui.FragmentAnnouncementListNewWithViewPager;
import com.raltavex.realmdatabase.users.UserModel;
import com.raltavex.recyclerviews.slidemenu.MenuAdapter;
import com.raltavex.recyclerviews.slidemenu.ModelSlide;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.LoginService;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity passes itself to MenuAdapter as the click listener in initView, so a tap on a menu
 * row comes back to onDrawerClick with that row's position.
 */
public class MainActivityTest extends BaseActivity implements MenuAdapter.DrawerClick {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call;
     * initView uses all of them.
     */
    @BindView(R.id.toolbar_main)
    Toolbar mToolbar;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.main_fragment_container)
    FrameLayout mMainFragmentContainer;
    /**
     * mParent is shifted sideways while the drawer slides, so the content is pushed aside rather
     * than covered.
     */
    @BindView(R.id.layout)
    LinearLayout mParent;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Backing list shared with menuAdapter; its index order is the position order that
     * onDrawerClick switches on.
     */
    private List<ModelSlide> mMenu = new ArrayList<>();
    private ActionBarDrawerToggle toggle;
    private MenuAdapter menuAdapter;
    private NavigationItems navigationItems;
    /**
     * Kept so that repeated back presses reuse the check for an open dialog instead of stacking
     * new ones.
     */
    private AlertDialog alertDialogToAbortDownload;

    public MainActivityTest() { }

    /**
     * Plain launch with no extras; SplashActivity uses it after a successful token refresh.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivityTest.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e("~~~!!!!!", "object : " + this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_main_activity);
        // Binding must come before initView, which reads mToolbar, drawerLayout, mNavigationView
        // and mParent.
        ButterKnife.bind(this);
        PrefManager prefManager = new PrefManager(this);
        // Clearing this flag stops SplashActivity.deleteBaseFolder from wiping the download root
        // on later launches, so downloaded files survive once this screen has opened.
        prefManager.setIsNewlyInstalled(false);
        createRootFolderForDownloadPDF(prefManager);
        // Each profile field is set only when its stored preference is non-null, and the
        // identifier is a fixed value.
        IProfile<ProfileDrawerItem> profile = new ProfileDrawerItem();
        String profileName = prefManager.getName();
        if (profileName != null) {
            profile.withName(profileName);
        }
        String profileAvatarUrl = prefManager.getAvatarUrl();
        if (profileAvatarUrl != null) {
            profile.withIcon(profileAvatarUrl);
        }
        String profileTitle = prefManager.getProfileTitle();
        if (profileTitle != null) {
            profile.withEmail(profileTitle);
        }
        profile.withIdentifier(100);

        initView();
    }

    /**
     * Builds SD_CARD_ROOT_PATH followed by the user id, for example root/42 for user 42, creates
     * it with any missing parents when absent, and stores the path so each user's PDFs go in their
     * own folder. File.separator is "/" on Android, so the created path and the stored path are
     * the same string.
     */
    private void createRootFolderForDownloadPDF(PrefManager prefManager) {
        //create main folder for specific user to store their downloaded pdf
        String path = ConstantsToManagePdfDownload.SD_CARD_ROOT_PATH + File.separator + prefManager.getUserId();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String filePath = ConstantsToManagePdfDownload.SD_CARD_ROOT_PATH + "/" + prefManager.getUserId();
        prefManager.setSdCardPathForSpecificUser(filePath);
    }

    public void initView() {
        toggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar,
                R.string.app_name, R.string.app_name) {

            // Moves the content by drawer width times offset, so a 300 px drawer at offset 0.5
            // shifts mParent by 150 px. Keeping the drawer in front and setting scrim color 0
            // draws it without the usual dimming overlay.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                mParent.setTranslationX(drawerView.getWidth() * slideOffset);
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
                drawerLayout.setScrimColor(0);
            }
        };

        // Sets the hamburger or arrow icon to match whether the drawer is currently open.
        toggle.syncState();

        drawerLayout.addDrawerListener(toggle);

        // setSupportActionBar must come first, otherwise getSupportActionBar returns null here.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Course");

        // The NavigationItems binding supplies mMenuList, so it has to exist before the layout
        // manager and adapter are attached to it.
        navigationItems = new NavigationItems(mNavigationView);
        menuAdapter = new MenuAdapter(mMenu, this);

        navigationItems.mMenuList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        navigationItems.mMenuList.setAdapter(menuAdapter);

        drawerLayout.addDrawerListener(toggle);

        // Context.getColor(int) exists only from API 23 (M); older versions use the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // The menu is filled only after menuAdapter exists, because initMenuLayout notifies it.
        initMenuLayout();
        // The courses list is the first screen, which matches the Courses entry that getMenuList
        // marks as selected.
        mToolbar.setTitle(R.string.Courses_Title);
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment_container, CoursesFragmentNew.newInstance())
                .commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle consume taps on the home button to open or close the drawer before
        // normal menu handling.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds views found inside the NavigationView rather than the activity layout;
     * ButterKnife.bind(this, view) looks up mMenuList under that view.
     */
    public class NavigationItems {
        @BindView(R.id.menu_list)
        RecyclerView mMenuList;

        public NavigationItems(NavigationView view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Positions follow getMenuList order. Positions 0 to 3 clear the fragments, pop the support
     * back stack, set the toolbar and put a fresh fragment in the container through the framework
     * fragment manager. Position 4 opens MainActivity and position 5 asks before logging out. Any
     * other value only refreshes the adapter and closes the drawer.
     */
    @Override
    public void onDrawerClick(int position) {

        if (position == 0) {
            clearAllFragments();
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            // popBackStack is queued rather than run at once, so the count stays the same during
            // the loop and one pop is queued per entry.
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(R.string.dashboard);
            getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, DashboardFragment.newInstance()).commit();
        } else if (position == 1) {
            clearAllFragments();
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(R.string.Courses_Title);
            getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, CoursesFragmentNew.newInstance()).commit();
        } else if (position == 2) {
            clearAllFragments();
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(R.string.calendar);
            getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, CalendarFragment.newInstance()).commit();
        } else if (position == 3) {
            clearAllFragments();
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
            // Inbox hides the toolbar, and the other three screens set it visible again, so
            // leaving Inbox restores it.
            mToolbar.setVisibility(View.GONE);
            mToolbar.setTitle(R.string.inbox);
            getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, InboxFragment.newInstance()).commit();
        } else if (position == 4) {
            // Opens MainActivity on top of this one without changing the container or the back
            // stack.
            MainActivity.start(this);
        } else if (position == 5) {
            // setCancelable(false) means only the Yes or No button can close the prompt.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.logging_out_dialog_title)
                    .setMessage(R.string.logging_out_dialog_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginService loginService = ServiceGenerator.createService(LoginService.class);
                            Call<Void> call = loginService.deleteAccessToken("Bearer " + new PrefManager(MainActivityTest.this).getAccessToken());
                            call.enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    // Retrofit calls onResponse for any HTTP status, so the local
                                    // session is cleared whenever the server answers. Only a
                                    // transport failure leaves the user logged in and shows the
                                    // error.
                                    new PrefManager(MainActivityTest.this).clearSession();
                                    deleteCache(getApplicationContext());
                                    // clearDB finishes this activity, so it runs last, after the
                                    // preferences and the cache are cleared.
                                    clearDB();
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    reportCrash(new Exception("Problem while invalidating access token: " + t.getMessage()));
                                    Toast.makeText(MainActivityTest.this, t.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            // The prompt closes right away while the token call continues in the
                            // background.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        // Runs for every position, including the logout prompt, so the drawer always closes after
        // a tap.
        menuAdapter.notifyDataSetChanged();
        drawerLayout.closeDrawers();
    }

    /**
     * Appends rather than replaces, so calling it twice would list each entry twice; it must run
     * after menuAdapter is created because it notifies it.
     */
    public void initMenuLayout() {
        mMenu.addAll(getMenuList());
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * The order here fixes the positions handled in onDrawerClick: 0 DashBoard, 1 Courses, 2
     * Calendar, 3 Inbox, 4 Account, 5 Logout. Only Courses starts selected.
     */
    public List<ModelSlide> getMenuList() {
        List<ModelSlide> list = new ArrayList<>();
        ModelSlide model;

        model = new ModelSlide();
        model.setIcon(R.drawable.home);
        model.setName("DashBoard");
        list.add(model);

        model = new ModelSlide();
        model.setIcon(R.drawable.graduation_cap);
        model.setName("Courses");
        model.setSelected(true);
        list.add(model);

        model = new ModelSlide();
        model.setIcon(R.drawable.calendar);
        model.setName("Calendar");
        list.add(model);

        model = new ModelSlide();
        model.setIcon(R.drawable.inbox);
        model.setName("Inbox");
        list.add(model);

        model = new ModelSlide();
        model.setIcon(R.drawable.account);
        model.setName("Account");
        list.add(model);

        model = new ModelSlide();
        model.setIcon(R.drawable.ic_exit_to_app_black_24dp);
        model.setName("Logout");
        list.add(model);

        return list;
    }

    /**
     * Lets other code replace the toolbar title with a plain string.
     */
    public void setToolBarTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void onBackPressed() {

        // Three lookups: the framework fragment and the support fragment in the main container,
        // and the support fragment in the sub-content container.
        Fragment frameworkFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        android.support.v4.app.Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        android.support.v4.app.Fragment subFragment = getSupportFragmentManager().findFragmentById(R.id.sub_content_container);

        // Only an announcement pager with at least one ongoing download blocks back. The dialog
        // then decides, and returning here skips the default handling.
        if (subFragment != null && subFragment instanceof FragmentAnnouncementListNewWithViewPager) {
            int iCountOnGoingDownloading = ((FragmentAnnouncementListNewWithViewPager) subFragment).getOnGoingDownloadCount();
            if (iCountOnGoingDownloading > 0) {
                showStopDownloadingDialog();
                return;
            }
        }


        // The fragments were captured before the default back handling runs, so the checks below
        // look at what was on screen before the pop.
        super.onBackPressed();
        Log.e("!BackStackEntryCount : ", getSupportFragmentManager().getBackStackEntryCount() + " , " + subFragment);
        // For these detail and reply screens nothing more happens, and the toolbar title is left
        // as it is.
        if (subFragment != null && (subFragment instanceof FragmentAnnouncementList ||
                subFragment instanceof FragmentAnnouncementDetail ||
                subFragment instanceof FragmentAnnouncementReply ||
                subFragment instanceof FragmentAssignmentItems ||
                subFragment instanceof FragmentModuleItemList ||
                subFragment instanceof FragmentQuizDetail ||
                subFragment instanceof FragmentAnnouncementDetailForDataBase ||
                subFragment instanceof FragmentAnnouncementReplyForDatabase ||
                subFragment instanceof FragmentDiscussionFocus ||
                subFragment instanceof FragmentDiscussionReply)) {

        } else if (subFragment != null &&
                (subFragment instanceof FragmentAnnouncementListNewWithViewPager)) {
            // With more than one back stack entry left the title is untouched. Otherwise it is
            // restored from the main screen, but only when both main-container lookups found a
            // fragment.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {

            } else {
                if (mainFragment != null) {
                    if (frameworkFragment != null) {
                        // FragmentCourseMenuNew sets its own title. Failing that, the dashboard
                        // title is checked before the courses title, and only a visible fragment
                        // counts.
                        if (mainFragment instanceof FragmentCourseMenuNew && mainFragment.isVisible()) {
                            ((FragmentCourseMenuNew) mainFragment).setToolBarTitle();
                        } else if (frameworkFragment instanceof DashboardFragment && frameworkFragment.isVisible()) {
                            mToolbar.setTitle(R.string.dashboard);
                        } else if (frameworkFragment instanceof CoursesFragmentNew && frameworkFragment.isVisible()) {
                            mToolbar.setTitle(R.string.Courses_Title);
                        }
                    }
                }
            }
        } else if (mainFragment != null) {
            if (frameworkFragment != null) {
                if (mainFragment instanceof FragmentCourseMenuNew && mainFragment.isVisible()) {
                    ((FragmentCourseMenuNew) mainFragment).setToolBarTitle();
                } else if (frameworkFragment instanceof DashboardFragment && frameworkFragment.isVisible()) {
                    mToolbar.setTitle(R.string.dashboard);
                } else if (frameworkFragment instanceof CoursesFragmentNew && frameworkFragment.isVisible()) {
                    mToolbar.setTitle(R.string.Courses_Title);
                }
            }
        }
    }

    private void showStopDownloadingDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing.
        if (alertDialogToAbortDownload == null || !alertDialogToAbortDownload.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Are you sure?");
            builder.setMessage("Your downloading will be abort...");

            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calls the superclass back handling directly, skipping this class's download
                    // check, which would otherwise open this dialog again.
                    MainActivityTest.super.onBackPressed();
                    dialog.dismiss();
                }
            });


            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialogToAbortDownload = builder.create();
            alertDialogToAbortDownload.show();
        }
    }

    /**
     * Deletes all UserModel rows inside one Realm transaction, then opens SplashActivity and
     * finishes this activity, so the launch flow decides again where to go.
     */
    public void clearDB() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.clear(UserModel.class);
                SplashActivity.start(MainActivityTest.this);
                finish();
            }
        });
    }

    /**
     * Deletes the app cache directory and everything in it; any exception is dropped so the logout
     * continues.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Works depth first, deleting the children before the folder itself because a directory must
     * be empty to be removed. For cache/a/b.txt it deletes b.txt, then a, then cache. It stops and
     * returns false at the first failure, and a null or missing path also returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
