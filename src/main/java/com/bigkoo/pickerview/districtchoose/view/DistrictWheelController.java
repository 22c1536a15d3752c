/*
 * Drives three linked wheels for province, city and district. init finds the wheels, registers
 * itself as their change listener and posts a delayed task that opens the region database and
 * fills the adapters. The data is kept as name arrays: cityMap is keyed by province name,
 * districtMap by city name, and the selected* fields follow the wheels as they move.
 * getSelectedAddress and getSelectedIds turn the current choice into tab-separated names and
 * region ids through RegionDatabaseHelper, and release closes the database. Until the load task
 * runs, the arrays and selections are unset.
 */
package com.bigkoo.pickerview.districtchoose.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.districtchoose.DistrictConfig;
import com.bigkoo.pickerview.districtchoose.adapter.DistrictWheelAdapter;
import com.bigkoo.pickerview.districtchoose.db.RegionDatabaseHelper;
import com.bigkoo.pickerview.districtchoose.listener.OnWheelChangedListener;
import com.bigkoo.pickerview.districtchoose.lib.WheelView;
import com.bigkoo.pickerview.districtchoose.model.CityModel;
import com.bigkoo.pickerview.districtchoose.model.DistrictModel;
import com.bigkoo.pickerview.districtchoose.model.ProvinceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictWheelController implements OnWheelChangedListener {

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	protected String[] provinces;
	/**
	 * Maps each province name to its city names. buildAreaData fills it, and updateCities and
	 * updateDistricts read it.
	 */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	protected String[] cities;
	/**
	 * Maps each city name to its district names. It is keyed by city name alone, so a later city
	 * that shares a name with an earlier one replaces that entry.
	 */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	protected String[] districts;
	private DistrictWheelAdapter provinceAdapter;
	private DistrictWheelAdapter cityAdapter;
	private DistrictWheelAdapter districtAdapter;

	private Context context;
	protected String selectedProvince;
	protected String selectedCity;
	protected String selectedDistrict = "";
    protected String provinceCode;

	/**
	 * This value is read once, when the class is loaded.
	 */
	protected static final int VISIBLE_ITEMS = DistrictConfig.getVisibleItems();//可见条目的数量

	protected Runnable loadTask;
	protected RegionDatabaseHelper dbHelper;
	protected SQLiteDatabase database;


	private DistrictPickerView.Type type;
	private View rootView;

	public DistrictWheelController(View rootView) {
		this.rootView = rootView;
		type = DistrictPickerView.Type.ALL;
		// Sets the context from the root view, which init and the adapters then use.
		setRootView(rootView);
	}

	public DistrictWheelController(View rootView, DistrictPickerView.Type type) {
		this.rootView = rootView;
		this.type = type;
		setRootView(rootView);
	}



	public void init() {
		provinceWheel = rootView.findViewById(R.id.province);
		cityWheel = rootView.findViewById(R.id.city);
		districtWheel = rootView.findViewById(R.id.district);

		// Registering the controller on all three wheels sends every wheel movement to onChanged.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);

		dbHelper = RegionDatabaseHelper.getInstance(context);
		loadTask = new Runnable() {
			@Override
			public void run() {
				dbHelper.initDatabase(context);
				initAdapters();
			}
		};
		// new Handler() binds to the calling thread's looper, so the load runs on that thread
		// about 100 ms later, after the constructor has returned.
		new Handler().postDelayed(loadTask, 100);
	}


	public void setType(DistrictPickerView.Type type) {
		// ALL changes nothing and each other case hides one wheel, so in this method visibility
		// only ever goes from shown to hidden.
		switch (type){
            case ALL:
                break;
            case PROVINCE_CITY:
                if (districtWheel != null) {
                    districtWheel.setVisibility(View.GONE);
                }
                break;
            case CITY_DISTRICT:
                if (provinceWheel != null) {
                    provinceWheel.setVisibility(View.GONE);
                }
                break;
        }
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the city wheel, which in turn rebuilds the district wheel, so
		// the district resets to the first entry of the newly selected city.
		if (wheel == provinceWheel) {
			updateCities();
			selectedDistrict = districtMap.get(selectedCity)[0];
		} else if (wheel == cityWheel) {
			updateDistricts();
			selectedDistrict = districtMap.get(selectedCity)[0];
		} else if (wheel == districtWheel) {
			// newValue is the district wheel's new index into the current city's district names.
			selectedDistrict = districtMap.get(selectedCity)[newValue];
		}
	}

	/**
	 * 初始化各滚轮的adapter
	 */
	public void initAdapters() {
		// The database opened by the load task must be fetched first, because buildAreaData does
		// nothing while it is null.
		database = dbHelper.getDatabase();
		buildAreaData();
		provinceAdapter = new DistrictWheelAdapter<String>(context, provinces);
		provinceWheel.setViewAdapter(provinceAdapter);

		// 设置可见条目数量
		provinceWheel.setVisibleItems(VISIBLE_ITEMS);
		cityWheel.setVisibleItems(VISIBLE_ITEMS);
		districtWheel.setVisibleItems(VISIBLE_ITEMS);
		// updateCities resets the city wheel to the first province's cities and also fills the
		// district wheel.
		updateCities();
		updateDistricts();
	}

	/**
	 * 从数据库读取省、市、区数据
	 */
	protected void buildAreaData() {
		// The first province, its first city and that city's first district become the initial
		// selection, which matches the wheels starting at index 0.
		if (null != dbHelper && null != database) {
			List<ProvinceModel> provinceList = dbHelper.getProvinces(database);
			if (null != provinceList && !provinceList.isEmpty()) {
				selectedProvince = provinceList.get(0).getRegionName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (null != cityList && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getRegionName();
					List<DistrictModel> districtList = cityList.get(0)
							.getDistrictList();
					selectedDistrict = districtList.get(0).getRegionName();
				}
			}
			// Provinces keep database order, so wheel index i corresponds to provinceList.get(i).
			provinces = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				provinces[i] = provinceList.get(i).getRegionName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getRegionName();
					List<DistrictModel> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					for (int k = 0; k < districtList.size(); k++) {
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getRegionName(),
								districtList.get(k).getRegionId());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getRegionName();
					}
					// Only names are stored here; ids are looked up by name later through the
					// helper.
					districtMap.put(cityNames[j], distrinctNameArray);
				}
				cityMap.put(provinceList.get(i).getRegionName(), cityNames);
			}
		}
	}


	private void updateCities() {
		// Reads the province wheel's position. If the province has no entry in cityMap, the city
		// wheel gets a single blank item.
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinces[pCurrent];
		cities = cityMap.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityAdapter = new DistrictWheelAdapter<String>(context, cities);
		cityWheel.setViewAdapter(cityAdapter);
		// Resetting the city wheel to 0 before updateDistricts makes the district list follow the
		// first city of the new province.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}


	private void updateDistricts() {
		int pCurrent = cityWheel.getCurrentItem();
		// The city wheel position indexes the province's city names directly.
		selectedCity = cityMap.get(selectedProvince)[pCurrent];
		districts = districtMap.get(selectedCity);
		if (districts == null) {
			districts = new String[] { "" };
		}
		districtAdapter = new DistrictWheelAdapter<String>(context, districts);
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
	}

	/**
	 * 返回当前选中的省、市、区名称，以制表符分隔
	 */
	public String getSelectedAddress() {
		StringBuffer selectedAddress = new StringBuffer();
		// Example: province "A", city "A", district "B" gives "A\tB". Province "A", city "C",
		// district "C" gives "A\tC". In every other case all three names appear, separated by
		// tabs.
		if (selectedProvince.equals(selectedCity)) {
			selectedAddress.append(selectedProvince).append("\t")
					.append(selectedDistrict);
		} else if (selectedCity.equals(selectedDistrict)) {
			selectedAddress.append(selectedProvince).append("\t")
					.append(selectedCity);
		}else{
			selectedAddress.append(selectedProvince).append("\t")
					.append(selectedCity).append("\t")
					.append(selectedDistrict);
		}

		// When the province's region id is one of the two codes below, the result is rebuilt as
		// province plus district, and the city is dropped.
		provinceCode = dbHelper.findRegionIdByName(database, selectedProvince);
		if ("810000".equals(provinceCode) || "820000".equals(provinceCode)) {
			selectedAddress.delete(0, selectedAddress.length());
			selectedAddress.append(selectedProvince + "\t" + selectedDistrict);
		}
		return selectedAddress.toString();

	}


	public List<String> getSelectedIds() {
		List<String> ids = new ArrayList<String>();
		ids.clear();
		// After release sets dbHelper to null, this returns an empty list.
		if (null != dbHelper) {
			String proId = dbHelper.findRegionIdByName(database,
					selectedProvince);
			String cityId;
			String districtId;
			// For those same two province codes, the district is looked up directly under the
			// province and the city id repeats the province id. Otherwise the city is found under
			// the province and the district under that city id.
			if ("810000".equals(proId) || "820000".equals(proId)) {
				districtId = dbHelper.findRegionIdInParent(database,
						selectedDistrict, proId);
				cityId = proId;
			} else {
				cityId = dbHelper.findRegionIdInParent(database, selectedCity,
						proId);

				districtId = dbHelper.findRegionIdInParent(database,
						selectedDistrict, cityId);
			}
			// The order is province, city, district, which is the order the picker's listener
			// receives.
			ids.add(proId);
			ids.add(cityId);
			ids.add(districtId);

			Log.e("ids", "provinceId:"+proId +"\ncityId:"+cityId+"\ncountryId:"+districtId );
			return ids;
		}
		return ids;
	}

	/**
	 * 设置省市是否循环滚动
	 *
	 * @param cyclic
	 */
	public void setCyclic(boolean cyclic) {
		provinceWheel.setCyclic(cyclic);
		cityWheel.setCyclic(cyclic);
		districtWheel.setCyclic(cyclic);
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
		context = rootView.getContext();
	}

	public void setItemTextSize(int textSize) {
	}

	public void setWheelViewPadding(int paddingLeft, int paddingRight) {
	}


	public void release() {
		// The helper is closed first, then the database reference held here. Both are set to null,
		// so a later getSelectedIds returns an empty list.
		if (dbHelper != null) {
			dbHelper.closeDatabase();
			dbHelper = null;
		}
		if (database != null) {
			database.close();
			database = null;
		}
	}


}
