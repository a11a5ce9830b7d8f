package com.raltavex;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded course files are kept on the device.
 */
public class ConstantsToManagePdfDownload {

    /**
     * Root folder on external storage. Each user gets a sub-folder named after the user id
     * (MainActivityTest), and SplashActivity deletes the whole folder on the first start after
     * install.
     */
    public static final String SD_CARD_ROOT_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Raltavex";
}
