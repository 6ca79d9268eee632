/*
 * Holds an id and cname with a list of GeneralBean children. The list starts as an empty
 * ArrayList, so children can be added directly after either constructor.
 */
package com.sylavik.jinanwang.bean;

import java.util.ArrayList;
import java.util.List;

public class GeneralParentBean {
    public String id;
    public String cname;
    public List<GeneralBean> children = new ArrayList<>();

    public GeneralParentBean() {
    }

    public GeneralParentBean(String id,String cname){
        this.id = id;
        this.cname = cname;
    }
    }
