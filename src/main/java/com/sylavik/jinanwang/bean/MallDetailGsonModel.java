/*
 * Wraps the shop detail data with a message and a String status.
 */
package com.sylavik.jinanwang.bean;

public class MallDetailGsonModel {
    public MallDetailDataListModel data;
    public String showMessage;
    public String status;
}
