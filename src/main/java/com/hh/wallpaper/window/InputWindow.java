/*
 * Floating input window. After base setup, onCreate inflates its layout, marks the window
 * focusable, and wires the close button to close the window.
 */
package com.hh.wallpaper.window;

import android.content.Context;
import android.view.View;

import com.hh.wallpaper.R;

public class InputWindow extends BaseWindow {

    public InputWindow(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        type = 3;
        inflate(R.layout.main_layout_input_window);
        // Focus is requested after inflation, on each onCreate call.
        setFocusable(true);

        findView(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    @Override
    protected void onError(Exception e) {

    }
}
