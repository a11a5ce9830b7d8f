/*
 * Builds the app's main screen: a toolbar, a navigation drawer with a profile header filled from
 * PrefManager, and a fragment container whose content changes as drawer items are clicked. Clicks
 * are matched on the numeric item identifiers; each swaps one fragment into the container and
 * shows or hides the toolbar. The logout item asks for confirmation, then revokes the access token
 * over Retrofit. If the server answers, it clears the stored session, the cache directory and the
 * Realm user table, then restarts at SplashActivity in a fresh task. Permission results are passed
 * on to the hosted fragments.
 */
package com.raltavex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.fragments.CalendarFragment;
import com.raltavex.fragments.CoursesFragment;
import com.raltavex.fragments.InboxFragment;
import com.raltavex.fragments.NotificationsFragment;
import com.raltavex.fragments.ProfileFragment;
import com.raltavex.fragments.SettingsFragment;
import com.raltavex.fragments.dashboard.DashboardFragment;
import com.raltavex.helpers.PrefManager;
import com.raltavex.realmdatabase.users.UserModel;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.LoginService;
import com.mikepenz.fastadapter.utils.RecyclerViewCacheUtil;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import io.realm.Realm;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    /**
     * Drawer item identifiers that the click listener compares against. They must stay distinct
     * from each other and from the profile's 100, because the drawer is built with stable ids.
     */
    private static final long DASHBOARD_DRAWER_ITEM = 1;
    private static final long COURSES_DRAWER_ITEM = 2;
    private static final long CALENDAR_DRAWER_ITEM = 3;
    private static final long INBOX_DRAWER_ITEM = 4;
    private static final long ACCOUNT_DRAWER_ITEM = 5;
    private static final long PROFILE_DRAWER_ITEM = 6;
    private static final long SETTINGS_DRAWER_ITEM = 7;
    private static final long NOTIFICATIONS_DRAWER_ITEM = 8;
    private static final long FILES_DRAWER_ITEM = 9;
    private static final long E_PORTFOLIOS_DRAWER_ITEM = 10;
    private static final long LOGOUT_DRAWER_ITEM = 11;

    private Drawer mDrawer;
    private Toolbar mToolbar;

    /**
     * Starts this activity with a plain intent and no flags, so it stacks on top of the caller's
     * task.
     */
    public static void start(Context c){
        Intent i = new Intent(c, MainActivity.class);
        c.startActivity(i);
    }

    /**
     * Returns the drawer built in onCreate; it is null if called before onCreate has run.
     */
    public Drawer getDrawer(){
        return mDrawer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);

        // Each stored value may be null, so the profile gets a name, icon or subtitle only when
        // one is stored. Otherwise the header keeps the library defaults. The email slot shows the
        // stored profile title.
        final PrefManager prefManager = new PrefManager(this);

        final IProfile<ProfileDrawerItem> profile = new ProfileDrawerItem();

        String name = prefManager.getName();
        if(name != null) profile.withName(name);

        String avatarUrl = prefManager.getAvatarUrl();
        if(avatarUrl != null) profile.withIcon(avatarUrl);

        String email = prefManager.getProfileTitle();
        if(email != null) profile.withEmail(email);

        profile.withIdentifier(100);


        // Passing savedInstanceState lets the header restore its own state after recreation; the
        // drawer below does the same.
        final AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.mb_bg_fb_03)
                .withTranslucentStatusBar(true)
                .addProfiles(profile)
                .withSavedInstance(savedInstanceState).build();

        mDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withHasStableIds(true)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.dashboard).withIdentifier(DASHBOARD_DRAWER_ITEM).withSelectable(false).withIcon(R.drawable.ic_dashboard_black_24dp),
                        new PrimaryDrawerItem().withName(R.string.courses).withIdentifier(COURSES_DRAWER_ITEM).withSelectable(false).withIcon(R.drawable.ic_library_books_black_24dp),
                        new PrimaryDrawerItem().withName(R.string.calendar).withIdentifier(CALENDAR_DRAWER_ITEM).withSelectable(false).withIcon(R.drawable.ic_today_black_24dp),
                        new PrimaryDrawerItem().withName(R.string.inbox).withIdentifier(INBOX_DRAWER_ITEM).withSelectable(false).withIcon(R.drawable.ic_email_black_24dp),
                        new ExpandableDrawerItem().withName(R.string.account).withIdentifier(ACCOUNT_DRAWER_ITEM).withSelectable(false).withIcon(R.drawable.ic_account_circle_black_24dp).withSubItems(
                                new SecondaryDrawerItem().withName(R.string.profile).withLevel(2).withIdentifier(PROFILE_DRAWER_ITEM).withIcon(R.drawable.ic_portrait_black_24dp),
                                new SecondaryDrawerItem().withName(R.string.settings).withLevel(2).withIdentifier(SETTINGS_DRAWER_ITEM).withIcon(R.drawable.ic_settings_black_24dp),
                                new SecondaryDrawerItem().withName(R.string.notifications).withLevel(2).withIdentifier(NOTIFICATIONS_DRAWER_ITEM).withIcon(R.drawable.ic_notifications_black_24dp),
                                new SecondaryDrawerItem().withName(R.string.files).withLevel(2).withIdentifier(FILES_DRAWER_ITEM).withIcon(R.drawable.ic_folder_black_24dp),
                                new SecondaryDrawerItem().withName(R.string.eportfolios).withLevel(2).withIdentifier(E_PORTFOLIOS_DRAWER_ITEM).withIcon(R.drawable.ic_attachment_black_24dp),
                                new DividerDrawerItem(),
                                new SecondaryDrawerItem().withName(R.string.logout).withLevel(2).withIdentifier(LOGOUT_DRAWER_ITEM).withIcon(R.drawable.ic_exit_to_app_black_24dp)
                        ))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Items are matched by identifier, not list position, so reordering the
                        // drawer entries is safe. Account, files and e-portfolios reach the final
                        // else and change only toolbar visibility.
                        long drawerItemId = drawerItem.getIdentifier();
                        // Runs on every click before any branch, including logout and the ids that
                        // fall through to the final else.
                        clearAllFragments();
                        if(drawerItemId == DASHBOARD_DRAWER_ITEM){
                            mToolbar.setVisibility(View.VISIBLE);
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, DashboardFragment.newInstance()).commit();
                            mToolbar.setTitle(R.string.dashboard);
                        }else if(drawerItemId == COURSES_DRAWER_ITEM){
                            mToolbar.setVisibility(View.VISIBLE);
                            mToolbar.setTitle(R.string.Courses_Title);
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, CoursesFragment.newInstance()).commit();
                        }else if(drawerItemId == CALENDAR_DRAWER_ITEM){
                            // Calendar, profile, settings and inbox hide the toolbar. Dashboard,
                            // courses and notifications show it and set a title.
                            mToolbar.setVisibility(View.GONE);
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, CalendarFragment.newInstance()).commit();
                        }else if(drawerItemId == PROFILE_DRAWER_ITEM){
                            mToolbar.setVisibility(View.GONE);
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, ProfileFragment.newInstance()).commit();
                        }else if(drawerItemId == SETTINGS_DRAWER_ITEM){
                            mToolbar.setVisibility(View.GONE);
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, SettingsFragment.newInstance()).commit();
                        }else if(drawerItemId == INBOX_DRAWER_ITEM){
                            mToolbar.setVisibility(View.GONE);
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, InboxFragment.newInstance()).commit();
                        }else if(drawerItemId == NOTIFICATIONS_DRAWER_ITEM){
                            mToolbar.setVisibility(View.VISIBLE);
                            mToolbar.setTitle(R.string.notifications);
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container, NotificationsFragment.newInstance()).commit();
                        }else if(drawerItemId == LOGOUT_DRAWER_ITEM){
                            // Nothing changes until the user confirms; choosing no only dismisses
                            // the dialog.
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle(R.string.logging_out_dialog_title)
                                    .setMessage(R.string.logging_out_dialog_message)
                                    .setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            LoginService loginService = ServiceGenerator.createService(LoginService.class);
                                            // The token is sent as a bearer authorization value.
                                            // The call is queued asynchronously, so the dialog is
                                            // dismissed at once without waiting for the server.
                                            Call<Void> call = loginService.deleteAccessToken("Bearer " + new PrefManager(MainActivity.this).getAccessToken());
                                            call.enqueue(new retrofit2.Callback<Void>() {
                                                @Override
                                                public void onResponse(Call<Void> call, Response<Void> response) {
                                                    // Retrofit calls onResponse for any HTTP reply,
                                                    // error statuses included, so the local logout
                                                    // happens whenever the server answers at all. The
                                                    // order is session, then cache, then database;
                                                    // clearDB finishes the activity last.
                                                    new PrefManager(MainActivity.this).clearSession();
                                                    deleteCache(getApplicationContext());
                                                    clearDB();
                                                }

                                                @Override
                                                public void onFailure(Call<Void> call, Throwable t) {
                                                    // Only transport failures reach here, such as no
                                                    // network. The session, cache and database stay
                                                    // intact, so the user remains logged in and can try
                                                    // again.
                                                    reportCrash(new Exception("Problem while invalidating access token: " + t.getMessage()));
                                                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }else{
                            mToolbar.setVisibility(View.VISIBLE);
                        }
                        // Returning false tells the drawer the click was not consumed, so the
                        // library carries on with its default handling, such as closing the
                        // drawer.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(true)
                .build();

        // Must run after build, because it reads the drawer's RecyclerView and items from mDrawer.
        cacheDrawerItemViews();

        //only set the active profile if we are not recreating the activity
        if (savedInstanceState == null) {
            mDrawer.setSelection(21, false);
            headerResult.setActiveProfile(profile);
        }

        // Runs on every creation, recreation included. The first content shown is the settings
        // fragment with the toolbar hidden, matching what the settings drawer item does.
        mToolbar.setVisibility(View.GONE);
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, SettingsFragment.newInstance()).commit();
    }

    private void cacheDrawerItemViews() {
        //cache the drawer's item views in the recycler view pool
        RecyclerViewCacheUtil<IDrawerItem> util = new RecyclerViewCacheUtil<>();
        // Pre-creates item views in the RecyclerView pool, up to the given cache size, so opening
        // the drawer does not inflate them on demand.
        util.withCacheSize(2).apply(mDrawer.getRecyclerView(), mDrawer.getDrawerItems());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Invoke each fragment being hosted in this Activity. This is to allow them to act in response to permission requests
        List<Fragment> currentlyActiveFragments = getSupportFragmentManager().getFragments();
        // Only fragments known to the support fragment manager are notified. Null entries in its
        // list are skipped. The activity's own handling runs after all fragments have been called.
        for(Fragment frag : currentlyActiveFragments){
            if(frag != null) frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Used as the last step of logout. It clears every UserModel row from the default Realm inside
     * a transaction. It then starts SplashActivity with NEW_TASK and CLEAR_TASK, which drops every
     * activity in the current task, and finishes this one.
     */
    public void clearDB(){
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.clear(UserModel.class);
                // This screen opens on top of MainActivityTest, so the whole task is cleared.
                startActivity(new Intent(MainActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
    }

    /**
     * Errors from the deletion are swallowed and deleteDir's result is ignored, so logout
     * continues even if some cache files remain.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {}
    }

    /**
     * Deletes depth first, children before their parent, and stops at the first failure, returning
     * false and leaving the rest in place. For example, a cache dir holding a.txt and a subdir img
     * with b.png: b.png, then img, then a.txt, then the cache dir itself are deleted. The order
     * among siblings follows dir.list(). The given directory itself is removed as well.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) return false;
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
