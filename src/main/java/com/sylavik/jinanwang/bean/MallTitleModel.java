/*
 * Wraps a list of mall categories with a message and an int status.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class MallTitleModel {

    public String showMessage;
    public List<MallTitleDataModel> data;
    public int status;

}
