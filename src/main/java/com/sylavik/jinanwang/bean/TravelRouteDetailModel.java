/*
 * Wraps one route's data with a message and an int status.
 */
package com.sylavik.jinanwang.bean;

public class TravelRouteDetailModel {
    public TravelRouteDataModel data;
    public String showMessage;
    public int status;
}
