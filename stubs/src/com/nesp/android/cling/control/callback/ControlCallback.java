// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): result of a control action.
package com.nesp.android.cling.control.callback;

import com.nesp.android.cling.entity.IResponse;

public interface ControlCallback {

    void success(IResponse result);

    void fail(IResponse result);
}
