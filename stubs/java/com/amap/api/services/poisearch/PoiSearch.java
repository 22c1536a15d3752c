// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch (the AMap SDK is not served):
// only its listener is used (the app implements it but starts no place search).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
