/*
 * Holds one local group-buying offer: the goods and shop it belongs to, original and promotional
 * prices, stock and order counts, check and group status, images, and start and end times. Every
 * field is a string, so prices, counts and times must be parsed by whatever code needs them as
 * numbers or dates.
 */
package com.sylavik.jinanwang.bean;

/**  *************************************************************************

 * Description:本地团购

 * *****************************************************************************

 */

public class LocalGroupPurchaseModel {

	public String appCode;
	public String checkStatus;
	public String classifyId;
	public String cname;

	public String createTime;
	public String endTime;
	public String goodsName;
	public String goodsNumber;
	public String goodsStatus;

	public String grouponGoodsId;
	public String grouponStatus;
	public String images;
	public String mainGoodsId;
	public String orderCount;

	public String originalPrice;
	public String productPlace;
	public String promotPrice;
	public String rushGoId;
	public String shopId;
	public String shopName;
	public String startTime;
	public String thumb;
	public String totalAmount;




}
