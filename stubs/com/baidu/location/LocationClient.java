// Stand-in for the Baidu location SDK's LocationClient (native device service, not served): never reports a fix unless a test sets one.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The fix the next start() reports to the listeners; null (default) = the device gives none. */
    public static volatile BDLocation testLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    /** Reports the test fix, if any, after start() returns, as the SDK answers from its service. */
    public void start() {
        started = true;
        final BDLocation fix = testLocation;
        if (fix == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
    }

    public void stop() {
        started = false;
    }
}
