/*
 * Stand-in for Baidu Location SDK's LocationClient (com.baidu.location), which no registry serves
 * and which needs Baidu's location service. This one has no device fix: start() answers the
 * registered listeners, on the main thread, with the point set by the system properties
 * jwy.location.lat and jwy.location.lng (defaults: the stand-in backend seed's first market,
 * 南山菜市场, 22.5340, 113.9320).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    static final double DEFAULT_LATITUDE = 22.5340;
    static final double DEFAULT_LONGITUDE = 113.9320;

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
        // The stand-in needs nothing of the context.
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Locates once and tells every registered listener. */
    public void start() {
        mainHandler.post(() -> {
            BDLocation location = new BDLocation();
            location.setLatitude(setting("jwy.location.lat", DEFAULT_LATITUDE));
            location.setLongitude(setting("jwy.location.lng", DEFAULT_LONGITUDE));
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }

    /** Drops a location that has not been told yet. */
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void restart() {
        stop();
        start();
    }

    private static double setting(String name, double defaultValue) {
        String value = System.getProperty(name);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
