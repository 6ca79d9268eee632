/*
 * Gives subclasses Serializable support with a fixed serialVersionUID and a String _id, which is
 * reached through getId and setId.
 */
package com.sylavik.jinanwang.bean;

import java.io.Serializable;

public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String _id;

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		this._id = id;
	}
}
