/*
 * Loads the user's email notification preferences and shows them in a RecyclerView. onCreateView
 * shows a progress dialog and uses Retrofit 2 to ask the profile service for the primary email. On
 * success, getNotificationPreferences issues two Canvas library requests, for calendar events and
 * for email-channel preferences, and both share mAPIStatusDelegate and mErrorDelegate. The status
 * delegate dismisses the dialog when a Canvas callback finishes, the error delegate reports each
 * failure and toasts its message, and the preferences callback installs the adapter.
 */
package com.raltavex.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.recyclerviews.adapters.NotificationsPreferencesRVAdapter;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.models.Profile;
import com.raltavex.retrofit.services.ProfileService;
import com.instructure.canvasapi.api.CalendarEventAPI;
import com.instructure.canvasapi.api.NotificationPreferencesAPI;
import com.instructure.canvasapi.model.CanvasContext;
import com.instructure.canvasapi.model.CanvasError;
import com.instructure.canvasapi.model.NotificationPreferenceResponse;
import com.instructure.canvasapi.model.ScheduleItem;
import com.instructure.canvasapi.model.User;
import com.instructure.canvasapi.utilities.APIStatusDelegate;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.ErrorDelegate;
import com.instructure.canvasapi.utilities.LinkHeaders;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsFragment extends BaseFragment {
    /**
     * Created in onCreateView and dismissed either by the status delegate or by the profile
     * request's failure path.
     */
    ProgressDialog mProgressDialog;
    RecyclerView mNotificationPreferencesRV;

    /**
     * Shared by both Canvas requests, so whichever finishes first dismisses the dialog, which can
     * happen before the preferences arrive.
     */
    APIStatusDelegate mAPIStatusDelegate = new APIStatusDelegate() {
        @Override
        public void onCallbackStarted() {

        }

        @Override
        public void onCallbackFinished(CanvasCallback.SOURCE source) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onNoNetwork() {
            ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: Not connected to any network!"));
        }

        // Returns the activity, which is null once the fragment is detached.
        @Override
        public Context getContext() {
            return getActivity();
        }
    };


    /**
     * All five error kinds are handled alike: a crash report carrying the Retrofit error message,
     * plus a toast when a context is passed.
     */
    ErrorDelegate mErrorDelegate = new ErrorDelegate() {
        @Override
        public void noNetworkError(RetrofitError error, Context context) {
            ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
            if (context != null) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void notAuthorizedError(RetrofitError error, CanvasError canvasError, Context context) {
            ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
            if (context != null) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void invalidUrlError(RetrofitError error, Context context) {
            ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
            if (context != null) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void serverError(RetrofitError error, Context context) {
            ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
            if (context != null) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void generalError(RetrofitError error, CanvasError canvasError, Context context) {
            ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
            if (context != null) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }


    };

    public static NotificationsFragment newInstance() {
        Bundle args = new Bundle();
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_notifications, container, false);

        mNotificationPreferencesRV = v.findViewById(R.id.notification_preferences_recyclerview);
        mNotificationPreferencesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNotificationPreferencesRV.setHasFixedSize(true);
        mNotificationPreferencesRV.setNestedScrollingEnabled(true);

        ProfileService service = ServiceGenerator.createService(ProfileService.class);
        // The Bearer header is built here from the stored token; enqueue runs the call
        // asynchronously, and Retrofit on Android delivers its callbacks on the main thread.
        Call<Profile> call = service.getProfileData("Bearer " + (new PrefManager(getActivity()).getAccessToken()));

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait_text));
        mProgressDialog.setTitle(getActivity().getResources().getString(R.string.loading_notifications_text));
        // Shown before the request is queued. mAPIStatusDelegate dismisses it when a Canvas
        // callback finishes, and the profile request's failure when there is none.
        mProgressDialog.show();

        call.enqueue(new Callback<Profile>() {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                Profile profile = response.body();
                // Retrofit 2 gives a null body for unsuccessful responses. In that case no
                // preference request is made, and the refusal is handled as a failure.
                if (profile != null) {

                    // The primary email becomes the address used in the preference lookup and
                    // shown by the adapter.
                    getNotificationPreferences(profile.getPrimaryEmail());
                } else {
                    onFailure(call, new Exception(response.code() + " " + response.message()));
                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                ErrorUtils.reportCrash(new Exception("Problem while getting profile data (primary_email): " + t.getMessage()));
                // No Canvas call follows to dismiss it.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Checked because the fragment may have left its activity by the time the callback
                // runs.
                if (NotificationsFragment.this.getActivity() != null && !NotificationsFragment.this.getActivity().isFinishing()) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;
    }

    /**
     * Relies on PrefManager holding a saved user and user id. userEmail is passed on to the
     * adapter, so its rows refer to that address.
     */
    private void getNotificationPreferences(final String userEmail) {
        final User user = (new PrefManager(getActivity())).getUser();
        // Calendar events for a context built from the saved user; nothing is done with the items,
        // so this call's effect here comes through the shared delegates: finishing can dismiss the
        // dialog, and failures are reported.
        CalendarEventAPI.getCalendarEvents(new CanvasContext() {
            @Override
            public String getName() {
                return user.getName();
            }

            @Override
            public Type getType() {
                return user.getType();
            }

            @Override
            public long getId() {
                return user.getId();
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {

            }
        }, new CanvasCallback<ScheduleItem[]>(mAPIStatusDelegate, mErrorDelegate) {
            @Override
            public void firstPage(ScheduleItem[] scheduleItems, LinkHeaders linkHeaders, retrofit.client.Response response) {

            }
        });

        // Asks for the preferences of the email channel at this address under the saved user id.
        NotificationPreferencesAPI.getNotificationPreferencesByType(new PrefManager(getActivity()).getUserId(), "email", userEmail, new CanvasCallback<NotificationPreferenceResponse>(mAPIStatusDelegate, mErrorDelegate) {
            @Override
            public void firstPage(NotificationPreferenceResponse notificationPreferenceResponse, LinkHeaders linkHeaders, retrofit.client.Response response) {

                // Guards against a fragment that has been detached or an activity that is closing
                // before the response arrives.
                if (NotificationsFragment.this.getActivity() != null && !NotificationsFragment.this.getActivity().isFinishing()) {
                    // Each response sets a fresh adapter, replacing any previous one.
                    mNotificationPreferencesRV.setAdapter(new NotificationsPreferencesRVAdapter(NotificationsFragment.this.getActivity(), userEmail, notificationPreferenceResponse.notification_preferences));

                }
            }
        });
    }
}
