/*
 * Holds one city-level region: its name, its id and the district list shown under it. RegionQuery
 * builds it through the three-argument constructor; with the no-argument constructor, fields stay
 * null until their setters run.
 */
package com.bigkoo.pickerview.districtchoose.model;

import java.util.List;

public class CityModel {

    private String regionName;//区域名称
    private String regionId;//区域ID
    /**
     * Stored as the passed reference, so later changes to that list show through getDistrictList.
     */
    private List<DistrictModel> districtList;//下级列表

    public CityModel() {
    }

    public CityModel(String regionName, String regionId, List<DistrictModel> districtList) {
        this.regionName = regionName;
        this.regionId = regionId;
        this.districtList = districtList;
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

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    @Override
    public String toString() {
        // Labels use snake_case names, and nested districts print through their own toString.
        return "CityModel{" +
                "region_name='" + regionName + '\'' +
                ", region_id='" + regionId + '\'' +
                ", districtList=" + districtList +
                '}';
    }
}
