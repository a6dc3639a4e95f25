// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): plays and stops media on the
// device selected in CastManager. Fails when no device is selected. States: 1 playing, 2 paused,
// 3 stopped (the start, so the first cast sends its URI).
package com.nesp.android.cling.control;

import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.CastDevice;
import com.nesp.android.cling.entity.IDevice;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.service.manager.CastManager;

public class PlayControl {
    private int currentState = 3;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * Sends url to the selected device and starts it.
     */
    public void playNew(String url, ControlCallback callback) {
        CastDevice.Device tv = selectedTv();
        if (tv == null) {
            callback.fail(new IResponse("no device selected"));
            return;
        }
        tv.setUri(url);
        tv.play();
        currentState = 1;
        callback.success(new IResponse("playing " + url));
    }

    /**
     * Resumes what the selected device was given last.
     */
    public void play(ControlCallback callback) {
        CastDevice.Device tv = selectedTv();
        if (tv == null) {
            callback.fail(new IResponse("no device selected"));
            return;
        }
        if (tv.getCurrentUri() == null) {
            callback.fail(new IResponse("nothing to play"));
            return;
        }
        tv.play();
        currentState = 1;
        callback.success(new IResponse("playing " + tv.getCurrentUri()));
    }

    public void stop(ControlCallback callback) {
        CastDevice.Device tv = selectedTv();
        if (tv == null) {
            callback.fail(new IResponse("no device selected"));
            return;
        }
        tv.stop();
        currentState = 3;
        callback.success(new IResponse("stopped"));
    }

    private CastDevice.Device selectedTv() {
        IDevice device = CastManager.getInstance().getSelectedDevice();
        return device instanceof CastDevice ? ((CastDevice) device).getDevice() : null;
    }
}
