/*
 * Persists the last located address as strings in private preferences and reads single keys back.
 */
package com.peltebex.halowarehouse.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltebex.halowarehouse.main.publish.location.AddressBean;

/**
 * 定位得到的地址信息，保存在 location_address 里
 * <p/>
 * 键：province_name, city_name, district_name, address, longitude, latitude, adCode, halo_name
 */
public class AddressStorage {
    private static final String SHARED_PF_ADDRESS = "location_address";

    /**
     * 保存定位地址，desc（所在的地点名称）存为 halo_name
     */
    public static void saveAddress(Context context, AddressBean bean) {
        // A null field in bean removes its key, so that key later reads back as "".
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PF_ADDRESS, Context.MODE_PRIVATE).edit();
        editor.putString("province_name", bean.province_name);
        editor.putString("city_name", bean.city_name);
        editor.putString("district_name", bean.district_name);
        editor.putString("address", bean.address);
        // Coordinates are stored as text with String.valueOf, so callers of getAddressString must
        // parse longitude and latitude back.
        editor.putString("longitude", String.valueOf(bean.lng));
        editor.putString("latitude", String.valueOf(bean.lat));
        editor.putString("adCode", bean.adCode);
        editor.putString("halo_name", bean.desc);
        // commit writes synchronously, so the values are on disk by the time saveAddress returns.
        editor.commit();
    }

    /**
     * 没有保存过的键返回 ""
     */
    public static String getAddressString(Context context, String key) {
        return context.getSharedPreferences(SHARED_PF_ADDRESS, Context.MODE_PRIVATE).getString(key, "");
    }
}
