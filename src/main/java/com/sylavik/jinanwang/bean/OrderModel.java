/*
 * Wraps a list of ShopCart_goods order lines with a message and an int status.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class OrderModel extends BaseEntity{
    public List<ShopCart_goods> data;
    public String showMessage;
    public int status;
}
