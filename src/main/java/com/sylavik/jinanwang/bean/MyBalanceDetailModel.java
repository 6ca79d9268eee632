/*
 * Holds one balance record: the amount, type and status with their detail texts, the channel with
 * its name and detail, the withdrawal card number and name, and the related order and user.
 */
package com.sylavik.jinanwang.bean;

public class MyBalanceDetailModel {

    public String amount;
    public String appCode;
    public String channel;
    public String channelDetail;
    public String channelName;
    public String gmtCreate;
    public String id;
    public String orderId;
    public String status;
    public String statusDetail;
    public String type;
    public String typeDetail;
    public String updateTime;
    public String userId;
    public String withdrawCardno;
    public String withdrawName;

}
