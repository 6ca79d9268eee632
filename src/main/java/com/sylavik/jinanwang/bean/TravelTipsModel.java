/*
 * Holds one tip link: name and English name, picture, link url, enable value and create time.
 */
package com.sylavik.jinanwang.bean;

public class TravelTipsModel {

	public String appCode;
	public String createTime;
	public String enable;
	public String englishName;
	public String id;
	public String linkUrl;
	public String name;
	public String picUrl;
}
