/*
 * Lists the current course's files and lets the user download them through a background service.
 * The list comes from the local Realm cache when it holds mp4 rows, and from the server otherwise;
 * each entry is marked by whether a downloaded record exists for it. A row tap reaches
 * downloadFile, which runs a chain of checks and then starts DownloadServiceMp4. Progress and
 * errors return as local broadcasts; the receiver writes the updated object into mListAllFiles at
 * the row's stored position and refreshes the adapter. mListAllFilesOngoingDownloadIds stops a
 * file from being queued twice until its broadcast reports completion or an error.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.mp4;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class FragmentFilesMp4 extends FragmentCourseBase implements FilesRVAdapterMp4.DownloadFileListener {
    /**
     * Host activity, cast in onAttach; used for toasts, the permission screen, starting the
     * service and the broadcast manager.
     */
    Activity mContext;
    private FilesRVAdapterMp4 mAdapter;
    /**
     * Shared with the adapter by reference: getData refills this list in place, while getFiles
     * replaces it and so must build a new adapter.
     */
    private List<FileApiResponse> mListAllFiles = new ArrayList<>();
    /**
     * Ids handed to the service whose completion or error broadcast has not yet arrived;
     * downloadFile refuses any id already here.
     */
    public List<Integer> mListAllFilesOngoingDownloadIds = new ArrayList<>();
    @BindView(R.id.rv_files)
    RecyclerView mRecyclerView;

    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoader;

    /**
     * Broadcast actions the receiver filters on; both kinds of intent carry the file under the
     * extra "download".
     */
    public static  final String MESSAGE_PROGRESS_MP4="message_progress_mp4";
    public static  final String MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_MP4 = "message_exception_mp4";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=(Activity)context;
    }

    public static FragmentFilesMp4 getInstance(Bundle bundle) {
        FragmentFilesMp4 fragment = new FragmentFilesMp4();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.activity_files;
    }

    @Override
    public void initUI(View view) {
        init();
        if (getActivity() instanceof MainActivityTest) {

            setToolBarTitle();
        }

        registerMyReceiver();
    }

    public void setToolBarTitle() {
        ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": Files");
    }

    @Override
    public void connected(boolean status) {

    }
    public void init() {
        // Chooses which server call getFiles makes; Bundle.getInt returns 0 when the key is
        // absent.
        int posClick=getArguments().getInt("click");

        setTitle(getString(R.string.files_under_course));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        /**
         * get list of all files under this course.
         * if previously loaded then directly go in else need to hit server to get all files.
         * required file is mp4
         */
        RealmResults<FileRealmModel>list = filesRealmController.getAllByFileType(getUniqueID(mCourse.getId()),"mp4");
        // Must run before getData, which calls notifyDataSetChanged on mAdapter and needs it to
        // exist.
        setupRecyclerView();
        if (list.size() > 0) {

            mLoader.setVisibility(View.GONE);
            getData(list);
        } else {
            mLoader.setVisibility(View.VISIBLE);
            // Empty cache: the loader stays visible until the server call answers, and it is
            // hidden on both success and failure.
            getFiles(posClick);

        }


    }
    public void getFiles(int posClick) {
        FileApi fileApi = ServiceGenerator.createService(FileApi.class);

        Call<List<FileApiResponse>> fileCall;

        // Values 0 to 4 pick the PDF, DOC, IMAGE, TEXT and MP3 calls; any other value, such as 5
        // or -1, falls through to the MP4 call.
        if (posClick==0){
            fileCall = fileApi.getAllFilesPDF("Bearer " + getAccessToken(), "" + mCourse.getId());
        }
        else if (posClick==1){
            fileCall = fileApi.getAllFilesDOC("Bearer " + getAccessToken(), "" + mCourse.getId());
        }
        else if (posClick==2){
            fileCall = fileApi.getAllFilesIMAGE("Bearer " + getAccessToken(), "" + mCourse.getId());
        }
        else if (posClick==3){
            fileCall = fileApi.getAllFilesTEXT("Bearer " + getAccessToken(), "" + mCourse.getId());
        }
        else if (posClick==4){
            fileCall = fileApi.getAllFilesMP3("Bearer " + getAccessToken(), "" + mCourse.getId());
        }
        else {
            fileCall = fileApi.getAllFilesMP4("Bearer " + getAccessToken(), "" + mCourse.getId());
        }


    // Asynchronous, so init returns at once and the list fills only when onResponse runs.
    fileCall.enqueue(new Callback<List<FileApiResponse>>()

    {
        @Override
        public void onResponse (Call < List < FileApiResponse >> call, Response < List < FileApiResponse >> response){

        mLoader.setVisibility(View.GONE);
        // With a null body the list and adapter stay unchanged; only the loader is hidden.
        if (response.body() != null) {
            // The list object is replaced here, so the old adapter still points at the previous
            // list; setupRecyclerView below binds a new one.
            mListAllFiles = response.body();
            for (int i = 0; i < mListAllFiles.size(); i++) {
                boolean result = getSpecificFileUnderAnUser(mListAllFiles.get(i));
                if (result) {
                    mListAllFiles.get(i).setAvailableInDatabase(true);
                } else {
                    mListAllFiles.get(i).setAvailableInDatabase(false);
                }
                // fileType is set from getMimeClass only on this path; rows built by getData keep
                // whatever the cached JSON held.
                mListAllFiles.get(i).setFileType(mListAllFiles.get(i).getMimeClass());
            }
            setupRecyclerView();

        }
    }

        @Override
        public void onFailure (Call < List < FileApiResponse >> call, Throwable t){
        mLoader.setVisibility(View.GONE);
    }
});
}

    private void setupRecyclerView() {

        // A new adapter is built on each call, with this fragment as the listener that receives
        // downloadFile taps.
        mAdapter = new FilesRVAdapterMp4(getActivity(), mListAllFiles, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void getData(RealmResults<FileRealmModel> list) {
        // The view is built again on return from a sub-screen; the rows are read afresh.
        mListAllFiles.clear();
        for (int i = 0; i < list.size(); i++) {
            FileRealmModel fileRealmModel = list.get(i);
            // Each cached row holds a full server response as JSON, which is parsed back into the
            // same type the network path produces.
            String data = fileRealmModel.getFile_data();
            FileApiResponse items = gson.fromJson(data, FileApiResponse.class);
            // Availability is checked afresh against the downloaded-file table, so a file saved
            // after the cache was written still shows as available.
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
        /**
         * first check in database if not available then go ahead.
         */
        boolean result = getSpecificFileUnderAnUser(pdfToDownload);
        // The checks run in this order: already downloaded, network, non-null file, storage
        // permission, not already queued. The service starts only when all of them pass.
        if (result) {
            Toast.makeText(mContext, "Book is available in the database.", Toast.LENGTH_SHORT).show();
        } else {
            ConnectionDetector cd = new ConnectionDetector(mContext);
            if (cd.isConnectingToInternet()) {
                if (pdfToDownload != null) {
                    if (checkPermission()) {

                        int id = pdfToDownload.getId();
                        // The boxed Integer makes contains compare by value through equals.
                        if (mListAllFilesOngoingDownloadIds.contains(new Integer(id))) {
                            Toast.makeText(mContext, "Please wait, already in queue", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "Please wait, downloading is going to start "+(position+1), Toast.LENGTH_SHORT).show();
                            // Progress is reset to 0 of the API-reported size, and the row
                            // position is stored in the object so that later broadcasts can find
                            // the row.
                            pdfToDownload.setProgress(0);
                            pdfToDownload.setCurrentFileSize(0);
                            pdfToDownload.setTotalFileSize(pdfToDownload.getSize());
                            pdfToDownload.setPositionToDownloadUpdate(position);
                            startDownload(pdfToDownload);
                            // The id stays listed until a progress broadcast at 100 or an error
                            // broadcast removes it.
                            mListAllFilesOngoingDownloadIds.add(pdfToDownload.getId());
                        }
                    } else {
                        // Nothing is queued on this path; the user must tap again once
                        // checkPermission succeeds.
                        requestPermission();
                    }
                }
            } else {
                Toast.makeText(mContext, "No Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {

        String[] PERMISSIONS_WRITE_STORAGE = {WRITE_EXTERNAL_STORAGE};

        startPermissionsActivity(PERMISSIONS_WRITE_STORAGE);
    }
    private void startPermissionsActivity(String[] permission) {
        PermissionsActivity.startActivityForResult(mContext, 0, permission);
    }
    private void registerMyReceiver() {

        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS_MP4);
        intentFilter.addAction(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_MP4);
        // Only broadcasts sent in this app's process through the local manager reach the receiver;
        // onDestroyView unregisters it.
        bManager.registerReceiver(broadcastReceiver, intentFilter);

    }
    private void startDownload(FileApiResponse pdfToDownload) {
        Intent intent = new Intent(mContext, DownloadServiceMp4.class);
        intent.putExtra("pdf_to_download", pdfToDownload);
        // The download root is the user's stored SD card path from mPrefs.
        intent.putExtra("sdCardPathForSpecificUser",mPrefs.getSdCardPathForSpecificUser());
        mContext.startService(intent);
    }
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MESSAGE_PROGRESS_MP4)) {
                FileApiResponse download = intent.getParcelableExtra("download");
                // The position is the one set in downloadFile before the service started, so the
                // broadcast updates the same row it was launched from.
                int pos = download.getPositionToDownloadUpdate();
                if (mListAllFiles != null && mListAllFiles.size() > 0) {
                    // The parcelled copy replaces the row's object, so the adapter shows its new
                    // progress; pos must lie within the current list.
                    mListAllFiles.set(pos, download);
                    // Only an exact 100 counts as finished: the id is freed and a downloaded
                    // record is written, after which getSpecificFileUnderAnUser returns true for
                    // this file.
                    if (download.getProgress() == 100) {
                        int id = download.getId();
                        // remove(Object) with a boxed id deletes the matching value, whereas
                        // remove(int) would delete by index.
                        mListAllFilesOngoingDownloadIds.remove(new Integer(id));

                        //save file in database

                        saveFileInDatabase(download);


                    }
                    Log.e("~~~~~!!!@@","SIZE Download Complete :: "+mListAllFilesOngoingDownloadIds.size());
                }
                mAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_MP4)) {
                FileApiResponse download = intent.getParcelableExtra("download");
                int pos = download.getPositionToDownloadUpdate();
                if (mListAllFiles != null && mListAllFiles.size() > 0) {
                    // The row is reset to show as not started, and freeing the id lets the user
                    // tap to try again.
                    download.setProgress(0);
                    download.setCurrentFileSize(0);
                    download.setPositionToDownloadUpdate(0);
                    mListAllFiles.set(pos, download);
                    int id = download.getId();
                    mListAllFilesOngoingDownloadIds.remove(new Integer(id));
                    Log.e("~~~~~!!!@@","SIZE In Exception :: "+mListAllFilesOngoingDownloadIds.size());
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    };
    @Override
    public void onPause(){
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
        // Paired with registerMyReceiver in initUI, so each view registers the receiver once;
        // while no view exists, the broadcasts reach nothing here.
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

    public void saveFileInDatabase(FileApiResponse fileResponse){
        /**
         * Split off the extension, because the stored name gets the file id appended, like
         * file = notes.doc is stored as notes_id.doc
         * which is needed when the offline files are shown in the list.
         */
        try{
        // The name is split at its last dot: "notes.doc" with id 42 is stored as Book_Name
        // "notes_42" and FileType "doc", "a.b.doc" as "a.b_42" and "doc". A name with no dot gets
        // FileType "".
        String []tempFileNAme = fileResponse.getFilename().split("\\.(?=[^.]*$)|$", 2);
        // The regex matches either the last dot (a dot with no dot after it) or the end of input.
        // Limit 2 keeps the first split and its trailing empty piece, so index 1 exists for a name
        // with no dot.
        String myFileName = tempFileNAme[0]+"_"+fileResponse.getId();

        DownloadedFileRealmModel downloadedFileRealmModel = new DownloadedFileRealmModel();
        // This is the same getUniqueID key that getSpecificFileUnderAnUser looks up, so this
        // record is what marks the file as downloaded.
        downloadedFileRealmModel.setUnique_Id(getUniqueID(fileResponse.getId()));
        downloadedFileRealmModel.setBook_Id(fileResponse.getId());
        downloadedFileRealmModel.setBook_Name(myFileName);
        downloadedFileRealmModel.setUser_Id(getMyUserID());
        downloadedFileRealmModel.setUrlForCoverImage("");
        String desc = gson.toJson(fileResponse);
        downloadedFileRealmModel.setFullResponseDescription(desc);
        downloadedFileRealmModel.setFileType(tempFileNAme[1]);
        // The course id comes from the course chosen in preferences, not from mCourse.
        downloadedFileRealmModel.setCourse_Id(new PrefManager(mContext).getChooseCourseID());
        DownloadedFileRealmController.getInstance().saveFile(downloadedFileRealmModel);}
        catch(Exception e){
            e.printStackTrace();
        }

    }
    public boolean getSpecificFileUnderAnUser(FileApiResponse fileResponse) {
        // Downloads are keyed by getUniqueID of the file id, not the raw id; any non-null record
        // counts as downloaded.
        long unique_id = getUniqueID(fileResponse.getId());
        DownloadedFileRealmModel downloadedFileRealmModel = DownloadedFileRealmController.getInstance().getSpecificFileUnderAnUser(unique_id);
        if (downloadedFileRealmModel != null) {
            return true;
        } else {
            return false;
        }
    }

}
