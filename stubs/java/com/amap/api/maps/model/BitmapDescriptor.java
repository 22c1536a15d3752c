// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (the AMap SDK is not served): a marker
// icon picture.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
