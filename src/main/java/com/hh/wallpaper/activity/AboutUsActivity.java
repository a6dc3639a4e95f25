/*
 * Shows the about screen, setting the title and filling tv_versionCode with the app's version
 * name. The field must already be bound when initView runs, or setText fails.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    TextView tv_versionCode;


    @Override
    protected void initView() {
        showRightButton(false);
        setTitleText("关于我们");
        tv_versionCode.setText("版本号:"+getVersionName(this));
    }

    /**
     * 获取 versionName
     */
    public String getVersionName(Context context) {
        String versionName;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the package lookup fails, an empty name is returned, so the label shows only its
            // prefix.
            versionName = "";
        }
        return versionName;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

}
