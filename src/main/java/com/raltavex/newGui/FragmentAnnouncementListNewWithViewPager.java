/*
 * Hosts a course's eight content pages in a swipeable pager with tabs, and keeps the activity's
 * toolbar title in step with the page in view. After the base class binds the views, onViewCreated
 * builds the adapter from the fragment arguments, wires the tabs, sets the starting titles,
 * listens for page changes and finally jumps to the page named in the arguments. The course name
 * in every title comes from mCourse in the base class. The host activity must be a
 * MainActivityTest, since each title update and the back link cast to it. getOnGoingDownloadCount
 * reaches into the Files page to count its downloads.
 */
package com.raltavex.newGui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.fragments.coursecontent.files.FragmentFileListNewWithViewPager;
import com.raltavex.fragments.coursecontent.files.multipleFiles.pdf.FragmentFilesList;

public class FragmentAnnouncementListNewWithViewPager extends FragmentCourseBase {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.textTitle)
    TextView textTitle;

    ViewPagerAdapter viewPagerAdapter;

    /**
     * Stores the bundle as the fragment's arguments, which onViewCreated later passes to every
     * page and reads for the starting position.
     */
    public static FragmentAnnouncementListNewWithViewPager getInstance(Bundle bundle) {
        FragmentAnnouncementListNewWithViewPager fragmentCoursePages = new FragmentAnnouncementListNewWithViewPager();
        fragmentCoursePages.setArguments(bundle);
        return fragmentCoursePages;
    }

    @Override
    public int getID() {
        return R.layout.fragment_announcement_list_new_with_viewpager;
    }

    @OnClick(R.id.textBack)
    public void clickOnBackLink() {
        // The first back removes this fragment, so the activity is taken before it.
        MainActivityTest activity = (MainActivityTest) getActivity();
        activity.onBackPressed();
        activity.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the pages to this fragment's lifecycle, and every page
        // gets the same arguments bundle.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getArguments());
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit of seven on each side covers all eight pages, so once laid out no page is torn
        // down by swiping, and the Files page stays findable for the download count.
        mViewPager.setOffscreenPageLimit(7);
        // Tab labels come from the adapter's getPageTitle, so their order must match the position
        // checks in the listener below.
        mTabLayout.setupWithViewPager(mViewPager);

        // Sets the Home title first, since no page change has fired yet.
        setToolBarTitle();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame with the leftmost visible page, so the title follows
                // a drag before it settles; for a course named Math at position 6 the title
                // becomes Course: Math: Files.
                if (position == 0) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Home");
                } else if (position == 1) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Announcements");
                } else if (position == 2) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Modules");
                } else if (position == 3) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Assignments");
                } else if (position == 4) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Score");
                } else if (position == 5) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Discussions");
                } else if (position == 6) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Files");
                } else if (position == 7) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Quizzes");
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Sets the same titles as onPageScrolled for the page that becomes current, which
                // also covers the setCurrentItem call below.
                if (position == 0) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Home");
                } else if (position == 1) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Announcements");
                } else if (position == 2) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Modules");
                } else if (position == 3) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Assignments");
                } else if (position == 4) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Score");
                } else if (position == 5) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Discussions");
                } else if (position == 6) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Files");
                } else if (position == 7) {
                    ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Quizzes");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Bundle b = getArguments();
        if (b != null) {
            // getInt returns 0 when the key is absent, so a bundle without click_position opens
            // the Home page.
            int clickPosition = b.getInt("click_position");
            mViewPager.setCurrentItem(clickPosition);
        }
    }

    @Override
    public void initUI(View v) {

    }

    public void setToolBarTitle() {
        ((MainActivityTest) (getActivity())).setToolBarTitle("Course: " + mCourse.getName() + ": Home");
        textTitle.setText("Course: " + mCourse.getName());
    }

    @Override
    public void connected(boolean isConnected) {

    }

    /**
     * Valid only after onViewCreated, which creates the adapter. Returns 0 while no files list
     * fragment is recorded on the adapter; the Files page records its PDF list in its own adapter,
     * which is handed on here.
     */
    public int getOnGoingDownloadCount() {
        // Scans the pages held by the child manager; if the Files page has been created, its
        // adapter's list reference is copied here, replacing any earlier value even when that
        // reference is null.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof FragmentFileListNewWithViewPager) {
                viewPagerAdapter.fragmentFilesList = ((FragmentFileListNewWithViewPager) page).viewPagerAdapter.fragmentFilesList;
            }
        }
        FragmentFilesList fragmentFileList = viewPagerAdapter.fragmentFilesList;
        if (fragmentFileList != null) {
            // The count is the number of ids in the list's ongoing-download collection.
            return fragmentFileList.mListAllFilesOngoingDownloadIds.size();
        } else {
            return 0;
        }
    }
}
