/*
 * Wraps one location client built on the application context, so the service holds no activity.
 * The constructor installs the cached default option; callers register listeners, may swap the
 * option with setLocationOption, then call start and later stop. Fixes arrive only through the
 * registered listeners.
 */
package com.welvavan.miyu.chat.thridparty.BaiduLoc;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient for the app: listeners, options and start / stop go through here.
 */
public class LocationService {

    private final LocationClient client;
    /**
     * Built lazily by getDefaultLocationClientOption and reused after that.
     */
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * A null option is rejected and the current option stays in place; the result tells the caller
     * whether anything changed.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        client.setLocOption(option);
        return true;
    }

    /** One fix with address (bd09ll coordinates, GPS allowed). */
    public LocationClientOption getDefaultLocationClientOption() {
        // The cached instance itself is returned, so a caller that changes it changes what every
        // later caller gets.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(0);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setOpenGps(true);
        }
        return defaultOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
