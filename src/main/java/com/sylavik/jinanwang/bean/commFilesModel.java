/*
 * Plain data holder for one stored file record, with every field a public string and no logic,
 * filled and read directly by callers.
 */
package com.sylavik.jinanwang.bean;

public class commFilesModel {
	/**
	 * 文件ID
	 */
	public String id;
	public String appCode;
	public String linkId;
	/**
	 * 文件路径
	 */
	public String resUrl;
	
	/**
	 * 文件名称
	 */
	public String resName;
	/**
	 * 表名
	 */
	public String tableName;
	/**
	 * 文件扩展名
	 */
	public String resExt;
	/**
	 * 文件大小
	 */
	public String resSize;
	/**
	 * 添加时间
	 */
	public String addTime;
}
