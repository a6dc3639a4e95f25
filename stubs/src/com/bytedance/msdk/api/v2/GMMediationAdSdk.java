// Stand-in for the ad mediation SDK (GroMore, com.bytedance.msdk): SDK entry point. No ad network is
// reachable, so initialising only keeps the configuration; loads then find no fill.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    private static GMAdConfig adConfig;

    public static void initialize(Context context, GMAdConfig config) {
        adConfig = config;
    }

    /**
     * True once initialize has been called with a configuration.
     */
    public static boolean configLoadSuccess() {
        return adConfig != null;
    }

    /**
     * The configuration initialize was given, null before (stand-in only, for checking what the app set).
     */
    public static GMAdConfig getConfig() {
        return adConfig;
    }
}
