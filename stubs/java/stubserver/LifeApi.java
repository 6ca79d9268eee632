// Part of the stand-in for the app's server: the life paths (shops, comments, reservations, pictures).
package stubserver;

import static stubserver.StubServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LifeApi {
	public static void register(StubServer s) {
		JsonObject life = s.db.getAsJsonObject("life");
		JsonArray shops = life.getAsJsonArray("shops"), comments = life.getAsJsonArray("comments"), res = life.getAsJsonArray("reservations");
		JsonObject pics = life.getAsJsonObject("pics");
		s.on("otoClassifyApp/firstClassify.do", r -> StubServer.ok(life.get("categories")));
		s.on("areaApp/getChildrenArea.do", r -> {
			JsonElement a = life.getAsJsonObject("areas").get(r.param("parentId"));
			return StubServer.ok(a == null ? new JsonArray() : a);
		});
		s.on("app/otoShop/getShopListByPage.do", r -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : shops) {
				JsonObject o = e.getAsJsonObject();
				if (match(o, "classifyId", r) && match(o, "areaId", r)) {
					list.add(shop(s, o, r, comments));
				}
			}
			if ("SCORE".equals(r.param("sortType"))) {
				list.sort(Comparator.comparingInt((JsonObject o) -> -o.get("score").getAsInt()));
			} else if ("GPS".equals(r.param("sortType"))) {
				list.sort(Comparator.comparingDouble((JsonObject o) -> o.has("km") ? o.get("km").getAsDouble() : Double.MAX_VALUE));
			}
			JsonArray all = new JsonArray();
			list.forEach(all::add);
			return StubServer.ok(StubServer.page(all, r));
		});
		s.on("app/otoShop/getShopById.do", r -> {
			JsonObject o = find(shops, "id", r.param("id"));
			return o == null ? StubServer.fail("商家不存在") : StubServer.ok(shop(s, o, r, comments));
		});
		s.on("otoShopCommentApp/getShopCommentList.do", r -> {
			JsonArray all = new JsonArray();
			int grade = r.num("grade", 0);
			for (int i = comments.size() - 1; i >= 0; i--) {
				JsonObject c = comments.get(i).getAsJsonObject();
				if (c.get("shopId").getAsString().equals(r.param("shopId")) && (grade == 0 || grade(c) == grade)) {
					all.add(comment(s, c));
				}
			}
			JsonObject d = new JsonObject();
			d.add("comments", StubServer.page(all, r).get("dataList"));
			return StubServer.ok(d);
		});
		s.on("otoShopCommentApp/getMyCommentList.app", r -> {
			JsonArray all = new JsonArray();
			for (int i = comments.size() - 1; i >= 0; i--) {
				JsonObject c = comments.get(i).getAsJsonObject();
				if (c.get("userId").getAsString().equals(r.user.get("userId").getAsString())) {
					JsonObject o = comment(s, c);
					o.addProperty("goodsName", find(shops, "id", c.get("shopId").getAsString()).get("name").getAsString());
					o.add("head_url", o.get("headUrl"));
					all.add(o);
				}
			}
			return StubServer.ok(StubServer.page(all, r).get("dataList"));
		});
		s.on("otoShopCommentApp/addCommentShop.app", r -> {
			JsonObject shop = find(shops, "id", r.param("shopId"));
			int score = r.num("score", 0);
			if (shop == null || score < 1 || score > 5 || empty(r.param("content"))) {
				return StubServer.fail(shop == null ? "商家不存在" : score < 1 || score > 5 ? "请选择星级" : "请输入评论内容");
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", s.nextId() + "");
			c.addProperty("shopId", shop.get("id").getAsString());
			c.add("userId", r.user.get("userId"));
			c.add("userName", r.user.get("nickName"));
			c.add("headUrl", r.user.get("headUrl"));
			c.addProperty("commTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			c.addProperty("content", r.param("content"));
			c.addProperty("score", score + "");
			c.addProperty("isAno", "1".equals(r.param("isAno")) ? "1" : "0");
			c.addProperty("pic", r.param("picUrls") == null ? "" : r.param("picUrls"));
			comments.add(c);
			int sum = 0, n = 0;
			for (JsonElement e : comments) {
				if (e.getAsJsonObject().get("shopId").equals(shop.get("id"))) {
					sum += e.getAsJsonObject().get("score").getAsInt();
					n++;
				}
			}
			shop.addProperty("score", Math.round((float) sum / n) + "");
			return StubServer.ok(null, "评论成功");
		});
		s.on("app/otoShopReservation/saveOtoShopReservationById.app", r -> {
			JsonObject shop = find(shops, "id", r.param("shopId"));
			if (shop == null || empty(r.param("realName")) || empty(r.param("phone")) || empty(r.param("reTime")) || r.num("reNumber", 0) < 1) {
				return StubServer.fail("预约信息不完整");
			}
			JsonObject o = new JsonObject();
			o.addProperty("id", s.nextId() + "");
			o.addProperty("shopId", shop.get("id").getAsString());
			o.add("userId", r.user.get("userId"));
			o.addProperty("real_name", r.param("realName"));
			o.addProperty("phone", r.param("phone"));
			o.addProperty("re_number", r.num("reNumber", 1) + "");
			o.addProperty("re_time", r.param("reTime"));
			o.addProperty("remark", r.param("remark"));
			o.addProperty("status", "0");
			res.add(o);
			return StubServer.ok(null, "预约成功");
		});
		s.on("app/otoShopReservation/getOtoShopReservationListByPage.app", r -> {
			JsonArray all = new JsonArray();
			for (int i = res.size() - 1; i >= 0; i--) {
				JsonObject o = res.get(i).getAsJsonObject().deepCopy();
				if (o.get("userId").getAsString().equals(r.user.get("userId").getAsString())) {
					JsonObject shop = find(shops, "id", o.get("shopId").getAsString());
					o.add("name", shop.get("name"));
					o.add("pic", shop.get("logoPic"));
					all.add(o);
				}
			}
			return StubServer.ok(StubServer.page(all, r));
		});
		s.on("systemapp/uploadBatchPics.file", r -> {
			if (r.files.isEmpty()) {
				return StubServer.fail("请选择图片");
			}
			StringBuilder urls = new StringBuilder();
			for (byte[] f : r.files) {
				int id = s.nextId();
				pics.addProperty(id + "", Base64.getEncoder().encodeToString(f));
				urls.append(urls.length() > 0 ? "," : "").append(s.base()).append("systemapp/getPic.do?id=").append(id);
			}
			return StubServer.ok(new com.google.gson.JsonPrimitive(urls.toString()));
		});
		s.on("systemapp/getPic.do", r -> {
			JsonElement p = pics.get(r.param("id"));
			return p == null ? StubServer.fail("图片不存在") : Base64.getDecoder().decode(p.getAsString());
		});
	}

	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static boolean match(JsonObject o, String k, Req r) {
		return empty(r.param(k)) || o.get(k).getAsString().equals(r.param(k));
	}

	/** Good (5) from four stars, middling (3) from two or three, bad (1) from one, as the grade tabs ask. */
	private static int grade(JsonObject c) {
		int v = c.get("score").getAsInt();
		return v >= 4 ? 5 : v >= 2 ? 3 : 1;
	}

	/** A comment with its picture paths made whole against this server. */
	private static JsonObject comment(StubServer s, JsonObject c) {
		JsonObject o = c.deepCopy();
		StringBuilder b = new StringBuilder();
		for (String p : c.get("pic").getAsString().split(",")) {
			if (!p.isEmpty()) {
				b.append(b.length() > 0 ? "," : "").append(p.startsWith("http") ? "" : s.base()).append(p);
			}
		}
		o.addProperty("pic", b.toString());
		return o;
	}

	/** A shop with its distance from gpsX/gpsY, its comment count and its three latest comments. */
	private static JsonObject shop(StubServer s, JsonObject shop, Req r, JsonArray comments) {
		JsonObject o = shop.deepCopy();
		JsonArray latest = new JsonArray();
		int n = 0;
		for (int i = comments.size() - 1; i >= 0; i--) {
			JsonObject c = comments.get(i).getAsJsonObject();
			if (c.get("shopId").equals(shop.get("id")) && n++ < 3) {
				latest.add(comment(s, c));
			}
		}
		o.add("comment", latest);
		o.addProperty("commentCount", n + "");
		try {
			double x = Double.parseDouble(r.param("gpsX")), y = Double.parseDouble(r.param("gpsY"));
			double dy = Math.toRadians(shop.get("lat").getAsDouble() - y), dx = Math.toRadians(shop.get("lon").getAsDouble() - x) * Math.cos(Math.toRadians(y));
			double km = 6371 * Math.sqrt(dx * dx + dy * dy);
			o.addProperty("km", km);
			o.addProperty("distance", String.format("%.1fkm", km));
		} catch (Exception e) {
			o.addProperty("distance", "");
		}
		return o;
	}
}
