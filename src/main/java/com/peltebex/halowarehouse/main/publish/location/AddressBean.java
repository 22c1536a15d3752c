/*
 * Plain serializable data holder for a located address, with public fields for region names and
 * ids, coordinates, codes and a description, and no behavior.
 */
package com.peltebex.halowarehouse.main.publish.location;

import java.io.Serializable;

public class AddressBean implements Serializable {//定位获取地址实体

	private static final long serialVersionUID = 1L;
	public String country;
	public String province_name;
	public String province_id;
	public String city_id;
	public String city_name;
	public String district_id;
	public String district_name;
	public double lng;
	public double lat;
	public String address;
	public String citycode;
	public String adCode;
	public String desc;
}
