/*
 * Holds one route list entry with the same fields as TravelRoute, except that id here is a String,
 * not an int.
 */
package com.sylavik.jinanwang.bean;

public class TravelRouteModel {

	public String appCode;
	public String content;
	public String createTime;
	public String creator;
	public String id;
	public String picUrl;
	public String title;
	public String updateTime;
	
}
