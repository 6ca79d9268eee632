/*
 * Pairs an area id with its name. The two-argument constructor takes the id first, then the name.
 */
package com.sylavik.jinanwang.bean;

public class AreaBean {
    public String aname;
    public String id;

    public AreaBean(String id, String areaName) {
        this.id = id;
        this.aname = areaName;
    }

    public AreaBean() {
    }
}
