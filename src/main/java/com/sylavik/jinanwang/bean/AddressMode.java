/*
 * Wraps a reply carrying a list of AddressItem records, a message and a String status.
 */
package com.sylavik.jinanwang.bean;

import java.util.List;

public class AddressMode extends BaseEntity {
    public List<AddressItem> data;
    public String showMessage;
    public String status;
}
