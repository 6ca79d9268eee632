/*
 * Holds one merchant comment: the commenter's name and avatar, text, picture, score, time and shop
 * name. It is Serializable.
 */
package com.sylavik.jinanwang.bean;

import java.io.Serializable;

public class LifeShopCommentBean implements Serializable{

	/**
	 *  功能描述：评论
	 */
	
	public String commTime;
	public String content;
	public String headUrl;
	public String isAno;
	public String mdf;
	public String pic;
	public String score;
	public String shopName;
	public String userName;

}
