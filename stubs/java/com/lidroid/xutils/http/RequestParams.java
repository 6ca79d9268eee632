// Stand-in for the xUtils 2 request parameters: form fields, file parts and headers.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	/**
	 * Public for this stub's HttpUtils; xUtils 2 keeps these lists private.
	 */
	public final List<String[]> fields = new ArrayList<String[]>();
	public final List<Object[]> files = new ArrayList<Object[]>();
	public final List<String[]> headers = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		if (value != null) fields.add(new String[]{name, value});
	}

	public void addBodyParameter(String name, List<File> list) {
		for (File f : list) files.add(new Object[]{name, f});
	}

	public void addHeader(String name, String value) {
		if (value != null) headers.add(new String[]{name, value});
	}
}
