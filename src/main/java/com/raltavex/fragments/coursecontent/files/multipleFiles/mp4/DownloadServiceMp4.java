/*
 * Downloads one course file in a background IntentService and reports its progress through a
 * notification and local broadcasts. onHandleIntent reads the FileApiResponse and the target
 * directory from the intent and posts notification 0. initDownload then opens the file URL, runs a
 * Retrofit request for the same id, and hands both to downloadFile, which copies the URL stream
 * into the directory. Progress and completion go out on "message_progress_mp4" and failures on
 * "message_exception_mp4", each carrying the same FileApiResponse under "download". The fields set
 * in onHandleIntent are shared state that all later methods rely on.
 */
package com.raltavex.fragments.coursecontent.files.multipleFiles.mp4;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.files.RetrofitInterface;
import com.raltavex.retrofit.AppUrlConstant;
import com.raltavex.retrofit.models.FileApiResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class DownloadServiceMp4 extends IntentService {
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * The item being downloaded; its progress fields are updated in place and this same object is
     * broadcast.
     */
    FileApiResponse pdfToDownload;
    /**
     * The formatted total size, recomputed on each read and shown as the denominator in the
     * progress notification.
     */
    private String totalFileSize;
    /**
     * The directory the output file is created in, taken from the intent extra of the same name.
     */
    String sdCardPathForSpecificUser;

    public DownloadServiceMp4() {
        // Names the worker thread that IntentService runs onHandleIntent on.
        super("Download Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        pdfToDownload = intent.getParcelableExtra("pdf_to_download");
        sdCardPathForSpecificUser = intent.getStringExtra("sdCardPathForSpecificUser");
        // Notification id 0 is reused by every notify and cancel call in this service, so each
        // update replaces the same entry.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle("Download")
                .setContentText("Downloading File : " + pdfToDownload.getFilename())
                .setAutoCancel(true);
        notificationManager.notify(0, notificationBuilder.build());
        // Runs synchronously on the IntentService worker thread, so the next queued intent waits
        // until this download finishes or fails.
        initDownload();
    }

    private void initDownload() {
        try {
            // The bytes written to disk come from this URL stream; the Retrofit call below
            // supplies the response body that downloadFile checks for null.
            URL url = new URL(pdfToDownload.getUrl());
            InputStream inputStream = url.openStream();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppUrlConstant.URL)
                    .build();
            RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
            // The id becomes a string by concatenation; execute() blocks, which is allowed here
            // because this runs off the main thread.
            Call<ResponseBody> request = retrofitInterface.downloadFile("" + pdfToDownload.getId(), "1");
            downloadFile(request.execute().body(), inputStream);
        } catch (IOException e) {
            // Both catch branches do the same thing: log the error and broadcast the failure with
            // the current item.
            e.printStackTrace();
            sendIntentInCaseOfException(pdfToDownload);
        } catch (Exception e) {
            e.printStackTrace();
            sendIntentInCaseOfException(pdfToDownload);
        }
    }

    private void downloadFile(ResponseBody body, InputStream inputStream) {
        try {
            if (body != null) {
                int count;
                byte data[] = new byte[4096];
                long fileSize = pdfToDownload.getSize();
                // Wraps the URL stream in an 8192-byte buffer; the loop below reads from it 4096
                // bytes at a time into data.
                InputStream bis = new BufferedInputStream(inputStream, 8192);
                File sdCardPath = new File(sdCardPathForSpecificUser);
                // Split at the last dot only; a name without a dot keeps an empty extension.
                String[] tempFileNAme = pdfToDownload.getFilename().split("\\.(?=[^.]*$)|$", 2);

                // Example: "lecture.part1.mp4" with id 42 becomes "lecture.part1_42.mp4", and
                // "notes" becomes "notes_42." because its second part is empty.
                String myFileName = tempFileNAme[0] + "_" + pdfToDownload.getId() + "." + tempFileNAme[1];
                File outputFile = new File(sdCardPath, myFileName);
                // FileOutputStream creates the file, or truncates an existing one with that name.
                OutputStream output = new FileOutputStream(outputFile);
                long total = 0;
                long startTime = System.currentTimeMillis();
                int timeCount = 1;
                while ((count = bis.read(data)) != -1) {

                    total += count;
                    totalFileSize = getStringSizeLengthFile(fileSize);

                    // The multiplication is done in long before the cast, so 2,097,152 of
                    // 4,194,304 bytes gives 209,715,200 / 4,194,304 = 50.
                    int progress = (int) (total * 100 / fileSize);

                    long currentTime = System.currentTimeMillis() - startTime;

                    // Report progress at most once per second
                    if (currentTime > 1000 * timeCount) {
                        // These fields are set before sendNotification because it reads the
                        // progress and current size back from the object.
                        pdfToDownload.setCurrentFileSize((int) total);
                        pdfToDownload.setProgress(progress);
                        sendNotification(pdfToDownload);
                        timeCount++;
                    }

                    output.write(data, 0, count);
                }
                // Completion is signalled as soon as the read loop reaches the end of the stream,
                // before the streams are flushed and closed.
                onDownloadComplete();
                output.flush();
                output.close();
                bis.close();
            } else {
                // A null response body counts as a failure, and no file is created.
                sendIntentInCaseOfException(pdfToDownload);
            }

        } catch (IOException e) {
            e.printStackTrace();
            sendIntentInCaseOfException(pdfToDownload);
        } catch (Exception e) {
            e.printStackTrace();
            sendIntentInCaseOfException(pdfToDownload);
        }
    }

    /**
     * Broadcasts first, then redraws notification 0 with a determinate bar out of 100 and a
     * "current/total" size text.
     */
    private void sendNotification(FileApiResponse download) {
        sendIntent(download);
        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText(
                "Downloading file " + getStringSizeLengthFile(download.getCurrentFileSize()) + "/" + totalFileSize);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this app's process for this action
     * get the update.
     */
    private void sendIntent(FileApiResponse download) {
        Intent intent = new Intent("message_progress_mp4");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(DownloadServiceMp4.this).sendBroadcast(intent);
    }

    /**
     * Sets progress to 100 so receivers see completion, then replaces the bar with a completion
     * message; setProgress(0, 0, false) removes the progress bar from the notification.
     */
    private void onDownloadComplete() {
        pdfToDownload.setProgress(100);
        sendIntent(pdfToDownload);
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("File Downloaded : " + pdfToDownload.getFilename());
        notificationManager.notify(0, notificationBuilder.build());
    }

    //Clears the notification when the app is removed from recents
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(0);
    }

    /**
     * Has the same shape as sendIntent but uses the exception action, so receivers can tell
     * failure from progress by the action alone.
     */
    private void sendIntentInCaseOfException(FileApiResponse download) {
        Intent intent = new Intent("message_exception_mp4");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(DownloadServiceMp4.this).sendBroadcast(intent);
    }

    /**
     * Uses 1024-based steps and always two decimals: 500 gives "500.00 Byte(s)", 1,536 gives "1.50
     * Kb" and 5,242,880 gives "5.00 Mb". The decimal separator follows the default locale.
     */
    public String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        double sizeKb = 1024.0;
        double sizeMb = sizeKb * sizeKb;
        double sizeGb = sizeMb * sizeKb;
        double sizeTerra = sizeGb * sizeKb;

        // Returned empty only if formatting throws, because the exception is swallowed.
        String sizeToReturn = "";

        try {
            if (size < sizeKb) {
                sizeToReturn = df.format(size) + " Byte(s)";
            } else if (size < sizeMb) {
                sizeToReturn = df.format(size / sizeKb) + " Kb";
            } else if (size < sizeGb) {
                sizeToReturn = df.format(size / sizeMb) + " Mb";
            } else if (size < sizeTerra) {
                sizeToReturn = df.format(size / sizeGb) + " Gb";
            } else {
                sizeToReturn = df.format(size / sizeTerra) + " Tb";
            }
        } catch (Exception e) {

        }
        return sizeToReturn;
    }
}
