/*
 * Centred floating window. After base setup, onCreate sets its type and centre gravity, inflates
 * the permission-detect layout, and wires the close button to close().
 */
package com.hh.wallpaper.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.hh.wallpaper.R;

/**
 * 权限检测窗口
 */
public class PermissionDetectWindow extends BaseWindow {

    public PermissionDetectWindow(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This setup runs on each onCreate() call, after the base onCreate.
        type = 3;

        // Centre gravity places the window in the middle of the screen rather than at an offset
        // from a corner or edge.
        gravity = Gravity.CENTER;

        inflate(R.layout.main_layout_float_permission_detect);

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
