/*
 * Holds two goods counts as strings. Within this package it shadows java.lang.Number wherever the
 * name is used unqualified.
 */
package com.sylavik.jinanwang.bean;

public class Number  {
    public String goodsNum;
    public String shopOnlineGoodsNum;
}
