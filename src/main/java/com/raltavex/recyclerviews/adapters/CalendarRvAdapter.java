/*
 * Shows a fixed array of ScheduleItem events, each row holding the title, location name and a
 * start date formatted by Constants.DATE_FORMATTER. The array's length is the item count, and each
 * bind indexes the array directly. Tapping anywhere on a row opens CalendarDetails for that event,
 * passing false.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.activities.CalendarDetails;
import com.raltavex.helpers.Constants;
import com.instructure.canvasapi.model.ScheduleItem;

public class CalendarRvAdapter extends RecyclerView.Adapter<CalendarRvAdapter.ViewHolder> {

    ScheduleItem[] eventList;
    Context context;
    public CalendarRvAdapter(Context contxt, ScheduleItem[] mEventList) {
        eventList=mEventList;
        context=contxt;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so the parent's layout
        // parameters apply and RecyclerView adds the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.rv_calendar,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.title.setText(eventList[position].getTitle());
        holder.location.setText(eventList[position].getLocationName());
        // The start date is passed straight to the shared formatter, so it has to be a value that
        // formatter accepts.
        holder.date.setText(Constants.DATE_FORMATTER.format(eventList[position].getStartDate()));

    }

    @Override
    public int getItemCount() {
        return eventList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView location;
        TextView date;
        View view;
        public ViewHolder(View itemView) {
            super(itemView);

            title=itemView.findViewById(R.id.tv_eventtitle);
            location=itemView.findViewById(R.id.tv_location);
            date=itemView.findViewById(R.id.tv_date);
            view=itemView.findViewById(R.id.calender_event);
            // Unlike the other adapters, the click listener here covers the whole item view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is read by the row's position at tap time and passed to
                    // CalendarDetails.start with the adapter's Context.
                    ScheduleItem event = eventList[getAdapterPosition()];
                    CalendarDetails.start(context,event,false);
                }
            });
        }
    }
}
