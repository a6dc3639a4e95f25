// Stand-in for the ad mediation SDK (GroMore, com.bytedance.msdk): constants.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
