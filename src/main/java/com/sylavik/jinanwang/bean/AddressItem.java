/*
 * Holds one delivery address record. Its int id is separate from the inherited _id, so getId and
 * setId never touch it.
 */
package com.sylavik.jinanwang.bean;

public class AddressItem extends BaseEntity {
    public String address;
    public String aname;
    public String area;
    public int areaId;

    public String city;


    public String createTime;
    public int id;
    public int isDefault;
    public int nlevel;
    public String phone;
    public String postCode;
    public String province;
    public String receipName;
    public String addressDetail;

}
