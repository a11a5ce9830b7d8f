/*
 * Lists a course's image files, lets the user download them and shows each download's progress in
 * its row. initUI calls init, which fills the list from stored rows of type "image" when any exist
 * and otherwise fetches the list from the API chosen by the "click" argument. A row's download
 * request arrives through the adapter listener, passes database, connectivity and
 * storage-permission checks, and starts DownloadServiceImage. Progress and error broadcasts come
 * back through a local receiver registered in initUI and unregistered in onDestroyView.
 * mListAllFiles is shared by the adapter, the API callback and the receiver, while
 * mListAllFilesOngoingDownloadIds blocks queueing the same file id twice.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.image;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.PrefManager;
import com.raltavex.permission.PermissionsActivity;
import com.raltavex.realmdatabase.file.FileRealmModel;
import com.raltavex.realmdatabase.fileInDatabase.DownloadedFileRealmController;
import com.raltavex.realmdatabase.fileInDatabase.DownloadedFileRealmModel;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.models.FileApiResponse;
import com.raltavex.retrofit.services.FileApi;
import com.raltavex.util.ConnectionDetector;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentFileListImage extends FragmentCourseBase implements FilesRVAdapterImage.DownloadFileListener {

    /**
     * The receiver below registers for these two action strings: one carries progress updates, the
     * other a failed download.
     */
    public static final String MESSAGE_PROGRESS_IMAGE = "message_progress_image";
    public static final String MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_IMAGE = "message_exception_image";
    @BindView(R.id.rv_files)
    RecyclerView mRecyclerView;
    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoader;

    private FilesRVAdapterImage mAdapter;
    /**
     * Backs the adapter. getFiles replaces this reference and then builds a new adapter, while
     * getData clears and refills it in place so the existing adapter only needs a notify.
     */
    private List<FileApiResponse> mListAllFiles = new ArrayList<>();
    /**
     * Ids of downloads started here that have not yet produced a progress-100 or error broadcast.
     */
    public List<Integer> mListAllFilesOngoingDownloadIds = new ArrayList<>();
    Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an Activity; the field is later
        // used for toasts, the service, permissions and the broadcast manager.
        mContext = (Activity) context;
    }

    /**
     * The bundle must carry the int "click" read by init; a missing key reads as 0, which selects
     * the PDF endpoint in getFiles.
     */
    public static FragmentFileListImage getInstance(Bundle bundle) {
        FragmentFileListImage fragment = new FragmentFileListImage();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.activity_files;
    }

    @Override
    public void initUI(View view) {

        // init runs before the receiver is registered, so the list and adapter exist before any
        // broadcast can touch them.
        init();

        // setToolBarTitle casts the host to MainActivityTest, so it is only called when that cast
        // holds.
        if (getActivity() instanceof MainActivityTest) {
            setToolBarTitle();
        }
        registerMyReceiver();
    }

    public void setToolBarTitle() {
        ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": Files");
    }

    @Override
    public void connected(boolean isConnected) {

    }

    public void init() {

        // Used only when nothing is stored locally, to choose which API endpoint getFiles calls.
        int posClick = getArguments().getInt("click");

        setTitle(getString(R.string.files_under_course));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Stored rows are looked up by the unique id derived from the course id and filtered to
        // the "image" type.
        RealmResults<FileRealmModel> list = filesRealmController.getAllByFileType(getUniqueID(mCourse.getId()), "image");

        // The adapter must exist before getData, which ends with mAdapter.notifyDataSetChanged and
        // would otherwise hit a null adapter.
        setupRecyclerView();
        if (list.size() > 0) {
            mLoader.setVisibility(View.GONE);
            getData(list);
        } else {
            mLoader.setVisibility(View.VISIBLE);
            getFiles(posClick);
        }

    }

    public void getFiles(int posClick) {

        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        Call<List<FileApiResponse>> fileCall = null;
        // 0 gives PDF, 1 DOC, 2 IMAGE, 3 TEXT and 4 MP3; any other value, for example 7 or -1,
        // falls through to MP4.
        if (posClick == 0) {
            fileCall = fileApi.getAllFilesPDF("Bearer " + getAccessToken(), "" + mCourse.getId());
        } else if (posClick == 1) {
            fileCall = fileApi.getAllFilesDOC("Bearer " + getAccessToken(), "" + mCourse.getId());
        } else if (posClick == 2) {
            fileCall = fileApi.getAllFilesIMAGE("Bearer " + getAccessToken(), "" + mCourse.getId());
        } else if (posClick == 3) {
            fileCall = fileApi.getAllFilesTEXT("Bearer " + getAccessToken(), "" + mCourse.getId());
        } else if (posClick == 4) {
            fileCall = fileApi.getAllFilesMP3("Bearer " + getAccessToken(), "" + mCourse.getId());
        } else {
            fileCall = fileApi.getAllFilesMP4("Bearer " + getAccessToken(), "" + mCourse.getId());
        }

        // The request runs asynchronously, and the loader stays visible until either callback
        // hides it.
        fileCall.enqueue(new Callback<List<FileApiResponse>>() {

            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {

                mLoader.setVisibility(View.GONE);
                // A null body, as with an error status, hides the loader and leaves the list and
                // adapter untouched.
                if (response.body() != null) {

                    // This replaces the list reference, so the current adapter still points at the
                    // old list until setupRecyclerView builds a new one.
                    mListAllFiles = response.body();

                    for (int i = 0; i < mListAllFiles.size(); i++) {
                        // An item counts as available when a downloaded row exists for its id
                        // under the current user's unique id.
                        boolean result = getSpecificFileUnderAnUser(mListAllFiles.get(i));
                        if (result) {
                            mListAllFiles.get(i).setAvailableInDatabase(true);
                        } else {
                            mListAllFiles.get(i).setAvailableInDatabase(false);
                        }
                        mListAllFiles.get(i).setFileType(mListAllFiles.get(i).getMimeClass());
                    }// End Of For

                    setupRecyclerView();
                }
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                mLoader.setVisibility(View.GONE);
            }
        });
    }

    private void setupRecyclerView() {
        // Builds a fresh adapter on whatever list mListAllFiles refers to at the time of the call.
        mAdapter = new FilesRVAdapterImage(getActivity(), mListAllFiles, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void getData(RealmResults<FileRealmModel> list) {

        // The view is built again on return from a sub-screen; the rows are read afresh.
        mListAllFiles.clear();
        for (int i = 0; i < list.size(); i++) {
            FileRealmModel fileRealmModel = list.get(i);
            String data = fileRealmModel.getFile_data();

            // Each stored row keeps the full API response as JSON, which is parsed back into the
            // same model the API returns.
            FileApiResponse items = gson.fromJson(data, FileApiResponse.class);

            boolean result = getSpecificFileUnderAnUser(items);
            if (result) {
                items.setAvailableInDatabase(true);
            } else {
                items.setAvailableInDatabase(false);
            }
            mListAllFiles.add(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void downloadFile(FileApiResponse pdfToDownload, int position) {

        boolean result = getSpecificFileUnderAnUser(pdfToDownload);
        if (result) {
            Toast.makeText(mContext, "Book is available in the database.", Toast.LENGTH_SHORT).show();
        } else {
            ConnectionDetector cd = new ConnectionDetector(mContext);
            if (cd.isConnectingToInternet()) {
                if (pdfToDownload != null) {
                    if (checkPermission()) {

                        // Check in ALready Ongoing downloading
                        int id = pdfToDownload.getId();
                        // contains compares by equals, so a boxed Integer matches an id already in
                        // the list.
                        if (mListAllFilesOngoingDownloadIds.contains(new Integer(id))) {
                            Toast.makeText(mContext, "Please wait, already in queue", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "Please wait, downloading is going to start " + (position + 1), Toast.LENGTH_SHORT).show();
                            // Progress and current size start at 0, and the total is taken from
                            // the item's reported size.
                            pdfToDownload.setProgress(0);
                            pdfToDownload.setCurrentFileSize(0);
                            pdfToDownload.setTotalFileSize(pdfToDownload.getSize());
                            pdfToDownload.setPositionToDownloadUpdate(position);

                            startDownload(pdfToDownload);
                            // The id is recorded only after the service is started; it is cleared
                            // again by the progress-100 or error broadcast.
                            mListAllFilesOngoingDownloadIds.add(pdfToDownload.getId());
                        }
                    } else {
                        // No download starts in this case, so the user has to tap again after
                        // granting the permission.
                        requestPermission();
                    }
                }
            } else {
                Toast.makeText(mContext, "No Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void requestPermission() {
        String[] PERMISSIONS_WRITE_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        startPermissionsActivity(PERMISSIONS_WRITE_STORAGE);
    }

    private void startPermissionsActivity(String[] permission) {
        // Request code 0 is used for the permission screen.
        PermissionsActivity.startActivityForResult(mContext, 0, permission);
    }

    private void registerMyReceiver() {
        // LocalBroadcastManager only delivers intents sent within this app's process.
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS_IMAGE);
        intentFilter.addAction(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_IMAGE);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(MESSAGE_PROGRESS_IMAGE)) {
                FileApiResponse download = intent.getParcelableExtra("download");
                // pos is the index that downloadFile stored in the item before starting the
                // service.
                int pos = download.getPositionToDownloadUpdate();
                if (mListAllFiles != null && mListAllFiles.size() > 0) {
                    // Replaces the row at the index that downloadFile stored in the item, so the
                    // adapter redraws that row with the progress carried by the broadcast.
                    mListAllFiles.set(pos, download);
                    // Progress 100 marks completion: the id leaves the in-flight list and the file
                    // is recorded in the database.
                    if (download.getProgress() == 100) {

                        int id = download.getId();
                        // Passing an Integer object selects remove(Object), which removes by
                        // value; a plain int would remove by index.
                        mListAllFilesOngoingDownloadIds.remove(new Integer(id));
                        saveFileInDatabase(download);
                    }
                    Log.e("~~~~~!!!@@", "SIZE Download Complete :: " + mListAllFilesOngoingDownloadIds.size());
                }
                mAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_IMAGE)) {
                FileApiResponse download = intent.getParcelableExtra("download");
                int pos = download.getPositionToDownloadUpdate();

                if (mListAllFiles != null && mListAllFiles.size() > 0) {

                    // On failure, progress, size and stored position are reset before the row is
                    // replaced, and the id is removed so the file can be queued again.
                    download.setProgress(0);
                    download.setCurrentFileSize(0);
                    download.setPositionToDownloadUpdate(0);
                    mListAllFiles.set(pos, download);

                    int id = download.getId();
                    mListAllFilesOngoingDownloadIds.remove(new Integer(id));
                    Log.e("~~~~~!!!@@", "SIZE In Exception :: " + mListAllFilesOngoingDownloadIds.size());
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    };

    private void startDownload(FileApiResponse pdfToDownload) {
        Intent intent = new Intent(mContext, DownloadServiceImage.class);
        // The service receives the item under "pdf_to_download" and the user's storage path under
        // "sdCardPathForSpecificUser".
        intent.putExtra("pdf_to_download", pdfToDownload);
        intent.putExtra("sdCardPathForSpecificUser", mPrefs.getSdCardPathForSpecificUser());
        mContext.startService(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("~~~!!!@@@", "onPause Call .....");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("~~~!!!@@@", "onStop Call .....");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in initUI, so each created view registers the receiver
        // once and drops it when the view goes.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        Log.e("~~~!!!@@@", "onDestroyView Call .....");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("~~~!!!@@@", "OnDestroy Call .....");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("~~~!!!@@@", "onDetach Call .....");
    }

    // DB Query
    public void saveFileInDatabase(FileApiResponse fileResponse) {
        try {
            // Split at the last dot only. For example, "photo.jpg" with id 42 gives the name
            // "photo_42" and the type "jpg"; a name without a dot gets the type "".
            String[] tempFileNAme = fileResponse.getFilename().split("\\.(?=[^.]*$)|$", 2);
            final String myFileName = tempFileNAme[0] + "_" + fileResponse.getId();

            DownloadedFileRealmModel downloadedFileRealmModel = new DownloadedFileRealmModel();
            // The same unique id that getSpecificFileUnderAnUser looks up, so after this save the
            // file reports as available.
            downloadedFileRealmModel.setUnique_Id(getUniqueID(fileResponse.getId()));
            downloadedFileRealmModel.setBook_Id(fileResponse.getId());
            downloadedFileRealmModel.setBook_Name(myFileName);
            downloadedFileRealmModel.setUser_Id(getMyUserID()); // Get user ID here
            downloadedFileRealmModel.setUrlForCoverImage("");

            String desc = gson.toJson(fileResponse);
            downloadedFileRealmModel.setFullResponseDescription(desc);
            downloadedFileRealmModel.setFileType(tempFileNAme[1]);
            // The course id comes from the saved preference, not from mCourse.
            downloadedFileRealmModel.setCourse_Id(new PrefManager(mContext).getChooseCourseID());

            DownloadedFileRealmController.getInstance().saveFile(downloadedFileRealmModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the downloaded-file store holds a row for the unique id derived from the
     * file's id, and false when the lookup returns null.
     */
    public boolean getSpecificFileUnderAnUser(FileApiResponse fileResponse) {
        long unique_id = getUniqueID(fileResponse.getId());
        final DownloadedFileRealmModel downloadedFileRealmModel = DownloadedFileRealmController.getInstance().getSpecificFileUnderAnUser(unique_id);

        return downloadedFileRealmModel != null;
    }


}
