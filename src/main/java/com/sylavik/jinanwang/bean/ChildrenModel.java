/*
 * Holds one child category with an icon, id, name and an isCheck flag that starts false.
 */
package com.sylavik.jinanwang.bean;

public class ChildrenModel {

	public String icon;
	public String id;
	public boolean isCheck;
	public String name;

}
