/*
 * Wraps a reply with a list of Advertisement records, a showMessage text and a String status.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class AdvertisementGson extends BaseEntity{
	  public List<Advertisement> data;
	  public String showMessage;
	  public String status;
}
