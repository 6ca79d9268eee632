/*
 * Holds one classification entry with a name, flag, id and an isCheck flag that starts false.
 */
package com.sylavik.jinanwang.bean;

public class ArticleClassifyListModel {

  	  public String cname;
  	  public String flag;
  	  public String id;
  	  public boolean isCheck;

}
