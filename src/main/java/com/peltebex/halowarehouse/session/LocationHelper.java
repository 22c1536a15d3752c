/*
 * Gets a location fix through the AMap client. On success it stores the address, hands the
 * district code to the HTTP layer and tells the waiting callback. requestLocation (and
 * setCallback, which does the same) records the callback and starts the client. The listener
 * clears that callback before dispatching, so each request is answered at most once. destroy
 * releases the client, so the next start builds a fresh one.
 */
package com.peltebex.halowarehouse.session;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.main.publish.location.AddressBean;

import library.http.HttpRequestManager;

/**
 * 高德定位：定位成功后把地址存到 AddressStorage，把区县编码交给 HttpRequestManager，再通知回调
 */
public class LocationHelper {
    private static LocationHelper instance;
    /**
     * Null until the first start, and again after destroy.
     */
    private AMapLocationClient locationClient;
    /**
     * Only the latest requester is kept: a second request before the fix replaces the first, which
     * then hears nothing.
     */
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocationSuccess();

        void onLocationFailure();
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * 开始一次定位
     */
    public void startLocation() {
        // Created with the application context and given the listener only once; later starts
        // reuse the same client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(HaloHouseApplication.getInstance());
            locationClient.setLocationListener(locationListener);
        }
        locationClient.startLocation();
    }

    /**
     * 定位一次，结果通知 callback
     */
    public void requestLocation(LocationCallback callback) {
        this.callback = callback;
        startLocation();
    }

    /**
     * 设置回调并重新定位
     */
    public void setCallback(LocationCallback callback) {
        requestLocation(callback);
    }

    /**
     * 停止定位，释放定位客户端，回调不再通知
     */
    public void destroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        callback = null;
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Because the callback is taken and cleared first, a later fix from the same client
            // still saves the address but notifies no one.
            LocationCallback currentCallback = callback;
            callback = null;
            // A null location or any non-zero error code counts as a failure and leaves the stored
            // address unchanged.
            if (location != null && location.getErrorCode() == 0) {
                Context context = HaloHouseApplication.getInstance();
                AddressBean bean = new AddressBean();
                bean.province_name = location.getProvince();
                bean.city_name = location.getCity();
                bean.district_name = location.getDistrict();
                bean.address = location.getAddress();
                bean.lat = location.getLatitude();
                bean.lng = location.getLongitude();
                bean.adCode = location.getAdCode();
                bean.desc = location.getAoiName();
                AddressStorage.saveAddress(context, bean);
                HttpRequestManager.getInstance(context).setLocationCode(location.getAdCode());
                if (currentCallback != null) {
                    currentCallback.onLocationSuccess();
                }
            } else if (currentCallback != null) {
                currentCallback.onLocationFailure();
            }
        }
    };
}
