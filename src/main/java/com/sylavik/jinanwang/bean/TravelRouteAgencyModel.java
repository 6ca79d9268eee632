/*
 * Holds one agency entry with the same fields as TravelAgencyDataModel except commFiles, so it
 * carries no attached files.
 */
package com.sylavik.jinanwang.bean;

public class TravelRouteAgencyModel {
	public String address;
	public String appCode;
	public String areaCode;
	public String classifyId;
	public String closeTime;
	public String content;
	public String createTime;
	public String id;
	public String latitude;
	public String longitude;
	public String name;
	public String openTime;
	public String phone;
	public String picUrl;
	public String remark;
	public String updateTime;

}
