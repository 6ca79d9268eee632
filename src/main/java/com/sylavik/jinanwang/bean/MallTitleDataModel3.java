/*
 * Holds one tag of a category with its id, name and allowed attribute values.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class MallTitleDataModel3 {
	public List<AttrValuesModel> attrValues;
	public String classifyId;
	public String tagId;
	public String tagName;

}
