/*
 * Holds one goods line used by the cart and by orders: goods and shop ids, attribute value, price,
 * counts, order and transaction numbers, and score. shopOnlineId starts as an empty string rather
 * than null, and ischeck starts false.
 */
package com.sylavik.jinanwang.bean;

public class ShopCart_goods  extends BaseEntity {
		
public String actId;
public String addTime;
public int cartId;
public String goodsName;
public String attrValue;
public String mainGoodsId;
public String subGoodsId;
public String price;
public String subGoodsCount;
public String mainOrderId;
public String shopName;
public String shopId;
public String thumb;
public String transactionNo;
public String totalMoney;
public int score;
public int status;
public int goodsCount;
public int quantity;
public String userId;

public String shopOnlineId="";


public boolean ischeck;
}
