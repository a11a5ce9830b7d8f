/*
 * Shows the students of one section, one name per row. The adapter keeps the whole section list
 * and an index into it. Both the row count and each row's name come from
 * sections.get(sectionIndex).getStudents(). The index is set only in the constructor, so showing
 * another section takes a new adapter.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.instructure.canvasapi.model.Section;

import java.util.List;

public class InboxCourseSectionTSStudentAdapter extends RecyclerView.Adapter<InboxCourseSectionTSStudentAdapter.MyViewHolder> {
    private List<Section> sections;
    private Context context;
    /**
     * Must be a valid index into sections. Both getItemCount and onBindViewHolder look up the
     * section with it on every call.
     */
    private int sectionIndex;


    public InboxCourseSectionTSStudentAdapter(List<Section> sections, int sectionIndex, Context context) {
        this.sections = sections;
        this.sectionIndex = sectionIndex;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;


        public MyViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.inbox_text);
        }


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_course_section_student_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //Name of the student
        holder.mName.setText(sections.get(sectionIndex).getStudents().get(position).getName());
    }


    @Override
    public int getItemCount() {
        // An empty student list in the chosen section gives an empty view.
        return sections.get(sectionIndex).getStudents().size();
    }
}
