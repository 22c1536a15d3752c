// Stand-in for AMap search's com.amap.api.services.help.Inputtips (the AMap SDK is not served; its
// service can't be reached): answers a typed keyword from a small place list file, stubs/places.json
// (another file may be named by the system property "amap.places"), with every place whose name,
// district or address holds the keyword. Like the real one it works off the main thread and reports
// on the main thread through InputtipsListener, with code 1000 (success) or 1900 (place list unreadable).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_UNKNOWN_ERROR = 1900;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Tip> tips = new ArrayList<>();
                int code = CODE_SUCCESS;
                try {
                    tips.addAll(search());
                } catch (Exception e) {
                    code = CODE_UNKNOWN_ERROR;
                }
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetInputtips(tips, rCode);
                        }
                    }
                });
            }
        }, "inputtips").start();
    }

    private List<Tip> search() throws Exception {
        File file = new File(System.getProperty("amap.places", "stubs/places.json"));
        JSONArray places = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        String keyword = query.keyword == null ? "" : query.keyword.trim().toLowerCase();
        boolean limitCity = query.cityLimit && query.city != null && !query.city.isEmpty();
        List<Tip> tips = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            String name = place.optString("name");
            String district = place.optString("district");
            String address = place.optString("address");
            if (limitCity && !query.city.equals(place.optString("city"))) {
                continue;
            }
            if (keyword.isEmpty() || !(name + "\n" + district + "\n" + address).toLowerCase().contains(keyword)) {
                continue;
            }
            tips.add(new Tip(name, district, address, place.optString("adcode"), place.optString("poiId"),
                    new LatLonPoint(place.getDouble("lat"), place.getDouble("lng"))));
        }
        return tips;
    }
}
