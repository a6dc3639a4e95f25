// Stand-in for the ad mediation SDK (GroMore, com.bytedance.msdk): a fallback request to the Pangle network.
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {

    public PangleNetworkRequestInfo(String appId, String codeId) {
        super("pangle", appId, codeId);
    }
}
