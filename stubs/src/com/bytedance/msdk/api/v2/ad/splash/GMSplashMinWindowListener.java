// Stand-in for the ad mediation SDK (GroMore, com.bytedance.msdk): events of a splash ad shrunk to a small window.
package com.bytedance.msdk.api.v2.ad.splash;

public interface GMSplashMinWindowListener {

    void onMinWindowStart();

    void onMinWindowPlayFinish();
}
