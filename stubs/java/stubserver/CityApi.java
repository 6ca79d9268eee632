// Part of the stand-in for the app's server: the paths of the home page and the city screens
// (hot spots, articles, deals, hot shops, travel, jobs, tools, the daily draw and help pages).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

public class CityApi {
	private static final String[] ARTICLE = { "appCode", "icon", "updateTime", "creator", "url" };

	public static void register(StubServer s) {
		JsonObject c = s.db.getAsJsonObject("city");
		s.on("hotSpotsApp/getHotSpotsListByPage.do", r -> {
			List<JsonObject> all = filter(c, "hotSpots", o -> !"1".equals(r.param("isIndex")) || "1".equals(str(o, "isIndex")));
			try {
				double lon = Double.parseDouble(r.param("userLon")), lat = Double.parseDouble(r.param("userLat"));
				for (JsonObject o : all) {
					o.addProperty("km", km(lat, lon, o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()));
					o.addProperty("userDistance", String.format("%.1fkm", o.get("km").getAsDouble()));
				}
				all.sort(Comparator.comparingDouble(o -> o.get("km").getAsDouble()));
			} catch (RuntimeException noPosition) {
			}
			return list(all, r);
		});
		s.on("hotSpotsApp/getHotSpotsById.do", r -> byId(c, "hotSpots", "id", r));
		s.on("mall/app/rushgo/getGoodsList.do", r -> list(filter(c, "deals", o -> true), r));
		s.on("/mallStoreShopApp/queryHotShopList.do", r -> ok(page(array(filter(c, "shops", o -> o.get("hot").getAsBoolean())), r)));
		s.on("mallStoreShopApp/searchShopListByPage.do", r -> list(filter(c, "shops", o -> has(o, r.param("keyword"), "shopName", "address")), r));
		s.on("articleTextApp/getArticleTextListByPage.do", r -> list(articles(c, r.param("classifyId"), o -> has(o, r.param("keyword"), "title", "instruction", "text")), r));
		s.on("articleTextApp/getIsTopArticleTextListByPageSize.do", r -> {
			List<JsonObject> all = articles(c, r.param("classifyId"), o -> "1".equals(str(o, "isTop")));
			return ok(array(all.subList(0, Math.min(all.size(), r.num("pageSize", 5)))));
		});
		s.on("articleTextApp/getArticleTextById.do", r -> {
			List<JsonObject> all = articles(c, null, o -> str(o, "id").equals(r.param("id")));
			return all.isEmpty() ? fail("文章不存在") : ok(all.get(0));
		});
		s.on("tipsApp/getTipsListByAppPage.do", r -> list(filter(c, "tips", o -> "1".equals(str(o, "enable"))), r));
		s.on("travelRouteApp/getTravelRouteListByPage.do", r -> list(filter(c, "routes", o -> true), r));
		s.on("travelRouteApp/getTravelRouteDetail.do", r -> {
			List<JsonObject> all = filter(c, "routes", o -> str(o, "id").equals(r.param("id")));
			if (all.isEmpty()) {
				return fail("线路不存在");
			}
			JsonObject d = new JsonObject();
			d.add("scheduleModels", all.get(0).remove("schedules"));
			d.add("travelRoute", all.get(0));
			return ok(d);
		});
		s.on("travelAgencyApp/getTravelAgencyListByPage.do", r -> list(filter(c, "agencies", o -> true), r));
		s.on("travelAgencyApp/getTravelAgencyDetail.do", r -> byId(c, "agencies", "id", r));
		s.on("recruitApp/getRecruitListByPage.do", r -> list(filter(c, "jobs", o -> "1".equals(str(o, "status"))), r));
		s.on("convenienceToolsApp/getToolsListByPage.do", r -> list(filter(c, "tools", o -> true), r));
		s.on("luckyDrawH5/init.h5", r -> r.user == null ? html("每日抽奖", "请先登录") : html("每日抽奖", str(r.user, "nickName")
				+ "，每天可抽奖一次。<br>奖品：" + String.join("、", strings(c.getAsJsonArray("prizes"))) + "<br><a href=\"draw.h5\">开始抽奖</a>"));
		s.on("luckyDrawH5/draw.h5", r -> {
			if (r.user == null) {
				return html("每日抽奖", "请先登录");
			}
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (!filter(c, "drawRecords", o -> mine(o, r) && str(o, "time").startsWith(today)).isEmpty()) {
				return html("每日抽奖", "今天已经抽过了，明天再来");
			}
			List<String> prizes = strings(c.getAsJsonArray("prizes"));
			JsonObject rec = new JsonObject();
			rec.add("userId", r.user.get("userId"));
			rec.addProperty("prize", prizes.get(new Random().nextInt(prizes.size())));
			rec.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			c.getAsJsonArray("drawRecords").add(rec);
			return html("每日抽奖", "恭喜获得：" + str(rec, "prize"));
		});
		s.on("luckyDrawH5/myRecords.h5", r -> {
			if (r.user == null) {
				return html("抽奖记录", "请先登录");
			}
			List<JsonObject> mine = filter(c, "drawRecords", o -> mine(o, r));
			mine.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
			StringBuilder b = new StringBuilder();
			for (JsonElement e : page(array(mine), r).getAsJsonArray("dataList")) {
				b.append(str(e.getAsJsonObject(), "time")).append("　").append(str(e.getAsJsonObject(), "prize")).append("<br>");
			}
			return html("抽奖记录", mine.isEmpty() ? "暂无抽奖记录" : b.toString());
		});
		s.on("static/help/Q&A.html", r -> {
			StringBuilder b = new StringBuilder();
			for (JsonObject o : filter(c, "help", o -> true)) {
				b.append("<h3>").append(str(o, "q")).append("</h3><p>").append(str(o, "a")).append("</p>");
			}
			return html("帮助中心", b.toString());
		});
	}

	/** Copies of the items of c[key] that pass the test. */
	private static List<JsonObject> filter(JsonObject c, String key, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : c.getAsJsonArray(key)) {
			if (test.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject().deepCopy());
			}
		}
		return out;
	}

	/** Articles of a class (any class for null), newest first, with every field the app reads. */
	private static List<JsonObject> articles(JsonObject c, String classifyId, Predicate<JsonObject> test) {
		List<JsonObject> all = filter(c, "articles", o -> (classifyId == null || classifyId.equals(str(o, "classifyId"))) && test.test(o));
		all.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
		for (JsonObject o : all) {
			for (String k : ARTICLE) {
				if (!o.has(k)) {
					o.addProperty(k, "");
				}
			}
		}
		return all;
	}

	private static boolean has(JsonObject o, String keyword, String... keys) {
		if (keyword == null || keyword.trim().isEmpty()) {
			return true;
		}
		for (String k : keys) {
			if (str(o, k).contains(keyword.trim())) {
				return true;
			}
		}
		return false;
	}

	private static boolean mine(JsonObject o, Req r) {
		return str(o, "userId").equals(str(r.user, "userId"));
	}

	private static JsonObject byId(JsonObject c, String key, String idKey, Req r) {
		List<JsonObject> all = filter(c, key, o -> str(o, idKey).equals(r.param("id")));
		return all.isEmpty() ? fail("数据不存在") : ok(all.get(0));
	}

	private static JsonObject list(List<JsonObject> all, Req r) {
		return ok(page(array(all), r).get("dataList"));
	}

	private static JsonArray array(List<JsonObject> all) {
		JsonArray a = new JsonArray();
		all.forEach(a::add);
		return a;
	}

	private static List<String> strings(JsonArray a) {
		List<String> out = new ArrayList<String>();
		a.forEach(e -> out.add(e.getAsString()));
		return out;
	}

	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
	}
}
