/*
 * Holds one goods comment with its score, grade, text, images and commenting user. The userName
 * and username fields are two separate fields, and both exist side by side.
 */
package com.sylavik.jinanwang.bean;

public class CommodityCommentBean {

    public String avalue;
    public String commTime;
    public String content;
    public String goodId;
    public String grade;
    public String head_url;
    public String id;
    public String imgs;
    public String isAno;
    public String pic;
    public String score;
    public String userId;
    public String userName;

    public String username;
    public String goodsName;

}
