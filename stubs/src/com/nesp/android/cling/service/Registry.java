// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): the registry of devices on the
// network. There is no network here: addDevice / removeDevice are what a device appearing on or
// leaving the network does, and they tell every registered DeviceRegistryListener.
package com.nesp.android.cling.service;

import com.nesp.android.cling.entity.CastDevice;
import com.nesp.android.cling.listener.DeviceRegistryListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final CopyOnWriteArrayList<CastDevice> devices = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DeviceRegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(DeviceRegistryListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public void addDevice(CastDevice device) {
        if (devices.addIfAbsent(device)) {
            for (DeviceRegistryListener listener : listeners) {
                listener.deviceAdded(device);
            }
        }
    }

    public void removeDevice(CastDevice device) {
        if (devices.remove(device)) {
            for (DeviceRegistryListener listener : listeners) {
                listener.deviceRemoved(device);
            }
        }
    }

    public List<CastDevice> getDevices() {
        return new ArrayList<>(devices);
    }

    /**
     * The devices on the network answer a search: each listener hears of each of them (a listener
     * passes on only the ones it has not told yet).
     */
    void answerSearch() {
        for (CastDevice device : devices) {
            for (DeviceRegistryListener listener : listeners) {
                listener.deviceAdded(device);
            }
        }
    }
}
