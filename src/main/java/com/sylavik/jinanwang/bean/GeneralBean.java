/*
 * Pairs an id with a cname. The two-argument constructor takes the id first and the name second.
 */
package com.sylavik.jinanwang.bean;

public class GeneralBean {
    public String id;
    public String cname;

    public GeneralBean() {
    }

    public GeneralBean(String id,String cname){
        this.id = id;
        this.cname = cname;
    }
    }
