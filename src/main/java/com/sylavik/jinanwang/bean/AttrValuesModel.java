/*
 * Pairs one attribute value text with its id, both kept as strings.
 */
package com.sylavik.jinanwang.bean;

public class AttrValuesModel {

	public String attrValue;
	public String attrValueId;

}
