/*
 * Adds one nesting level that holds the MallDetailDataList under dataList.
 */
package com.sylavik.jinanwang.bean;

public class MallDetailDataListModel {
    public MallDetailDataList dataList;
}
