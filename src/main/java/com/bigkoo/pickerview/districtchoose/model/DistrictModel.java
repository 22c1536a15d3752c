/*
 * Holds one row of the region table at district level, with id, code, name, parent id and level
 * all as strings. RegionQuery fills all five for real rows, but only the name for the placeholder
 * it adds when a city has no children.
 */
package com.bigkoo.pickerview.districtchoose.model;

public class DistrictModel {

    private String regionId;//区域ID
    private String regionCode;//区域编码
    private String regionName;//区域名称
    private String parentId;//上级区域ID
    private String level;//区域等级


    public DistrictModel() {
    }

    /**
     * Takes the name first and then the id, the reverse of the five-argument constructor, which
     * starts with the id; code, parent and level stay null.
     */
    public DistrictModel(String regionName, String regionId) {
        this.regionName = regionName;
        this.regionId = regionId;
    }



    /**
     * Argument order matches the columns id, code, name, parent_id and level in the order
     * RegionQuery reads them.
     */
    public DistrictModel(String regionId, String regionCode, String regionName, String parentId, String level) {
        this.regionId = regionId;
        this.regionCode = regionCode;
        this.regionName = regionName;
        this.parentId = parentId;
        this.level = level;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Prints every field, including nulls, so a placeholder shows as region_id='null' and so
        // on.
        return "DistrictModel{" +
                "region_id='" + regionId + '\'' +
                ", region_code='" + regionCode + '\'' +
                ", region_name='" + regionName + '\'' +
                ", parent_id='" + parentId + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
