/*
 * Holds a category name and its checked state. The only constructor requires both values.
 */
package com.sylavik.jinanwang.bean;

public class MallTitleModel2 {

    public String cname;
    public boolean isCheck;

    public MallTitleModel2(String cname, boolean isCheck) {
        this.cname = cname;
        this.isCheck = isCheck;
    }
}
