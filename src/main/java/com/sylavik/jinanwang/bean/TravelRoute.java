/*
 * Holds one travel route's title, picture, content, creator and times, with an int id.
 */
package com.sylavik.jinanwang.bean;

public class TravelRoute {
	 public String appCode;
	 public String content;
	 public String createTime;
	 public String creator;
	 public int id;
	 public String picUrl;
	 public String title;
	 public String updateTime;
}
