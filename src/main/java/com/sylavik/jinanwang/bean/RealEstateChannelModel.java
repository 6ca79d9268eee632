/*
 * Holds one property channel article: classification, area, creator, icon, title, text,
 * instruction, link url, and create and update times. Its fields match CityHotNewModel one for
 * one.
 */
package com.sylavik.jinanwang.bean;

/**  *************************************************************************

 * Description:房产频道

 * *****************************************************************************

 */

public class RealEstateChannelModel {

	public String appCode;
	public String area;
	public String classifyId;
	public String createTime;
	public String creator;
	public String icon;

	public String id;
	public String instruction;
	public String text;
	public String title;
	public String updateTime;
	public String url;

}
