/*
 * A LinearLayout with no behaviour of its own, inflated from XML through the two-argument
 * constructor.
 */
package com.hh.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AddMoreView extends LinearLayout {

    public AddMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
