// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): the bound service that runs the
// UPnP control point. A search is answered by the devices in the registry, on the main thread after
// the current call returns, as answers come back from the network.
package com.nesp.android.cling.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class ClingUpnpService extends Service {
    private final LocalBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public class LocalBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void search(final Registry registry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                registry.answerSearch();
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
