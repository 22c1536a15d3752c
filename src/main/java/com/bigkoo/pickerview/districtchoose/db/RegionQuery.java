/*
 * Turns rows of the wtw_regions table into nested province, city and district models by following
 * parent_id links, with a fresh cursor at each level. queryProvinces and queryRegionsById pick the
 * top entries, queryCities loads a parent's level-3 children, and queryDistricts loads every child
 * of a city. A single queryProvinces call therefore issues one query for the top rows, one per
 * province and one per city. Two fixed level-3 ids are promoted to province entries. The name
 * lookups return the id of the last matching row, and each method works on an open database
 * supplied by the caller.
 */
package com.bigkoo.pickerview.districtchoose.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bigkoo.pickerview.districtchoose.model.CityModel;
import com.bigkoo.pickerview.districtchoose.model.DistrictModel;
import com.bigkoo.pickerview.districtchoose.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域数据库查询
 */
public class RegionQuery {

    /**
     * Values of the level column, read and compared as text.
     */
    private static final String LEVEL_PROVINCE = "2";
    private static final String LEVEL_CITY = "3";
    private static final String LEVEL_DISTRICT = "4";

    /**
     * Table name is concatenated into the SQL, while row values always go through ? bindings.
     */
    private static final String TABLE_NAME = "wtw_regions";


    /**
     * 查询所有的省
     *
     * @param db
     * @return
     */
    public static List<ProvinceModel> queryProvinces(SQLiteDatabase db) {

        // Top rows are those whose parent_id is 0.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where parent_id=0", null);

        List<ProvinceModel> provinceModelList = new ArrayList<>();
        //判断cursor中是否存在数据
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String region_id = cursor.getString(cursor.getColumnIndex("id"));

                String region_code = cursor.getString(cursor.getColumnIndex("code"));

                String region_name = cursor.getString(cursor.getColumnIndex("name"));

                String region_parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));

                String region_level = cursor.getString(cursor.getColumnIndex("level"));

                List<CityModel> cityList = new ArrayList<>();
                //市以上的行政区
                if (LEVEL_PROVINCE.equals(region_level)) {

                    // A level-2 row becomes a province holding its level-3 children, each already
                    // filled with its districts.
                    cityList.addAll(queryCities(db, region_id));
                    //添加省级单位
                    provinceModelList.add(new ProvinceModel(region_name, region_id, cityList));
                } else if (LEVEL_CITY.equals(region_level)) {
                    // Among top rows of level 3, only these two ids are kept; each becomes a
                    // province whose single city is itself, with its children as districts. Any
                    // other top row that is not level 2 is skipped.
                    if ("810000".equals(region_id) || "820000".equals(region_id)) {
                        List<DistrictModel> districtList = new ArrayList<>();
                        districtList.addAll(queryDistricts(db, region_id, region_name));
                        cityList.add(new CityModel(region_name, region_id, districtList));
                        //作为省级单位添加
                        provinceModelList.add(new ProvinceModel(region_name, region_id, cityList));
                    }
                }

            }
        }


        cursor.close();
        return provinceModelList;
    }

    /**
     * 查询所有的市
     *
     * @param db
     * @param regionId 省级单位ID
     * @return
     */
    public static List<CityModel> queryCities(SQLiteDatabase db, String regionId) {
        // Selects every child of the given parent; rows whose level is not 3 are dropped below.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where parent_id=?", new String[]{regionId});

        List<CityModel> cityList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String region_id = cursor.getString(cursor.getColumnIndex("id"));

                String region_code = cursor.getString(cursor.getColumnIndex("code"));

                String region_name = cursor.getString(cursor.getColumnIndex("name"));

                String region_parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));

                String region_level = cursor.getString(cursor.getColumnIndex("level"));

                List<DistrictModel> districtList = new ArrayList<>();

                //市区级
                if (LEVEL_CITY.equals(region_level)) {
                    // One district query per kept city, so a province with n cities costs 1 + n
                    // queries here.
                    districtList.addAll(queryDistricts(db, region_id, region_name));
                    //添加市级单位
                    cityList.add(new CityModel(region_name, region_id, districtList));
                }

            }
        }
        cursor.close();
        return cityList;
    }

    /**
     * 查询所有的县
     *
     * @param regionId 所属市ID
     * @param areaName 所属市名称
     * @return
     */
    public static List<DistrictModel> queryDistricts(SQLiteDatabase db, String regionId, String areaName) {
        // Every child row is kept, whatever its level.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where parent_id=? ", new String[]{regionId});

        List<DistrictModel> districtList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String region_id = cursor.getString(cursor.getColumnIndex("id"));

                String region_code = cursor.getString(cursor.getColumnIndex("code"));

                String region_name = cursor.getString(cursor.getColumnIndex("name"));

                String region_parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));

                String region_level = cursor.getString(cursor.getColumnIndex("level"));

                // Uses the five-argument constructor, so code, parent id and level are filled for
                // real rows.
                districtList.add(new DistrictModel(region_id, region_code, region_name, region_parent_id, region_level));
            }
        } else {//没查到下级时以本级名称代替
            // With no children, a single placeholder carrying only the parent's name stands in.
            // For example, areaName "X" gives one DistrictModel named "X" with null id, code,
            // parent and level. An empty or null name gives an empty list.
            if (!TextUtils.isEmpty(areaName)) {
                districtList.add(new DistrictModel(null, null, areaName, null, null));
            }
        }
        cursor.close();
        return districtList;
    }

    /**
     * @param areaName 待查行政区域名称
     */
    public static String queryIdByName(SQLiteDatabase database, String areaName) {
        // A name can match several rows. The loop overwrites on each row, so the id of the last
        // row returned wins, and null comes back when nothing matches.
        Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where name=?", new String[]{areaName});
        String parentId = null;

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String level = cursor.getString(cursor.getColumnIndex("level"));

                parentId = cursor.getString(cursor.getColumnIndex("id"));
            }
        }

        cursor.close();
        return parentId;
    }

    /**
     * 获取指定上级区域下指定名称区域的Id，未查到时返回0
     *
     * @param areaName 待查行政区域名称
     * @param parentId 上级行政区域ID
     */
    public static String queryIdByNameAndParent(SQLiteDatabase database, String areaName, String parentId) {
        // Narrowing by parent resolves a name that is shared by regions under different parents.
        Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where name=? and parent_id=? ", new String[]{areaName, parentId});

        String areaId = null;

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String level = cursor.getString(cursor.getColumnIndex("level"));

                // If several rows match, the last one wins.
                areaId = cursor.getString(cursor.getColumnIndex("id"));
            }
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // No match yields the string "0", not null.
            areaId = "0";
        }
        return areaId;
    }


    /**
     * 按Id查询行政区域，转为省级单位列表
     *
     * @param regionId Id
     */
    public static List<ProvinceModel> queryRegionsById(SQLiteDatabase database, String regionId) {
        // Looks up rows by id. The result is empty for an unknown id or for a row whose level is
        // neither 2 nor 3.
        Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where id =?", new String[]{regionId});

        List<ProvinceModel> provinces = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                String region_id = cursor.getString(cursor.getColumnIndex("id"));

                String region_code = cursor.getString(cursor.getColumnIndex("code"));

                String region_name = cursor.getString(cursor.getColumnIndex("name"));

                String region_parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));

                String region_level = cursor.getString(cursor.getColumnIndex("level"));

                List<CityModel> cityList = new ArrayList<>();
                //市以上的行政区
                if (LEVEL_PROVINCE.equals(region_level)) {

                    cityList.addAll(queryCities(database, region_id));
                    //添加省级单位
                    provinces.add(new ProvinceModel(region_name, region_id, cityList));
                } else if (LEVEL_CITY.equals(region_level)) {
                    // For these two ids the city's only district is the row itself with all five
                    // fields, unlike queryProvinces, which loads their children.
                    if ("810000".equals(region_id) || "820000".equals(region_id)) {
                        List<DistrictModel> districtList = new ArrayList<>();
                        districtList.add(new DistrictModel(region_id, region_code, region_name, region_parent_id, region_level));
                        cityList.add(new CityModel(region_name, region_id, districtList));
                        //作为省级单位添加
                        provinces.add(new ProvinceModel(region_name, region_id, cityList));
                    } else {
                        // Any other level-3 id is wrapped as a province with one city, whose
                        // districts are its children or the name placeholder when it has none.
                        cityList.add(new CityModel(region_name, region_id, queryDistricts(database, region_id, region_name)));
                        //作为省级单位添加
                        provinces.add(new ProvinceModel(region_name, region_id, cityList));
                    }
                }
            }
        }

        cursor.close();
        return provinces;
    }

}
