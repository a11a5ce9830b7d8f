/*
 * Shows a user's downloaded course files from a Realm result list in a RecyclerView, one row per
 * record showing its stored name. Tapping a row rebuilds the file's location from the user's
 * storage directory, the record's name and its file type, then passes it to FileOpen.openFile. The
 * list, context and directory path all come in through the constructor and are only read
 * afterwards.
 */
package com.raltavex.fragments.coursecontent.filesDownloaded;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltavex.R;
import com.raltavex.realmdatabase.fileInDatabase.DownloadedFileRealmModel;

import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;

public class AdapterFilesRepository extends RecyclerView.Adapter<AdapterFilesRepository.MyViewHolder> {
    RealmResults<DownloadedFileRealmModel> mBooks;
    Context mContext;

    /**
     * Directory under which every listed file is looked up; it is joined with each file name at
     * click time.
     */
    String sdCardPathForSpecificUser;

    public AdapterFilesRepository(RealmResults<DownloadedFileRealmModel> viewDownLoadedBooks, Context con,
                                  String path) {
        this.mBooks = viewDownLoadedBooks;
        this.mContext = con;
        this.sdCardPathForSpecificUser = path;
    }

    @Override
    public AdapterFilesRepository.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_repository, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The click listener below looks up the record at the position captured here when the row
        // is tapped, not when it is bound.
        holder.fileNameTitle.setText(mBooks.get(position).getBook_Name());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File sdCardPath = new File(sdCardPathForSpecificUser);
                // The name on disk is the stored name plus a dot and the type, so a record named
                // "Algebra" with type "pdf" opens "Algebra.pdf" inside sdCardPathForSpecificUser.
                String myFileName = mBooks.get(position).getBook_Name()+"."+
                        mBooks.get(position).getFileType();
                File fileToOpen = new File(sdCardPath, myFileName);
                try {
                    FileOpen.openFile(mContext, fileToOpen);
                } catch (IOException e) {
                    // An IOException from opening is only printed to the log, so the tap has no
                    // visible result in that case.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding is never attempted on it.
        return mBooks != null && mBooks.size() > 0 ? mBooks.size() : 0;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fileName)
        TextView fileNameTitle;

        @BindView(R.id.ll_courseView)
        LinearLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills fileNameTitle and item through the matching view-binding class, which requires
            // both IDs in item_file_repository.
            ButterKnife.bind(this, itemView);
        }
    }
}
