package com.raltavex.recyclerviews.decorations;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The same divider for vertical lists, drawn with the given drawable; null keeps the theme's
 * default divider.
 */
public class DividerItemDecorator extends DividerItemDecoration {

    public DividerItemDecorator(Context context, Drawable divider) {
        super(context, VERTICAL);
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
