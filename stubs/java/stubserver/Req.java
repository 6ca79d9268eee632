// Part of the stand-in for the app's server: one request's fields, files and user.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
	public final Map<String, String> params = new HashMap<String, String>();
	public final List<byte[]> files = new ArrayList<byte[]>();
	public JsonObject user;

	public String param(String k) {
		return params.get(k);
	}

	public int num(String k, int def) {
		try {
			return Integer.parseInt(params.get(k).trim());
		} catch (Exception e) {
			return def;
		}
	}
}
