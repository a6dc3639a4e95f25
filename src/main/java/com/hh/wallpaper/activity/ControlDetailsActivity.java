/*
 * Shows a details screen whose exit icon broadcasts the CLOSE_FLOAT_CONTROL_ACTION intent and then
 * finishes this activity.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity;

public class ControlDetailsActivity extends BaseActivity {

    ImageView img_exit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control;
    }

    @Override
    protected void initView() {
        showRightButton(false);
        img_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent exitIntent = new Intent();
                // This broadcast carries only an action string, so a receiver gets it only if its
                // filter uses exactly this string.
                exitIntent.setAction("CLOSE_FLOAT_CONTROL_ACTION");
                sendBroadcast(exitIntent);
                finish();
            }
        });
    }

}
