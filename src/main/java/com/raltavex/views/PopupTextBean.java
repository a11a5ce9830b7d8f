/*
 * Stores a target string with optional start and end indexes, where -1 means no position is known.
 */
package com.raltavex.views;

import java.io.Serializable;

public class PopupTextBean implements Serializable{

    public String mTarget;

    // Starting index
    public int mStartIndex = -1;

    // End index
    public int mEndIndex = -1;

    public PopupTextBean(String target) {
        mTarget = target;
    }

    /**
     * End is start plus the target's length, so "cat" at 4 gives 7; a start of -1 keeps the end at
     * -1.
     */
    public PopupTextBean(String target, int targetStartIndex) {
        mTarget = target;
        mStartIndex = targetStartIndex;
        if(-1 != mStartIndex) {
            mEndIndex = mStartIndex + target.length();
        }
    }

    /**
     * Both indexes are stored as given, without any check against the target.
     */
    public PopupTextBean(String target, int startIndex, int endIndex) {
        mTarget = target;
        mStartIndex = startIndex;
        mEndIndex = endIndex;
    }

}
