/*
 * Lets the user tune a transparent wallpaper overlay live. Two SeekBars send each new transparency
 * value (0–90) and volume value (0–100) as broadcasts with actions VIDEO_CONTROL_TRANSPARENT and
 * VIDEO_CONTROL_VOLUME, for a receiver elsewhere to apply. The volume row is shown only when
 * mediaType is 0. Pressing back stops FloatWindowService, while the setting button only shows a
 * toast and finishes, leaving the service running.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.service.FloatWindowService;
import com.hh.wallpaper.util.ToastUtil;

public class TransparentSettingActivity extends BaseActivity {
    SeekBar sb_transparent;
    SeekBar sb_volume;
    RelativeLayout rl_volume;
    /**
     * Initial progress of the transparency bar, inside its 0–90 range.
     */
    int transparency = 50;
    int volume = 0;

    /**
     * Read from the "mediaType" extra, defaulting to 0; only 0 shows the volume row.
     */
    int mediaType = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_transparent_setting;
    }

    @Override
    protected void initData() {
        initTitleBar(false);
        setTitleText("透明全局壁纸设置");
        if (getIntent().getExtras() != null) mediaType = getIntent().getExtras().getInt("mediaType", 0);
        rl_volume.setVisibility(mediaType == 0?View.VISIBLE:View.GONE);

        //透明度 0-90 音量 0-100
        sb_transparent.setMax(90);
        sb_volume.setMax(100);
        // Progress is set before the listeners are attached, so these starting values are not
        // broadcast.
        sb_transparent.setProgress(transparency);
        sb_volume.setProgress(volume);

        sb_transparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs on every progress change, whether from the user or not, so one drag
                // can send many broadcasts; a position of 45 sends the extra "transparent" = 45.
                transparency = progress;

                Intent intent = new Intent();
                intent.setAction("VIDEO_CONTROL_TRANSPARENT");
                intent.putExtra("transparent", transparency);
                sendBroadcast(intent);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pattern as transparency: a value of 30 sends the extra "volume" = 30 under
                // VIDEO_CONTROL_VOLUME.
                volume = progress;
                Intent intent = new Intent();
                intent.setAction("VIDEO_CONTROL_VOLUME");
                intent.putExtra("volume", volume);
                sendBroadcast(intent);

            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //结束悬浮窗
        Intent intentService = new Intent(getApplicationContext(), FloatWindowService.class);
        // Back both leaves the screen and stops the overlay service, unlike clickSetting, which
        // keeps it running.
        stopService(intentService);
    }

    /**
     * Click handler wired to tv_setting by the ViewBinding class; values were already sent while
     * dragging, so it only confirms and closes.
     */
    public void clickSetting(View view) {
        ToastUtil.showToast(this,"设置成功！");
        finish();
    }
}
