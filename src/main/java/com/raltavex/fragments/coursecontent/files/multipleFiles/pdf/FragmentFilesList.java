/*
 * Lists a course's files and lets the user download them through a background service. The list
 * comes from Realm rows cached for the course or, when none exist, from a Retrofit call chosen by
 * the "click" argument. Each item is marked as downloaded or not by looking up a downloaded-file
 * record keyed by getUniqueID of the file id. A tap starts DownloadService with the item, and the
 * service's local broadcasts update the row stored at the item's position. When progress reaches
 * 100, the file is saved to Realm. The receiver is registered in initUI and unregistered in
 * onDestroyView, so each built view holds exactly one registration.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.pdf;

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

public class FragmentFilesList extends FragmentCourseBase implements FilesRVAdapter.DownloadFileListener {


    /**
     * Broadcast action strings the receiver filters on; a sender must use these exact values for a
     * row to update.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    public static final String MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE = "message_exception";


    @BindView(R.id.rv_files)
    RecyclerView mRecyclerView;

    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoader;

    private FilesRVAdapter mAdapter;
    private List<FileApiResponse> mListAllFiles = new ArrayList<>();
    /**
     * Ids of files whose download was started and has neither reached 100 nor failed; a second tap
     * on one of them only shows a toast instead of starting another service run.
     */
    public List<Integer> mListAllFilesOngoingDownloadIds = new ArrayList<>();

    Activity mContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity; Toasts, the
        // permission flow and the service start all use this field.
        mContext = (Activity)context;
    }

    /**
     * The bundle should carry the int "click" read in init; if it is absent, Bundle.getInt returns
     * 0, which selects the PDF request.
     */
    public static FragmentFilesList getInstance(Bundle bundle) {
        FragmentFilesList pdfList = new FragmentFilesList();
        pdfList.setArguments(bundle);
        return pdfList;
    }


    @Override
    public int getID() {
        return R.layout.activity_files;
    }

    @Override
    public void initUI(View view) {

        // init runs before the receiver is registered, so the adapter exists before any progress
        // broadcast can call notifyDataSetChanged on it.
        init();
        // The title is set only for this host because setToolBarTitle casts the activity to
        // MainActivityTest.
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



        // getArguments() is dereferenced directly, so the fragment must be created with arguments,
        // as getInstance does.
        int posClick = getArguments().getInt("click");
        setTitle(getString(R.string.files_under_course));


        /********************** PDF Files logic to download ***************************/

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cache is read only for type "pdf" under the course's unique id; posClick affects
        // only the network request.
        RealmResults<FileRealmModel> list = filesRealmController.getAllByFileType(getUniqueID(mCourse.getId()) , "pdf");


        // The adapter must exist before getData runs, because getData fills mListAllFiles in place
        // and only calls notifyDataSetChanged on mAdapter.
        setupRecyclerView();

        // If there is data in database then start displaying it
        if (list.size() > 0) {
            mLoader.setVisibility(View.GONE);
            getData(list);
        }

        // There is no data in database, we need to initiate API call and receive data
        else {
            mLoader.setVisibility(View.VISIBLE);
            getFiles(posClick);
        }



    }

    public void getFiles(int posClick) {

        FileApi fileApi = ServiceGenerator.createService(FileApi.class);
        Call<List<FileApiResponse>> fileCall;

        // Values 0 to 4 pick the PDF, DOC, IMAGE, TEXT and MP3 endpoints; any other value,
        // including a negative one, falls through to MP4.
        if (posClick == 0) {
            fileCall = fileApi.getAllFilesPDF("Bearer " + getAccessToken(), mCourse.getId() + "");
        } else if(posClick == 1) {
            fileCall = fileApi.getAllFilesDOC("Bearer " + getAccessToken(), mCourse.getId() + "");
        }       else if(posClick == 2) {
            fileCall = fileApi.getAllFilesIMAGE("Bearer " + getAccessToken(), mCourse.getId() + "");
        }     else if(posClick == 3) {
            fileCall = fileApi.getAllFilesTEXT("Bearer " + getAccessToken(), mCourse.getId() + "");
        }    else if(posClick == 4) {
            fileCall = fileApi.getAllFilesMP3("Bearer " + getAccessToken(), mCourse.getId() + "");
        } else{
            fileCall = fileApi.getAllFilesMP4("Bearer " + getAccessToken(), mCourse.getId() + "");
        }


        fileCall.enqueue(new Callback<List<FileApiResponse>>() {
            @Override
            public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response) {

                mLoader.setVisibility(View.GONE);
                // A null body, as on an HTTP error, leaves the previous list shown; the loader is
                // hidden in every case.
                if (response.body() != null) {


                    // The list reference is replaced here, so the old adapter still points at the
                    // old list; this is why setupRecyclerView is called again below.
                    mListAllFiles = response.body();

                    // Checking availability of the file in the database
                    // Setting the boolean value in the model
                    // Setting the file type from the mime class
                    for (int i=0; i<mListAllFiles.size(); i++) {
                        // Each item is flagged by whether a downloaded-file record exists for it,
                        // so the adapter can show it as already saved.
                        boolean result = getSpecificFileUnderAnUser(mListAllFiles.get(i));
                        if (result) {

                            mListAllFiles.get(i).setAvailableInDatabase(true);
                        } else {

                            mListAllFiles.get(i).setAvailableInDatabase(false);
                        }
                        mListAllFiles.get(i).setFileType(mListAllFiles.get(i).getMimeClass());
                    }
                    setupRecyclerView();
                }
            }

            @Override
            public void onFailure(Call<List<FileApiResponse>> call, Throwable t) {
                mLoader.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds a new adapter over the current mListAllFiles reference each time, which picks up a
     * list that has been swapped out.
     */
    private void setupRecyclerView() {

        mAdapter = new FilesRVAdapter(getActivity(), mListAllFiles, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }



    // If we already have items on database then it displays them
    public void getData(RealmResults<FileRealmModel> list) {
        // The view is built again on return from a sub-screen; the rows are read afresh.
        mListAllFiles.clear();
        // Each cached row stores the full response as JSON in file_data, which Gson parses back
        // into a FileApiResponse.
        for (int i=0; i<list.size(); i++) {
            FileRealmModel fileRealmModel = list.get(i);
            String data = fileRealmModel.getFile_data();
            FileApiResponse items = gson.fromJson(data, FileApiResponse.class);

            // Checking availability of the book in the database
            // Setting the boolean value in the model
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
        // A file that already has a downloaded record is never queued again; only a toast is
        // shown.
        boolean result = getSpecificFileUnderAnUser(pdfToDownload);
        if (result) {
            Toast.makeText(mContext, "Book is available in the database.", Toast.LENGTH_SHORT).show();
        }
        else {
            ConnectionDetector cd = new ConnectionDetector(mContext);
            if (cd.isConnectingToInternet()) {
                if (pdfToDownload != null) {

                    if (checkPermission()) {

                        int id = pdfToDownload.getId();
                        // List.contains compares with equals, so a boxed id equal in value matches
                        // an entry added earlier.
                        if(mListAllFilesOngoingDownloadIds.contains(new Integer(id))) {
                            Toast.makeText(mContext, "Please wait, already in queue", Toast.LENGTH_SHORT).show();
                        } else {

                            // The position is shown 1-based, so the first row (position 0) is
                            // announced as 1.
                            Toast.makeText(mContext, "Please wait, downloading is going to start " + (position + 1), Toast.LENGTH_SHORT).show();

                            // The row is reset before the service starts, and the position is
                            // stored in it so that later broadcasts can find the row to replace.
                            pdfToDownload.setProgress(0);
                            pdfToDownload.setCurrentFileSize(0);
                            pdfToDownload.setTotalFileSize(pdfToDownload.getSize());
                            pdfToDownload.setPositionToDownloadUpdate(position);

                            startDownload(pdfToDownload);
                            // The id is recorded after the service starts; it leaves this list
                            // only through a progress-100 or exception broadcast.
                            mListAllFilesOngoingDownloadIds.add(pdfToDownload.getId());

                        }


                    } else {

                        // Nothing is queued on this tap; after access is granted, the user must
                        // tap again.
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

    /**
     * Requests write access to the sdcard through the permissions activity.
     */
    private void requestPermission() {

        String[] PERMISSIONS_WRITE_STORAGE = {WRITE_EXTERNAL_STORAGE};
        startPermissionsActivity(PERMISSIONS_WRITE_STORAGE);
    }


    private void startPermissionsActivity(String[] permission) {
        // Request code 0 is passed, and the result is delivered to the host activity, not to this
        // fragment.
        PermissionsActivity.startActivityForResult(mContext, 0, permission);
    }


    private void registerMyReceiver() {

        // Defining the BroadcastManger where we want to register
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(mContext);

        // Building the filter for the broadcasts we listen to
        IntentFilter intentFilter = new IntentFilter();

        // These are the broadcasts from the download which is running in the service
        intentFilter.addAction(MESSAGE_PROGRESS);
        intentFilter.addAction(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE);

        // This reciever is registered with the manager for listening the service using 'broadcastReceiver'
        bManager.registerReceiver(broadcastReceiver, intentFilter);

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both actions carry the updated item as the Parcelable "download".
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {

                FileApiResponse download = intent.getParcelableExtra("download");
                int pos = download.getPositionToDownloadUpdate();
                // With an empty list there is no row to replace, but the adapter is still
                // notified.
                if (mListAllFiles != null && mListAllFiles.size() > 0) {
                    // The parcelled copy replaces the row at the position saved when the download
                    // started, so progress and sizes come from the service's copy.
                    mListAllFiles.set(pos, download);
                    if (download.getProgress() == 100) {
                        Integer id = download.getId();
                        // Boxing matters: remove(Integer) removes by value, whereas remove(int)
                        // would remove by index; for example, id 7 would remove the eighth entry
                        // instead.
                        mListAllFilesOngoingDownloadIds.remove(new Integer(id));
                        // The item passed to saveFileInDatabase is the service's copy, so its JSON
                        // holds the final progress and sizes.
                        saveFileInDatabase(download);
                    }

                    Log.e("~~~~~!!!@@", "SIZE Download Complete :: " + mListAllFilesOngoingDownloadIds.size());

                }
                mAdapter.notifyDataSetChanged();

            } else if (intent.getAction().equals(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE)) {

                FileApiResponse download = intent.getParcelableExtra("download");
                int pos = download.getPositionToDownloadUpdate();
                if (mListAllFiles != null && mListAllFiles.size() > 0) {

                    // The failed row goes back to zero progress so it can be tapped again, and its
                    // id is cleared from the in-progress list. pos was read above, before the
                    // position field is reset to 0.
                    download.setProgress(0);
                    download.setCurrentFileSize(0);
                    download.setPositionToDownloadUpdate(0);

                    mListAllFiles.set(pos, download);
                    Integer id = download.getId();
                    mListAllFilesOngoingDownloadIds.remove(new Integer(id));
                    Log.e("~~~~~!!!@@", "SIZE In Exception :: " + mListAllFilesOngoingDownloadIds.size());

                }
                mAdapter.notifyDataSetChanged();
            }

        }
    };






    /**
     * The item goes as the Parcelable extra "pdf_to_download", together with the per-user storage
     * path from preferences.
     */
    private void startDownload(FileApiResponse pdfToDownload) {

        Intent intent = new Intent(mContext, DownloadService.class);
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
        // This pairs with registerMyReceiver in initUI; broadcasts that arrive after this point no
        // longer reach this view.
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

            // The lookahead splits at the last dot; the "|$" alternative matches the end of the
            // string, so the array has two elements even when there is no dot.
            String[] tempFileNAme = fileResponse.getFilename().split("\\.(?=[^.]*$)|$", 2);
            // Example: "notes.pdf" with id 42 gives "notes_42" and file type "pdf". For "a.b.pdf"
            // it gives "a.b_42" and "pdf". A name without a dot gets the file type "".
            String myFileName = tempFileNAme[0] + "_" + fileResponse.getId();
            // The record's unique id is derived from the file id, the same key that
            // getSpecificFileUnderAnUser looks up, so a saved file shows as available on the next
            // check.
            DownloadedFileRealmModel downloadedFileRealmModel = new DownloadedFileRealmModel();

            downloadedFileRealmModel.setUnique_Id(getUniqueID(fileResponse.getId()));
            downloadedFileRealmModel.setBook_Id(fileResponse.getId());
            downloadedFileRealmModel.setBook_Name(myFileName);

            // The cover URL is left empty, and the full response JSON is stored so the item can be
            // rebuilt later.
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
     * Returns true exactly when the controller finds a downloaded record for getUniqueID of the
     * file id; a null result means the file has not been downloaded.
     */
    public boolean getSpecificFileUnderAnUser(FileApiResponse fileResponse) {


        boolean flag = false;
        long unique_id = getUniqueID(fileResponse.getId());
        DownloadedFileRealmModel downloadedFileRealmModel = DownloadedFileRealmController.getInstance().getSpecificFileUnderAnUser(unique_id);

        if (downloadedFileRealmModel != null) {

            flag = true;
        }

        return flag;
    }


}
