// Stand-in for AMap search's com.amap.api.services.poisearch.PoiResult (the AMap SDK is not served):
// a page of place-search answers. Only its type is used (PoiSearch.OnPoiSearchListener).
package com.amap.api.services.poisearch;

public class PoiResult {
}
