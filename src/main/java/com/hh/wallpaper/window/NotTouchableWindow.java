package com.hh.wallpaper.window;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A small window that touches pass through.
 */
public class NotTouchableWindow extends BaseWindow {

    public NotTouchableWindow(Context context) {
        super(context);
    }

    @Override
    public void hide() {
        super.hide();

        type = 4;

        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(0x88000000);
        textView.setTextColor(Color.WHITE);
        textView.setText("不可触摸窗口");
        rootView = textView;
    }

    @Override
    protected void onError(Exception e) {

    }
}
