/*
 * Pairs one schedule with the list of spots visited under it.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class ScheduleModel {
 public ScheduleGson schedule;
 public List<SpotsModel> spots;
}
