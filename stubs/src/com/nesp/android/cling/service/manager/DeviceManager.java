// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): keeps the selected device and
// subscribes to its transport (play state) and rendering (volume) events.
package com.nesp.android.cling.service.manager;

import android.content.Context;

import com.nesp.android.cling.entity.CastDevice;
import com.nesp.android.cling.entity.IDevice;

public class DeviceManager {
    private IDevice selectedDevice;

    public IDevice getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(IDevice device) {
        if (selectedDevice instanceof CastDevice && selectedDevice != device) {
            ((CastDevice) selectedDevice).getDevice().unsubscribe();
        }
        selectedDevice = device;
    }

    public void registerAVTransport(Context context) {
        if (selectedDevice instanceof CastDevice) {
            ((CastDevice) selectedDevice).getDevice().subscribeTransport(context);
        }
    }

    public void registerRenderingControl(Context context) {
        if (selectedDevice instanceof CastDevice) {
            ((CastDevice) selectedDevice).getDevice().subscribeRendering(context);
        }
    }

    public void destroy() {
        setSelectedDevice(null);
    }
}
