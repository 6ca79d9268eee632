/*
 * Groups a shop's goods counts, its ShopDetail and its main goods list. Number here is this
 * package's class, not java.lang.Number.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class MallDetailDataList {
    public Number number;
    public ShopDetail shopDetail;
    public List<MainGoodList> mainGoodList;
}
