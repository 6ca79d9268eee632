/*
 * Holds one merchant record: name, address, phone, business hours, logo, score, distance and
 * comment count, with a list of LifeShopCommentBean items. It is Serializable, the comment list
 * starts empty, and the list's element type is Serializable too.
 */
package com.sylavik.jinanwang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LifeShopBean implements Serializable{

	/**
	 *  功能描述：商家
	 */
	
	public String address;
	public String busEndTime;
	public String busStartTime;
	public String commentCount;
	public String contentMan;
	public String description;
	public String distance;
	public String id;
	public String isIndex;
	public String logoPic;
	public String mdf;
	public String name;
	public String phone;
	public String resUrl;
	public String score;

	public List<LifeShopCommentBean> comment = new ArrayList<LifeShopCommentBean>();
}
