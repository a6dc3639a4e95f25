// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): listens to the registry, keeps
// DeviceList up to date and tells its DeviceListChangedListener of each device once.
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.DeviceList;
import com.nesp.android.cling.entity.IDevice;

import java.util.HashSet;
import java.util.Set;

/**
 * Updates DeviceList on every event and passes each device to the set listener once; a removal is
 * passed on only for a device already passed on.
 */
public class DeviceRegistryListener {
    private final Set<IDevice> told = new HashSet<>();
    private DeviceListChangedListener onDeviceListChangedListener;

    public synchronized void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        onDeviceListChangedListener = listener;
    }

    public void deviceAdded(IDevice device) {
        DeviceList.getInstance().addDevice(device);
        DeviceListChangedListener listener;
        synchronized (this) {
            listener = onDeviceListChangedListener;
            if (listener == null || !told.add(device)) {
                return;
            }
        }
        listener.onDeviceAdded(device);
    }

    public void deviceRemoved(IDevice device) {
        DeviceList.getInstance().removeDevice(device);
        DeviceListChangedListener listener;
        synchronized (this) {
            listener = onDeviceListChangedListener;
            if (!told.remove(device) || listener == null) {
                return;
            }
        }
        listener.onDeviceRemoved(device);
    }
}
