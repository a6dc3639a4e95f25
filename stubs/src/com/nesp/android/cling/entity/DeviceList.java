// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): the devices the app has found.
package com.nesp.android.cling.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared, lazily created list of found devices; duplicates are skipped and getDevices returns a
 * copy.
 */
public class DeviceList {
    private static DeviceList instance;
    private final List<IDevice> devices = new ArrayList<>();

    public static synchronized DeviceList getInstance() {
        if (instance == null) {
            instance = new DeviceList();
        }
        return instance;
    }

    public synchronized void addDevice(IDevice device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    public synchronized void removeDevice(IDevice device) {
        devices.remove(device);
    }

    public synchronized List<IDevice> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized void destroy() {
        devices.clear();
    }
}
