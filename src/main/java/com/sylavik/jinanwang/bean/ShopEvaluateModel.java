/*
 * Holds one goods review: the reviewed main goods, sub goods and order, the reviewer's names and
 * avatar, and the score, content and value name.
 */
package com.sylavik.jinanwang.bean;

public class ShopEvaluateModel  {
	public String appCode;
	public String content;
	public String createTime;
	public String goodsName;
	public String headUrl;

	public String id;
	public String mainGoodsId;
	public String mainOrderId;
	public String nickName;
	public String score;

	public String subGoodsId;
	public String userId;
	public String userName;
	public String valueName;

}
