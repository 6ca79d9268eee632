/*
 * Holds one commission record for an order: the buyer, seller and sharing user ids, the order
 * amount, the income amount, and the share percent and level.
 */
package com.sylavik.jinanwang.bean;

public class MyBalanceModel {

    public String appCode;
    public String buyerName;
    public String level;
    public String incomeAmount;
    public String orderId;
    public String orderAmount;
    public String userId;
    public String buyerUserId;
    public String gmtCreate;

    public String id;

    public String sellerUserId;
    public String sharePercent;
    public String shareUserId;

}
