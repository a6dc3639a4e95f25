/*
 * Runs the app's launch screen: it may show a privacy dialog, then sets up analytics and the ad
 * config, gets a login token, and animates a progress bar while deciding whether to request a
 * mediated splash ad. The progress ticker drives the flow: every 20 steps it may request one ad,
 * and at 100 with no ad requested it opens MainActivity itself. Once an ad is requested, the ad
 * load, show and dismiss callbacks, the lifecycle hooks and MinWindowListener decide when goToMain
 * runs. Shared flags such as adRequested, adShown, paused, wasStopped and adClicked coordinate
 * these paths.
 */
package com.hh.wallpaper.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashMinWindowListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.R;
import com.hh.wallpaper.core.callback.ActionCallback;
import com.hh.wallpaper.helper.AdInitializer;
import com.hh.wallpaper.helper.AdRequestInfoFactory;
import com.hh.wallpaper.helper.SplashAdManager;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.dialog.PrivacyPolicyDialog;
import com.hh.wallpaper.net.RequestHelper;
import com.hh.wallpaper.net.http.NetCallback;
import com.hh.wallpaper.util.PrefsStorage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.SoftReference;

/**
 * This activity shows splash ad, and jumps to MainActivity.
 */
public class HomeSplashActivity extends Activity {
    /**
     * Built from a prefix plus the simple class name; the static nested listener uses it too.
     */
    private static final String logTag = "JUZHEN_WALLPAPER_TAG" + HomeSplashActivity.class.getSimpleName();
    /**
     * Only checked for null in loadSplashAd; the unit id actually requested comes from the stored
     * ad config.
     */
    private String screenId = "YOUR_SPLASH_AD_UNIT_ID"; //广告代码位ID
    private GMSplashAd splashAd;
    private FrameLayout splashContainer;

    /**
     * Set after a successful load when the serving network's platform id is 6; with paused and
     * adClicked it makes onAdDismiss leave navigation to onResume.
     */
    private boolean isPlatformSix = false;
    private ProgressBar progressBar;  //进度条
    private boolean adClicked = false;
    /**
     * Set in onStop; any later onResume then goes straight to MainActivity.
     */
    private boolean wasStopped;
    /**
     * Set in onPause and never cleared, so it means "paused at least once".
     */
    private boolean paused = false;
    private boolean loadFailed;
    private boolean showInCurrent = false;
    private MinWindowListener minWindowListener;
    /**
     * The ticker also stops navigating at 100 once this is true, leaving that to the ad callbacks.
     */
    private boolean adRequested = false; // 避免重复请求广告
    /**
     * Set in onAdShow; the ticker reads it at 100 so it does not navigate away from a shown ad.
     */
    private boolean adShown = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        progressBar = findViewById(R.id.progressBar);
        splashContainer = findViewById(R.id.splash_container1);

        //已在运行的任务被重新带到前台时直接关闭
        if ((getIntent().getFlags() &
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }


        //判断intent是否为空
        if (getIntent() == null) {
            return;
        }

        screenId = "YOUR_SPLASH_AD_UNIT_ID";

        // Without stored consent, SDK setup and login wait for the dialog's onStart callback; with
        // consent, login starts at once and no ad config is fetched here.
        if (!PrefsStorage.isPrivacyAgreed(this)) {
            new PrivacyPolicyDialog(this, new ActionCallback() {
                @Override
                public void onStart() {
                    ApplicationInfo ai = null;
                    try {
                        // The analytics app key comes from manifest meta-data; if lookup fails, ai
                        // stays null and analytics and ad-config setup are skipped, but login
                        // still runs.
                        ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (ai != null && ai.metaData != null) {
                        String um_value = ai.metaData.getString("UMENG_APPKEY");
                        // 通用初始化预处理接口
                        UMConfigure.preInit(getApplicationContext(), um_value, "xiaomi");

                        UMConfigure.init(getApplicationContext(),
                                UMConfigure.DEVICE_TYPE_PHONE,
                                "YOUR_UMENG_PUSH_SECRET");

                        //打开debug模式
                        UMConfigure.setLogEnabled(true);

                        //页面采集模式
                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

                        // Runs asynchronously alongside login; the ticker reads whatever config is
                        // stored at the moment it checks.
                        loadAdConfig();
                    }
                    loginThenProceed();
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
           loginThenProceed();
        }
    }

    private void loadAdConfig() {
        // On success the config is saved before the ad SDK is initialized, so AdInitializer and
        // the ticker can read it from PrefsStorage; errors are ignored and the ticker's own path
        // to MainActivity remains.
        RequestHelper.fetchAdConfig(new NetCallback() {
            @Override
            public void onResult(Object object) {
                ADConfigInfo adConfigInfo = (ADConfigInfo) object;
                // 存储广告信息
                PrefsStorage.saveAdInfo(HomeSplashActivity.this, adConfigInfo);
                // 初始化广告
                AdInitializer.init(HomeSplashActivity.this);
            }

            @Override
            public void onError(String code, String message, String content) {

            }
        });
    }
    /**
     * Every path ends by starting the ticker after 20 ms: at once when a token is stored,
     * otherwise after device login succeeds or fails, so a failed login never blocks launch.
     */
    private void loginThenProceed(){
        // Check for existing token
        if (!TextUtils.isEmpty(PrefsStorage.getToken(this))) {
            new Handler().postDelayed(progressTicker, 20);
            return;
        }

        RequestHelper.loginWithDevice(new NetCallback() {
            @Override
            public void onResult(Object object) {
                // A null result saves no token, but the ticker still starts below.
                LoginNewBean loginBean = (LoginNewBean) object;
                if (loginBean != null) {
                    PrefsStorage.saveToken(HomeSplashActivity.this, loginBean.getAuthorization());
                }

                new Handler().postDelayed(progressTicker, 20);
            }

            @Override
            public void onError(String code, String message, String content) {
                new Handler().postDelayed(progressTicker, 20);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 is handled; a denied first permission shows a toast and stops, while
        // any other result, including an empty one, retries login.
        if(requestCode == 0) {
            if(permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限失败，请允许权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                loginThenProceed();
            }
        }
    }

    private void loadSplashAd() {
        // Resets the shared min-window flag so goToMain is not blocked by state left from an
        // earlier splash.
        SplashAdManager.getInstance().setMinWindowActive(false);

        if (null == screenId) {
            return;
        }
        // Prefers the unit id from the stored ad config and falls back to the default when that
        // value is empty.
        splashAd = new GMSplashAd(this, TextUtils.isEmpty(PrefsStorage.getAdInfo(this).getScreenId())? "YOUR_SPLASH_AD_UNIT_ID" : PrefsStorage.getAdInfo(this).getScreenId());
        splashAd.setAdSplashListener(splashAdListener);

        // Sized to the full screen with a 3000 ms load timeout; volume 1 is the top of the 0 to 1
        // range.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
            .setImageAdSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this))
            .setSplashPreLoad(true)  //针对开屏广告预加载场景设置
            .setMuted(false) //是否静音
            .setVolume(1) //播放音量 [0-1]
            .setTimeOut(3000)  //设置开屏加载超时时长
            .setSplashButtonType(1)
            .setDownloadType(1) //设置下载类型
            .setSplashShakeButton(true) //设置是否开启摇一摇
            .build();
        AdRequestInfoFactory.createRequestInfo();
        //load ad
        splashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadSuccess() {

                if (null != splashAd) {

                    int adNetworkPlatformId = splashAd.getAdNetworkPlatformId();
                    if (adNetworkPlatformId == 9) {
                        Log.e(logTag, "GMNetworkPlatformConst.SDK_NAME_KLEVIN");
                    }
                    // Showing first puts the ad view into the container at index 0, which
                    // attachMinWindow needs before it registers the listener.
                    splashAd.showAd(splashContainer);

                    attachMinWindow(splashAd, splashContainer);

                    // Recorded for the dismiss and resume logic that treats this network specially
                    // after a click.
                    isPlatformSix = splashAd.getAdNetworkPlatformId() == 6;
                    Log.e(logTag, "adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + splashAd.getAdNetworkRitId() + "   preEcpm: " + splashAd.getPreEcpm());
                    Log.d(logTag, "ad load infos: " + splashAd.getAdLoadInfoList());
                }

                Log.e(logTag, "load splash ad success ");

            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(HomeSplashActivity.logTag, adError.message);
                loadFailed = true;
                Log.e(logTag, "load splash ad error : " + adError.code + ", " + adError.message);
                // Navigates at once because the ticker no longer navigates after adRequested is
                // true.
                goToMain();
                if (splashAd != null) {
                    Log.d(HomeSplashActivity.logTag, "ad load infos: " + splashAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.e(logTag, "load splash ad onAdLoadTimeout ");
                // No ad will come, and the ticker leaves navigation to the ad once one is requested.
                goToMain();
            }
        });

    }

    /**
     * Does nothing when the ad or container is missing or the container has no child, so no
     * min-window listener is set then.
     */
    private void attachMinWindow(GMSplashAd ad, ViewGroup viewGroup) {
        if (ad != null && viewGroup != null && viewGroup.getChildCount() > 0){
            minWindowListener = new MinWindowListener(this, ad, viewGroup.getChildAt(0), showInCurrent);

            ad.setMinWindowListener(minWindowListener);
        }
    }



    /**
     * Show failure and skip leave at once; dismissal leaves unless the platform-6 click case
     * applies.
     */
    GMSplashAdListener splashAdListener = new GMSplashAdListener() {
        @Override
        public void onAdClicked() {
            adClicked = true;
            Log.d(logTag, "onAdClicked");
        }

        @Override
        public void onAdShow() {
            Log.d(logTag, "onAdShow");
            adShown = true;
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Log.d(logTag, "onAdShowFail");
            goToMain();
        }

        @Override
        public void onAdSkip() {
            Log.d(logTag, "onAdSkip");
            goToMain();
        }

        @Override
        public void onAdDismiss() {
            Log.d(logTag, "onAdDismiss");
            // For platform 6, once a click has paused this activity, dismissal does nothing here
            // and onResume navigates when the user returns.
            if (isPlatformSix && paused && adClicked) {
            } else {
                goToMain();
            }
        }
    };



    /**
     * Reposts itself every 20 ms and adds 1 per tick, so from 0 it reaches 100 after 100 ticks,
     * about 2 seconds plus scheduling delay.
     */
    Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Once the splash is finishing (it has gone on to the main screen) the ticker stops.
            if (isFinishing()) {
                return;
            }
            // Reaching 100 ends the ticker; it navigates only if no ad was requested or shown,
            // otherwise the ad callbacks do it.
            if (progressBar.getProgress() == 100) {

                if (!adRequested && !adShown) {
                    goToMain();
                }
                return;
            }

            progressBar.setProgress(progressBar.getProgress() + 1);

            // Checks at 20, 40, 60, 80 and 100 whether the config switch is "0" and the mediation
            // config has loaded; the first passing check requests the ad while the bar keeps
            // running.
            if (progressBar.getProgress() % 20 == 0){
                String appSwitch = PrefsStorage.getAdInfo(HomeSplashActivity.this).getAppSwitch();
                System.out.println("appSwitch" + appSwitch);
                if ("0".equals(appSwitch)){
                    boolean result = GMMediationAdSdk.configLoadSuccess();
                    System.out.println("GMMediationAdSdk 初始化：" + result);
                    if (result) {
                        if (!adRequested) {
                            adRequested = true;
                            loadSplashAd();
                        }
                    }
                }

            }
            // Scheduled for the next step; a check passing at 100 still gets one more tick, which
            // then stops at the test above.
            new Handler().postDelayed(progressTicker, 20);
        }
    };

    /**
     * Handles the ad's shrink-to-small-window phase: either plays the animation inside this
     * activity or hands off to MainActivity through goToMain.
     */
    public static class MinWindowListener implements GMSplashMinWindowListener {

        /**
         * Holds the activity softly so the listener kept by the ad does not pin it; every use
         * checks for null.
         */
        private SoftReference<Activity> activityRef;
        private GMSplashAd splashAd;
        private View splashView;
        private boolean showInCurrent = false;
        public MinWindowListener(Activity activity, GMSplashAd gmSplashAd, View view, boolean showInCurrent) {
            activityRef = new SoftReference<>(activity);
            splashAd = gmSplashAd;
            splashView = view;
            this.showInCurrent = showInCurrent;
        }
        @Override
        public void onMinWindowStart() {
            Log.d(logTag, "onMinWindowStart");
            // Marks the window active; goToMain returns early only if showInCurrent is also true.
            SplashAdManager.getInstance().setMinWindowActive(true);
            if (showInCurrent){
                Log.d(logTag, "onMinWindowStart mShowInCurrent true");
                playMinWindowAnimation();
            }else {
                Log.d(logTag, "onMinWindowStart mShowInCurrent false");
                // With showInCurrent false, goToMain passes the ad and its view to SplashAdManager
                // before opening MainActivity.
                if (activityRef.get() != null) {
                    ((HomeSplashActivity) activityRef.get()).goToMain();
                }
            }

        }

        @Override
        public void onMinWindowPlayFinish() {
            Log.d(logTag, "onMinWindowPlayFinish");
            // Only the in-activity path opens MainActivity here; the other path has already
            // navigated in onMinWindowStart.
            if (showInCurrent){
                SplashAdManager.getInstance().clearSplashInfo();
                openMainActivity();
            }
        }

        private void openMainActivity(){
            // The activity may have been reclaimed, in which case nothing is opened.
            if (activityRef.get() == null) {
                return;
            }
            Intent intent = new Intent(activityRef.get().getApplicationContext(), MainActivity.class);
            activityRef.get().startActivity(intent);
            activityRef.get().finish();
        }

        private void playMinWindowAnimation(){
            if (activityRef.get() != null && splashAd != null && splashView != null) {

                SplashAdManager.getInstance().startMinWindowAnimation(splashAd, splashView
                        , activityRef.get().findViewById(android.R.id.content)
                        , activityRef.get().findViewById(android.R.id.content)
                        ,  new SplashAdManager.SplashAnimationCallback() {
                            @Override
                            public void onAnimationEnd() {
                                //收到回调 表示动画结束
                                if (splashAd != null) {
                                    // Reports the end of the animation back to the ad.
                                    splashAd.splashMinWindowAnimationFinish();
                                }
                            }

                            @Override
                            public void onAnimationStart(int duration) {

                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        // Before consent the resume checks are skipped, so the privacy dialog stays in place.
        if (!PrefsStorage.isPrivacyAgreed(this)) {
            super.onResume();
            return;
        }
        // A resume after a stop means the user left and came back, so the splash is not shown
        // again.
        if (wasStopped) {
            goToMain();
        }

        // Handles the platform-6 click case that onAdDismiss deliberately skipped.
        if (isPlatformSix && paused && adClicked) {
            goToMain();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view and the ad; goToMain may already have emptied the container.
        splashContainer.removeAllViews();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Called from many callbacks, so it can run more than once; each call starts MainActivity and
     * finishes this activity.
     */
    private void goToMain() {
        // While the min window plays inside this activity, navigation waits for
        // onMinWindowPlayFinish.
        if(showInCurrent && SplashAdManager.getInstance().isMinWindowActive()) {
            return;
        }

        // Saves the shown ad and its view in SplashAdManager before this activity finishes, but
        // only if an ad view exists.
        if (splashAd != null && splashContainer != null && splashContainer.getChildCount() > 0) {
            SplashAdManager.getInstance().saveSplashInfo(splashAd, splashContainer.getChildAt(0), getWindow().getDecorView());
        }

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        // Suppresses the transition animation so MainActivity replaces the splash directly.
        overridePendingTransition(0, 0);
        splashContainer.removeAllViews();
        finish();
    }
}
