/*
 * Wraps a list of category tags with a message and a String status.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class MallTitleModel3 {
	public String showMessage;
	public List<MallTitleDataModel3> data;
	public String status;

}
