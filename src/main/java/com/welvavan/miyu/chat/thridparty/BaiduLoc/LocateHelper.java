/*
 * Wraps a Baidu location service. start() requests a fix, and the listener stops the service on
 * the first result. An accepted fix is cached in static fields and reported to a user-locate
 * endpoint through a Volley request, and the outcome goes to an optional callback. start() clears
 * the callback, so setLocCallBack must be called after start() for results to be delivered.
 * destroy() unregisters the listener that the constructor registered.
 */
package com.welvavan.miyu.chat.thridparty.BaiduLoc;

import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.init.AppHelper;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.Log;
import com.welvavan.miyu.chat.utils.OtherUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 百度地图定位：
 */
public class LocateHelper {

    private MyLocationListener mListener = new MyLocationListener();
    public LocationService locationService;
    /**
     * Stays -1 until the first accepted fix. It is shared by all instances and is only ever
     * assigned by the listener.
     */
    public static double LATITUDE = (-1);
    public static double LONGITUDE = (-1);
    /**
     * Stays null until the first accepted fix.
     */
    public static String mProvince;
    private LocCallBack locCallBack;

    public LocateHelper() {
        locationService = new LocationService(AppHelper.mContext);
        //注册监听
        locationService.registerListener(mListener);
    }


    public void start() {
        // Drops any callback left over from an earlier request, so a callback set before start()
        // is lost.
        setLocCallBack(null);
        if (locationService != null) {
            //设置定位参数
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();
        }
    }

    public void setLocCallBack(LocCallBack locCallBack) {
        this.locCallBack = locCallBack;
    }

    public void stop() {
        if (locationService != null)
            locationService.stop();
    }

    public void destroy() {
        if (locationService != null)
            //注销监听
            locationService.unregisterListener(mListener);
    }

    /**
     * String.valueOf turns a null field into the text "null" before encoding, so a missing field
     * is sent as that word instead of throwing.
     */
    private static String enc(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }


    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            Log.e("doRequestLoc", "onReceiveLocation: code :" + location.getLocType());
            // Stopping on the first result means one start() produces one report.
            stop();
            try {
                int code = location.getLocType();
                // Only these four location-type codes are accepted. Any other code is passed
                // unchanged to locFailed.
                if (code == 61 || code == 66 || code == 68 || code == 161) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LONGITUDE = location.getLongitude();
                    LATITUDE = location.getLatitude();
                    float radius = location.getRadius();
                    String coorType = location.getCoorType();
                    String address = location.getAddrStr();
                    String country = location.getCountry();
                    String province = location.getProvince();
                    String city = location.getCity();
                    String district = location.getDistrict();
                    String street = location.getStreet();
                    mProvince = province;

                    String locDescribe = location.getLocationDescribe();
                    // Seconds since the epoch. The same value is sent as the time parameter and
                    // mixed into the key, so both must come from this one variable.
                    long time = System.currentTimeMillis() / 1000;
                    // Query fields are URL-encoded, but the key is an MD5 of a fixed prefix
                    // followed by the raw latitude, longitude, province, city, address and time
                    // joined with no separators. Changing the order or encoding of that input
                    // changes the key.
                    String dataStr = "&x=" + latitude + "&y=" + longitude + "&address=" + enc(address) + "&time=" + time
                            + "&key=" + OtherUtils.md5_code("locate!e_e.@—@" + latitude + longitude + province + city + address + time)
                            + "&country=" + enc(country) + "&province=" + enc(province) + "&city=" + enc(city) + "&district=" + enc(district)
                            + "&street=" + enc(street) + "&describe=" + enc(locDescribe);
                    String url = ApiUtils.INSTANCE.getApiUserLocate(dataStr);
                    // Copied to a final local so the Volley lambdas can report the accepted
                    // location code on failure.
                    final int errorCode = code;

                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null,
                            response -> {
                                try {
                                    // A null decoded body counts as failure and is reported with
                                    // the location code, not an HTTP status.
                                    JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(AppHelper.mContext, response);
                                    if (jsonObject != null) {
                                        if (locCallBack != null) {
                                            locCallBack.locComplete();
                                        }
                                    } else if (locCallBack != null) {
                                        locCallBack.locFailed(errorCode);
                                    }
                                    Log.e("doRequestLoc", "onReceiveLocation: " + " locComplete");
                                } catch (Exception e) {
                                    // An exception while handling the response is also reported
                                    // with the location code.
                                    e.printStackTrace();
                                    if (locCallBack != null) {
                                        locCallBack.locFailed(errorCode);
                                    }
                                }
                            },
                            error -> {
                                error.printStackTrace();
                                if (locCallBack != null) {
                                    locCallBack.locFailed(errorCode);
                                }
                                Log.e("doRequestLoc", "onReceiveLocation: " + " error :" + error.getMessage());

                            });
                    // 添加请求
                    MySingleton.INSTANCE.getRequestQueue().add(jsonObjReq);

                } else {
                    if (locCallBack != null) {
                        locCallBack.locFailed(code);
                    }
                    Log.e("doRequestLoc", "onReceiveLocation: " + " locFailed");
                }
            } catch (Exception e) {
                // Any exception while reading the fix or building and queuing the request is
                // reported with code 0.
                e.printStackTrace();
                if (locCallBack != null) {
                    locCallBack.locFailed(0);
                }
                Log.e("doRequestLoc", "onReceiveLocation: " + " locFailed " + e.getMessage());
            }
        }
    }

    /**
     * locFailed receives a location-type code, or 0 when the fix could not be processed.
     */
    public interface LocCallBack {
        void locComplete();

        void locFailed(int code);
    }

}
