/*
 * Lets the user pick a location on an AMap map and returns it to the calling activity. On start it
 * reads the last saved address and coordinates from AddressStorage, centres the map on them with a
 * marker, and shows the saved address as the search hint. Each edit of the search box sends an
 * asynchronous input-tip query. A reply is used only if it belongs to the latest query text, and
 * it is filtered before it fills the list. Tapping a tip overwrites the location fields and moves
 * the marker, and the confirm button packs those fields into the result intent and finishes. The
 * activity forwards its own lifecycle callbacks to the MapView.
 */
package com.peltebex.halowarehouse.main.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.log.util.Logger;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseTopBarActivity;
import com.peltebex.halowarehouse.main.publish.adapter.SearchMapAdapter;
import com.peltebex.halowarehouse.session.AddressStorage;

import java.util.ArrayList;
import java.util.List;

import library.util.ListUtil;
import library.util.ToastUtil;

/**
 * 地址搜索 定位地址,编辑名称 页面
 */

public class SearchMapActivity extends BaseTopBarActivity implements Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    private static final String HOTEL_NAME_KEY = "hotel_name";
    private ListView addressList;//展示搜索内容
    private ArrayList<Tip> tips;//地址内容
    private SearchMapAdapter adapter;//适配器
    private AMap aMap;//地图对象
    private MapView mapView;
    private EditText searchEdit;//搜索的edittext
    /**
     * Both stay 0 until loaded from storage or set by picking a tip; showTargetMarker treats a
     * zero in either as no location.
     */
    private double latitude, longitude;
    private String address;
    private String poiName;
    private String poiId;
    /**
     * Text of the most recent input-tip query; replies for any other text are dropped, so a slow
     * reply to an earlier query cannot replace newer results.
     */
    private String searchKey = "";
    /**
     * Holds either the saved province, city and district joined by tabs, or a picked tip's
     * district alone.
     */
    private String district;
    private String adcode;//区域码
    private String haloName;

    /**
     * Opens this screen with request code 9; the caller receives the picked location in
     * onActivityResult with result code 8195, set in onClick.
     */
    public static void launchSearchMap(Activity activity) {
        Intent intent = new Intent(activity, SearchMapActivity.class);
        activity.startActivityForResult(intent, 9);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    public void initBundle(Bundle savedInstanceState) {
        readIntent();
        setContentView(R.layout.activity_searh_map);
        mapView = findViewById(R.id.mapView);
        // The MapView needs onCreate with the saved state before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
    }

    private void showTargetMarker() {
        // Both coordinates default to 0, so a zero is read as no saved location and the map keeps
        // its default view with no marker.
        if (latitude != 0 && longitude != 0) {
            // Zoom level 17, with no tilt and no rotation.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0)));
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.addMarker(new MarkerOptions().position(latLng).
                    title(poiName).
                    snippet(address).
                    icon(BitmapDescriptorFactory.
                            fromBitmap(BitmapFactory.
                                    decodeResource(getResources(), R.drawable.icon_coordinate))));
        }
    }

    @Override
    public void initData() {
        // Order matters: the saved coordinates must be loaded before initMap calls
        // showTargetMarker, and tips must exist before the adapter is built below.
        loadSavedLocation();
        initMap();
        tips = new ArrayList<>();
        //设置点击事件
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        searchEdit = findViewById(R.id.et_search);
        addressList = findViewById(R.id.lv_address);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimmed, so input made only of spaces counts as empty and hides the list instead
                // of querying.
                final String searchContent = s.toString().trim();
                Log.e("searchContent", searchContent);
                if (!TextUtils.isEmpty(searchContent)) {
                    InputtipsQuery query = new InputtipsQuery(searchContent, "");
                    query.setCityLimit(true);
                    Inputtips inputTips = new Inputtips(SearchMapActivity.this, query);
                    inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {
                            // Replies arrive asynchronously. If the user types "ab" and then
                            // "abc", searchKey becomes "abc", so a late reply for "ab" is ignored.
                            if (searchContent.equals(searchKey)) {
                                SearchMapActivity.this.onGetInputtips(tipList, rCode);
                            }
                        }
                    });
                    inputTips.requestInputtipsAsyn();
                    searchKey = searchContent;
                } else {
                    // A marker that normal typing is unlikely to produce, so replies still in
                    // flight for earlier text no longer match and cannot reopen the list.
                    searchKey = "####";
                    addressList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        adapter = new SearchMapAdapter(this, tips);
        addressList.setAdapter(adapter);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tips, which holds only the filtered tips that the adapter is
                // showing.
                adcode = tips.get(position).getAdcode();
                Logger.e("adcode", "adCode" + adcode);
                latitude = tips.get(position).getPoint().getLatitude();
                longitude = tips.get(position).getPoint().getLongitude();
                // District and street address are joined with no separator; this same text is also
                // the marker snippet.
                address = tips.get(position).getDistrict() + tips.get(position).getAddress();
                district = tips.get(position).getDistrict();
                Logger.e("district", "district" + district);
                poiId = tips.get(position).getPoiID();
                poiName = tips.get(position).getName();
                addressList.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

                // 清除以前的覆盖物
                aMap.clear();
                // Uses the same zoom and marker style as showTargetMarker, but reads the
                // coordinates straight from the tip.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(tips.get(position).getPoint().getLatitude(), tips.get(position).getPoint().getLongitude()), 17, 0, 0)));
                LatLng latLng = new LatLng(tips.get(position).getPoint().getLatitude(), tips.get(position).getPoint().getLongitude());
                aMap.addMarker(new MarkerOptions().position(latLng).title(tips.get(position).getName()).snippet(tips.get(position).getDistrict() + tips.get(position).getAddress()).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_coordinate))));
            }
        });

    }

    /**
     * 读取保存的地址信息
     */
    private void loadSavedLocation() {
        haloName = AddressStorage.getAddressString(this, "halo_name");
        address = AddressStorage.getAddressString(this, "address");
        adcode = AddressStorage.getAddressString(this, "adCode");
        // The three stored name parts are joined with tab characters.
        district = AddressStorage.getAddressString(this, "province_name")
                + "\t" + AddressStorage.getAddressString(this, "city_name")
                + "\t" + AddressStorage.getAddressString(this, "district_name");
        String strLatitude = AddressStorage.getAddressString(this, "latitude");
        String strLongitude = AddressStorage.getAddressString(this, "longitude");
        // Parses the coordinates only when both are present; otherwise they stay 0 and no marker
        // is shown. A non-numeric stored value would make parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(strLatitude) && !TextUtils.isEmpty(strLongitude)) {
            //有latitude  and longitude 的数据  设置数据
            latitude = Double.parseDouble(strLatitude);
            longitude = Double.parseDouble(strLongitude);
        }
    }


    //初始化地图
    private void initMap() {
        // Reuses the existing map object if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        showTargetMarker();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The saved address appears only as the hint; the search box itself starts empty.
        if (!TextUtils.isEmpty(address)) {
            searchEdit.setHint(address);
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Keeps only tips that have both a point and a POI id, because a tap on a row reads both.
        List<Tip> inputtipsList = new ArrayList<>();
        for (int i = 0; i < tipList.size(); i++) {
            if (tipList.get(i).getPoint() != null && tipList.get(i).getPoiID() != null) {
                inputtipsList.add(tipList.get(i));//删选下 有效的数据
            }
        }
        // tips is the same list the adapter holds, so it is cleared and refilled in place rather
        // than replaced.
        tips.clear();
        // Checks the box again because the user may have cleared it after the query was sent; in
        // that case the list stays hidden even if tips came back.
        if (ListUtil.getSize(inputtipsList) > 0 && !TextUtils.isEmpty(searchEdit.getText().toString())) {
            addressList.setVisibility(View.VISIBLE);
            tips.addAll(inputtipsList);
        } else {
            addressList.setVisibility(View.GONE);
        }
        //刷新适配器
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvConfirm://确定
                Intent intent = new Intent();
                // Coordinates go out as strings, e.g. 31.23 becomes "31.23"; with no location set
                // they are "0.0".
                intent.putExtra("lat", latitude + "");
                intent.putExtra("lng", longitude + "");
                intent.putExtra("address", address);
                // poiId is set only by picking a tip; adcode starts as the saved location's.
                intent.putExtra("adcode", adcode);
                intent.putExtra("poiid", poiId);
                // Either the tab-joined saved district or the picked tip's district, depending on
                // whether a tip was tapped.
                intent.putExtra("district", district);
                // The caller tells this result apart by code 8195.
                setResult(8195, intent);
                finish();
                break;
        }
    }

    /**
     * 读取 intent
     */
    private void readIntent() {
        getIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the activity's own teardown has run.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    public void openInMapApp() {
        // Opens the current point in the installed map app with that package; if it is missing, it
        // sends the user to the app market page for it.
        if (isPackageInstalled(this, "com.autonavi.minimap")) {
            // The viewMap URI carries this app's name, the POI name (empty when none was picked)
            // and the current latitude and longitude.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("androidamap://viewMap?sourceApplication=" + getResources().
                            getString(R.string.app_name)
                            + "&poiname=" + (poiName == null ? "" : poiName)
                            + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            openMarketPage(this, "com.autonavi.minimap");
        }
    }


    public void openMarketPage(Activity activity, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the market open as its own task even though it is started from this
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 跳转到应用市场
            activity.startActivity(intent);
            // This toast shows after the market has been opened, telling the user to install the
            // map app.
            ToastUtil.showToast(activity, "您没有安装高德，请前往下载安装。");
        } catch (Exception e) {
            // Reached when no app can handle the market URI, so startActivity throws.
            ToastUtil.showToast(activity, "您没有安装应用市场,请先安装应用市场");
        }
    }


    //判断手机中是否安装了相应的app
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pckManager = context.getPackageManager();
        // Lists every installed package visible to the app, then matches the name exactly against
        // that list.
        List<PackageInfo> installedPackageList = pckManager.getInstalledPackages(0);// 获取已经安装的所有应用的包信息
        List<String> installedPackageNameList = new ArrayList<>();
        if (installedPackageList != null) {

            for (int i = 0; i < installedPackageList.size(); i++) {
                installedPackageNameList.add(installedPackageList.get(i).packageName);
            }
        }
        return installedPackageNameList.contains(packageName);
    }
}
