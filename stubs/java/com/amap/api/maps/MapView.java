// Stand-in for AMap's com.amap.api.maps.MapView (the AMap SDK is not served; the map is a renderer):
// a plain box that writes out the camera centre and the markers (title and snippet) of its AMap
// instead of drawing map tiles. The life-cycle calls have nothing to do.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final TextView label;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EDE0);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFF333333);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    void render() {
        StringBuilder text = new StringBuilder();
        CameraPosition position = map.getCameraPosition();
        if (position != null) {
            text.append(position.target.latitude).append(", ").append(position.target.longitude);
        }
        for (Marker marker : map.getMapScreenMarkers()) {
            text.append('\n').append(marker.getTitle() == null ? "" : marker.getTitle())
                    .append(' ').append(marker.getSnippet() == null ? "" : marker.getSnippet());
        }
        label.setText(text.toString().trim());
    }
}
