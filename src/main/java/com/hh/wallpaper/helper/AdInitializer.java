/*
 * Starts the ByteDance mediation ad SDK once per process, using a config built from user segment
 * data, Pangle options, privacy answers and local extras. init passes to initSdk, which runs
 * GMMediationAdSdk.initialize only while a static flag is unset. buildConfig is public and can be
 * called on its own. It reads the app id from PrefsStorage's stored ad info and falls back to a
 * fixed id when that value is empty.
 */
package com.hh.wallpaper.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.hh.wallpaper.util.PrefsStorage;

import java.util.HashMap;
import java.util.Random;

public class AdInitializer {
    /**
     * Set only after initialize returns, so later init calls do nothing; if initialize throws, the
     * flag stays false.
     */
    private static boolean initialized = false;
    public static void init(Context context) {
        initSdk(context);
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            GMMediationAdSdk.initialize(context, buildConfig(context));
            initialized = true;
        }
    }

    public static GMAdConfig buildConfig(Context context) {
        String appName = "APP测试媒体";
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        // nextInt(1000) gives 0 to 999, so each call can produce a different id; for example, 42
        // gives "msdk-demo42".
        userInfoForSegment.setUserId("msdk-demo" + new Random().nextInt(1000));
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel("msdk-channel");
        userInfoForSegment.setSubChannel("msdk-sub-channel");
        userInfoForSegment.setAge(999);
        userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
        // Free-form string pairs attached to the user segment info.
        HashMap<String, String> customInfos = new HashMap<>();
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        userInfoForSegment.setCustomInfos(customInfos);

        // Passed to the builder through setLocalExtra below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("1111", "22222");
        map.put("22222", "33333");
        map.put("44444", "5555");
        // TextUtils.isEmpty is also true for a null id, so both null and empty fall back to the
        // fixed id; getAdInfo is read twice.
        return new GMAdConfig.Builder()
                .setAppId(TextUtils.isEmpty(PrefsStorage.getAdInfo(context).getAppId()) ? "YOUR_PANGLE_APP_ID" : PrefsStorage.getAdInfo(context).getAppId())
                .setAppName(appName)
                .setDebug(false)
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)//落地页主题
                        .setAllowShowNotify(true)//是否允许SDK展示通知栏提示
                        .setAllowShowPageWhenScreenLock(true)//是否在锁屏场景支持展示广告落地页
                        .setDirectDownloadNetworkType(//允许直接下载的网络状态集合
                                4,
                                3)
                        .setIsUseTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // These overrides are the privacy answers given to the SDK: reading phone
                    // state is allowed, and the user's age group is adult.
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                }).setLocalExtra(map)
                .build();
    }

}
