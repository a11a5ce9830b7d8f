/*
 * Shows a form for one calendar event and creates, updates or deletes that event on the server.
 * newInstance packs the event and a create flag into the arguments. onViewCreated unpacks them,
 * fills the fields with defaults or the event's values, and wires up the date and time pickers and
 * the submit button. Submit parses the shown date and times back into two Calendars, then creates
 * the event through CalendarEventAPI or updates it through a retrofit2 service; delete runs from
 * the options menu. Both CalendarEventAPI calls share mAPIStatusDelegate and mErrorDelegate, and
 * each success shows a toast and finishes the host activity.
 */
package com.raltavex.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.helpers.Constants;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.CalendarEvent;
import com.instructure.canvasapi.api.CalendarEventAPI;
import com.instructure.canvasapi.model.CanvasError;
import com.instructure.canvasapi.model.ScheduleItem;
import com.instructure.canvasapi.utilities.APIStatusDelegate;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.ErrorDelegate;
import com.instructure.canvasapi.utilities.LinkHeaders;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.util.Calendar;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Callback;

public class CalendarDetailsFragment extends Fragment {

    EditText mTitleET;
    EditText mDescriptionET;
    EditText mLocationET;
    EditText mAddressET;

    ImageView mDateBtn;
    TextView mStartTimeTV;
    TextView mEndTimeTV;
    TextView mDateTV;

    Button mSubmitBtn;

    /**
     * Stays false until onViewCreated reads the arguments. It chooses the create or update path on
     * submit and decides whether the delete item shows.
     */
    private boolean mCreateNewEvent;
    ProgressDialog mProgressDialog;
    private MenuItem mDeleteItem;
    /**
     * The event being edited, read from the arguments. Delete and update both use its id, so those
     * paths need it to be non-null.
     */
    private ScheduleItem mScheduleItem;

    /**
     * scheduleItem is stored whole under "calender_event_id". It may be null only when createNewEvent is true,
     * because the edit path reads its fields.
     */
    public static CalendarDetailsFragment newInstance(ScheduleItem scheduleItem, boolean createNewEvent) {
        // These keys must match the ones read back in onViewCreated.
        Bundle args = new Bundle();
        args.putParcelable("calender_event_id", scheduleItem);
        args.putBoolean("create_event_key", createNewEvent);
        CalendarDetailsFragment fragment = new CalendarDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked, so the delete item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_calender_details, menu);
        mDeleteItem = menu.findItem(R.id.action_delete);
        // If the menu is built before onViewCreated, mCreateNewEvent is still false and delete
        // shows. In create mode onViewCreated calls invalidateOptionsMenu, so the menu is rebuilt
        // and the item is hidden.
        if (mCreateNewEvent) {
            // It's a new event
            mDeleteItem.setVisible(false);
        } else {
            // It's an existing event
            mDeleteItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure you want to delete?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // A confirmed deletion sends the event id with a fixed reason text.
                            // The callback is bound to the two delegate fields, so errors surface
                            // through mErrorDelegate.
                            public void onClick(DialogInterface dialog, int id) {
                                // Yes button clicked
                                CalendarEventAPI.deleteCalendarEvent(mScheduleItem.getId(), "Delete By User", new CanvasCallback<ScheduleItem>(mAPIStatusDelegate, mErrorDelegate) {
                                    @Override
                                    public void firstPage(ScheduleItem scheduleItem, LinkHeaders linkHeaders, Response response) {
                                        // Success is decided by the HTTP reason phrase. Only "OK"
                                        // shows a toast and finishes the activity; any other
                                        // phrase leaves the form open with no message.
                                        if (response.getReason().equals("OK")) {
                                            Toast.makeText(getActivity(), "Event Deleted", Toast.LENGTH_LONG).show();
                                            getActivity().finish();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No button clicked
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
        // The switch only breaks, so the superclass result is returned even after the dialog has
        // been shown.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only binds the views here; they are filled in onViewCreated once the arguments have been
        // read.
        View view = inflater.inflate(R.layout.fragment_calendar_details, container, false);
        mTitleET = view.findViewById(R.id.editText_Title);
        mDescriptionET = view.findViewById(R.id.editText_Description);
        mLocationET = view.findViewById(R.id.editTextLocation);
        mAddressET = view.findViewById(R.id.editText_Address);
        mDateBtn = view.findViewById(R.id.buttonDate);
        mDateTV = view.findViewById(R.id.textViewdate);
        mStartTimeTV = view.findViewById(R.id.textViewfromtime);
        mEndTimeTV = view.findViewById(R.id.textViewtotime);
        mSubmitBtn = view.findViewById(R.id.buttonSubmit);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here rather than in onCreate, so any callback that runs earlier sees
        // mCreateNewEvent at its default of false.
        mScheduleItem = getArguments().getParcelable("calender_event_id");
        mCreateNewEvent = getArguments().getBoolean("create_event_key");

        Calendar calendarNow = Calendar.getInstance();

        // For a new event the date and start time are now and the end time is one hour later, e.g.
        // a start of 14:30 gives an end of 15:30. At 23:30 the added hour rolls into the next day,
        // but only the time 00:30 is shown while the date field keeps today.
        if (mCreateNewEvent) {
            getActivity().invalidateOptionsMenu();
            mTitleET.setText("");
            mDescriptionET.setText("");
            mDateTV.setText(Constants.DATE_FORMATTER.format(calendarNow.getTime()));
            mLocationET.setText("");
            mAddressET.setText("");
            mStartTimeTV.setText(Constants.TIME_FORMATTER.format(calendarNow.getTime()));
            calendarNow.add(Calendar.HOUR, 1);
            mEndTimeTV.setText(Constants.TIME_FORMATTER.format(calendarNow.getTime()));
            getActivity().setTitle("Add Calendar");
        } else {
            // The edit path copies the event's title, description, location and times into the
            // form. Its start and end dates must be set, because Calendar.setTime below needs a
            // Date.
            mTitleET.setText(mScheduleItem.getTitle());
            mDescriptionET.setText(mScheduleItem.getDescription());

            if (!mScheduleItem.getStartDate().equals(null)) {
                mDateTV.setText(Constants.DATE_FORMATTER.format(mScheduleItem.getStartDate()));
            }

            // The Calendar round trip only re-wraps the same instant for formatting. The time text
            // shown here is what submit later parses back.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mScheduleItem.getStartDate());
            mStartTimeTV.setText(Constants.TIME_FORMATTER.format(calendar.getTime()));

            mLocationET.setText(mScheduleItem.getLocationName());
            mAddressET.setText(mScheduleItem.getLocationAddress());

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(mScheduleItem.getEndDate());
            mEndTimeTV.setText(Constants.TIME_FORMATTER.format(calendar1.getTime()));
        }

        mDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date, not on the date already shown.
                // onDateSet starts from the current moment and overwrites only the year, the month
                // (zero-based, as Calendar.MONTH expects) and the day before formatting.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DATE, dayOfMonth);
                                mDateTV.setText(Constants.DATE_FORMATTER.format(calendar.getTime()));
                            }
                        },
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getFragmentManager(), "date_picker");
            }
        });

        mStartTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the current time in 12-hour mode (the last argument is false). The
                // chosen seconds are ignored, so only hour and minute reach the text that submit
                // parses back.
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                mStartTimeTV.setText(Constants.TIME_FORMATTER.format(calendar.getTime()));
                            }
                        },
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        false
                );
                tpd.show(getFragmentManager(), "time_picker");
            }
        });

        mEndTimeTV.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Uses the same picker as the start time and reuses the "time_picker" tag; it only
                // rewrites the end time text.
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                mEndTimeTV.setText(Constants.TIME_FORMATTER.format(calendar.getTime()));
                            }
                        },
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        false
                );
                tpd.show(getFragmentManager(), "time_picker");
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The form's text is the only source of the event's times. Each field is parsed
                // back with the same formatter that wrote it.
                Calendar calendarDate = Calendar.getInstance();
                Calendar calendarStartTime = Calendar.getInstance();
                Calendar calendarEndTime = Calendar.getInstance();
                try {

                    // If any text fails to parse, the stack trace is printed and that Calendar
                    // keeps the current moment from getInstance(), so submit still goes ahead with
                    // that value.
                    calendarDate.setTime(Constants.DATE_FORMATTER.parse(mDateTV.getText().toString()));
                    calendarStartTime.setTime(Constants.TIME_FORMATTER.parse(mStartTimeTV.getText().toString()));
                    calendarEndTime.setTime(Constants.TIME_FORMATTER.parse(mEndTimeTV.getText().toString()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Start and end share the chosen day and take hour and minute from their own
                // fields; seconds and milliseconds stay as set by getInstance(). For example, a
                // date of the 5th with a start of 09:15 and an end of 10:45 gives the 5th at 09:15
                // and the 5th at 10:45.
                Calendar calendarStartDate = Calendar.getInstance();

                calendarStartDate.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
                calendarStartDate.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
                calendarStartDate.set(Calendar.DATE, calendarDate.get(Calendar.DATE));
                calendarStartDate.set(Calendar.HOUR_OF_DAY, calendarStartTime.get(Calendar.HOUR_OF_DAY));
                calendarStartDate.set(Calendar.MINUTE, calendarStartTime.get(Calendar.MINUTE));

                Calendar calendarEndDate = Calendar.getInstance();

                calendarEndDate.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
                calendarEndDate.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
                calendarEndDate.set(Calendar.DATE, calendarDate.get(Calendar.DATE));
                calendarEndDate.set(Calendar.HOUR_OF_DAY, calendarEndTime.get(Calendar.HOUR_OF_DAY));
                calendarEndDate.set(Calendar.MINUTE, calendarEndTime.get(Calendar.MINUTE));

                if (mCreateNewEvent) {

                    // The context code is "user_" followed by the stored user id, which names the
                    // current user as the event's context.
                    String contextCode = "user_" + new PrefManager(getActivity()).getUserId();

                    // Create sends start and end as Date.toString() text, while the update path
                    // below passes Date objects to the retrofit2 service.
                    CalendarEventAPI.createCalendarEvent(contextCode, mTitleET.getText().toString(), mDescriptionET.getText().toString(), calendarStartDate.getTime().toString(), calendarEndDate.getTime().toString(), mLocationET.getText().toString(), mAddressET.getText().toString(), new CanvasCallback<ScheduleItem>(mAPIStatusDelegate, mErrorDelegate) {
                        @Override
                        public void firstPage(ScheduleItem scheduleItem, LinkHeaders linkHeaders, Response response) {
                            // Only the reason phrase "Created" counts as success here; any other
                            // phrase leaves the form open with no message.
                            if (response.getReason().equals("Created")) {
                                Toast.makeText(getActivity(), "Event Created", Toast.LENGTH_LONG).show();
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    // Update skips CalendarEventAPI. It builds a retrofit2 service and passes
                    // "Bearer " plus the stored access token as the first argument, so
                    // mAPIStatusDelegate and mErrorDelegate play no part.
                    CalendarEvent calendarEvent = ServiceGenerator.createService(CalendarEvent.class);
                    String token = new PrefManager(getActivity()).getAccessToken();
                    String contextCode = "user_" + new PrefManager(getActivity()).getUserId();

                    Call<ScheduleItem> call = calendarEvent.updateEvent("Bearer " + token, mScheduleItem.getId(), contextCode, mTitleET.getText().toString(),
                            mDescriptionET.getText().toString(), calendarStartDate.getTime(), calendarEndDate.getTime(), mLocationET.getText().toString(),
                            mAddressET.getText().toString());

                    call.enqueue(new Callback<ScheduleItem>() {
                        @Override
                        public void onResponse(Call<ScheduleItem> call, retrofit2.Response<ScheduleItem> response) {
                            // A refused update (e.g. 404 Not Found) is shown as a failure, and the
                            // form stays open.
                            if (!response.isSuccess()) {
                                onFailure(call, new Exception(response.code() + " " + response.message()));
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Event Updated", Toast.LENGTH_LONG).show();
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<ScheduleItem> call, Throwable t) {
                            // Both network failures and refused responses end up here. The message
                            // is reported through ErrorUtils and shown as a toast only while the
                            // activity exists and is not finishing.
                            ErrorUtils.reportCrash(new Exception("Problem while setting setting's profile data: " + t.getMessage()));
                            if (getActivity() != null && !getActivity().isFinishing())
                                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Status callbacks for the two CalendarEventAPI calls. Start does nothing, while finish and
     * no-network dismiss mProgressDialog if it is showing.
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

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public Context getContext() {
            return getActivity();
        }
    };

    /**
     * Each of the five error callbacks reports an exception carrying the retrofit error message
     * and, when a context is given, shows that message as a toast.
     */
    ErrorDelegate mErrorDelegate = new ErrorDelegate() {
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
}
