/*
 * Binds a list of downloadable file items to rows that show name, size, a progress bar and
 * progress text, and passes taps on a row's download view to the listener given at construction.
 * The adapter keeps the caller's list by reference, so progress written to those item objects
 * elsewhere shows once the caller notifies the adapter. The size line goes through
 * getStringSizeLengthFile and the progress text through bytes2String, which format the same byte
 * count differently.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.pdf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.retrofit.models.FileApiResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class FilesRVAdapter extends RecyclerView.Adapter<FilesRVAdapter.ViewHolder> {
    private Context mContext;
    private List<FileApiResponse> mFilesList;
    private DownloadFileListener downloadFileListener;
    /**
     * Binary unit thresholds, used only by bytes2String.
     */
    private double SPACE_KB = 1024;
    private double SPACE_MB = 1024 * SPACE_KB;
    private double SPACE_GB = 1024 * SPACE_MB;
    private double SPACE_TB = 1024 * SPACE_GB;


    public FilesRVAdapter(Context context, List<FileApiResponse> FilesList, DownloadFileListener downloadFileListener) {
        mContext = context;
        mFilesList = FilesList;
        this.downloadFileListener = downloadFileListener;
    }

    /**
     * The host implements this to start a download, receiving the tapped item and the position it
     * had when bound.
     */
    public interface DownloadFileListener {
        void downloadFile(FileApiResponse file, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_file, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FileApiResponse fileApiResponse = mFilesList.get(position);
        // A null name or size leaves whatever text the row already had instead of clearing it.
        if(fileApiResponse.getFilename()!=null)
        holder.tv_title.setText(fileApiResponse.getFilename());
        if(fileApiResponse.getSize()!=null)
        holder.tv_size.setText(getStringSizeLengthFile(fileApiResponse.getSize()));

        holder.progress.setProgress(fileApiResponse.getProgress());
        // Example: 51200 of 204800 bytes shows 50 KB/200 KB; a null total shows as 0 Byte(s).
        if(fileApiResponse.getProgress()==100){
            holder.progress_text.setText("File Download Complete");
        }else{
            final String textProgress  = bytes2String(fileApiResponse.getCurrentFileSize())
                                        + "/" + bytes2String(fileApiResponse.getSize() == null ? 0 : fileApiResponse.getSize());
            holder.progress_text.setText(textProgress);
        }
        // Runs after the progress branch, so an item flagged as available in the database always
        // shows complete, whatever its progress field holds.
        if(fileApiResponse.isAvailableInDatabase()){
            holder.progress.setProgress(100);
            holder.progress_text.setText("File Download Complete");
        }

        holder.tv_file_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was last bound.
                downloadFileListener.downloadFile(fileApiResponse,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_size, tv_file_download, progress_text;
        ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_file_download = itemView.findViewById(R.id.tv_file_download);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_size = itemView.findViewById(R.id.tv_size);
            progress = itemView.findViewById(R.id.progress);
            progress_text = itemView.findViewById(R.id.progress_text);
        }
    }

    /**
     * Same thresholds and output as DownloadService.getStringSizeLengthFile: always two decimals,
     * e.g. 1536 gives 1.50 Kb.
     */
    public String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        double sizeKb = 1024.0;
        double sizeMb = sizeKb * sizeKb;
        double sizeGb = sizeMb * sizeKb;
        double sizeTerra = sizeGb * sizeKb;


        String s = "";
        try {

            if(size < sizeKb)
                s = df.format(size) + " Byte(s)";
            else if(size < sizeMb)
                s = df.format(size / sizeKb) + " Kb";
            else if(size < sizeGb)
                s = df.format(size / sizeMb) + " Mb";
            else if(size < sizeTerra)
                s = df.format(size / sizeGb) + " Gb";
            else
                s = df.format(size / sizeTerra) + " Tb";
        }catch (Exception e){

        }
        return s;
    }

    /**
     * Unlike getStringSizeLengthFile, it drops trailing zeros, keeps at most two decimals, groups
     * digits and uses upper-case units: 1536 gives 1.5 KB and 1000 gives 1,000 Byte(s) in an
     * English locale.
     */
    public String bytes2String(long sizeInBytes) {

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

            String s;
            try {
                if(sizeInBytes < SPACE_KB)
                    s = nf.format(sizeInBytes)+ " Byte(s)";
                else if(sizeInBytes < SPACE_MB)
                    s = nf.format(sizeInBytes/SPACE_KB) + " KB";
                else if(sizeInBytes < SPACE_GB)
                    s = nf.format(sizeInBytes/SPACE_MB) + " MB";
                else if(sizeInBytes < SPACE_TB)
                    s = nf.format(sizeInBytes/SPACE_GB)+ " GB";
                else
                    s = nf.format(sizeInBytes/SPACE_TB) + " TB";
            } catch (Exception e) {

                // If formatting throws, falls back to the raw byte count.
                s = sizeInBytes + " Byte(s)";
            }
            return s;

    }
}
