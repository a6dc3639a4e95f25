// Stand-in for the ad mediation SDK (GroMore, com.bytedance.msdk): the ad network a fallback request goes to.
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
    private final String adNetworkName;
    private final String appId;
    private final String codeId;

    public GMNetworkRequestInfo(String adNetworkName, String appId, String codeId) {
        this.adNetworkName = adNetworkName;
        this.appId = appId;
        this.codeId = codeId;
    }

    public String getAdNetworkName() {
        return adNetworkName;
    }

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }
}
