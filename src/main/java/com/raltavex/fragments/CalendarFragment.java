/*
 * Shows the signed-in user's calendar events as a vertical list, with a toolbar item for adding an
 * event and a button that opens the host activity's drawer. onCreateView binds the views and sends
 * a dated calendar request through a generated Retrofit service. onResume loads events through
 * CalendarEventAPI, using a context built from the stored user, and puts the first page of results
 * into the list's adapter. That load shares two delegates: the status delegate closes a progress
 * dialog when the call ends, and the error delegate reports each failure and shows it in a toast.
 */
package com.raltavex.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.activities.CalendarDetails;
import com.raltavex.activities.MainActivity;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.recyclerviews.adapters.CalendarRvAdapter;
import com.raltavex.recyclerviews.decorations.DividerItemDecoration;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.CalendarService;
import com.instructure.canvasapi.api.CalendarEventAPI;
import com.instructure.canvasapi.model.CanvasContext;
import com.instructure.canvasapi.model.CanvasError;
import com.instructure.canvasapi.model.ScheduleItem;
import com.instructure.canvasapi.model.User;
import com.instructure.canvasapi.utilities.APIStatusDelegate;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.ErrorDelegate;
import com.instructure.canvasapi.utilities.LinkHeaders;

import okhttp3.ResponseBody;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Views are bound in onCreateView, so onViewCreated, onResume and the callbacks assume those
 * fields are already set.
 */
public class CalendarFragment extends BaseFragment implements View.OnClickListener {
  private RecyclerView mRecyclerView;
  private View mSettingsDrawerMenu;
  private Toolbar mToolbar;
  private TextView mToolbarTitleTV;

  public CalendarFragment() {
    // Required empty public constructor
  }

  /**
   * An empty Bundle is still attached, so getArguments returns a bundle rather than null.
   */
  public static CalendarFragment newInstance() {
    Bundle args = new Bundle();
    CalendarFragment fragment = new CalendarFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_calendar, container, false);
    // The divider is added here, but the layout manager is set in onViewCreated and the adapter
    // only arrives in the event callback.
    mRecyclerView = v.findViewById(R.id.rv_calender);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    mToolbar = v.findViewById(R.id.calendar_toolbar);
    mToolbarTitleTV = v.findViewById(R.id.toolbar_title_tv);
    mSettingsDrawerMenu = v.findViewById(R.id.settings_drawer_menu);
    // Because the fragment is its own listener, onClick tells views apart by comparing ids.
    mSettingsDrawerMenu.setOnClickListener(this);
    // This runs each time the view is created, including when the fragment returns from the back
    // stack.
    callGetAllCalendarApi();
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mToolbarTitleTV.setText(R.string.calendar);
    mToolbar.inflateMenu(R.menu.menu_calender);
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // A blank ScheduleItem passed with true opens CalendarDetails for a new event; returning
        // false reports the click as not consumed.
        if (item.getItemId() == R.id.action_add_event) {
          ScheduleItem event = new ScheduleItem();
          CalendarDetails.start(getActivity(), event, true);
        }
        return false;
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Read again on each return from CalendarDetails, so an added, edited or deleted event shows.
    getEvent();
  }

  private void getEvent() {
    // The user is read again from PrefManager on every load, so a changed stored user is picked up
    // on the next resume.
    final User user = new PrefManager(getActivity()).getUser();
    // Exposes the stored user's name, type and id as the context for the event request;
    // writeToParcel writes nothing, so parcelling this context carries no fields.
    CanvasContext canvasContext = new CanvasContext() {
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
      public void writeToParcel(Parcel dest, int flags) {

      }
    };

    CalendarEventAPI.getCalendarEvents(canvasContext, new CanvasCallback<ScheduleItem[]>(mAPIStatusDelegate, mErrorDelegate) {
      @Override
      public void firstPage(ScheduleItem[] scheduleItems, LinkHeaders linkHeaders, Response response) {
        // The response can arrive after the fragment is detached or the activity is closing;
        // getActivity is null then, so the adapter is replaced only while the host is alive.
        if (getActivity() != null && !getActivity().isFinishing())
          mRecyclerView.setAdapter(new CalendarRvAdapter(getContext(), scheduleItems));
      }
    });

  }

  /* API STATUS CALLBACK */
  ProgressDialog mProgressDialog;
  APIStatusDelegate mAPIStatusDelegate = new APIStatusDelegate() {
    @Override
    public void onCallbackStarted() {

    }

    @Override
    public void onCallbackFinished(CanvasCallback.SOURCE source) {
      // Only a dialog that exists and is showing is dismissed, so a call that finishes without one
      // shown does nothing.
      if (mProgressDialog != null && mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
    }

    @Override
    public void onNoNetwork() {
      // Without a network the failure is only reported through ErrorUtils; the user sees no
      // message here.
      ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: Not connected to any network!"));
    }

    @Override
    public Context getContext() {
      // Returns the host activity, which is null once the fragment is detached.
      return getActivity();
    }
  };

  /* GENERAL ERROR CALLBACK */
  ErrorDelegate mErrorDelegate = new ErrorDelegate() {
    // Every handler below follows the same two steps: report an exception carrying the Retrofit
    // message, then show a toast only when a context was supplied.
    @Override
    public void noNetworkError(RetrofitError error, Context context) {
      ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
      if (context != null)
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void notAuthorizedError(RetrofitError error, CanvasError canvasError, Context context) {
      ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
      if (context != null)
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void invalidUrlError(RetrofitError error, Context context) {
      ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
      if (context != null)
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void serverError(RetrofitError error, Context context) {
      ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
      if (context != null)
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void generalError(RetrofitError error, CanvasError canvasError, Context context) {
      ErrorUtils.reportCrash(new Exception("Error while getting notification preferences: " + error.getMessage()));
      if (context != null)
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
    }
  };


  @Override
  public void onClick(View v) {
    // The drawer menu opens the host's drawer: MainActivityTest's DrawerLayout or MainActivity's drawer.
    if (v.getId() == mSettingsDrawerMenu.getId()) {
      // The host must be MainActivityTest or MainActivity; any other host fails the MainActivity
      // cast.
      if (getActivity() instanceof MainActivityTest)
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
      else
        ((MainActivity) getActivity()).getDrawer().openDrawer();
    }
  }

  private void callGetAllCalendarApi() {
    // The stored access token goes in as a Bearer header, and the date range is 1990-01-01 to
    // 2099-12-31. The context string is "user_" plus the id, so an id of 42 gives "user_42", and
    // "30" is passed as the last argument.
    CalendarService calendarService = ServiceGenerator.createService(CalendarService.class);
    Call<ResponseBody> calendarCall = calendarService.getCalendar("Bearer " + new PrefManager(getActivity()).getAccessToken(), "1990-01-01"
        , "2099-12-31", "user_" + mPrefs.getUserId(), "30");
    calendarCall.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The toast is shown only while the fragment is attached, because getActivity is null
        // after detach.
        if (getActivity() != null)
          Toast.makeText(getActivity(), "fail", Toast.LENGTH_SHORT).show();
        if (getActivity() != null && getActivity().isFinishing()) {
          //Do nothing
        }
      }
    });
  }
}
