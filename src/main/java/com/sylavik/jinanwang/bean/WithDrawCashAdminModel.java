/*
 * Holds one saved withdrawal account: channel, bank, card name and number, owner id and an ischeck
 * flag. Its String id is separate from the inherited _id.
 */
package com.sylavik.jinanwang.bean;

public class WithDrawCashAdminModel extends BaseEntity {
	public String appCode;
	public String bankName;
	public String cardName;
	public String cardNo;
	public String channel;

	public String id;
	public boolean ischeck;
	public String userId;

}
