// Stand-in for AMap search's com.amap.api.services.core.PoiItem (the AMap SDK is not served): one
// place found by a place search. Only its type is used (PoiSearch.OnPoiSearchListener).
package com.amap.api.services.core;

public class PoiItem {
}
