/*
 * Holds one attached file record: name, extension, size, url, the table it links to, and add time.
 */
package com.sylavik.jinanwang.bean;

public class TravelAgencyCommFilesModel {
	public String addTime;
	public String appCode;
	public String id;
	public String linkMdf;
	public String resExt;
	public String resName;
	public String resSize;
	public String resUrl;
	public String tableName;
}
