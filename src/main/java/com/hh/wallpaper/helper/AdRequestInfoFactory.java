/*
 * Returns a new Pangle network request info on each call, built from a fixed app id and code id.
 */
package com.hh.wallpaper.helper;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class AdRequestInfoFactory {
    public static GMNetworkRequestInfo createRequestInfo() {
        return new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_CODE_ID");
    }

}
