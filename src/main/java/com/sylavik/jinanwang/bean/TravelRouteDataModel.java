/*
 * Groups a route with its schedules, each of which holds spots, and its attached file list.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class TravelRouteDataModel {

    public List<commFilesModel> commFiles;
    public List<ScheduleModel> scheduleModels;
    public TravelRoute travelRoute;
}
