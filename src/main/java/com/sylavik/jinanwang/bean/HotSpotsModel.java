/*
 * Holds one scenic spot list entry: its title, subtitle, address, picture, coordinates kept as
 * strings, and the distance from the user.
 */
package com.sylavik.jinanwang.bean;

public class HotSpotsModel {

    public String address;
    public String appCode;
    public String areaCode;
    public String id;
    public String latitude;
    public String littleTitle;
    public String longitude;
    public String picUrl;
    public String title;
    public String userDistance;


}
