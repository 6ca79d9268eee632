/*
 * Holds one drop-down category with its own sub-list of classifications and an isCheck flag.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class PullDownModel {
	public List<ArticleClassifyListModel> articleClassifyList;
	public String cname;
	public String flag;
	public String id;
	public boolean isCheck;

}
