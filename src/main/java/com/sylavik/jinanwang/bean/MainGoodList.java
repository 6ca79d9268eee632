/*
 * Holds one goods entry in a shop's main list: name, id, price, profit and thumbnail.
 */
package com.sylavik.jinanwang.bean;

public class MainGoodList {
   public String goodsName;
   public String mainGoodsId;
   public String price;
   public String profit;
   public String thumb;
}
