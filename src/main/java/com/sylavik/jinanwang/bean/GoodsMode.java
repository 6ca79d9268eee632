/*
 * Wraps a reply carrying a list of ShopModel goods, a message and a String status.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class GoodsMode extends BaseEntity {
    public  String showMessage;
    public  List<ShopModel> data;
    public  String status;
}
