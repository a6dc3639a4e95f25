/*
 * With consent stored and no backend running, checks that the splash still reaches MainActivity.
 * It then checks that MainActivity, built from the splash's intent, has its three pagers filled.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.hh.wallpaper.a.HomeSplashActivity;
import com.hh.wallpaper.util.PrefsStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void closeMain() {
        TestSupport.closeStartedScreens();
    }

    @Test
    public void splashWithConsentAndNoBackendReachesMainWithItsPages() {
        PrefsStorage.setPrivacyAgreed(TestSupport.app(), true);
        // Registers the UPnP service binder, so a bind made during start is answered.
        TestSupport.provideUpnpService();
        Robolectric.buildActivity(HomeSplashActivity.class).setup();

        Intent main = TestSupport.waitForStarted(MainActivity.class);
        assertNotNull("the splash goes on to MainActivity", main);

        // startMain keeps the controller, so closeMain ends this screen after the test.
        MainActivity activity = TestSupport.startMain(main);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_home)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_category)).getAdapter().getCount());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_record)).getAdapter().getCount());
    }
}
