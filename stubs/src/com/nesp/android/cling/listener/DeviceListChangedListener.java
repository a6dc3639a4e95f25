// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): told when a device appears or leaves.
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.IDevice;

public interface DeviceListChangedListener {

    void onDeviceAdded(IDevice device);

    void onDeviceRemoved(IDevice device);
}
