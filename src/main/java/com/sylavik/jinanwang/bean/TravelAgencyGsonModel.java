/*
 * Wraps one travel agency record with a message and a String status.
 */
package com.sylavik.jinanwang.bean;

public class TravelAgencyGsonModel {
    public TravelAgencyDataModel data;
    public String showMessage;
    public String status;
}
