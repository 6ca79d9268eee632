// Part of the stand-in for the app's server: the paths of the mall screens (goods, shops, group buys,
// cart, orders and their statuses, collects). Shops and rush-buy deals are the "city" ones.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class MallApi {
	private static StubServer s;
	private static JsonObject m;

	public static void register(StubServer server) {
		s = server;
		m = s.db.getAsJsonObject("mall");
		for (JsonElement e : m.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			JsonArray goods = new JsonArray();
			for (JsonElement l : o.getAsJsonArray("lines")) {
				goods.add(line(l.getAsJsonArray().get(0).getAsString(), l.getAsJsonArray().get(1).getAsInt()));
			}
			fillOrder(o, goods);
		}
		s.on("mall/app/goods/getClassifyList.do", r -> ok(m.get("classify")));
		s.on("mall/app/goods/getGoodsList.do", r -> ok(slice(all("goods", g -> r.param("classifyId") == null || str(g, "classifyId").equals(r.param("classifyId"))), r)));
		s.on("mall/app/goods/getGoodsDetail.do", r -> {
			JsonObject g = find(m.getAsJsonArray("goods"), "mainGoodsId", r.param("mainGoodsId"));
			if (g == null) {
				return fail("商品不存在");
			}
			JsonObject d = g.deepCopy();
			d.addProperty("shopName", str(shop(str(g, "shopId")), "shopName"));
			d.add("subGoods", subGoods(g));
			return ok(d);
		});
		s.on("mall/app/groupon/getGoodsList.do", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : m.getAsJsonArray("groupon")) {
				JsonObject t = e.getAsJsonObject().deepCopy(), g = find(m.getAsJsonArray("goods"), "mainGoodsId", str(t, "mainGoodsId"));
				for (String k : new String[] { "goodsName", "thumb", "shopId", "classifyId" }) {
					t.add(k, g.get(k));
				}
				t.add("originalPrice", g.get("price"));
				t.addProperty("shopName", str(shop(str(g, "shopId")), "shopName"));
				list.add(t);
			}
			return ok(slice(list, r));
		});
		s.on("mall/app/shop/getShopDetail.do", r -> {
			JsonObject sh = shop(r.param("shopId"));
			if (sh == null) {
				return fail("店铺不存在");
			}
			JsonObject detail = new JsonObject(), number = new JsonObject(), d = new JsonObject(), data = new JsonObject();
			detail.add("shopName", sh.get("shopName"));
			detail.add("logoPic", sh.get("logoPic"));
			detail.add("description", sh.get("address"));
			JsonArray goods = all("goods", g -> str(g, "shopId").equals(r.param("shopId")));
			number.addProperty("goodsNum", goods.size() + "");
			number.addProperty("shopOnlineGoodsNum", r.user == null ? "0" : mine("myShop", r).size() + "");
			d.add("shopDetail", detail);
			d.add("number", number);
			d.add("mainGoodList", goods);
			data.add("dataList", d);
			return ok(data);
		});
		s.on("mall/app/shop/addMyShopGoods.app", r -> {
			String id = r.param("mainGoodsId");
			if (find(m.getAsJsonArray("goods"), "mainGoodsId", id) == null) {
				return fail("商品不存在");
			}
			for (JsonElement e : mine("myShop", r)) {
				if (str(e.getAsJsonObject(), "mainGoodsId").equals(id)) {
					return fail("该商品已在我的店铺中");
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("userId", uid(r));
			o.addProperty("mainGoodsId", id);
			m.getAsJsonArray("myShop").add(o);
			return ok(null, "已加入我的店铺");
		});
		s.on("mall/app/cart/addCart.app", r -> {
			int count = r.num("goodsCount", 0);
			if (sub(r.param("subGoodsId")) == null || count < 1) {
				return fail("请选择商品规格和数量");
			}
			for (JsonElement e : mine("carts", r)) {
				JsonObject c = e.getAsJsonObject();
				if (str(c, "subGoodsId").equals(r.param("subGoodsId"))) {
					c.addProperty("goodsCount", c.get("goodsCount").getAsInt() + count);
					return ok(null, "已加入购物车");
				}
			}
			JsonObject c = new JsonObject();
			c.addProperty("cartId", s.nextId());
			c.addProperty("userId", uid(r));
			c.addProperty("subGoodsId", r.param("subGoodsId"));
			c.addProperty("goodsCount", count);
			m.getAsJsonArray("carts").add(c);
			return ok(null, "已加入购物车");
		});
		s.on("mall/app/cart/getCartList.app", r -> {
			JsonArray shops = new JsonArray();
			for (JsonElement e : mine("carts", r)) {
				JsonObject c = e.getAsJsonObject(), g = line(str(c, "subGoodsId"), c.get("goodsCount").getAsInt());
				g.add("cartId", c.get("cartId"));
				JsonObject sh = null;
				for (JsonElement x : shops) {
					sh = str(x.getAsJsonObject(), "shopId").equals(str(g, "shopId")) ? x.getAsJsonObject() : sh;
				}
				if (sh == null) {
					sh = new JsonObject();
					sh.add("shopId", g.get("shopId"));
					sh.add("shopName", g.get("shopName"));
					sh.add("goods", new JsonArray());
					shops.add(sh);
				}
				sh.getAsJsonArray("goods").add(g);
			}
			return ok(shops);
		});
		s.on("mall/app/order/settle.app", r -> {
			List<String> ids = Arrays.asList(String.valueOf(r.param("cartIds")).split(","));
			JsonArray carts = m.getAsJsonArray("carts"), orders = new JsonArray();
			double total = 0;
			for (JsonElement e : mine("carts", r)) {
				JsonObject c = e.getAsJsonObject(), g = line(str(c, "subGoodsId"), c.get("goodsCount").getAsInt());
				if (!ids.contains(str(c, "cartId"))) {
					continue;
				}
				carts.remove(c);
				JsonObject o = null;
				for (JsonElement x : orders) {
					o = str(x.getAsJsonObject(), "shopId").equals(str(g, "shopId")) ? x.getAsJsonObject() : o;
				}
				if (o == null) {
					o = new JsonObject();
					o.addProperty("mainOrderId", s.nextId() + "");
					o.addProperty("userId", uid(r));
					o.addProperty("status", 10);
					o.add("shopId", g.get("shopId"));
					o.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
					o.add("goods", new JsonArray());
					orders.add(o);
				}
				o.getAsJsonArray("goods").add(g);
			}
			if (orders.size() == 0) {
				return fail("请选择要结算的商品");
			}
			StringBuilder orderIds = new StringBuilder();
			for (JsonElement x : orders) {
				JsonObject o = x.getAsJsonObject();
				fillOrder(o, o.getAsJsonArray("goods"));
				m.getAsJsonArray("orders").add(o);
				total += o.get("totalMoney").getAsDouble();
				orderIds.append(orderIds.length() == 0 ? "" : ",").append(str(o, "mainOrderId"));
			}
			JsonObject d = new JsonObject();
			d.addProperty("mainOrderIds", orderIds.toString());
			d.addProperty("totalMoney", money(total));
			return ok(d, "下单成功");
		});
		s.on("mall/app/order/paySuccess.app", r -> {
			for (String id : String.valueOf(r.param("mainOrderIds")).split(",")) {
				if (order(id, r) == null || order(id, r).get("status").getAsInt() != 10) {
					return fail("订单不是待付款状态");
				}
			}
			for (String id : r.param("mainOrderIds").split(",")) {
				order(id, r).addProperty("status", 20);
				order(id, r).addProperty("payWay", r.param("payWay"));
			}
			return ok(null, "支付成功");
		});
		s.on("mall/app/order/getMyOrders.app", r -> {
			JsonArray list = new JsonArray(), mine = mine("orders", r);
			for (int i = mine.size() - 1; i >= 0; i--) {
				JsonObject o = mine.get(i).getAsJsonObject().deepCopy();
				if (r.param("status") == null || o.get("status").getAsInt() == Integer.parseInt(r.param("status"))) {
					o.remove("goods");
					list.add(o);
				}
			}
			return ok(slice(list, r));
		});
		s.on("mall/app/order/getOrderDetail.app", r -> order(r.param("mainOrderId"), r) == null ? fail("订单不存在") : ok(order(r.param("mainOrderId"), r)));
		s.on("mall/app/order/confirmReceiving.app", r -> move(r, 30, 40, "已确认收货"));
		s.on("mall/app/order/evaluate.app", r -> {
			if (r.param("content") == null || r.num("score", 0) < 1) {
				return fail("请填写评分和评价内容");
			}
			JsonObject res = move(r, 40, 0, "评价成功");
			if (res.get("status").getAsInt() == 1) {
				order(r.param("mainOrderId"), r).addProperty("score", r.num("score", 0));
				order(r.param("mainOrderId"), r).addProperty("content", r.param("content"));
			}
			return res;
		});
		s.on("mall/app/order/applyRefund.app", r -> {
			JsonObject o = order(r.param("mainOrderId"), r);
			if (o == null || (o.get("status").getAsInt() != 20 && o.get("status").getAsInt() != 30)) {
				return fail("该订单不能申请退款");
			}
			if (r.param("reason") == null) {
				return fail("请选择退款原因");
			}
			if (o.has("refundReason")) {
				return fail("已申请过退款");
			}
			o.addProperty("refundReason", r.param("reason"));
			return ok(null, "退款申请已提交");
		});
		s.on("mall/app/collect/getMyCollect.app", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : mine("collects", r)) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				if (!str(c, "type").equals(r.param("type"))) {
					continue;
				}
				String id = str(c, "contextId");
				JsonObject g = find(m.getAsJsonArray("goods"), "mainGoodsId", id), sh = shop(id);
				if ("2".equals(str(c, "type"))) {
					c.add("context", sh.get("shopName"));
					c.add("picUrl", sh.get("logoPic"));
					c.addProperty("goodsAmount", all("goods", x -> str(x, "shopId").equals(id)).size() + "");
				} else {
					c.add("context", g.get("goodsName"));
					c.add("picUrl", g.get("thumb"));
					c.addProperty("goodsAmount", "3".equals(str(c, "type")) ? promot(id) : str(g, "price"));
				}
				list.add(c);
			}
			return ok(slice(list, r));
		});
	}

	private static JsonObject move(Req r, int from, int to, String msg) {
		JsonObject o = order(r.param("mainOrderId"), r);
		if (o == null || o.get("status").getAsInt() != from) {
			return fail("订单状态已改变");
		}
		o.addProperty("status", to);
		return ok(null, msg);
	}

	/** Sets an order's shop, totals and the list row fields from its goods lines. */
	private static void fillOrder(JsonObject o, JsonArray goods) {
		JsonObject first = goods.get(0).getAsJsonObject();
		double total = 0;
		int count = 0;
		StringBuilder names = new StringBuilder();
		for (JsonElement e : goods) {
			JsonObject g = e.getAsJsonObject();
			total += Double.parseDouble(str(g, "price")) * g.get("goodsCount").getAsInt();
			count += g.get("goodsCount").getAsInt();
			names.append(names.length() == 0 ? "" : "，").append(str(g, "goodsName"));
		}
		o.remove("lines");
		o.add("goods", goods);
		o.add("shopId", first.get("shopId"));
		o.add("shopName", first.get("shopName"));
		o.add("thumb", first.get("thumb"));
		o.addProperty("goodsName", names.toString());
		o.addProperty("goodsCount", count);
		o.addProperty("totalMoney", money(total));
		o.addProperty("transactionNo", "JN" + str(o, "mainOrderId"));
	}

	/** A goods line (cart row or order line) for a specification and count, at today's price. */
	private static JsonObject line(String subGoodsId, int count) {
		JsonObject[] gs = sub(subGoodsId);
		JsonObject l = new JsonObject();
		l.addProperty("subGoodsId", subGoodsId);
		for (String k : new String[] { "mainGoodsId", "goodsName", "thumb", "shopId" }) {
			l.add(k, gs[0].get(k));
		}
		l.addProperty("shopName", str(shop(str(gs[0], "shopId")), "shopName"));
		l.add("attrValue", gs[1].get("attrValue"));
		l.addProperty("price", str(gs[1], "promotPrice").isEmpty() ? str(gs[1], "price") : str(gs[1], "promotPrice"));
		l.addProperty("goodsCount", count);
		return l;
	}

	/** The goods and its specification for a specification id, or null. */
	private static JsonObject[] sub(String subGoodsId) {
		for (JsonElement e : m.getAsJsonArray("goods")) {
			for (JsonElement x : subGoods(e.getAsJsonObject())) {
				if (str(x.getAsJsonObject(), "subGoodsId").equals(subGoodsId)) {
					return new JsonObject[] { e.getAsJsonObject(), x.getAsJsonObject() };
				}
			}
		}
		return null;
	}

	/** Specifications ["id", "name", price?] of a goods (one "标准" if it has none); deal prices apply at the goods price. */
	private static JsonArray subGoods(JsonObject g) {
		JsonArray specs = g.has("specs") ? g.getAsJsonArray("specs") : new JsonArray();
		if (specs.size() == 0) {
			JsonArray one = new JsonArray();
			one.add(str(g, "mainGoodsId") + "01");
			one.add("标准");
			specs.add(one);
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : specs) {
			JsonArray a = e.getAsJsonArray();
			JsonObject o = new JsonObject();
			o.addProperty("subGoodsId", a.get(0).getAsString());
			o.add("mainGoodsId", g.get("mainGoodsId"));
			o.add("attrValue", a.get(1));
			o.addProperty("price", a.size() > 2 ? a.get(2).getAsString() : str(g, "price"));
			o.add("originalPrice", o.get("price"));
			o.addProperty("promotPrice", a.size() > 2 ? "" : promot(str(g, "mainGoodsId")));
			o.addProperty("amount", 99);
			o.add("url", g.get("thumb"));
			list.add(o);
		}
		return list;
	}

	/** The rush-buy price of a goods, or "". */
	private static String promot(String mainGoodsId) {
		JsonObject d = find(s.db.getAsJsonObject("city").getAsJsonArray("deals"), "mainGoodsId", mainGoodsId);
		return d == null ? "" : str(d, "promotPrice");
	}

	private static JsonObject shop(String shopId) {
		return find(s.db.getAsJsonObject("city").getAsJsonArray("shops"), "shopId", shopId);
	}

	private static JsonObject order(String id, Req r) {
		for (JsonElement e : mine("orders", r)) {
			if (str(e.getAsJsonObject(), "mainOrderId").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String uid(Req r) {
		return str(r.user, "userId");
	}

	/** The logged-in user's entries of a mall list. */
	private static JsonArray mine(String key, Req r) {
		return all(key, o -> str(o, "userId").equals(uid(r)));
	}

	private static JsonArray all(String key, Predicate<JsonObject> p) {
		JsonArray a = new JsonArray();
		for (JsonElement e : m.getAsJsonArray(key)) {
			if (p.test(e.getAsJsonObject())) {
				a.add(e);
			}
		}
		return a;
	}

	private static JsonElement slice(JsonArray all, Req r) {
		return StubServer.page(all, r).get("dataList");
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}
}
