// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (not served; see README).
// The device's position comes from a setting: the system properties amap.location.lat, .lng, .province,
// .city, .district, .address, .adcode, .citycode, .aoi (defaults: Shenzhen, Nanshan); amap.location.error
// set to a non-zero code makes every fix fail with that code. The fix is handed to the listener on the
// main thread, once per startLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    started = false;
                    listener.onLocationChanged(currentFix());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation currentFix() {
        AMapLocation location = new AMapLocation("lbs");
        int error = Integer.parseInt(System.getProperty("amap.location.error", "0"));
        if (error != 0) {
            location.errorCode = error;
            location.errorInfo = "location failed";
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("amap.location.lat", "22.540503")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.location.lng", "113.934528")));
        location.province = System.getProperty("amap.location.province", "广东省");
        location.city = System.getProperty("amap.location.city", "深圳市");
        location.district = System.getProperty("amap.location.district", "南山区");
        location.address = System.getProperty("amap.location.address", "广东省深圳市南山区科技南路");
        location.adCode = System.getProperty("amap.location.adcode", "440305");
        location.cityCode = System.getProperty("amap.location.citycode", "0755");
        location.aoiName = System.getProperty("amap.location.aoi", "深圳湾科技生态园");
        return location;
    }
}
