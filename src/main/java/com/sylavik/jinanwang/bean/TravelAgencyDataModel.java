/*
 * Holds one travel agency: name, address, coordinates as strings, opening and closing times,
 * phone, picture, content, remark and its attached file list. Unlike HotSportsDetailDataModel,
 * commFiles has no initial value, so it stays null until assigned.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class TravelAgencyDataModel {
    public String address;
    public String appCode;
    public String areaCode;
    public String classifyId;
    public String closeTime;
    public List<TravelAgencyCommFilesModel> commFiles;
    public String content;
    public String createTime;
    public String id;
    public String latitude;
    public String longitude;
    public String name;
    public String openTime;
    public String phone;
    public String picUrl;
    public String remark;
    public String updateTime;
}
