/*
 * Holds one goods entry of a user's own shop: brand, category, names, stock and status, images and
 * thumbnail, order, comment and share counts, score, price, profit and total amount, and the
 * owning shop with its logo. goodId and mainGoodsId are separate fields, and every field is a
 * string.
 */
package com.sylavik.jinanwang.bean;

public class MyMallModel {

    public String brandId;
    public String brandName;
    public String classifyId;
    public String commentCount;
    public String createTime;

    public String enName;
    public String expressFeeType;
    public String expressTempId;
    public String goodsNumber;
    public String goodsStatus;

    public String images;
    public String orderCount;
    public String productPlace;
    public String profit;
    public String score;

    public String shareCount;
    public String shopId;
    public String shopLogo;
    public String shopName;
    public String updateTime;

    public String appCode;
    public String cname;
    public String goodsName;
    public String goodId;
    public String mainGoodsId;
    public String thumb;

    public String price;
    public String totalAmount;

}
