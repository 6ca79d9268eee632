// Stand-in for the app's server (.../superinformation/): a small HTTP server over com.sun.net.httpserver
// with in-memory state seeded from stubs/data.json. Start alone: see README.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {
	public static final String ROOT = "/superinformation/";
	public final JsonObject db;
	private final HttpServer http;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Map<String, JsonObject> tickets = new HashMap<String, JsonObject>();
	private int ids = 10000;

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server at " + s.base());
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	private StubServer(int port) throws IOException {
		db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		on("userApp/login.do", r -> login(r.param("userName"), r.param("passWord")));
		on("articleClassifyApp/selectListByParentFlag.do", r -> {
			JsonArray list = db.getAsJsonObject("classify").getAsJsonArray(r.param("parentFlag"));
			return list == null ? fail("没有该分类") : ok(list);
		});
		CityApi.register(this);
		LifeApi.register(this);
		MallApi.register(this);
		AccountApi.register(this);
		ScoreApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
	}

	public void on(String path, Api h) {
		apis.put(path, h);
	}

	public synchronized int nextId() {
		return ++ids;
	}

	/** Logs a user in by phone and MD5 password; the reply's data is the user with a new ticket. */
	public synchronized JsonObject login(String phone, String md5) {
		for (JsonElement e : db.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.get("userName").getAsString().equals(phone)) {
				if (!u.get("passWord").getAsString().equalsIgnoreCase(md5)) {
					return fail("密码错误");
				}
				return ok(withTicket(u));
			}
		}
		return fail("该手机号未注册");
	}

	/** A copy of the user, without the password, holding a new ticket for it. */
	public synchronized JsonObject withTicket(JsonObject u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tickets.put(t, u);
		JsonObject d = u.deepCopy();
		d.remove("passWord");
		d.addProperty("ticket", t);
		return d;
	}

	public static JsonObject ok(JsonElement data) {
		return ok(data, "操作成功");
	}

	public static JsonObject ok(JsonElement data, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("showMessage", msg);
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	public static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		o.addProperty("showMessage", msg);
		return o;
	}

	static String str(JsonObject o, String k) {
		return o == null || o.get(k) == null || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
	}

	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** One page of a list: params currentPage (or page) from 1, pageSize (default 10). */
	public static JsonObject page(JsonArray all, Req r) {
		int size = Math.max(1, r.num("pageSize", 10));
		int p = Math.max(1, r.num("currentPage", r.num("page", 1)));
		JsonArray slice = new JsonArray();
		for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) {
			slice.add(all.get(i));
		}
		JsonObject o = new JsonObject();
		o.add("dataList", slice);
		o.addProperty("totalCount", all.size());
		o.addProperty("currentPage", p);
		o.addProperty("pageSize", size);
		o.addProperty("totalPage", (all.size() + size - 1) / size);
		return o;
	}

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		int code = 200;
		try {
			String path = ex.getRequestURI().getPath();
			Api h = path.startsWith(ROOT) ? apis.get(path.substring(ROOT.length())) : null;
			if (h == null) {
				code = 404;
				out = "not found: " + path;
			} else {
				Req r = read(ex);
				synchronized (this) {
					r.user = tickets.get(ex.getRequestHeaders().getFirst("ticket"));
					String cookie = ex.getRequestHeaders().getFirst("Cookie");
					if (r.user == null && cookie != null && cookie.contains("ticket=")) {
						r.user = tickets.get(cookie.replaceAll(".*ticket=([0-9a-f]*).*", "$1"));
					}
					if (r.user == null && (path.endsWith(".app") || path.endsWith(".file"))) {
						JsonObject o = fail("请先登录");
						o.addProperty("status", -1);
						out = o;
					} else {
						out = h.handle(r);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = String.valueOf(e);
		}
		byte[] body = out instanceof byte[] ? (byte[]) out
				: (out instanceof JsonElement ? new Gson().toJson((JsonElement) out) : String.valueOf(out)).getBytes(StandardCharsets.UTF_8);
		String type = out instanceof JsonElement ? "application/json" : out instanceof byte[] ? "image/*" : "text/html";
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		parseForm(ex.getRequestURI().getRawQuery(), r);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), r);
		}
		return r;
	}

	private static void parseForm(String s, Req r) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				r.params.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String value = part.substring(head + 4, part.length() - 2);
			String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				r.files.add(value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				r.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}
