/*
 * Holds one reservation: name, real name, phone, picture, reservation time and count, and status,
 * all kept as strings.
 */
package com.sylavik.jinanwang.bean;

public class ReserveBean {


	/**
	 *  功能描述：预订
	 */
	
	public String id;
	public String name;
	public String phone;
	public String pic;
	public String re_mdf;
	public String re_number;
	public String re_time;
	public String real_name;
	public String status;
}
