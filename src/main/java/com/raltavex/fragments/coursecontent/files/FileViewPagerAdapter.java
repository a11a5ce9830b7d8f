/*
 * Supplies six file-type pages to a ViewPager: PDF, DOC, IMAGE, TEXT, MP3 and MP4. Each page's
 * fragment gets a new argument bundle built from the one passed to the constructor. getItem
 * creates the fragment for a position and records it in mFragments, and getPageTitle returns the
 * tab label for the same index, so both must keep the same order. The PDF page is also kept in
 * fragmentFilesList for direct access.
 */
package com.raltavex.fragments.coursecontent.files;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raltavex.fragments.coursecontent.files.multipleFiles.doc.FragmentFilesDoc;
import com.raltavex.fragments.coursecontent.files.multipleFiles.image.FragmentFileListImage;
import com.raltavex.fragments.coursecontent.files.multipleFiles.mp3.FragmentFilesMp3;
import com.raltavex.fragments.coursecontent.files.multipleFiles.mp4.FragmentFilesMp4;
import com.raltavex.fragments.coursecontent.files.multipleFiles.pdf.FragmentFilesList;
import com.raltavex.fragments.coursecontent.files.multipleFiles.text.FragmentFilesListText;

public class FileViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set only when position 0 is created, and null until then.
     */
    public FragmentFilesList fragmentFilesList = null;
    Bundle mBundle;

    /**
     * Indexed by page position, this holds the last fragment getItem created for each slot, so an
     * entry stays null until that page is built.
     */
    public Fragment[] mFragments = new Fragment[6];

    /**
     * The bundle must not be null, since every getItem call reads click_position and
     * course_object_key from it.
     */
    public FileViewPagerAdapter(FragmentManager childFragmentManager, Bundle bundle) {
        super(childFragmentManager);
        mBundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        // Every branch copies the same two values and adds click set to the page index, so page 3
        // gets click 3 and a FragmentFilesListText.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("click_position", mBundle.getInt("click_position"));
            bundle.putSerializable("course_object_key", mBundle.getSerializable("course_object_key"));
            bundle.putInt("click", position);
            mFragments[0] = FragmentFilesList.getInstance(bundle);
            fragmentFilesList = (FragmentFilesList) mFragments[0];

        } else if (position == 1) {

            Bundle bundle = new Bundle();
            bundle.putInt("click_position", mBundle.getInt("click_position"));
            bundle.putSerializable("course_object_key", mBundle.getSerializable("course_object_key"));
            bundle.putInt("click", position);
            mFragments[1] = FragmentFilesDoc.getInstance(bundle);

        } else if (position == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("click_position", mBundle.getInt("click_position"));
            bundle.putSerializable("course_object_key", mBundle.getSerializable("course_object_key"));
            bundle.putInt("click", position);
            mFragments[2] = FragmentFileListImage.getInstance(bundle);
        } else if (position == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("click_position", mBundle.getInt("click_position"));
            bundle.putSerializable("course_object_key", mBundle.getSerializable("course_object_key"));
            bundle.putInt("click", position);
            mFragments[3] = FragmentFilesListText.getInstance(bundle);
        } else if (position == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("click_position", mBundle.getInt("click_position"));
            bundle.putSerializable("course_object_key", mBundle.getSerializable("course_object_key"));
            bundle.putInt("click", position);
            mFragments[4] = FragmentFilesMp3.getInstance(bundle);
        } else if (position == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("click_position", mBundle.getInt("click_position"));
            bundle.putSerializable("course_object_key", mBundle.getSerializable("course_object_key"));
            bundle.putInt("click", position);
            mFragments[5] = FragmentFilesMp4.getInstance(bundle);
        }

        // Positions run from 0 to getCount minus one, which matches the six slots filled above.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // Must agree with the length of mFragments and with the number of branches in getItem and
        // getPageTitle.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 to 5 returns null.
        String title = null;
        if (position == 0) {
            title = "PDF";
        } else if (position == 1) {
            title = "DOC";
        } else if (position == 2) {
            title = "IMAGE";
        } else if (position == 3) {
            title = "TEXT";
        } else if (position == 4) {
            title = "MP3";
        } else if (position == 5) {
            title = "MP4";
        }

        return title;
    }

}
