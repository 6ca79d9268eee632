/*
 * Wraps a list of drop-down categories with a message and a String status.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class WisdowLifeModelTitle {
	public List<PullDownModel> data;
	public String showMessage;
	public String status;

}
