/*
 * Holds a shop's name, description, logo and license pictures, and a collectionId.
 */
package com.sylavik.jinanwang.bean;

public class ShopDetail  {
    public String collectionId;
    public String description;
    public String licensePic;
    public String logoPic;
    public String shopName;
}
