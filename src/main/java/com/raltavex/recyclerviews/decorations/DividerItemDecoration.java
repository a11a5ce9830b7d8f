package com.raltavex.recyclerviews.decorations;

import android.content.Context;

/**
 * Divider between list rows, drawn with the theme's android:listDivider. orientation is
 * LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0), as for the list it decorates.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
