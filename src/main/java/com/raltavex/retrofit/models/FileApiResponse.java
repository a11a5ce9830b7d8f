/*
 * Holds one course file as Gson reads it from the server, together with download-tracking fields
 * that the app fills in itself. The object is Parcelable. writeToParcel writes every field in a
 * fixed order, and the Parcel constructor reads them back in that same order, so adding or moving
 * a field means changing both together. Nullable Integer fields go through writeValue and
 * readValue so that a null survives the trip. Each boolean travels as one byte.
 */
package com.raltavex.retrofit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One file of a course (api/v1/courses/{course_id}/files), plus the app's own download state.
 * The download state has no key on the server but is kept when the object is stored as JSON, and
 * the whole object travels in Intents between the file lists and the download services.
 */
public class FileApiResponse implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("filename")
    @Expose
    private String filename;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Size in bytes; may be null.
     */
    @SerializedName("size")
    @Expose
    private Integer size;

    @SerializedName("mime_class")
    @Expose
    private String mimeClass;

    // Local state, not sent by the server.
    private String fileType;
    private int progress;
    private int currentFileSize;
    /**
     * This is an Integer rather than an int so it can be null like size, which is why it is
     * parcelled with writeValue instead of writeInt.
     */
    private Integer totalFileSize;
    private int positionToDownloadUpdate;
    private boolean availableInDatabase;
    private boolean offline;

    public FileApiResponse() {
    }

    /**
     * This constructor reads in exactly the order writeToParcel writes. If one read is out of
     * step, every later field picks up its neighbour's value.
     */
    protected FileApiResponse(Parcel in) {
        // readValue with Integer's class loader gives back null when null was written, which
        // readInt could not represent.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        filename = in.readString();
        url = in.readString();
        size = (Integer) in.readValue(Integer.class.getClassLoader());
        mimeClass = in.readString();
        fileType = in.readString();
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = (Integer) in.readValue(Integer.class.getClassLoader());
        positionToDownloadUpdate = in.readInt();
        // A boolean comes back from one byte: any nonzero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        availableInDatabase = in.readByte() != 0;
        offline = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild the object from a Parcel, for example
     * when an Intent carrying it is read.
     */
    public static final Creator<FileApiResponse> CREATOR = new Creator<FileApiResponse>() {
        @Override
        public FileApiResponse createFromParcel(Parcel in) {
            return new FileApiResponse(in);
        }

        @Override
        public FileApiResponse[] newArray(int size) {
            return new FileApiResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // The value 0 means that none of the written fields are file descriptors.
        return 0;
    }

    /**
     * The order of the writes here is the contract the Parcel constructor relies on. For example,
     * the Integer id goes first with writeValue, and offline goes last as a single byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(filename);
        dest.writeString(url);
        dest.writeValue(size);
        dest.writeString(mimeClass);
        dest.writeString(fileType);
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeValue(totalFileSize);
        dest.writeInt(positionToDownloadUpdate);
        dest.writeByte((byte) (availableInDatabase ? 1 : 0));
        dest.writeByte((byte) (offline ? 1 : 0));
    }

    public Integer getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getUrl() {
        return url;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getMimeClass() {
        return mimeClass;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(Integer totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public int getPositionToDownloadUpdate() {
        return positionToDownloadUpdate;
    }

    public void setPositionToDownloadUpdate(int positionToDownloadUpdate) {
        this.positionToDownloadUpdate = positionToDownloadUpdate;
    }

    public boolean isAvailableInDatabase() {
        return availableInDatabase;
    }

    public void setAvailableInDatabase(boolean availableInDatabase) {
        this.availableInDatabase = availableInDatabase;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}
