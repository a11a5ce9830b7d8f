// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library), which no registry serves:
// the app only shows and hides it, so a plain indeterminate ProgressBar does.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
