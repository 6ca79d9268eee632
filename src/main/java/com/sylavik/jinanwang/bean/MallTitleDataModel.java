/*
 * Holds one top-level mall category with its icon, name, child categories and an isCheck flag.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class MallTitleDataModel {
    public String id;
    public String icon;
    public String name;
    public List<ChildrenModel> children;
	public boolean isCheck;

}
