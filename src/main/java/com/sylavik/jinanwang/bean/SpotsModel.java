/*
 * Holds one spot in a schedule: its name, picture, content and schedule id, with an int id.
 */
package com.sylavik.jinanwang.bean;

public class SpotsModel {

	public String appCode;
	public String content;
	public String createTime;
	public int id;
	public String picUrl;
	public String scheduleId;
	public String spotName;

}
