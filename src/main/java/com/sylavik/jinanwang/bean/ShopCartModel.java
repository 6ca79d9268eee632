/*
 * Wraps the cart as a list of shops, each with its goods, plus a message and a String status.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class ShopCartModel extends BaseEntity{
    public List<ShopCart_shop> data;
    public String showMessage;
    public String status;
}
