/*
 * Holds one partner record: names, avatar url, phone, level and partner value.
 */
package com.sylavik.jinanwang.bean;

public class MyPartnerModel {

    public String headUrl;
    public String level;
    public String nickName;
    public String partner;
    public String phone;
    public String userName;

}
