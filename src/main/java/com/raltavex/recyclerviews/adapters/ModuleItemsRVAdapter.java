/*
 * Shows the items of one course module and opens the matching screen when an item is tapped. Items
 * reach the list through addAll. onBindViewHolder turns a "SubHeader" item into a heading row and
 * every other item into a detail row, giving Page, Assignment and Quiz items their own icon and
 * action label. Each holder's click listener reads the item at its current adapter position,
 * builds a Bundle that carries the course, and asks the hosting BaseActivity to push a
 * FragmentPages, FragmentAssignmentItems or FragmentQuizDetail onto the back stack. The
 * constructor's context is cast to BaseActivity on every click, so it must be one.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.fragments.coursecontent.assignments.FragmentAssignmentItems;
import com.raltavex.fragments.coursecontent.pagesmodule.FragmentPages;
import com.raltavex.fragments.coursecontent.quizz.FragmentQuizDetail;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.recyclerviews.models.ModuleResponse;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ModuleItemsRVAdapter extends
        RecyclerView.Adapter<ModuleItemsRVAdapter.ModuleItemViewHolder>  {

    /**
     * Starts empty and grows only through addAll; row positions index into it both when binding
     * and when handling clicks.
     */
    private final ArrayList<ModuleResponse.Item> mModuleItems;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final CoursesModel mCourse;
    private ModuleResponse.Item clickedModuleItem;

    public ModuleItemsRVAdapter(Context context, CoursesModel course) {
        mContext = context;
        mModuleItems = new ArrayList<>();
        mCourse = course;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Appends to the items already held rather than replacing them; no change notification is
     * raised here.
     */
    public void addAll(List<ModuleResponse.Item> moduleItems){
        mModuleItems.addAll(moduleItems);
    }

    @Override
    public ModuleItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ModuleItemViewHolder(
                mInflater.inflate(
                        R.layout.module_item_layout_item,
                        viewGroup,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(ModuleItemViewHolder moduleItemViewHolder, int i) {
        // One layout serves both row kinds, so each branch sets the visibility of both the
        // sub-header and the details container: a recycled holder may have last shown the other
        // kind.
        if (mModuleItems.get(i).getType().equals("SubHeader")) {
            moduleItemViewHolder.subHeaderTV.setText(mModuleItems.get(i).getTitle());
            moduleItemViewHolder.container.setVisibility(View.GONE);
            moduleItemViewHolder.subHeaderTV.setVisibility(View.VISIBLE);
        }else{

            clickedModuleItem = mModuleItems.get(i);


            ModuleResponse.Item item = mModuleItems.get(i);

                // Each recognised type sets both the icon and the label; Page reads "View", while
                // Assignment and Quiz read "Submit".
                if (clickedModuleItem.getType().equals("Page")) {

                    moduleItemViewHolder.moduleItemCompletionRequirementTV.setText("View");
                    moduleItemViewHolder.typeIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_pageview_black_18dp));

                }else if (mModuleItems.get(i).getType().equals("Assignment")) {
                    moduleItemViewHolder.typeIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_note_add_black_18dp));
                    moduleItemViewHolder.moduleItemCompletionRequirementTV.setText("Submit");
                }

                else if (mModuleItems.get(i).getType().equals("Quiz")){
                    moduleItemViewHolder.typeIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_help_black_18dp));
                    moduleItemViewHolder.moduleItemCompletionRequirementTV.setText("Submit");
                }

            moduleItemViewHolder.moduleTitleTV.setText(mModuleItems.get(i).getTitle());
            moduleItemViewHolder.subHeaderTV.setVisibility(View.GONE);
            moduleItemViewHolder.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mModuleItems.size();
    }

    public class ModuleItemViewHolder extends ChildViewHolder {

        TextView  subHeaderTV, moduleTitleTV, moduleItemPoints, moduleItemCompletionRequirementTV;
        ImageView typeIV;
        RadioButton statusRB;
        View container;

        public ModuleItemViewHolder(View itemView) {
            super(itemView);

            // The listener is attached once per holder and looks up the item at click time with
            // getAdapterPosition, so it follows whatever item the holder is bound to at that
            // moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ModuleResponse.Item item = mModuleItems.get(getAdapterPosition());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course_object_key", mCourse);
                    BaseActivity activity = (BaseActivity) mContext;

                    //supported module content are pages assignments and quizes, files not supported
                    if (item.getType().equals("Page")) {
                        bundle.putSerializable("course_object_key", mCourse);
                        bundle.putString("url", item.getUrl());
                        bundle.putLong("page_id",
                                item.getId().intValue());

                        activity.replaceFragmentWithStack(FragmentPages.getInstance(bundle));

                    } else if (item.getType().equals("Assignment")) {
                        // The assignment id is the last path segment of the item URL: a URL ending
                        // in "/assignments/42" gives "42", which Long.valueOf turns into 42. A
                        // non-numeric last segment throws NumberFormatException.
                        String assignmentId = item.getUrl().substring(item.getUrl().lastIndexOf('/') + 1);

                        // course_id is stored as a String here but as a long for quizzes below, so
                        // the key's type differs between the two screens.
                        bundle.putString("course_id", ""+ mCourse.getId());
                        bundle.putLong("assignment_id", Long.valueOf(assignmentId));

                        FragmentAssignmentItems.getInstance(bundle);

                        activity.replaceFragmentWithStack(
                                FragmentAssignmentItems
                                        .getInstance(bundle)
                        );

                    } else if (item.getType().equals("Quiz")){

                        Log.i("","");

                        bundle.putLong("course_id", mCourse.getId());
                        // Unlike assignments, the quiz id comes from the item's content id rather
                        // than from its URL.
                        bundle.putLong("quiz_id", mModuleItems.get(getAdapterPosition()).getContentId().intValue());
                        activity.replaceFragmentWithStack(
                                FragmentQuizDetail.getInstance(bundle)
                        );
                    }

                    getAdapterPosition();
                }
            });

            // Views are looked up by id once per holder; onBindViewHolder only reuses these
            // references.
            typeIV = itemView.findViewById(R.id.module_type_iv);
            subHeaderTV = itemView.findViewById(R.id.module_item_sub_header_tv);
            container = itemView.findViewById(R.id.module_item_details_container);
            moduleTitleTV = itemView.findViewById(R.id.module_item_title_TV);
            moduleItemPoints = itemView.findViewById(R.id.module_item_points_TV);
            moduleItemCompletionRequirementTV = itemView.findViewById(R.id.module_item_completion_status_TV);
            statusRB = itemView.findViewById(R.id.module_item_completion_status_RBI);
        }
    }
}
