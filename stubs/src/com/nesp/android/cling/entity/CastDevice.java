// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): a media renderer (TV) on the
// network. Device is the TV itself: it keeps the URI it was given and whether it plays, and sends the
// transport events (playing / stopped broadcasts) to a context that subscribed to them.
package com.nesp.android.cling.entity;

import android.content.Context;
import android.content.Intent;

public class CastDevice implements IDevice {
    private final Device device;

    public CastDevice(String name) {
        device = new Device(name);
    }

    public Device getDevice() {
        return device;
    }

    public static class Device {
        public static final String ACTION_PLAYING = "com.zane.androidupnpdemo.action.playing";
        public static final String ACTION_STOPPED = "com.zane.androidupnpdemo.action.stopped";

        private final String name;
        private String currentUri;
        private boolean playing;
        private Context transportSubscriber;
        private Context renderingSubscriber;

        Device(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /** The URI last sent to this TV, null before any. */
        public synchronized String getCurrentUri() {
            return currentUri;
        }

        public synchronized boolean isPlaying() {
            return playing;
        }

        public synchronized void setUri(String uri) {
            currentUri = uri;
        }

        public void play() {
            synchronized (this) {
                playing = true;
            }
            sendTransportEvent(ACTION_PLAYING);
        }

        public void stop() {
            synchronized (this) {
                playing = false;
            }
            sendTransportEvent(ACTION_STOPPED);
        }

        public synchronized void subscribeTransport(Context context) {
            transportSubscriber = context.getApplicationContext();
        }

        public synchronized void subscribeRendering(Context context) {
            renderingSubscriber = context.getApplicationContext();
        }

        public synchronized boolean isRenderingSubscribed() {
            return renderingSubscriber != null;
        }

        public synchronized void unsubscribe() {
            transportSubscriber = null;
            renderingSubscriber = null;
        }

        private void sendTransportEvent(String action) {
            Context subscriber;
            synchronized (this) {
                subscriber = transportSubscriber;
            }
            if (subscriber != null) {
                subscriber.sendBroadcast(new Intent(action));
            }
        }
    }
}
