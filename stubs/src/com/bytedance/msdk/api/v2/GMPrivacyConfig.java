// Stand-in for the ad mediation SDK (GroMore, com.bytedance.msdk): what the app lets the SDK read.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {

    public abstract boolean isCanUsePhoneState();

    public abstract String getMacAddress();

    public abstract GMAdConstant.ADULT_STATE getAgeGroup();
}
