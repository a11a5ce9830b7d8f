/*
 * Binds a list of FileApiResponse items to rows showing the file name, formatted size, a progress
 * bar and a progress caption. Taps on a row's download view go to a DownloadFileListener together
 * with the item and its position. The adapter keeps the caller's list as given, so each rebind
 * shows whatever progress, current size and database flag those items carry at that moment. Two
 * size formatters give different styles: fixed two decimals with Kb and Mb for the size label, and
 * up to two decimals with KB and MB for the caption.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.text;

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

public class FilesRVAdapterText extends RecyclerView.Adapter<FilesRVAdapterText.ViewHolder> {

    private Context mContext;
    private List<FileApiResponse> mFilesList;
    /**
     * These 1024-based thresholds are read only by bytes2String.
     */
    private double SPACE_KB = 1024;
    private double SPACE_MB = 1024 * SPACE_KB;
    private double SPACE_GB = 1024 * SPACE_MB;
    private double SPACE_TB = 1024 * SPACE_GB;
    private DownloadFileListener downloadFileListener;

    public FilesRVAdapterText(Context mContext, List<FileApiResponse> mFilesList, DownloadFileListener downloadFileListener) {
        this.mContext = mContext;
        this.mFilesList = mFilesList;
        this.downloadFileListener = downloadFileListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_file, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FileApiResponse fileApiResponse = mFilesList.get(position);

        if (fileApiResponse.getFilename() != null)
            holder.tv_title.setText(fileApiResponse.getFilename());
        if (fileApiResponse.getSize() != null)
            holder.tv_size.setText(getStringSizeLengthFile(fileApiResponse.getSize()));
        holder.progress.setProgress(fileApiResponse.getProgress());
        // Only a progress of exactly 100 shows the finished text; anything lower shows bytes done
        // over the total.
        if (fileApiResponse.getProgress()==100) {
            holder.progress_text.setText("File Download Complete");
        }else {
            // Example: 1536 of 3145728 bytes reads "1.5 KB/3 MB" in a locale with a dot decimal
            // separator; a null size counts as 0 bytes.
            String textProgress = bytes2String(fileApiResponse.getCurrentFileSize()) + "/" + bytes2String(fileApiResponse.getSize() == null ? 0 : fileApiResponse.getSize());
            holder.progress_text.setText(textProgress);
        }

        // files already stored locally are shown as complete
        if (fileApiResponse.isAvailableInDatabase()) {
            holder.progress.setProgress(100);
            holder.progress_text.setText("File Download Complete");
        }

        holder.tv_file_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the position as it was at this bind; what a tap does is left entirely to
                // the listener.
                downloadFileListener.downloadFile(fileApiResponse, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilesList.size();
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_file_download, tv_title, progress_text,tv_size;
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
     * Single callback fired from each row's download view with that row's item and position.
     */
    public interface DownloadFileListener {
        void downloadFile(FileApiResponse file, int position);
    }

    /**
     * Uses the same 1024-based scaling as the download service's formatter with fixed two
     * decimals, e.g. 1536 gives 1.50 Kb; used for the size label.
     */
    public String getStringSizeLengthFile(long size) {

        double kb = 1024;
        double mb = kb * 1024;
        double gb = mb * 1024;
        double tb = gb * 1024;

        DecimalFormat df = new DecimalFormat("0.00");

        String stringFileSize = "";

        try {
            if (size < kb)
                stringFileSize = df.format(size) + " Byte(s)";
            else if (size < mb)
                stringFileSize = df.format(size / kb) + " Kb";
            else if (size < gb)
                stringFileSize = df.format(size / mb) + " Mb";
            else if (size < tb)
                stringFileSize = df.format(size / gb) + " Gb";
            else
                stringFileSize = df.format(size / tb) + " Tb";
        } catch (Exception e) {
            stringFileSize="";
        }
        return stringFileSize;
    }

   /**
    * Unlike getStringSizeLengthFile, it drops trailing zeros and follows the default locale's
    * pattern, so 1536 gives 1.5 KB and 2048 gives 2 KB.
    */
   public String bytes2String(long sizeInBytes) {

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

        String s;
        try {
            if (sizeInBytes<SPACE_KB){
                s = nf.format(sizeInBytes) + " Byte(s)";
            }else if (sizeInBytes<SPACE_MB){
                s = nf.format(sizeInBytes / SPACE_KB) + " KB";
            }else if (sizeInBytes<SPACE_GB){
                s = nf.format(sizeInBytes / SPACE_MB) + " MB";
            }else if (sizeInBytes<SPACE_TB){
                s = nf.format(sizeInBytes / SPACE_GB) + " GB";
            }else {
                s = nf.format(sizeInBytes / SPACE_TB) + " TB";
            }
        } catch (Exception e) {
            // On any failure the text falls back to the raw byte count.
            s = sizeInBytes + " Byte(s)";
        }
        return s;
    }
}
