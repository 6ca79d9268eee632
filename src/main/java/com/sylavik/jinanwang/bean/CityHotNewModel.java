/*
 * Holds one local discussion article with its classification, area, creator, icon, title, text,
 * instruction, url, and create and update times. Every field is a string.
 */
package com.sylavik.jinanwang.bean;

/**  *************************************************************************

 * Description:同城热议

 * *****************************************************************************

 */

public class CityHotNewModel {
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
