/*
 * Holds one schedule of a travel route: the route id, title, content, start and end times, and an
 * int id.
 */
package com.sylavik.jinanwang.bean;

public class ScheduleGson {
    public String appCode;
    public String content;
    public String createTime;
    public String creator;
    public String endTime;
    public int id;
    public String routeId;
    public String scheduleTitle;
    public String startTime;
}
