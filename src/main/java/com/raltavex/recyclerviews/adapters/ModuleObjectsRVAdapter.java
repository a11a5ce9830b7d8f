/*
 * Lists a course's modules, greying out those whose unlock date is still ahead. Under each name it
 * shows either the names of its prerequisite modules or, for a locked module, its unlock date. The
 * adapter works on the list passed to its constructor, which addItems empties and refills.
 * isLocked is the one rule for lockedness, used both when binding and when a row is tapped: a
 * module is locked when its unlockAt, parsed as a UTC timestamp, is later than now, or when it
 * fails to parse. Tapping an open module pushes FragmentModuleItemList with the course and module
 * through the hosting BaseActivity; tapping a locked one shows a toast with the unlock date.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.raltavex.R;
import com.raltavex.activities.BaseActivity;
import com.raltavex.fragments.coursecontent.module.FragmentModuleItemList;
import com.raltavex.helpers.DateUtils;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.recyclerviews.models.ModuleResponse;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.instructure.canvasapi.model.ModuleObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ModuleObjectsRVAdapter extends
            RecyclerView.Adapter<ModuleObjectsRVAdapter.ModuleObjectViewHolder> {

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * The caller's own list, kept by reference; addItems changes it in place, so the caller sees
     * the same contents.
     */
    private final List<ModuleResponse> mModuleObjects;
    private final CoursesModel mCourse;

    private iModuleSaveListeners moduleSaveListeners;

    /**
     * Because the list is cleared before adding, passing in the very list this adapter holds
     * leaves it empty. No change notification is raised here.
     */
    public void addItems(List<ModuleResponse> moduleObjects){
        mModuleObjects.clear();
        mModuleObjects.addAll(moduleObjects);
    }

    public ModuleObjectsRVAdapter(Context context, CoursesModel course,
                                  List<ModuleResponse> moduleObjects,
                                  iModuleSaveListeners moduleSaveListeners) {
        mContext                 = context;
        mModuleObjects           = moduleObjects;
        mCourse                  = course;
        this.moduleSaveListeners = moduleSaveListeners;
        mInflater                = LayoutInflater.from(context);
    }

    @Override
    public ModuleObjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ModuleObjectViewHolder(
                mInflater.inflate(
                        R.layout.modules_object_layout_item,
                        viewGroup,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(ModuleObjectViewHolder holder, int position) {

        holder.moduleNameTV.setText(mModuleObjects.get(position).getName());

        //Checking if the Item is locked or not
        if (isLocked(mModuleObjects.get(position))){
            // Locked names take the secondary text color and show the lock icon; the other branch
            // resets both, because the holder may be recycled.
            holder.moduleNameTV.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            holder.isLockedIV.setVisibility(View.VISIBLE);
        }else{
            holder.moduleNameTV.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            holder.isLockedIV.setVisibility(View.GONE);

        }

        // Empty unless the module has prerequisites or an unlock date still to come.
        holder.prerequisitesModuleTV.setText("");
        //Looking up each prerequisite module by its ID and joining the names of the
        //prerequisites into the prerequisites text.
        if(mModuleObjects.get(position).getPrerequisiteModuleIds() != null &&
           mModuleObjects.get(position).getPrerequisiteModuleIds().size() != 0) {
            String prerequisitesResult = "";
            // For each prerequisite id, scans every module for a matching id. Example:
            // prerequisite ids 3.0 and 7.0 with modules 3 "Intro" and 7 "Lab" build " Intro Lab",
            // with a leading space; an id that matches no module adds nothing.
            for (int k = 0 ; k < mModuleObjects.get(position).getPrerequisiteModuleIds().size(); k++ ) {

                for (int i = 0; i< mModuleObjects.size(); i++){
                    // Parsing the id's string form as a double and comparing whole parts lets a
                    // stored 7 or 7.0 both match module id 7.
                    Double prereqID = Double.parseDouble(mModuleObjects.get(position).getPrerequisiteModuleIds().get(k).toString());
                    if (mModuleObjects.get(i).getId().intValue() == (prereqID.intValue()) ) {
                        prerequisitesResult = prerequisitesResult + " " + mModuleObjects.get(i).getName();
                    }
                }
                // Set after each prerequisite, so the final text holds every name found.
                holder.prerequisitesModuleTV.setText(prerequisitesResult);
            }
        }

        //Setting unlock at value for module if those module is locked
        if (isLocked(mModuleObjects.get(position))) {
            // 'Z' is quoted, so it is a literal character; the server's times are UTC, so the
            // format reads them in UTC. A string in another shape throws ParseException and leaves
            // the text unchanged.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // Runs after the prerequisite text, so for a locked module whose date parses, the
                // unlock date replaces the prerequisite names.
                Date date = format.parse(mModuleObjects.get(position).getUnlockAt().toString());
                holder.prerequisitesModuleTV.setText("Unlocked at " +  DateUtils.getAnnouncementFormattedDate(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Locked while the unlock date is still to come; a module without one is open. An unlock date
     * in another shape counts as locked.
     */
    private boolean isLocked(ModuleResponse module) {
        // A missing unlock date means the module is open.
        if (module.getUnlockAt() == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Compares the parsed moment with the device's current time, so a module shows as open
            // at the first bind after that moment passes.
            return format.parse(module.getUnlockAt().toString()).after(new Date());
        } catch (ParseException e) {
            return true;
        }
    }

    private void applyAndAnimateAdditions(List<ModuleObject> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ModuleObject model = newModels.get(i);
            if (!mModuleObjects.contains(model)) {
            }
        }
    }

    private void applyAndAnimateMovedItems(List<ModuleObject> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ModuleObject model = newModels.get(toPosition);
            mModuleObjects.indexOf(model);
        }
    }

    @Override
    public int getItemCount() {
        return mModuleObjects.size();
    }

    public interface iModuleSaveListeners {
        public void onSave(ModuleResponse moduleObject);
    }

    public class ModuleObjectViewHolder extends ParentViewHolder {
        public TextView moduleNameTV;
        public View isLockedIV;
        public TextView prerequisitesModuleTV;

        public ModuleObjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the same rule as binding: an unlock date still to come blocks opening the
                    // module.
                    if (!isLocked(mModuleObjects.get(getAdapterPosition()))) {
                        // Only reached for open modules; the context is cast to BaseActivity, so
                        // it must be one.
                        BaseActivity baseActivity = (BaseActivity) mContext;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("course_object_key", mCourse);
                        // The module itself goes into the Bundle, next to the course, for
                        // FragmentModuleItemList.
                        bundle.putSerializable("module_object", mModuleObjects.get(getAdapterPosition()));

                        baseActivity.replaceFragmentWithStack(
                                FragmentModuleItemList.getInstance(bundle));
                    } else {
                        // The date is parsed again for the message; a locked module whose date
                        // cannot be parsed shows no toast, only the printed stack trace.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        try {
                            Date date = format.parse(mModuleObjects.get(getAdapterPosition()).getUnlockAt().toString());
                            Toast.makeText(mContext, ("Item is locked and will be unlock on " + DateUtils.getAnnouncementFormattedDate(date)), Toast.LENGTH_LONG).show();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Fields are assigned here by id lookup, after the listener is set; the listener reads
            // only the list and the adapter position.
            moduleNameTV = itemView.findViewById(R.id.module_name_tv);
            prerequisitesModuleTV = itemView.findViewById(R.id.prerequisites_module_tv);
            isLockedIV = itemView.findViewById(R.id.is_locked_iv);
        }


    }
}
