/*
 * Holds one location as nine String fields: coordinates, address parts from country down to
 * street, a full address and a free description, each with its own getter and setter. Every field
 * starts as an empty string, so a new instance returns "" rather than null until a setter stores
 * something else. Setters store whatever they are given, null included.
 */
package com.solvivik.union.sdk.project_util.utils.location;

public class LocationInfo {
	/**
	 * 经度
	 */
	private String longitude = "";
	/**
	 * 纬度
	 */
	private String latitude = "";

	/**
	 * 国家
	 */
	private String country = "";

	/**
	 * 省份
	 */
	private String province = "";

	/**
	 * 城市
	 */
	private String city = "";

	/**
	 * 城市的区域
	 */
	private String district = "";
	/**
	 * 街道
	 */
	private String street = "";

	/**
	 * 地址
	 */
	private String addr = "";

	/**
	 * 位置描述
	 */
	private String locationDescribe = "";

	/**
	 * Leaves every field at its empty-string default.
	 */
	public LocationInfo() {

	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getLocationDescribe() {
		return locationDescribe;
	}

	public void setLocationDescribe(String locationDescribe) {
		this.locationDescribe = locationDescribe;
	}

	@Override
	public String toString() {
		// Joins all nine fields in declaration order, each with a label, into one text for
		// logging.
		return "[longitude" + longitude + ",latitude:" + latitude + ",country:" + country + ",province:" + province
				+ ",city:" + city + ",district:" + district + ",street:" + street + ",addr:" + addr
				+ ",locationDescribe:" + locationDescribe;
	}
}
