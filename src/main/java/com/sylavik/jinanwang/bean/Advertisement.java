/*
 * Holds one advertisement record with every field, including the paging values currentPage,
 * pageSize and startRow, kept as a String. It inherits the serializable _id alongside its own
 * String id.
 */
package com.sylavik.jinanwang.bean;

public class Advertisement extends BaseEntity{
	    public String appCode;
	    public String area;
	    public String classifyId;
	    public String createTime;
	    public String creator;
	    public String currentPage;
	    public String icon;
	    public String id;
	    public String instruction;
	    public String pageSize;
	    public String startRow;
	    public String text;
	    public String title;
	    public String updateTime;
	    public String url;
	    public String isTop;

}
