/*
 * Runs the splash against a local BackendServer and checks what the first consent leaves behind:
 * one login token, an ad config saved in PrefsStorage and passed to the ad SDK. It also checks
 * that later starts reuse these. A second case shows that a splash ad request which never answers
 * still ends at MainActivity.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.hh.wallpaper.a.HomeSplashActivity;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.helper.AdInitializer;
import com.hh.wallpaper.server.BackendServer;
import com.hh.wallpaper.util.PrefsStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashBackendTest {
    private BackendServer server;

    @After
    public void stopBackend() {
        // networkSilent is a static flag and would otherwise carry over into later tests; only the
        // first case has a server to stop.
        GMSplashAd.networkSilent = false;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void firstRunConsentLogsInAndLoadsAdConfigThenNextStartKeepsTheToken() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.provideAndroidId();
        Robolectric.buildActivity(HomeSplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        assertNotNull(TestSupport.waitForStarted(MainActivity.class));
        String token = PrefsStorage.getToken(TestSupport.app());
        // The backend issued exactly one token, and it is the one that was stored.
        assertEquals(Collections.singletonList(token), server.getTokens());
        assertEquals("5001121", PrefsStorage.getAdInfo(TestSupport.app()).getAppId());
        assertEquals("945012304", PrefsStorage.getAdInfo(TestSupport.app()).getScreenId());
        assertEquals("5001121", GMMediationAdSdk.getConfig().getAppId());

        // A start with a stored token does not log in again, so the backend's token list is
        // unchanged.
        Robolectric.buildActivity(HomeSplashActivity.class).setup();
        assertNotNull(TestSupport.waitForStarted(MainActivity.class));
        assertEquals(Collections.singletonList(token), server.getTokens());
        assertEquals(token, PrefsStorage.getToken(TestSupport.app()));

        // An empty token makes the splash log in again; the list still holds the single stored
        // token, so this device id got the same token back.
        PrefsStorage.saveToken(TestSupport.app(), "");
        Robolectric.buildActivity(HomeSplashActivity.class).setup();
        assertNotNull(TestSupport.waitForStarted(MainActivity.class));
        assertEquals("the same device logs in again", Collections.singletonList(token), server.getTokens());
        assertEquals(token, PrefsStorage.getToken(TestSupport.app()));
    }

    @Test
    public void anAdRequestThatTimesOutGoesOnToMain() {
        // Consent and a token are stored in advance, so there is no dialog and no login; the ad
        // SDK is initialized from the saved config with appSwitch "0".
        PrefsStorage.setPrivacyAgreed(TestSupport.app(), true);
        PrefsStorage.saveToken(TestSupport.app(), "token");
        ADConfigInfo adInfo = new ADConfigInfo();
        adInfo.setAppSwitch("0");
        PrefsStorage.saveAdInfo(TestSupport.app(), adInfo);
        GMMediationAdSdk.initialize(TestSupport.app(), AdInitializer.buildConfig(TestSupport.app()));
        // The splash ad request now gets no answer, so the splash has to go on without it.
        GMSplashAd.networkSilent = true;

        Robolectric.buildActivity(HomeSplashActivity.class).setup();
        assertNotNull(TestSupport.waitForStarted(MainActivity.class));
    }
}
