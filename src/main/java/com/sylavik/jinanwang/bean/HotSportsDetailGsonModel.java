/*
 * Wraps one HotSportsDetailDataModel with a message and an int status.
 */
package com.sylavik.jinanwang.bean;

public class HotSportsDetailGsonModel {
    public HotSportsDetailDataModel data;
    public String showMessage;
    public int status;
}
