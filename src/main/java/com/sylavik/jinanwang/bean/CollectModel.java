/*
 * Holds one saved favorite entry that links a user to a content id, with its type, picture, shop
 * and amount.
 */
package com.sylavik.jinanwang.bean;

public class CollectModel {

	public String appCode;
	public String context;
	public String contextId;
	public String createTime;
	public String goodsAmount;
	public String id;
	public String picUrl;
	public String shopId;
	public String type;
	public String userId;

}
