// Part of the stand-in for the app's server: the paths of the score screens (addresses, score goods, exchange, records).
package stubserver;

import static stubserver.StubServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ScoreApi {
	public static void register(StubServer s) {
		JsonObject db = s.db.getAsJsonObject("score");
		JsonArray addresses = db.getAsJsonArray("addresses"), goods = db.getAsJsonArray("goods"), records = db.getAsJsonArray("records");
		s.on("userapp/getAllOrderAddress.app", r -> StubServer.ok(mine(addresses, r)));
		s.on("userapp/saveOrderAddress.app", r -> {
			JsonObject a = r.param("id") == null ? null : find(mine(addresses, r), "id", r.param("id"));
			if (a == null) {
				a = new JsonObject();
				a.addProperty("id", s.nextId());
				a.addProperty("userId", uid(r));
				addresses.add(a);
			}
			for (String k : new String[] { "receipName", "phone", "area", "addressDetail" })
				a.addProperty(k, r.param(k));
			boolean def = "1".equals(r.param("isDefault")) || mine(addresses, r).size() == 1;
			if (def)
				for (JsonElement e : mine(addresses, r))
					e.getAsJsonObject().addProperty("isDefault", 0);
			a.addProperty("isDefault", def ? 1 : 0);
			return StubServer.ok(a, "保存成功");
		});
		s.on("userapp/delOrderAddressById.app", r -> {
			JsonObject a = find(mine(addresses, r), "id", r.param("id"));
			return a != null && addresses.remove(a) ? StubServer.ok(null, "删除成功") : StubServer.fail("地址不存在");
		});
		s.on("scoreApp/queryScoreMainGoodListByPage.do", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : goods) {
				JsonObject g = e.getAsJsonObject(), o = new JsonObject();
				int min = Integer.MAX_VALUE;
				for (JsonElement sub : g.getAsJsonArray("subGoods"))
					min = Math.min(min, sub.getAsJsonObject().get("promotCredit").getAsInt());
				for (String k : new String[] { "mainGoodsId", "goodsName", "thumb" })
					o.add(k, g.get(k));
				o.addProperty("score", min);
				list.add(o);
			}
			return StubServer.ok(StubServer.page(list, r));
		});
		s.on("scoreApp/getScoreMainGoodById.do", r -> {
			JsonObject g = find(goods, "mainGoodsId", r.param("mainGoodsId"));
			return g == null ? StubServer.fail("商品不存在") : StubServer.ok(g);
		});
		s.on("scoreApp/exChangeSubGoodByScore.app", r -> {
			JsonObject sub = null, main = null;
			for (JsonElement e : goods)
				if ((sub = find(e.getAsJsonObject().getAsJsonArray("subGoods"), "subGoodsId", r.param("subGoodsId"))) != null) {
					main = e.getAsJsonObject();
					break;
				}
			JsonObject address = find(mine(addresses, r), "id", r.param("area"));
			int num = r.num("exchangeAmount", 0);
			if (sub == null || address == null || num < 1)
				return StubServer.fail(sub == null ? "商品不存在" : address == null ? "请选择收货地址" : "数量有误");
			int cost = sub.get("promotCredit").getAsInt() * num, score = r.user.get("score").getAsInt();
			if (cost > score)
				return StubServer.fail("积分不足");
			if (num > sub.get("amount").getAsInt())
				return StubServer.fail("库存不足");
			r.user.addProperty("score", score - cost);
			sub.addProperty("amount", sub.get("amount").getAsInt() - num);
			JsonObject rec = new JsonObject();
			rec.addProperty("userId", uid(r));
			rec.add("mainGoodsId", main.get("mainGoodsId"));
			rec.add("mainGoodName", main.get("goodsName"));
			rec.add("subGoodName", sub.get("attrValue"));
			rec.add("goodPic", main.get("thumb"));
			rec.addProperty("exchangeAmount", num);
			rec.addProperty("creidt", cost);
			records.add(rec);
			return StubServer.ok(null, "兑换成功");
		});
		s.on("scoreApp/queryScoreUseRecordListByUserPage.app", r -> StubServer.ok(StubServer.page(mine(records, r), r)));
	}

	private static String uid(Req r) {
		return r.user.get("userId").getAsString();
	}

	/** The rows of the list that belong to the request's user, newest first. */
	private static JsonArray mine(JsonArray all, Req r) {
		JsonArray out = new JsonArray();
		for (int i = all.size() - 1; i >= 0; i--)
			if (uid(r).equals(all.get(i).getAsJsonObject().get("userId").getAsString()))
				out.add(all.get(i));
		return out;
	}
}
