/*
 * Lists a course's files and lets the user download them in the background. init first reads
 * cached rows of type "text" from Realm; if there are none, it fetches the list from the server,
 * choosing the endpoint by the "click" argument. Each entry is marked as already downloaded when
 * the downloaded-file database has a row for it. A tap goes through downloadFile, which starts
 * DownloadServiceText. Local broadcasts from that service update or reset the entry in
 * mListAllFiles and maintain mListAllFilesOngoingDownloadIds. A completed download is saved to the
 * database. The receiver is registered in initUI and unregistered in onDestroyView.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.text;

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

public class FragmentFilesListText extends FragmentCourseBase implements FilesRVAdapterText.DownloadFileListener  {
    @BindView(R.id.rv_files)
    RecyclerView mRecyclerView;

    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoader;

    private FilesRVAdapterText mAdapter;
    /**
     * Backing list shared by the adapter, the cache path, the network path and the broadcast
     * receiver. Entries are addressed by the position stored in each download.
     */
    private List<FileApiResponse> mListAllFiles = new ArrayList<>();
    /**
     * Ids of files whose download has started but has not yet reached 100 or failed. downloadFile
     * checks it so the same file is not queued twice.
     */
    public List<Integer> mListAllFilesOngoingDownloadIds = new ArrayList<>();

    /**
     * Action strings the receiver filters on. The service's broadcasts must use these exact values
     * to reach this fragment.
     */
    public static final String MESSAGE_PROGRESS_TEXT = "message_progress_text";
    public static final String MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_TEXT = "message_exception_text";


    Activity mContext = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a non-Activity
        // context. Every later Toast, service start and broadcast registration uses this field.
        mContext = (Activity) context;
    }

    /**
     * The bundle should carry the int "click" read in init. If it is missing, getInt returns 0,
     * which selects the PDF endpoint.
     */
    public static FragmentFilesListText getInstance(Bundle bundle) {
        FragmentFilesListText fragment = new FragmentFilesListText();
        fragment.setArguments(bundle);
        return fragment;
    }




    /* BroadCast Receiver for Updating Progress..... */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both branches replace the entry at the broadcast's stored position with the
            // parcelled copy, so the row shows the service's latest progress.
            if (intent.getAction().equals(MESSAGE_PROGRESS_TEXT)) {
                FileApiResponse download = intent.getParcelableExtra("download");
                int pos = download.getPositionToDownloadUpdate();
                if (mListAllFiles != null && mListAllFiles.size() > 0) {
                    // The position comes from the broadcast and was set in downloadFile when the
                    // download began, so it is only correct while the list order has not changed
                    // since then.
                    mListAllFiles.set(pos, download);

                   /* Check, if progress is 100 than remove that id from the list */
                    if (download.getProgress() == 100) {
                        int id = download.getId();
                        // Boxing into Integer makes remove delete by value rather than by index.
                        // remove(int) would treat an id such as 42 as a list index.
                        mListAllFilesOngoingDownloadIds.remove(new Integer(id));
                        saveFileInDatabase(download);
                    }
                    Log.e("~~~~~!!!@@","SIZE Download Complete :: "+mListAllFilesOngoingDownloadIds.size());
                }

                // This runs even when the list is empty. It relies on mAdapter already being set,
                // which init guarantees because it calls setupRecyclerView before the receiver is
                // registered.
                mAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_TEXT)) {
                FileApiResponse download = intent.getParcelableExtra("download");
                int pos = download.getPositionToDownloadUpdate();

                if (mListAllFiles != null && mListAllFiles.size() > 0) {
                    // The failed entry is reset to zero progress and size so its row no longer
                    // shows a partial download.
                    download.setProgress(0);
                    download.setCurrentFileSize(0);
                    download.setPositionToDownloadUpdate(0);
                    mListAllFiles.set(pos, download);
                    int id = download.getId();
                    /*
                        In Exception Case, Remove the Id of this book from the list.
                     */
                    mListAllFilesOngoingDownloadIds.remove(new Integer(id));
                    Log.e("~~~~~!!!@@","SIZE In Exception :: "+mListAllFilesOngoingDownloadIds.size());

                }

                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getID() {
        return R.layout.activity_files;
    }

    @Override
    public void initUI(View view) {
        init();
        // setToolBarTitle casts the host activity, so it is only called when the host is a
        // MainActivityTest.
        if (getActivity() instanceof MainActivityTest)
            setToolBarTitle();
        registerMyReceiver();
    }

    public void setToolBarTitle() {
        ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": " + "Files");
    }

    @Override
    public void connected(boolean status) {

    }

    public void init() {
        int posClick = getArguments().getInt("click");
        setTitle(getString(R.string.files_under_course));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cache lookup always filters on "text", whatever the value of click.
        RealmResults<FileRealmModel> list = filesRealmController.getAllByFileType(getUniqueID(mCourse.getId()), "text");
        // The adapter must exist before getData, which only calls notifyDataSetChanged on it.
        setupRecyclerView();

        if (list.size() > 0) {
            mLoader.setVisibility(View.GONE);
            getData(list);
        } else {
            mLoader.setVisibility(View.VISIBLE);
            getFiles(posClick);
        }
    }

    public void getFiles(final int posClick) {
        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        Call<List<FileApiResponse>> fileCall = null;

        // Endpoint mapping: 0 PDF, 1 DOC, 2 IMAGE, 3 TEXT, 4 MP3, and any other value MP4. Each
        // request sends the access token as a Bearer header and the course id as a string.
        if (posClick == 0)
            fileCall = fileApi.getAllFilesPDF("Bearer " + getAccessToken(), "" + mCourse.getId());
        else if (posClick == 1)
            fileCall = fileApi.getAllFilesDOC("Bearer " + getAccessToken(), "" + mCourse.getId());
        else if (posClick == 2)
            fileCall = fileApi.getAllFilesIMAGE("Bearer " + getAccessToken(), "" + mCourse.getId());
        else if (posClick == 3)
            fileCall = fileApi.getAllFilesTEXT("Bearer " + getAccessToken(), "" + mCourse.getId());
        else if (posClick == 4)
            fileCall = fileApi.getAllFilesMP3("Bearer " + getAccessToken(), "" + mCourse.getId());
        else
            fileCall = fileApi.getAllFilesMP4("Bearer " + getAccessToken(), "" + mCourse.getId());

        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {
                mLoader.setVisibility(View.GONE);
                // Retrofit leaves the body null for non-success responses. In that case the
                // current list is kept and only the loader is hidden.
                if (response.body() != null) {
                    // The field now refers to a different list object, so setupRecyclerView builds
                    // a new adapter over it instead of only notifying the old one.
                    mListAllFiles = response.body();
                    for (int i = 0; i < mListAllFiles.size(); i++) {
                        boolean result = getSpecificFileUnderAnUser(mListAllFiles.get(i));
                        if (result)
                            mListAllFiles.get(i).setAvailableInDatabase(true);
                        else
                            mListAllFiles.get(i).setAvailableInDatabase(false);
                        // Only the network path sets the file type, from the mime class; cached
                        // entries keep whatever the stored JSON holds.
                        mListAllFiles.get(i).setFileType(mListAllFiles.get(i).getMimeClass());
                    }
                    setupRecyclerView();
                }
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                // On a network error the list stays as it was, so with an empty cache the screen
                // shows no rows.
                mLoader.setVisibility(View.GONE);
            }
        });
    }

    private void setupRecyclerView() {
        mAdapter = new FilesRVAdapterText(getActivity(), mListAllFiles, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void getData(RealmResults<FileRealmModel> list) {
        // The view is built again on return from a sub-screen; the rows are read afresh.
        mListAllFiles.clear();
        for (int i = 0; i < list.size(); i++) {
            FileRealmModel fileRealmModel = list.get(i);
            String data = fileRealmModel.getFile_data();
            // Each cached row stores a whole server response as JSON, which is parsed back into
            // the same type the network path uses.
            FileApiResponse items = gson.fromJson(data, FileApiResponse.class);
            boolean result = getSpecificFileUnderAnUser(items);
            if (result)
                items.setAvailableInDatabase(true);
            else
                items.setAvailableInDatabase(false);
            mListAllFiles.add(items);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void downloadFile(FileApiResponse pdfToDownload, int position) {
        // Checks are done in order: already saved, then connectivity, then storage permission,
        // then the queue. Only when all pass does a download start.
        boolean result = getSpecificFileUnderAnUser(pdfToDownload);
        if (result)
            Toast.makeText(mContext, "Book is available in the database.", Toast.LENGTH_SHORT).show();
        else {
            ConnectionDetector cd = new ConnectionDetector(mContext);
            if (cd.isConnectingToInternet()) {
                if (pdfToDownload != null) {
                    if (checkPermission()) {
                        int id = pdfToDownload.getId();
                        if (mListAllFilesOngoingDownloadIds.contains(new Integer(id))) {
                            // Already in the queue
                            Toast.makeText(mContext, "Please wait, already in queue", Toast.LENGTH_SHORT).show();
                        } else {
                            // The position is zero-based, so the first row is announced as 1.
                            Toast.makeText(mContext, "Please wait, downloading is going to start " + (position + 1), Toast.LENGTH_SHORT).show();
                            pdfToDownload.setProgress(0);
                            pdfToDownload.setCurrentFileSize(0);
                            // The total comes from the server-reported size, and the position is
                            // stored so progress broadcasts can find the row again.
                            pdfToDownload.setTotalFileSize(pdfToDownload.getSize());
                            pdfToDownload.setPositionToDownloadUpdate(position);
                            startDownload(pdfToDownload);
                            // The id is added after the service start is requested. A tap arriving
                            // before the first broadcast is still rejected as already queued.
                            mListAllFilesOngoingDownloadIds.add(pdfToDownload.getId());
                        }

                    } else {
                        // No download starts after the request; the user has to tap again once
                        // permission is granted.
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
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        String[] PERMISSIONS_WRITE_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        startPermissionsActivity(PERMISSIONS_WRITE_STORAGE);
    }

    /**
     * Start permissions activity for the given permissions.
     *
     * @param permission Manifest.permission to check
     */
    private void startPermissionsActivity(String[] permission) {
        // Request code 0 is passed, and the host activity receives the result, not this fragment.
        PermissionsActivity.startActivityForResult(mContext, 0, permission);
    }


    private void registerMyReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS_TEXT);
        intentFilter.addAction(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_TEXT);

        // A LocalBroadcastManager registration only receives broadcasts sent through the same
        // process's LocalBroadcastManager.
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void startDownload(FileApiResponse pdfToDownload) {
        // The service receives the file under "pdf_to_download" along with the per-user storage
        // path from preferences.
        Intent intent = new Intent(mContext, DownloadServiceText.class);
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
        // This pairs with registerMyReceiver in initUI. After it, progress broadcasts no longer
        // reach this fragment's list or adapter.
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

    public void saveFileInDatabase(FileApiResponse fileResponse) {
        try {
            // The name is split at its last dot. For "notes.txt" with id 42 this gives the name
            // "notes_42" and the type "txt". A name without a dot gets the type "".
            String[] tempFileNAme = fileResponse.getFilename().split("\\.(?=[^.]*$)|$", 2);
            String myFileName = tempFileNAme[0] + "_" + fileResponse.getId();

            DownloadedFileRealmModel downloadedFileRealmModel = new DownloadedFileRealmModel();
            // The primary key comes from getUniqueID, the same derivation
            // getSpecificFileUnderAnUser looks up, so a saved file is found by later checks.
            downloadedFileRealmModel.setUnique_Id(getUniqueID(fileResponse.getId()));
            downloadedFileRealmModel.setBook_Id(fileResponse.getId());
            downloadedFileRealmModel.setBook_Name(myFileName);
            downloadedFileRealmModel.setUser_Id(getMyUserID());
            downloadedFileRealmModel.setUrlForCoverImage("");

            String desc = gson.toJson(fileResponse);
            downloadedFileRealmModel.setFullResponseDescription(desc);
            downloadedFileRealmModel.setFileType(tempFileNAme[1]);
            // The course id is read from preferences rather than from mCourse.
            downloadedFileRealmModel.setCourse_Id(new PrefManager(mContext).getChooseCourseID());

            DownloadedFileRealmController.getInstance().saveFile(downloadedFileRealmModel);
        } catch (Exception e) {
            // Any failure is only logged. The id has already left the ongoing list, so the file
            // shows as not downloaded and can be queued again.
            e.printStackTrace();
        }

    }

    public boolean getSpecificFileUnderAnUser(FileApiResponse fileResponse) {
        long unique_id = getUniqueID(fileResponse.getId());
        DownloadedFileRealmModel downloadedFileRealmModel = DownloadedFileRealmController.getInstance().getSpecificFileUnderAnUser(unique_id);
        // The result is true only when a downloaded-file row exists for the derived id. It drives
        // both the availability flag on each entry and the early exit in downloadFile.
        return downloadedFileRealmModel != null;
    }

}
