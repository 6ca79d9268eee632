/*
 * Holds one message with an id, title, content and a create_time string.
 */
package com.sylavik.jinanwang.bean;

public class MyMessageBean {


    public String content;
    public String create_time;
    public String id;
    public String title;

}
