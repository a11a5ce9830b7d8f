/*
 * Binds a list of file models to rows that show the name, size, a progress bar and a progress
 * caption, and passes download taps to a listener supplied by the owner. Each rebind reads the
 * model's progress, current byte count and database flag. Progress 100 or the flag shows a
 * completed caption; otherwise the caption shows current/total bytes. A tap reaches
 * DownloadFileListener only when the size is present and nonzero; otherwise a toast appears. Two
 * formatters render byte counts with slightly different output.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.image;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.retrofit.models.FileApiResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class FilesRVAdapterImage extends RecyclerView.Adapter<FilesRVAdapterImage.ViewHolder> {


    private List<FileApiResponse> mFilesList;
    private Context mContext;
    private DownloadFileListener downloadFileListener;
    /**
     * Unit thresholds for bytes2String, each 1024 times the one before: 1,024, then 1,048,576, and
     * so on.
     */
    private double KB_SPACE = 1024d;
    private double MB_SPACE = KB_SPACE * 1024d;
    private double GB_SPACE = MB_SPACE * 1024d;
    private double TB_SPACE = GB_SPACE * 1024d;


    /**
     * Called with the tapped model and the position it was bound at.
     */
    public interface DownloadFileListener {

        void downloadFile(FileApiResponse fileToDownload, int position);

    }

    public FilesRVAdapterImage(Context context, List<FileApiResponse> list, DownloadFileListener listener) {
        this.mContext = context;
        this.mFilesList = list;
        this.downloadFileListener = listener;
    }

    @Override
    public FilesRVAdapterImage.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_adapter_file, null);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mFilesList.size();
    }


    @Override
    public void onBindViewHolder(FilesRVAdapterImage.ViewHolder holder, final int position) {

        final FileApiResponse fileApiResponse = mFilesList.get(position);

        if (fileApiResponse.getFilename() != null) {
            holder.tv_title.setText(fileApiResponse.getFilename());
        }

        if (fileApiResponse.getSize() != null) {
            holder.tv_size.setText(getStringSizeLengthFile(fileApiResponse.getSize()));
        }

        holder.progress.setProgress(fileApiResponse.getProgress());

        if (fileApiResponse.getProgress() == 100) {
            holder.progress_text.setText("File Download Complete");

        } else {

            // Writes 0 back into the model when the size is missing so bytes2String can format it.
            // The click check below refuses 0 just as it would refuse null.
            if (fileApiResponse.getSize() == null) {
                fileApiResponse.setSize(0);
            }
            String textProgress = bytes2String(fileApiResponse.getCurrentFileSize()) + "/" + bytes2String(fileApiResponse.getSize());
            holder.progress_text.setText(textProgress);
        }

        // Checked last, so it overrides either caption above: a file recorded in the database
        // shows as complete whatever its stored progress.
        if (fileApiResponse.isAvailableInDatabase()) {
            holder.progress.setProgress(100);
            holder.progress_text.setText("File Download Complete");
        }


        holder.tv_file_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not looked up at click
                // time.
                if (fileApiResponse.getSize() != null && fileApiResponse.getSize() != 0) {
                    downloadFileListener.downloadFile(fileApiResponse, position);
                } else {
                    Toast.makeText(mContext, "Not available to download.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_size;
        TextView tv_file_download;
        ProgressBar progress;
        TextView progress_text;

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
     * Gives the same output as the service's formatter, with two fixed decimals and "Kb"/"Mb"
     * units. For example, tv_size shows "1.50 Kb" for 1536 bytes.
     */
    public String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        double sizeKb = 1024.0;
        double sizeMb = sizeKb * sizeKb;
        double sizeGb = sizeMb * sizeKb;
        double sizeTerra = sizeGb * sizeKb;


        String fileSize = "";
        try {
            if (size < sizeKb)
                fileSize = df.format(size) + " Byte(s)";
            else if (size < sizeMb)
                fileSize = df.format(size / sizeKb) + " Kb";
            else if (size < sizeGb)
                fileSize = df.format(size / sizeMb) + " Mb";
            else if (size < sizeTerra)
                fileSize = df.format(size / sizeGb) + " Gb";
            else
                fileSize = df.format(size / sizeTerra) + " Tb";


        } catch (Exception ignored) {
        }
        return fileSize;

    }

    /**
     * Unlike getStringSizeLengthFile, this uses the default locale's DecimalFormat with at most
     * two fraction digits and uppercase units. So 1536 gives "1.5 KB" and 500 gives "500 Byte(s)".
     * On a formatting exception it falls back to the raw count followed by " Byte(s)".
     */
    public String bytes2String(long sizeInBytes) {

        String sizeTxt = "";

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

        try {
            if (sizeInBytes < KB_SPACE)
                sizeTxt = nf.format(sizeInBytes) + " Byte(s)";
            else if (sizeInBytes < MB_SPACE)
                sizeTxt = nf.format(sizeInBytes / KB_SPACE) + " KB";
            else if (sizeInBytes < GB_SPACE)
                sizeTxt = nf.format(sizeInBytes / MB_SPACE) + " MB";
            else if (sizeInBytes < TB_SPACE)
                sizeTxt = nf.format(sizeInBytes / GB_SPACE) + " GB";
            else
                sizeTxt = nf.format(sizeInBytes / TB_SPACE) + " TB";

        } catch (Exception e) {
            sizeTxt = sizeInBytes + " Byte(s)";
        }

        return sizeTxt;
    }


}
