/*
 * Lists a course's files, shows which are already downloaded, and starts and tracks downloads.
 * init either rebuilds rows from Realm, parsing each row's stored JSON, or fetches them over
 * Retrofit, with the bundle value "click" choosing the endpoint. Both paths flag each row by
 * looking up a downloaded-file record under the file's unique id. Tapping a row calls
 * downloadFile, which starts DownloadServiceMp3 and remembers the file id. Local broadcasts with
 * the two action strings then update the row at the position stored in the payload. At 100 percent
 * a download-complete broadcast frees the id and saves a downloaded-file record.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.mp3;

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

/**
 * Serves as the adapter's download listener; each adapter is built over the current mListAllFiles
 * instance, so rows changed in place show up after notifyDataSetChanged.
 */
public class FragmentFilesMp3 extends FragmentCourseBase implements FilesRVAdapterMp3.DownloadFileListener {

    @BindView(R.id.rv_files)
    RecyclerView mRecyclerView;

    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoader;

    /**
     * Set in onAttach by casting the context, so the host must be an Activity or the cast throws
     * ClassCastException.
     */
    Activity mContext;

    private List<FileApiResponse> mListAllFiles = new ArrayList<>();
    /**
     * Ids of files whose download was started but has not yet reported completion or an error;
     * downloadFile refuses a second request for any id still here, compared by Integer value.
     */
    public List<Integer> mListAllFilesOngoingDownloadIds = new ArrayList<>();

    /**
     * The receiver handles only these two actions: progress updates, and a download that failed
     * inside the service.
     */
    public static final String MESSAGE_PROGRESS_MP3 = "message_progress_mp3";
    public static final String MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_MP3 = "message_exception_mp3";

    private FilesRVAdapterMp3 mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    /**
     * The bundle must carry the int "click", which init reads to choose the endpoint.
     */
    public static FragmentFilesMp3 getInstance(Bundle bundle) {
        FragmentFilesMp3 fragmentFiles = new FragmentFilesMp3();
        fragmentFiles.setArguments(bundle);
        return fragmentFiles;
    }

    @Override
    public int getID() {
        return R.layout.activity_files;
    }

    @Override
    public void initUI(View mView) {
        // init runs before the receiver is registered, so mAdapter exists before any broadcast
        // calls notifyDataSetChanged on it.
        init();
        if (getActivity() instanceof MainActivityTest) {
            setToolBarTitle();
        }
        registerMyReceiver();
    }

    public void setToolBarTitle() {
        ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": " + "Files");
    }

    @Override
    public void connected(boolean status) {

    }

    public void init() {
        // In getFiles, 0 to 4 select PDF, DOC, IMAGE, TEXT and MP3, and any other value selects
        // MP4; the Realm query below always filters on "mp3".
        int posClick = getArguments().getInt("click");
        setTitle(getString(R.string.files_under_course));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RealmResults<FileRealmModel> list = filesRealmController.getAllByFileType(getUniqueID(mCourse.getId()), "mp3");
        // Built before getData so mAdapter is non-null when getData notifies it; with an empty
        // cache the list stays empty until the network reply arrives.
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

        Call<List<FileApiResponse>> fileCall;

        if (posClick == 0) {
            fileCall = fileApi.getAllFilesPDF("Bearer " + getAccessToken(), mCourse.getId() + "");
        } else if (posClick == 1) {
            fileCall = fileApi.getAllFilesDOC("Bearer " + getAccessToken(), mCourse.getId() + "");
        } else if (posClick == 2) {
            fileCall = fileApi.getAllFilesIMAGE("Bearer " + getAccessToken(), mCourse.getId() + "");
        } else if (posClick == 3) {
            fileCall = fileApi.getAllFilesTEXT("Bearer " + getAccessToken(), mCourse.getId() + "");
        } else if (posClick == 4) {
            fileCall = fileApi.getAllFilesMP3("Bearer " + getAccessToken(), mCourse.getId() + "");
        } else {
            fileCall = fileApi.getAllFilesMP4("Bearer " + getAccessToken(), mCourse.getId() + "");
        }

        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {
                mLoader.setVisibility(View.GONE);
                if (response.body() != null) {
                    // The field now points at a new list, so the adapter built in init still holds
                    // the old one; setupRecyclerView below rebuilds it over the new list.
                    mListAllFiles = response.body();
                    for (int i = 0; i < mListAllFiles.size(); i++) {
                        boolean result = getSpecificFileUnderAnUser(mListAllFiles.get(i));
                        if (result == true) {
                            mListAllFiles.get(i).setAvailableInDatabase(true);
                        } else {
                            mListAllFiles.get(i).setAvailableInDatabase(false);
                        }
                        // Network rows take their type from getMimeClass, while rows rebuilt in
                        // getData keep whatever value the stored JSON parsed into.
                        mListAllFiles.get(i).setFileType(mListAllFiles.get(i).getMimeClass());
                    }
                    setupRecyclerView();
                }
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                // On failure only the loader is hidden; the list stays as it was and no message is
                // shown.
                mLoader.setVisibility(View.GONE);
            }
        });
    }

    private void setupRecyclerView() {
        // A fresh adapter is made on every call, bound to whatever list mListAllFiles holds at
        // that moment.
        mAdapter = new FilesRVAdapterMp3(getActivity(), mListAllFiles, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void getData(RealmResults<FileRealmModel> list) {
        // The view is built again on return from a sub-screen; the rows are read afresh.
        mListAllFiles.clear();
        for (int i = 0; i < list.size(); i++) {
            FileRealmModel fileRealmModel = list.get(i);
            String data = fileRealmModel.getFile_data();
            // Each cached row keeps the file's JSON in file_data, which is parsed back into the
            // same type the network call returns.
            FileApiResponse items = gson.fromJson(data, FileApiResponse.class);
            boolean result = getSpecificFileUnderAnUser(items);
            if (result == true) {
                items.setAvailableInDatabase(true);
            } else {
                items.setAvailableInDatabase(false);
            }
            mListAllFiles.add(items);
        }
        // The adapter made in init already holds this same list instance, so a notify is enough
        // here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void downloadFile(FileApiResponse pdfToDownload, int position) {

        boolean result = getSpecificFileUnderAnUser(pdfToDownload); // true = available false = not available

        if (result == true) {
            Toast.makeText(mContext, "Book is available in the database.", Toast.LENGTH_SHORT).show();
        } else {
            // The checks run in order: already downloaded, connectivity, non-null file, storage
            // permission, then duplicate request. A denied permission only opens the request
            // screen, so the user must tap again afterwards.
            ConnectionDetector cd = new ConnectionDetector(mContext);
            if (cd.isConnectingToInternet()) {
                if (pdfToDownload != null) {
                    if (checkPermission()) {
                        int id = pdfToDownload.getId();
                        // If the id is already queued, for example id 42 tapped twice before any
                        // broadcast, the second tap only shows "already in queue".
                        if (mListAllFilesOngoingDownloadIds.contains(new Integer(id))) {
                            Toast.makeText(mContext, "Please wait, already in queue", Toast.LENGTH_SHORT).show();
                        } else {
                            // position is zero-based, so the first row, at position 0, shows
                            // "start 1".
                            Toast.makeText(mContext, "Please wait, downloading is going to start " + (position + 1),
                                    Toast.LENGTH_SHORT).show();
                            // Progress fields are reset before the object is handed to the
                            // service. The total is seeded from getSize, and the row position is
                            // stored so broadcasts can find this row again.
                            pdfToDownload.setProgress(0);
                            pdfToDownload.setCurrentFileSize(0);
                            pdfToDownload.setTotalFileSize(pdfToDownload.getSize());
                            pdfToDownload.setPositionToDownloadUpdate(position);
                            startDownload(pdfToDownload);
                            // The id is added after startService and stays until a completion or
                            // error broadcast removes it.
                            mListAllFilesOngoingDownloadIds.add(pdfToDownload.getId());
                        }
                    } else {
                        requestPermission();
                    }
                }
            } else {
                Toast.makeText(mContext, "No Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; no other permission gates a download.
        int result = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        String[] PERMISSIONS_WRITE_STORAGE = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        startPermissionsActivity(PERMISSIONS_WRITE_STORAGE);
    }

    private void startPermissionsActivity(String[] permission) {
        // Uses request code 0; nothing in this class reacts to the result.
        PermissionsActivity.startActivityForResult(mContext, 0, permission);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MESSAGE_PROGRESS_MP3)) {
                FileApiResponse download = intent.getParcelableExtra("download");
                // pos is the row index recorded in downloadFile, so mListAllFiles must still have
                // a row at that index when the broadcast arrives.
                int pos = download.getPositionToDownloadUpdate();
                if (mListAllFiles != null && mListAllFiles.size() > 0) {
                    // Replaces the row at the position recorded in downloadFile with the broadcast
                    // copy. The copy carries the current progress and sizes.
                    mListAllFiles.set(pos, download);
                    // Only exactly 100 counts as finished; lower values just replace the row and
                    // refresh it.
                    if (download.getProgress() == 100) {
                        int id = download.getId();
                        mListAllFilesOngoingDownloadIds.remove(new Integer(id));
                        // Once saved, getSpecificFileUnderAnUser returns true for this file, so a
                        // later tap shows the "available" toast instead of downloading.
                        saveFileInDatabase(download);
                    }

                    Log.e("~~~~~!!!@@", "SIZE Download Complete :: " + mListAllFilesOngoingDownloadIds.size());
                }
                mAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_MP3)) {
                FileApiResponse download = intent.getParcelableExtra("download");
                int pos = download.getPositionToDownloadUpdate();
                if (mListAllFiles != null && mListAllFiles.size() > 0) {
                    // The row is reset to a not-started state and its id freed so the user can
                    // retry. The stored position is zeroed too, and the next downloadFile call
                    // sets it again.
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

    private void registerMyReceiver() {
        // A local broadcast reaches receivers in this process only.
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS_MP3);
        intentFilter.addAction(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_MP3);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void startDownload(FileApiResponse pdfToDownload) {
        // Passes the file under "pdf_to_download" and the per-user SD card path from the base
        // class's preferences.
        Intent intent = new Intent(mContext, DownloadServiceMp3.class);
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
        // Pairs with registration in initUI, which runs each time the view is built, so receivers
        // do not pile up across view rebuilds.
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

    /**
     * Any exception is printed and swallowed, so a failed save leaves the file looking not
     * downloaded.
     */
    public void saveFileInDatabase(FileApiResponse fileResponse) {
        try {
            // Split at the last dot only. For "lecture.mp3" with id 42, the name becomes
            // "lecture_42" and the type "mp3". A filename with no dot gets the type "".
            String[] tempFileNAme = fileResponse.getFilename().split("\\.(?=[^.]*$)|$", 2);
            String myFileName = tempFileNAme[0] + "_" + fileResponse.getId();
            DownloadedFileRealmModel downloadedFileRealmModel = new DownloadedFileRealmModel();
            // Keyed by getUniqueID of the file id, the same key getSpecificFileUnderAnUser looks
            // up.
            downloadedFileRealmModel.setUnique_Id(getUniqueID(fileResponse.getId()));
            downloadedFileRealmModel.setBook_Id(fileResponse.getId());
            downloadedFileRealmModel.setBook_Name(myFileName);
            downloadedFileRealmModel.setUser_Id(getMyUserID());
            downloadedFileRealmModel.setUrlForCoverImage("");
            String desc = gson.toJson(fileResponse);
            downloadedFileRealmModel.setFullResponseDescription(desc);
            downloadedFileRealmModel.setFileType(tempFileNAme[1]);
            // The course id comes from PrefManager's chosen course, not from mCourse.
            downloadedFileRealmModel.setCourse_Id(new PrefManager(mContext).getChooseCourseID());
            DownloadedFileRealmController.getInstance().saveFile(downloadedFileRealmModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a downloaded-file record exists under the unique id built from this file's
     * id.
     */
    public boolean getSpecificFileUnderAnUser(FileApiResponse fileResponse) {
        long unique_id = getUniqueID(fileResponse.getId());
        DownloadedFileRealmModel downloadedFileRealmModel = DownloadedFileRealmController.getInstance().getSpecificFileUnderAnUser(unique_id);
        return (downloadedFileRealmModel != null);
    }
}
