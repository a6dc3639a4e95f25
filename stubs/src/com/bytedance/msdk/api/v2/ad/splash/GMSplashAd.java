// Stand-in for the ad mediation SDK (GroMore, com.bytedance.msdk): a splash ad. No ad network answers
// here, so every load ends in onSplashAdLoadFail (no fill), or in onAdLoadTimeout when a test makes the
// network silent, posted on the main thread like the SDK's callbacks, and nothing is ever shown.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {
    /** Error code of a load that no ad network filled. */
    public static final int ERROR_CODE_NO_FILL = 20005;
    /** Set only by a test: no ad network answers at all, so a load times out after the slot's time-out. */
    public static boolean networkSilent;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> adLoadInfoList = new ArrayList<>();
    private final String adUnitId;
    private GMSplashAdListener splashAdListener;
    private GMSplashMinWindowListener minWindowListener;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        splashAdListener = listener;
    }

    public void setMinWindowListener(GMSplashMinWindowListener listener) {
        minWindowListener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMNetworkRequestInfo networkRequestInfo, final GMSplashAdLoadCallback callback) {
        if (networkSilent) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && callback != null) {
                        callback.onAdLoadTimeout();
                    }
                }
            }, adSlot.getTimeOut());
            return;
        }
        final AdError error = GMMediationAdSdk.configLoadSuccess()
                ? new AdError(ERROR_CODE_NO_FILL, "no ad fill")
                : new AdError(-1, "sdk not initialized");
        String network = networkRequestInfo == null ? "" : ", network=" + networkRequestInfo.getAdNetworkName()
                + "/" + networkRequestInfo.getCodeId();
        adLoadInfoList.add("adUnitId=" + adUnitId + network + ", errCode=" + error.code + ", errMsg=" + error.message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && callback != null) {
                    callback.onSplashAdLoadFail(error);
                }
            }
        });
    }

    /**
     * Nothing was loaded, so showing fails.
     */
    public void showAd(ViewGroup container) {
        if (splashAdListener != null) {
            splashAdListener.onAdShowFail(new AdError(ERROR_CODE_NO_FILL, "no ad loaded"));
        }
    }

    /**
     * Without a loaded ad there is nothing to play in the small window, so its play ends at once.
     */
    public void splashMinWindowAnimationFinish() {
        if (minWindowListener != null) {
            minWindowListener.onMinWindowPlayFinish();
        }
    }

    /** -1: no ad network served this ad. */
    public int getAdNetworkPlatformId() {
        return -1;
    }

    public String getAdNetworkRitId() {
        return "";
    }

    public String getPreEcpm() {
        return "";
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    public void destroy() {
        destroyed = true;
        splashAdListener = null;
        minWindowListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
