/*
 * Holds one province-level entry: its name, its id and the cities under it. RegionQuery also
 * builds one from a level-3 row, and then the city list holds a single city for that same region.
 */
package com.bigkoo.pickerview.districtchoose.model;

import java.util.List;

/**
 * Model for province
 */

public class ProvinceModel  {

    private String regionName;//区域名称
    private String regionId;//区域ID
    /**
     * Stored as the passed reference; for a level-2 province it lists only children whose level is
     * 3.
     */
    private List<CityModel> cityList;//下级列表

    public ProvinceModel() {
    }

    public ProvinceModel(String regionName, String regionId, List<CityModel> cityList) {
        this.regionName = regionName;
        this.regionId = regionId;
        this.cityList = cityList;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        // Prints nested cities, which in turn print their districts, so the output covers the
        // whole subtree.
        return "ProvinceModel{" +
                "region_name='" + regionName + '\'' +
                ", region_id='" + regionId + '\'' +
                ", cityList=" + cityList +
                '}';
    }


}
