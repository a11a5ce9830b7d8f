// Stand-in for Realm Java (0.87 API): where the default Realm keeps its file, "default.realm" in the
// app's files directory.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    private final File mFile;

    private RealmConfiguration(Builder builder) {
        mFile = new File(builder.mFolder, "default.realm");
    }

    public String getPath() {
        return mFile.getAbsolutePath();
    }

    File getFile() {
        return mFile;
    }

    public static class Builder {

        private final File mFolder;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            mFolder = context.getFilesDir();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
