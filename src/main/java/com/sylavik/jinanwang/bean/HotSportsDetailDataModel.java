/*
 * Holds the full detail of one scenic spot: address, coordinates, opening and closing times,
 * phone, price, text content and a list of attached file records. commFiles starts as an empty
 * list, so code reading it sees no null unless a later assignment replaces it.
 */
package com.sylavik.jinanwang.bean;

import java.util.ArrayList;
import java.util.List;

public class HotSportsDetailDataModel {
    public String address;
    public String appCode;
    public String areaCode;
    public String closeTime;
    public String content;
    public String createTime;
    public List<TravelAgencyCommFilesModel> commFiles = new ArrayList<TravelAgencyCommFilesModel>();
    public String creator;
    public String id;
    public String latitude;
    public String littleTitle;
    public String longitude;
    public String openTime;
    public String phone;
    public String picUrl;
    public String price;
    public String remark;
    public String title;
    public String updateTime;
}
