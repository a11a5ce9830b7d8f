/*
 * Shows one course's files in a list and lets the user download them. The rows come either from
 * cached Realm rows of type "doc" or, when none are cached, from the file API endpoint picked by
 * the "click" argument. Each row is marked by whether a downloaded record already exists for it. A
 * tap starts a download service. The service's progress and failure broadcasts write the updated
 * item back into the list at its stored position, and a finished download is saved as a
 * downloaded-file record. mListAllFilesOngoingDownloadIds is shared by the tap handler and the
 * receiver so that a file already in flight is not queued twice.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.doc;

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

/**
 * Acts as the adapter's download listener, so row taps arrive in downloadFile with the tapped item
 * and its position.
 */
public class FragmentFilesDoc extends FragmentCourseBase implements FilesRVAdapterDoc.DownloadFileListener
{
	@BindView(R.id.rv_files)
	RecyclerView mRecyclerView;

	@BindView(R.id.avi)
	AVLoadingIndicatorView mLoader;

	private FilesRVAdapterDoc mAdapter;

	/**
	 * Backs the adapter. getFiles swaps in a new list object, so the adapter must be rebuilt
	 * afterwards. getData refills this same object in place, so notifying the existing adapter is
	 * enough.
	 */
	private List<FileApiResponse> mListAllFiles = new ArrayList<>();
	/**
	 * Holds the ids of downloads started but not yet finished or failed. downloadFile adds to it
	 * and the broadcast receiver removes from it.
	 */
	public List<Integer> mListAllFilesOngoingDownloadIds = new ArrayList<>();

	/**
	 * The receiver listens for these two actions, so whatever broadcasts progress must use exactly
	 * these strings.
	 */
	public static final String MESSAGE_PROGRESS_DOC = "message_progress_doc";
	public static final String MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_DOC = "message_exception_doc";

	Activity mContext;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// The host must be an Activity, or this cast throws. The stored reference is used for
		// toasts, permissions, broadcasts and starting the service.
		mContext = (Activity) context;
	}

	/**
	 * The bundle should carry the int "click". A missing key reads as 0, which selects the PDF
	 * endpoint.
	 */
	public static FragmentFilesDoc getInstance(Bundle bundle)
	{
		FragmentFilesDoc fragment = new FragmentFilesDoc();
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public int getID()
	{
		return R.layout.activity_files;
	}

	@Override
	public void initUI(View v)
	{
		// init runs before the receiver is registered, so mAdapter already exists when the first
		// broadcast calls notifyDataSetChanged.
		init();
		// The title is set only for this host type, because setToolBarTitle casts the activity to
		// it.
		if (getActivity() instanceof MainActivityTest)
		{
			setToolBarTitle();
		}
		registerMyReceiver();
	}

	public void setToolBarTitle()
	{
		((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": " + "Files");
	}

	@Override
	public void connected(boolean status)
	{

	}

	public void init()
	{
		  int posClick = getArguments().getInt("click");

		setTitle(getString(R.string.files_under_course));

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		RealmResults<FileRealmModel> list = filesRealmController.getAllByFileType(getUniqueID(mCourse.getId()),"doc");
		// The adapter is attached before data arrives. In the network branch the list stays empty
		// until the response comes back.
		setupRecyclerView();
		// Any cached row skips the network request entirely.
		if (list.size() > 0)
		{
			mLoader.setVisibility(View.GONE);
			getData(list);
		}
		else
		{
			mLoader.setVisibility(View.VISIBLE);

			getFiles(posClick);
		}
	}

	public void getFiles(int posClick)
	{
		FileApi fileApi = ServiceGenerator.createService(FileApi.class);

		Call<List<FileApiResponse>> fileCall ;

		// The clicked position selects which file type to fetch
		if(posClick == 0)
		{
			// Mapping is 0 PDF, 1 DOC, 2 IMAGE, 3 TEXT, 4 MP3, and any other value (for example 7)
			// falls to MP4. The course id is sent as a string.
			fileCall = fileApi.getAllFilesPDF("Bearer " + getAccessToken(), mCourse.getId() + "");
		}
		else if(posClick == 1)
		{
			fileCall = fileApi.getAllFilesDOC("Bearer " + getAccessToken(), mCourse.getId() + "");
		}
		else if(posClick == 2)
		{
			fileCall = fileApi.getAllFilesIMAGE("Bearer " + getAccessToken(), mCourse.getId() + "");
		}
		else if(posClick == 3)
		{
			fileCall = fileApi.getAllFilesTEXT("Bearer " + getAccessToken(), mCourse.getId() + "");
		}
		else if(posClick == 4)
		{
			fileCall = fileApi.getAllFilesMP3("Bearer " + getAccessToken(), mCourse.getId() + "");
		}
		else
		{
			fileCall = fileApi.getAllFilesMP4("Bearer " + getAccessToken(), mCourse.getId() + "");
		}

		fileCall.enqueue(new Callback<List<FileApiResponse>>()
		{
			@Override
			public void onResponse(Call<List<FileApiResponse>> call, Response<List<FileApiResponse>> response)
			{
				// The loader is hidden for every response. A null body, such as from an error
				// status, leaves the list unchanged.
				mLoader.setVisibility(View.GONE);
				if (response.body() != null)
				{
					mListAllFiles = response.body();

					for (int i = 0; i < mListAllFiles.size(); i++)
					{
						boolean result = getSpecificFileUnderAnUser(mListAllFiles.get(i));

						if (result == true)
						{
							mListAllFiles.get(i).setAvailableInDatabase(true);
						}
						else
						{
							mListAllFiles.get(i).setAvailableInDatabase(false);
						}
						// The display type is taken from the item's mime class. The cached path in
						// getData does not set it.
						mListAllFiles.get(i).setFileType(mListAllFiles.get(i).getMimeClass());
					}
					setupRecyclerView();
				}
			}

			@Override
			public void onFailure(Call<List<FileApiResponse>> call, Throwable t)
			{
				mLoader.setVisibility(View.GONE);
			}
		});
	}

	private void setupRecyclerView()
	{
		mAdapter = new FilesRVAdapterDoc(getActivity(), mListAllFiles, this);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	public void getData(RealmResults<FileRealmModel> list)
	{
		// The view is built again on return from a sub-screen; the rows are read afresh.
		mListAllFiles.clear();
		for (int i = 0; i < list.size(); i++)
		{
			FileRealmModel fileRealmModel = list.get(i);
			String data = fileRealmModel.getFile_data();
			// Each cached row holds one API item as JSON, which is parsed back here.
			FileApiResponse items = gson.fromJson(data, FileApiResponse.class);

			boolean result = getSpecificFileUnderAnUser(items);

			if (result == true)
			{
				items.setAvailableInDatabase(true);
			}
			else
			{
				items.setAvailableInDatabase(false);
			}
			mListAllFiles.add(items);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void downloadFile(FileApiResponse pdfToDownload, int position)
	{

		// Files with a saved downloaded record only show a toast and are never downloaded again.
		boolean result = getSpecificFileUnderAnUser(pdfToDownload);
		if (result == true)
		{
			Toast.makeText(mContext, "Book is available in the database.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			ConnectionDetector cd = new ConnectionDetector(mContext);
			if (cd.isConnectingToInternet())
			{

				if (pdfToDownload != null)
				{
					if (checkPermission())
					{
						int id = pdfToDownload.getId();
						// contains compares by value, so a boxed copy of the id still matches the
						// stored one.
						if (mListAllFilesOngoingDownloadIds.contains(new Integer(id)))
						{
							Toast.makeText(mContext, "Please wait, already in queue", Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(mContext, "Please wait, downloading is going to start " + (position + 1), Toast.LENGTH_SHORT).show();
							// Progress fields are reset, and the tapped position is stored in the
							// item so the service's broadcasts can write it back to the same row.
							pdfToDownload.setProgress(0);
							pdfToDownload.setCurrentFileSize(0);
							pdfToDownload.setTotalFileSize(pdfToDownload.getSize());
							pdfToDownload.setPositionToDownloadUpdate(position);
							startDownload(pdfToDownload);

							// The id is added only after the service has been started. A later tap
							// on the same file then hits the "already in queue" branch.
							mListAllFilesOngoingDownloadIds.add(pdfToDownload.getId());
						}
					}
					else
					{
						// Nothing is downloaded here; the user has to tap again once permission is
						// granted.
						requestPermission();
					}
				}
			}
			else
			{
				Toast.makeText(mContext, "No Internet Connection...", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private boolean checkPermission()
	{
		int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	private void requestPermission()
	{
		String[] PERMISSIONS_WRITE_STORAGE = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		startPermissionsActivity(PERMISSIONS_WRITE_STORAGE);
	}

	private void startPermissionsActivity(String[] permission)
	{
		// The permission screen is launched with request code 0.
		PermissionsActivity.startActivityForResult(mContext, 0, permission);
	}

	private void registerMyReceiver()
	{
		LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MESSAGE_PROGRESS_DOC);
		intentFilter.addAction(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_DOC);
		// Registered on every initUI and unregistered in onDestroyView, so the pairing follows the
		// view's lifetime.
		bManager.registerReceiver(broadcastReceiver, intentFilter);
	}

	// Updates the list with download progress or failure reported by the download service
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(MESSAGE_PROGRESS_DOC))
			{
				// The service sends the whole updated item under "download". Its stored position
				// picks the row to replace.
				FileApiResponse download = intent.getParcelableExtra("download");
				int pos = download.getPositionToDownloadUpdate();

				if (mListAllFiles != null && mListAllFiles.size() > 0)
				{
					mListAllFiles.set(pos, download);

					// A progress of 100 counts as complete. The id leaves the in-flight list and
					// the record is saved, so later lookups mark the row as available.
					if (download.getProgress() == 100)
					{
						int id = download.getId();
						// Passing an Integer removes by value. Passing a plain int would call
						// remove(int index) and drop the wrong entry or throw.
						mListAllFilesOngoingDownloadIds.remove(new Integer(id));
						saveFileInDatabase(download);
					}
					Log.e("~~~~~!!!@@", "SIZE Download Complete :: " + mListAllFilesOngoingDownloadIds.size());
				}
				mAdapter.notifyDataSetChanged();
			}
			else if (intent.getAction().equals(MESSAGE_EXCEPTION_IN_DOWNLOADING_UNDER_SERVICE_DOC))
			{
				FileApiResponse download = intent.getParcelableExtra("download");
				int pos = download.getPositionToDownloadUpdate();

				if (mListAllFiles != null && mListAllFiles.size() > 0)
				{
					// On failure the progress fields are cleared after pos has been read. The id
					// is removed so the user can tap to retry.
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

	private void startDownload(FileApiResponse pdfToDownload)
	{
		Intent intent = new Intent(mContext, DownloadServiceDoc.class);
		// The service reads the file under "pdf_to_download" and the storage root under
		// "sdCardPathForSpecificUser".
		intent.putExtra("pdf_to_download", pdfToDownload);
		intent.putExtra("sdCardPathForSpecificUser", mPrefs.getSdCardPathForSpecificUser());
		mContext.startService(intent);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		Log.e("~~~!!!@@@", "onPause Call .....");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Log.e("~~~!!!@@@", "onStop Call .....");
	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
		Log.e("~~~!!!@@@", "onDestroyView Call .....");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.e("~~~!!!@@@", "OnDestroy Call .....");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		Log.e("~~~!!!@@@", "onDetach Call .....");
	}

	public void saveFileInDatabase(FileApiResponse fileResponse)
	{
		try
		{

			// Split at the last dot only. "notes.docx" with id 42 gives name "notes_42" and type
			// "docx"; "unit.1.docx" gives "unit.1_42" and "docx"; a name without a dot gets type "".
			String[] tempFileNAme = fileResponse.getFilename().split("\\.(?=[^.]*$)|$", 2);
			String myFileName = tempFileNAme[0] + "_" + fileResponse.getId();

			DownloadedFileRealmModel downloadedFileRealmModel = new DownloadedFileRealmModel();
			// The key is getUniqueID of the file id, the same key getSpecificFileUnderAnUser looks
			// up, so a saved record makes that lookup return true.
			downloadedFileRealmModel.setUnique_Id(getUniqueID(fileResponse.getId()));
			downloadedFileRealmModel.setBook_Id(fileResponse.getId());
			downloadedFileRealmModel.setBook_Name(myFileName);
			downloadedFileRealmModel.setUser_Id(getMyUserID());
			downloadedFileRealmModel.setUrlForCoverImage("");

			// The full item is stored as JSON alongside the split name and extension.
			String desc = gson.toJson(fileResponse);
			downloadedFileRealmModel.setFullResponseDescription(desc);
			downloadedFileRealmModel.setFileType(tempFileNAme[1]);
			// The course id comes from preferences, not from mCourse.
			downloadedFileRealmModel.setCourse_Id(new PrefManager(mContext).getChooseCourseID());

			DownloadedFileRealmController.getInstance().saveFile(downloadedFileRealmModel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean getSpecificFileUnderAnUser(FileApiResponse fileResponse)
	{
		// Returns true exactly when the controller finds a downloaded record for this file's
		// unique key.
		long unique_id = getUniqueID(fileResponse.getId());
		DownloadedFileRealmModel downloadedFileRealmModel = DownloadedFileRealmController.getInstance().getSpecificFileUnderAnUser(unique_id);
		if (downloadedFileRealmModel != null)
		{
			return true;
		}
		return false;
	}
}
