package com.raltavex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raltavex.fragments.CalendarDetailsFragment;
import com.instructure.canvasapi.model.ScheduleItem;

/**
 * Hosts CalendarDetailsFragment, which adds a new calendar event or shows, edits and deletes an
 * existing one. The manifest gives it an action bar for the fragment's delete action.
 */
public class CalendarDetails extends BaseActivity {

    private static final String EXTRA_SCHEDULE_ITEM = "calender_event_id";
    private static final String EXTRA_CREATE_EVENT = "create_event_key";

    /**
     * createNewEvent true opens an empty form for a new event; false shows the given event.
     */
    public static void start(Context context, ScheduleItem scheduleItem, boolean createNewEvent) {
        Intent starter = new Intent(context, CalendarDetails.class);
        starter.putExtra(EXTRA_SCHEDULE_ITEM, scheduleItem);
        starter.putExtra(EXTRA_CREATE_EVENT, createNewEvent);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            ScheduleItem scheduleItem = getIntent().getParcelableExtra(EXTRA_SCHEDULE_ITEM);
            boolean createNewEvent = getIntent().getBooleanExtra(EXTRA_CREATE_EVENT, false);
            getFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, CalendarDetailsFragment.newInstance(scheduleItem, createNewEvent))
                    .commit();
        }
    }
}
