/*
 * Holds one purchasable variant of a main goods item: attribute value and id, prices, stock amount
 * and alarm level, quantity and its type, and an enable value. Counts are ints while prices stay
 * strings.
 */
package com.sylavik.jinanwang.bean;

public class SubGoodModel extends BaseEntity{

	public int alarmAmount;
	public int amount;
	public String attrValue;
	public int attrValueId;
	public String cargoNumber;
	public int enable;
	public String mainGoodsId;
	public String originalPrice;
	public String price;
	public int promotCredit;
	public String promotPrice;
	public int quantity;
	public int quantityType;
	public String scoreGoId;
	public String subGoodsId;
	public String url;

}
