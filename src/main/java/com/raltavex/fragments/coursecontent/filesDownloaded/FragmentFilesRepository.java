/*
 * Fragment listing the files the current user has downloaded for the chosen course. initUI sets
 * the toolbar title, reads the user's storage directory from preferences, loads the matching Realm
 * records in setData and only then builds the adapter. The adapter receives the books reference
 * and path at construction, so both must be set before setRecyclerView runs. It also holds a
 * blocking URL-to-bitmap helper and a Picasso-based loader that puts an image into img.
 */
package com.raltavex.fragments.coursecontent.filesDownloaded;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.PrefManager;
import com.raltavex.realmdatabase.fileInDatabase.DownloadedFileRealmController;
import com.raltavex.realmdatabase.fileInDatabase.DownloadedFileRealmModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.realm.RealmResults;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FragmentFilesRepository extends FragmentCourseBase {

    @BindView(R.id.recycler_files)
    RecyclerView mRecycler_files;
    private RecyclerView.LayoutManager mLayoutManager;
    AdapterFilesRepository mAdapterFilesRepository;

    /**
     * Filled by setData and handed as-is to the adapter, which reads it for every row and click.
     */
    RealmResults<DownloadedFileRealmModel> books;

    String sdCardPathForSpecificUser;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Kept in a field because Picasso holds its targets only weakly, and an unreferenced target
     * could be collected before the image arrives.
     */
    private Target mTarget;

    public static FragmentFilesRepository newInstance(Bundle bundle) {

        FragmentFilesRepository fragment = new FragmentFilesRepository();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.fragment_file_repository;
    }

    @Override
    public void initUI(View view) {
        setToolBarTitle();
        // Read before setRecyclerView, since the adapter copies this string once when it is
        // created.
        sdCardPathForSpecificUser = mPrefs.getSdCardPathForSpecificUser();

        setData();
        setRecyclerView();


    }

    private void setRecyclerView() {
        // Tells the RecyclerView that content changes will not alter its own size, so it can skip
        // some layout passes.
        mRecycler_files.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mBaseActivity);
        mRecycler_files.setLayoutManager(mLayoutManager);

        mAdapterFilesRepository = new AdapterFilesRepository(books, mBaseActivity, sdCardPathForSpecificUser);
        mRecycler_files.setAdapter(mAdapterFilesRepository);


        mAdapterFilesRepository.notifyDataSetChanged();
    }

    @Override
    public void connected(boolean isConnect) {

    }

    /**
     * Casts the host to MainActivityTest, so the fragment only works inside that activity; a
     * course named "Biology" gives the title "Course: Biology: Book Repository".
     */
    public void setToolBarTitle(){
        ((MainActivityTest) getActivity()).setToolBarTitle("Course: "+mCourse.getName() + ": Book Repository");

    }

    public void setData(){
        // Records are selected by the logged-in user's ID and the course ID saved in preferences,
        // not by mCourse.
        books = DownloadedFileRealmController.getInstance().getAllFilesUnderAnUserForSpecificCourse(getMyUserID(), new PrefManager(mBaseActivity).getChooseCourseID());

    }

    /**
     * Blocks on the network on the calling thread, so it must not run on Android's main thread; it
     * returns null on an IOException and whatever BitmapFactory yields for undecodable data.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }
    void loadImage(Context mContext, String url) {

        // Picasso calls these methods on the main thread, so onBitmapLoaded may set the image view
        // directly.
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                img.setImageBitmap(bitmap);

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

                // Failure and preparation only log empty messages; img keeps its previous content.
                Log.e("", "");

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

                Log.e("", "");

            }
        };

        Picasso.with(mContext).load(url).into(mTarget);

    }
}
