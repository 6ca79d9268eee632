/*
 * Holds one place with a name, address, phone and picture path.
 */
package com.sylavik.jinanwang.bean;

public class WisdomLifeModel {

	public String address;
	public String name;
	public String pic_path;
	public String tel;
}
