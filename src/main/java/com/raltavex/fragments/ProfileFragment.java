/*
 * Shows and edits the signed-in user's profile: an avatar, name, title and bio, plus two lists
 * whose adapters start with no data. When the view is created, the fields are filled from the
 * locally stored user record if one exists; otherwise the profile is requested from the REST
 * service. The edit and save buttons toggle the name and title fields and the bio switcher, and
 * saving sends only the name. Picking a picture goes through onActivityResult into uploadFile,
 * which uploads the file and then sends the returned thumbnail address as the new avatar. Each
 * non-empty server response is written back to the local user record as JSON, so the next offline
 * load shows it.
 */
package com.raltavex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.raltavex.R;
import com.raltavex.activities.MainActivity;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.helpers.ImagePickerUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.helpers.PreferenceClass;
import com.raltavex.realmdatabase.users.UserModel;
import com.raltavex.recyclerviews.adapters.ProfileLinksRVAdapter;
import com.raltavex.recyclerviews.adapters.ProfileRegisteredServicesRVAdapter;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.models.Profile;
import com.raltavex.retrofit.services.ProfileService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.instructure.canvasapi.api.UserAPI;
import com.instructure.canvasapi.model.Attachment;
import com.instructure.canvasapi.model.FileUploadParams;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    /**
     * Links the picker started by the picture edit button to its branch in onActivityResult. The
     * permission handler uses its own literal 200 instead.
     */
    private static final int SELECT_PHOTO_REQUEST_CODE = 101;
    /**
     * These view fields are set only in onCreateView. Click handlers, network callbacks and
     * displayProfileData all read them, so none of those may run before the view exists.
     */
    ImageView mAvatarIV;
    ViewSwitcher mBioVS;
    TextView mBioTV;
    EditText mNameET, mTitleET, mBioET;
    RecyclerView mRegisteredServicesRV, mLinksRV;

    /**
     * The argument bundle is empty, and this class reads no arguments from it.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This section loads and sets the fragment's layout
     * Configures all structural runtime elements
     *
     * @param inflater           - re-use of passed layout
     * @param container          - re-use of passed layout
     * @param savedInstanceState - saved instance of bundle
     * @return - returns full inflated layout
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* Setup inflated xml layout */
        final View v = inflater.inflate(R.layout.fragment_profile, container, false);

        // Each view is looked up once and kept in a field, because later callbacks need them after
        // this method has returned.
        mAvatarIV = v.findViewById(R.id.avatar_imageview);
        mBioVS = v.findViewById(R.id.bio_viewswitcher);
        mBioTV = v.findViewById(R.id.bio_textview);
        mNameET = v.findViewById(R.id.name_edittext);
        mTitleET = v.findViewById(R.id.title_edittext);
        mBioET = v.findViewById(R.id.bio_edittext);
        mRegisteredServicesRV = v.findViewById(R.id.registered_services_recyclerview);
        mLinksRV = v.findViewById(R.id.links_recyclerview);

        // Registered services scroll horizontally and links scroll vertically.
        mRegisteredServicesRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mLinksRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both adapters are created with null data. No later step in this class gives them a new
        // data set.
        mRegisteredServicesRV.setAdapter(new ProfileRegisteredServicesRVAdapter(getActivity(), null));
        mLinksRV.setAdapter(new ProfileLinksRVAdapter(getActivity(), null));

        // The presence check uses getAll, but getOfflineProfile does its own lookup with getUser
        // and displays nothing if that returns null. In that case no server request is made
        // either.
        UserModel userModel = realmController.getAll(mPrefs.getUserId());
        /* Use locally stored data when available, otherwise fetch it from the server */
        if (userModel != null ) {
            getOfflineProfile();
        } else {
            getOnlineProfile();
        }

        /* Setup onclick listeners from views */
        setUpClickListeners(v);

        return v;
    }

    /**
     * The root view v is captured so the edit and save handlers can find each other's button
     * again. Their own parameter is only the clicked view.
     */
    private void setUpClickListeners(final View v) {

        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException here.
        v.findViewById(R.id.profile_drawer_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ((MainActivity) getActivity()).getDrawer().openDrawer();
            }
        });

        v.findViewById(R.id.profile_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Entering edit mode enables the two fields and flips the bio switcher to its next
                // child. Hiding the edit button makes the two buttons alternate, so showNext and
                // showPrevious always come in pairs.
                mNameET.setEnabled(true);
                mTitleET.setEnabled(true);
                mBioVS.showNext();
                v.findViewById(R.id.profile_edit).setVisibility(View.GONE);
                v.findViewById(R.id.profile_save).setVisibility(View.VISIBLE);
            }
        });

        v.findViewById(R.id.profile_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The read-only state is restored before the request is sent, so the screen does
                // not wait on the network. Only the name text goes to the server; title and bio
                // edits stay local and are not copied into mBioTV.
                mNameET.setEnabled(false);
                mTitleET.setEnabled(false);
                mBioVS.showPrevious();
                v.findViewById(R.id.profile_save).setVisibility(View.GONE);
                v.findViewById(R.id.profile_edit).setVisibility(View.VISIBLE);

                 /* Create the necessary service */
                ProfileService profileService = ServiceGenerator.createService(ProfileService.class);
                /* Create the call object */
                Call<Profile> call = profileService.setProfileDataShortName("Bearer " + new PrefManager(getActivity()).getAccessToken(), mNameET.getText().toString());
                /* Call the REST API */
                call.enqueue(new Callback<Profile>() {

                    @Override
                    public void onResponse(Call<Profile> call, Response<Profile> response) {
                        /* Get a hold of the response body */
                        final Profile profile = response.body();
                        // An empty body, for example from an error status, skips both the store
                        // and the display.
                        if(profile != null) {
                            // The stored record is shown when the screen is opened again.
                            realmController.saveUser(mPrefs.getUserId(), new Gson().toJson(profile));
                            // The callback can arrive after the user has left the screen, so the
                            // fields are touched only while an activity that is not finishing is
                            // attached.
                            if(getActivity() != null && !getActivity().isFinishing()) {
                                /* Display back the short name changes */
                                mNameET.setText(profile.getName());
                            }
                        }
                    }

                    // A failed save is reported and shown as a toast, but the name field keeps the
                    // edited text rather than reverting.
                    @Override
                    public void onFailure(Call<Profile> call, Throwable t) {

                        /* Report Crash with Exception details (message, trace, location)*/
                        ErrorUtils.reportCrash(new Exception("Problem while setting profile data: " + t.getMessage()));

                        /* Handle backend failure */
                        if(getActivity() != null && !getActivity().isFinishing()) {
                            /* Create Toast with error from the backend */
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        v.findViewById(R.id.profile_picture_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    photoPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                } else {
                    photoPickerIntent = new Intent(Intent.ACTION_PICK);
                }
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, SELECT_PHOTO_REQUEST_CODE);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, and so are unknown request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO_REQUEST_CODE:
                    if (data == null) return;
                    String imagePath = null;

                    // On API 18 and later some pickers return the selection in ClipData and leave
                    // getData null. In that case the first clip item's URI is resolved to a path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && data.getData() == null) {
                        ClipData clipdata = data.getClipData();
                        imagePath = ImagePickerUtils.getPath(getActivity(), clipdata.getItemAt(0).getUri());
                    } else {
                        imagePath = ImagePickerUtils.getPath(getActivity(), data.getData());
                    }

                    // If the URI cannot be turned into a file path, nothing is uploaded and the
                    // user gets no message.
                    if(imagePath != null) {
                        uploadFile(imagePath);
                    }
                    break;
            }
        }
    }

    /**
     * The dialog is built on the calling thread, shown in onPreExecute and dismissed in
     * onPostExecute. doInBackground only enqueues the avatar update, so the dialog closes once the
     * upload finishes, not when the server confirms the new avatar.
     */
    void uploadFile(final String imagePath){
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait...");
        progressDialog.setTitle("Uploading!");
        // The outer catch covers building the File and starting the task. Errors inside
        // doInBackground are caught separately below.
        try {
            final File f = new File(imagePath);
            new AsyncTask<Void, Void, Void>(){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog.show();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // The upload takes two blocking calls on the worker thread. The first gets
                        // upload parameters for the file name, its byte length and the string
                        // "profile pictures". The second posts the file to the returned URL. The
                        // content type is always image/png, whatever the picked file is, and
                        // File.length returns 0 for a missing file.
                        FileUploadParams fileUploadParams = UserAPI.getFileUploadParams(getActivity(), f.getName(), f.length(), "image/png", "profile pictures");
                        Attachment attachment = UserAPI.uploadUserFile(fileUploadParams.getUploadUrl(), fileUploadParams.getUploadParams(), "image/png", f);

                        /* Create the necessary service */
                        ProfileService profileService = ServiceGenerator.createService(ProfileService.class);
                        /* Create the call object */
                        Call<Profile> call = profileService.setProfileDataAvatarURL("Bearer " + new PrefManager(getActivity()).getAccessToken(), attachment.getThumbnailUrl());
                        /* Call the REST API */
                        call.enqueue(new Callback<Profile>() {

                            // The new profile is stored first, then shown on the UI thread. Unlike
                            // displayProfileData, this loads the avatar without the circular crop.
                            @Override
                            public void onResponse(Call<Profile> call, Response<Profile> response) {
                                /* Get a hold of the response body */
                                final Profile profile = response.body();
                                /* Show the new avatar */
                                if(profile != null) {
                                    realmController.saveUser(mPrefs.getUserId(), new Gson().toJson(profile));
                                    if(getActivity() != null && !getActivity().isFinishing()) {

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Glide.with(getActivity()).load(profile.getAvatarUrl()).into(mAvatarIV);
                                            }
                                        });
                                    }
                                }
                            }

                            // t is final so the Runnable below can read its message when it shows
                            // the toast.
                            @Override
                            public void onFailure(Call<Profile> call, final Throwable t) {

                                /* Report Crash with Exception details (message, trace, location)*/
                                ErrorUtils.reportCrash(new Exception("Problem while setting profile data: " + t.getMessage()));

                                /* Handle backend failure */
                                if(getActivity() != null && !getActivity().isFinishing()) {
                                    /* Create Toast with error from the backend */
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Any exception from the upload calls, including a null attachment or
                        // parameters, is only printed. doInBackground still returns normally, so
                        // onPostExecute closes the dialog.
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    progressDialog.dismiss();
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 200 is handled. Granting needs no action. A denial, or an empty result
     * array from a cancelled request, shows a toast. Other codes fall through silently.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /* Permission granted, nothing further to do */
                } else {
                    Toast.makeText(getActivity(), "You need to give permission to write in files storage in order to save and upload files!", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

    /**
     * Refresh method
     * - Reloads the displayed profile from offline storage
     */
    public void getOfflineData() {
        // Reloads from the local record only; it does not contact the server.
        getOfflineProfile();
    }

    /**
     * Get offline stored data for profile
     *
     */
    public void getOfflineProfile(){
        // The record is keyed by the stored user id. Its profile_data holds the JSON written by
        // saveUser, and it is turned back into a Profile by PreferenceClass.getClassObject. With
        // no record, the views keep their layout defaults.
        long userId = mPrefs.getUserId();
        UserModel userModel = realmController.getUser(userId);
        if(userModel != null) {
            Profile profile = PreferenceClass.getClassObject(userModel.getProfile_data(), Profile.class);
            displayProfileData(profile);
        }
    }

    /**
     * Request profile data
     * - from server
     * - manage response
     * - populate corresponding data models
     */
    public void getOnlineProfile() {

        /* Create the necessary service */
        ProfileService profileService = ServiceGenerator.createService(ProfileService.class);
        /* Create the call object */
        Call<Profile> call = profileService.getProfileData("Bearer " + new PrefManager(getActivity()).getAccessToken());
        /* Call the REST API */
        call.enqueue(new Callback<Profile>() {

            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                /* Get a hold of the response body */
                Profile profile = response.body();

                /* Store the profile in preferences and in the user record, and show it */
                if(profile != null) {
                    // The profile is saved before the activity check, so the local record is
                    // updated even if the screen has already closed.
                    realmController.saveUser(mPrefs.getUserId(), new Gson().toJson(profile));
                    // The profile is stored in preferences and shown only while an activity is
                    // attached, because PrefManager needs it as a context.
                    if(getActivity() != null && !getActivity().isFinishing()) {

                        PrefManager prefManager = new PrefManager(getActivity());
                        prefManager.setProfileInfo(profile);
                        displayProfileData(profile);
                    }
                }
            }

            // This path runs when no local record was found, so after a failure the fields stay
            // empty and there is nothing to fall back to.
            @Override
            public void onFailure(Call<Profile> call, Throwable t) {

                /* Report Crash with Exception details (message, trace, location)*/
                ErrorUtils.reportCrash(new Exception("Problem while getting profile data: " + t.getMessage()));

                /* Handle backend failure */
                if(getActivity() != null && !getActivity().isFinishing()) {
                    /* Create Toast with error from the backend */
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Glide decodes the avatar as a center-cropped bitmap. The custom target wraps it in a
     * RoundedBitmapDrawable set to circular instead of using the default setter.
     */
    public void displayProfileData(Profile profile) {

        /* Load the avatar as a circular image */
        Glide.with(getActivity()).load(profile.getAvatarUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(mAvatarIV) {
            @Override
            protected void setResource(Bitmap resource) {
                // The bitmap can arrive after the fragment has detached, and getResources throws
                // IllegalStateException when it is not attached, so the image is dropped in that
                // case.
                if (!isAdded()) return;
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mAvatarIV.setImageDrawable(circularBitmapDrawable);
            }
        });

        // Name and title go into the edit texts, which stay disabled until edit mode. The bio goes
        // only into the read-only text view, so the bio editor is never filled from the profile.
        mNameET.setText(profile.getName());
        mTitleET.setText(profile.getTitle());

        mBioTV.setText(profile.getBio());
    }
}
