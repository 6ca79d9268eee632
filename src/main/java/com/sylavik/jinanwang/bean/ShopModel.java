/*
 * Holds one goods entry in a list: brand, category, names, stock and status, images and thumbnail,
 * price and profit, order, comment and share counts, score, and the owning shop with its name and
 * logo. Its fields are those of MyMallModel without appCode, goodId and totalAmount.
 */
package com.sylavik.jinanwang.bean;

public class ShopModel  {

	public String brandId;
	public String brandName;
	public String classifyId;
	public String cname;
	public String commentCount;
	public String createTime;
	public String enName;
	public String expressFeeType;
	public String expressTempId;
	public String goodsNumber;
	public String goodsStatus;
	public String images;
	public String mainGoodsId;
	public String goodsName;
	public String updateTime;

	public String shareCount;
	public String productPlace;
	public String orderCount;
	public String profit;
	public String thumb;
	public String price;
	public String shopId;
	public String shopLogo;
	public String score;
	public String shopName;

}
