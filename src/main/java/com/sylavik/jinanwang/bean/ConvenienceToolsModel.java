/*
 * Holds one tool entry as a name, a picture and a url.
 */
package com.sylavik.jinanwang.bean;

public class ConvenienceToolsModel {
    public String name;
    public String pic;
    public String url;
}
