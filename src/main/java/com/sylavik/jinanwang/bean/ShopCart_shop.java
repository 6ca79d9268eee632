/*
 * Groups one shop's cart goods with the shop name, id and an ischeck flag.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class ShopCart_shop extends BaseEntity {
	
	public String shopName;
	public String shopId;
	public boolean ischeck;
	
	public List<ShopCart_goods> goods;
	

}
