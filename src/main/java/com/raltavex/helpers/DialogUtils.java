package com.raltavex.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.raltavex.R;

public class DialogUtils {

    /**
     * A dialog needs a live activity; any other context gets a toast with the same message.
     */
    public static void showInternetNotAvailableDialog(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.internet_not_available_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            Toast.makeText(context, R.string.internet_not_available_message, Toast.LENGTH_LONG).show();
        }
    }
}
