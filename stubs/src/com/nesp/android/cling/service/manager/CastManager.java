// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): the casting manager singleton
// that ties the bound service, the device registry and the selected device together.
package com.nesp.android.cling.service.manager;

import android.content.Context;

import com.nesp.android.cling.entity.IDevice;
import com.nesp.android.cling.service.ClingUpnpService;
import com.nesp.android.cling.service.Registry;

public class CastManager {
    private static CastManager instance;
    private final Registry registry = new Registry();
    private ClingUpnpService upnpService;
    private DeviceManager deviceManager;

    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    public void setUpnpService(ClingUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public void setDeviceManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public Registry getRegistry() {
        return registry;
    }

    /**
     * Needs the bound service; the devices answer later, through the registry's listeners.
     */
    public void searchDevices() {
        if (upnpService != null) {
            upnpService.search(registry);
        }
    }

    public IDevice getSelectedDevice() {
        return deviceManager == null ? null : deviceManager.getSelectedDevice();
    }

    public void setSelectedDevice(IDevice device) {
        if (deviceManager != null) {
            deviceManager.setSelectedDevice(device);
        }
    }

    public void registerTransportEvents(Context context) {
        if (deviceManager != null) {
            deviceManager.registerAVTransport(context);
        }
    }

    public void registerRenderingEvents(Context context) {
        if (deviceManager != null) {
            deviceManager.registerRenderingControl(context);
        }
    }

    /**
     * Stops casting work: listeners and selection are dropped. The devices stay on the network.
     */
    public void destroy() {
        registry.removeAllListeners();
        if (deviceManager != null) {
            deviceManager.destroy();
        }
        deviceManager = null;
        upnpService = null;
    }
}
