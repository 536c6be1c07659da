// Stand-in for the app's server: the M-coin mall. Goods priced in M-coins ("mcoinGoods"), delivery
// addresses, orders and their status, each user's wallet (balance and pay password, "mcoinWallets")
// with its revenue records, goods comments, and the cart count. M-coins are the server's own points:
// no payment service is involved.
package backend;

import backend.McServer.Fail;
import backend.McServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.Store.intOf;
import static backend.Store.strOf;

/**
 * Orders move through Status values. CreateOrder checks stock and sums DiscountPrice times Count
 * into TotalPrice at PAYMENT. CreatePay checks the wallet's pay password and balance, debits the
 * wallet through move, takes stock, adds sales and sets DELIVERY. UpdateOrderStatus allows CANCEL
 * only from PAYMENT, and RETURNED, which credits the total back, only from DELIVERY, 3 or 10.
 * DeleteOrders only marks an order DELETED, and order then treats it as missing. wallet creates a
 * wallet on first use for CreatePay, move, GetMyMBit and UpdateUserPayPassword, and move pairs
 * each balance change with a mcoinRevenues row. Many refusals come back as a normal reply from
 * refused with IsSuccess false, while other checks throw Fail.
 */
class MCoinHandlers {
	/** MCoinOrderInfoModel.OrderStatus values. */
	static final int PAYMENT = 1, DELIVERY = 2, CANCEL = 5, RETURNED = 6, DONE = 7, DELETED = 8;
	/** FavorEntity.FavorEntityType.MCOIN_GOODS. */
	static final int FAVOR_TYPE = 9;
	/** CreatePay's MessageType: MCoinPayActivity clears the password field on 2. */
	static final int SHORT_BALANCE = 1, WRONG_PASSWORD = 2, NO_PASSWORD = 3;
	static final String NO_SUCH_ORDER = "1015001001";

	static void register(McServer s, Store st) {
		s.on("GetRecWebGoods", r -> {
			List<JsonObject> hits = goods(st, r.num("CityId"), 0, "");
			hits.sort(Comparator.comparingInt((JsonObject g) -> intOf(g, "SaleCount")).reversed());
			int limit = r.num("Limit") > 0 ? r.num("Limit") : hits.size();
			return goodsList(st, r, hits.subList(0, Math.min(limit, hits.size())), hits.size(), false);
		});
		s.on("GetOnlineGoods", r -> {
			List<JsonObject> hits = goods(st, r.num("CityId"), r.num("Type"), r.str("Key"));
			return goodsList(st, r, hits, hits.size(), true);
		});
		s.on("GetWebGoodsDetailInfo", r -> {
			JsonObject g = goodsView(st, goodsRow(st, r.num("Id")), r.num("UserId"));
			JsonObject body = new JsonObject();
			body.add("MCoinGoodsInfoModel", g);
			return body;
		});
		s.on("GetGoodsComments", r -> {
			List<JsonObject> hits = st.where("mcoinComments", c -> intOf(c, "GoodsId") == r.num("GoodsId"));
			Collections.reverse(hits);
			return SearchHandlers.list(r, hits, "CommentBasicInfoList", c -> {
				JsonObject u = st.find("users", "Id", intOf(c, "UserId"));
				JsonObject v = new JsonObject();
				v.addProperty("UserName", u == null ? "" : strOf(u, "NickName"));
				v.addProperty("UserAvator", u == null ? "" : strOf(u, "AvatorUrl"));
				v.addProperty("BuildingName", u == null ? "" : strOf(u, "BuildingName"));
				v.addProperty("Content", strOf(c, "Content"));
				v.addProperty("CreateAt", strOf(c, "CreateAt"));
				return v;
			});
		});
		s.on("CreateGoodsComments", r -> {
			JsonObject order = order(st, r.num("OrderId"));
			if (intOf(order, "UserId") != r.num("UserId") || intOf(order, "Status") != DONE) throw new Fail(UserHandlers.BAD_INPUT, "只能评价已完成的订单");
			if (r.str("Content").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "请填写评价内容");
			JsonObject item = null;
			for (JsonElement e : order.getAsJsonArray("OrderGoodsInfoList")) if (intOf(e.getAsJsonObject(), "Id") == r.num("GoodsId")) item = e.getAsJsonObject();
			if (item == null) throw new Fail(UserHandlers.BAD_INPUT, "订单中没有该商品");
			if (item.get("IsComment").getAsBoolean()) throw new Fail(UserHandlers.BAD_INPUT, "已经评价过了");
			JsonObject c = new JsonObject();
			for (String k : new String[] {"UserId", "OrderId", "GoodsId"}) c.addProperty(k, r.num(k));
			c.addProperty("Content", r.str("Content"));
			c.addProperty("CreateAt", TugouHandlers.now());
			st.insert("mcoinComments", "Id", c);
			item.addProperty("IsComment", true);
			boolean all = true;
			for (JsonElement e : order.getAsJsonArray("OrderGoodsInfoList")) all &= e.getAsJsonObject().get("IsComment").getAsBoolean();
			order.addProperty("IsComment", all);
			return UserHandlers.success(intOf(c, "Id"));
		});
		s.on("GetAddress", r -> {
			List<JsonObject> hits = st.where("mcoinAddresses", a -> intOf(a, "UserId") == r.num("UserId") && (r.num("IsDefault") == 0 || a.get("IsDefault").getAsBoolean()));
			JsonObject body = new JsonObject();
			body.add("ReceiveAddressModels", Store.array(hits));
			return body;
		});
		s.on("CreateAddress", r -> {
			UserHandlers.user(st, r.num("UserId"));
			JsonObject a = address(st, r, new JsonObject(), r.num("UserId"));
			st.insert("mcoinAddresses", "Id", a);
			return UserHandlers.success(intOf(a, "Id"));
		});
		s.on("UpdateAddress", r -> {
			JsonObject a = st.find("mcoinAddresses", "Id", r.num("Id"));
			if (a == null) throw new Fail(UserHandlers.BAD_INPUT, "地址不存在");
			// The edit screen sends the address with UserId 0: it stays its owner's.
			address(st, r, a, intOf(a, "UserId"));
			return UserHandlers.success(intOf(a, "Id"));
		});
		s.on("DeleteAddress", r -> {
			JsonObject a = st.find("mcoinAddresses", "Id", r.num("Id"));
			if (a == null) throw new Fail(UserHandlers.BAD_INPUT, "地址不存在");
			st.table("mcoinAddresses").remove(a);
			return UserHandlers.success(intOf(a, "Id"));
		});
		s.on("CreateOrder", r -> {
			UserHandlers.user(st, r.num("UserId"));
			JsonElement list = Req.get(r.body, "OrderGoodsInfoList");
			if (list == null || list.getAsJsonArray().size() == 0) return refused("订单中没有商品", 0);
			if (st.find("mcoinAddresses", "Id", r.num("AddressId")) == null) return refused("请选择收货地址", 0);
			JsonArray items = new JsonArray();
			int total = 0;
			JsonObject first = null;
			for (JsonElement e : list.getAsJsonArray()) {
				JsonObject g = goodsRow(st, intOf(e.getAsJsonObject(), "Id"));
				int count = Math.max(1, intOf(e.getAsJsonObject(), "Count"));
				if (intOf(g, "Stock") < count) return refused(strOf(g, "Name") + " 库存不足", 0);
				if (first == null) first = g;
				JsonObject item = new JsonObject();
				item.addProperty("Id", intOf(g, "Id"));
				item.addProperty("Name", strOf(g, "Name"));
				item.addProperty("Title", strOf(g, "Name"));
				item.addProperty("ThumbUrl", strOf(g, "ThumbUrl"));
				item.addProperty("GoodsModel", strOf(g, "Model"));
				item.addProperty("Count", count);
				item.addProperty("DiscountPrice", intOf(g, "DiscountPrice"));
				item.addProperty("Telephone", strOf(g, "Telephone"));
				item.addProperty("IsComment", false);
				items.add(item);
				total += intOf(g, "DiscountPrice") * count;
			}
			JsonObject o = new JsonObject();
			o.addProperty("UserId", r.num("UserId"));
			o.addProperty("AddressId", r.num("AddressId"));
			o.addProperty("Address", r.str("Address"));
			o.addProperty("TotalPrice", total);
			o.addProperty("Name", strOf(first, "Name"));
			o.addProperty("ThumbUrl", strOf(first, "ThumbUrl"));
			o.addProperty("Telephone", strOf(first, "Telephone"));
			o.addProperty("ServiceAccount", strOf(first, "ServiceAccount"));
			o.addProperty("IsPayed", false);
			o.addProperty("IsComment", false);
			o.addProperty("Status", PAYMENT);
			o.addProperty("CreateAt", TugouHandlers.now());
			o.add("OrderGoodsInfoList", items);
			st.insert("mcoinOrders", "Id", o);
			o.addProperty("OrderNo", String.format("M%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), intOf(o, "Id")));
			return UserHandlers.success(intOf(o, "Id"));
		});
		s.on("GetUserOrderList", r -> {
			List<JsonObject> hits = st.where("mcoinOrders", o -> intOf(o, "UserId") == r.num("UserId") && intOf(o, "Status") != DELETED
					&& (r.num("Status") == 0 || intOf(o, "Status") == r.num("Status")));
			Collections.reverse(hits);
			return SearchHandlers.list(r, hits, "OrderInfoList", o -> o);
		});
		s.on("GetOrderDetail", r -> {
			JsonObject body = new JsonObject();
			body.add("OrderInfoModel", order(st, r.num("OrderId")));
			return body;
		});
		s.on("UpdateOrderStatus", r -> {
			JsonObject o = order(st, r.num("Id"));
			int from = intOf(o, "Status"), to = r.num("Status");
			// The buyer cancels an unpaid order, or returns a paid one not yet done.
			if (to == CANCEL && from != PAYMENT) return refused("只能取消待支付的订单", 0);
			if (to == RETURNED && from != DELIVERY && from != 3 && from != 10) return refused("该订单不能退订", 0);
			if (to != CANCEL && to != RETURNED) return refused("无效的订单状态", 0);
			if (to == RETURNED) move(st, o, intOf(o, "TotalPrice"), "订单退订");
			o.addProperty("Status", to);
			return UserHandlers.success(intOf(o, "Id"));
		});
		s.on("DeleteOrders", r -> {
			JsonObject o = order(st, r.num("OrderId"));
			if (intOf(o, "Status") == DELIVERY) return refused("待发货的订单不能删除", 0);
			o.addProperty("Status", DELETED);
			return UserHandlers.success(intOf(o, "Id"));
		});
		s.on("CreatePay", r -> {
			JsonObject o = order(st, r.num("OrderId"));
			if (intOf(o, "UserId") != r.num("UserId") || intOf(o, "Status") != PAYMENT) return refused("该订单不能支付", 0);
			JsonObject w = wallet(st, r.num("UserId"));
			if (strOf(w, "PayPassword").isEmpty()) return refused("请先设置支付密码", NO_PASSWORD);
			if (!Store.hash(strOf(w, "PayPassword")).equals(r.str("PayPwd").toLowerCase())) return refused("支付密码错误", WRONG_PASSWORD);
			int price = intOf(o, "TotalPrice");
			if (intOf(w, "MBit") < price) return refused("M币余额不足", SHORT_BALANCE);
			move(st, o, -price, "兑换商品");
			for (JsonElement e : o.getAsJsonArray("OrderGoodsInfoList")) {
				JsonObject g = goodsRow(st, intOf(e.getAsJsonObject(), "Id"));
				int count = intOf(e.getAsJsonObject(), "Count");
				g.addProperty("Stock", intOf(g, "Stock") - count);
				g.addProperty("SaleCount", intOf(g, "SaleCount") + count);
			}
			o.addProperty("IsPayed", true);
			o.addProperty("PayAt", TugouHandlers.now());
			o.addProperty("Esbi", "P" + System.currentTimeMillis());
			o.addProperty("Status", DELIVERY);
			return UserHandlers.success(intOf(o, "Id"));
		});
		s.on("UpdateUserPayPassword", r -> {
			JsonObject u = UserHandlers.user(st, r.num("UserId"));
			JsonObject w = wallet(st, r.num("UserId"));
			String old = strOf(w, "PayPassword");
			// Both callers (PayPasswordActivity, MCoinCreatePayPwdActivity) show a refusal only as a Failure.
			if (!old.isEmpty() && !Store.hash(old).equals(r.str("OldPassword").toLowerCase())) throw new Fail(UserHandlers.BAD_INPUT, "原支付密码错误");
			if (r.str("NewPassword").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "请输入新的支付密码");
			w.addProperty("PayPassword", r.str("NewPassword").toLowerCase());
			u.addProperty("IsHavePayPwd", true);
			return UserHandlers.success(intOf(u, "Id"));
		});
		s.on("GetMyMBit", r -> {
			JsonObject w = wallet(st, UserHandlers.user(st, r.num("UserId")).get("Id").getAsInt());
			JsonObject body = new JsonObject();
			body.addProperty("AvalableMBitCount", intOf(w, "MBit"));
			body.addProperty("LockedMBitCount", intOf(w, "Locked"));
			return body;
		});
		s.on("GetUserRevenue", r -> {
			List<JsonObject> hits = st.where("mcoinRevenues", x -> intOf(x, "UserId") == r.num("UserId"));
			Collections.reverse(hits);
			String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
			int in = 0, out = 0;
			for (JsonObject x : hits) {
				if (strOf(x, "CreateAt").compareTo(since) < 0) continue;
				if (intOf(x, "Type") == 1) in += intOf(x, "Amount");
				else out += intOf(x, "Amount");
			}
			JsonObject body = new JsonObject();
			body.addProperty("RecordCount", hits.size());
			body.addProperty("IncomeIn30Days", in);
			body.addProperty("OutcomeIn30Days", out);
			body.add("UserRevenueInfos", Store.array(hits));
			return body;
		});
		s.on("GetCartGoodsNumber", r -> {
			int count = 0;
			for (JsonObject c : st.where("mcoinCarts", c -> intOf(c, "UserId") == r.num("UserId"))) count += intOf(c, "Count");
			JsonObject body = new JsonObject();
			body.addProperty("CartsCount", count);
			return body;
		});
	}

	/** Goods on sale in the city (a goods with no CityId is sold everywhere), of the type and matching the key. */
	static List<JsonObject> goods(Store st, int city, int type, String key) {
		return st.where("mcoinGoods", g -> (city <= 0 || intOf(g, "CityId") == 0 || intOf(g, "CityId") == city)
				&& (type == 0 || intOf(g, "GoodsType") == type) && strOf(g, "Name").contains(key));
	}

	static JsonObject goodsList(Store st, Req r, List<JsonObject> hits, int count, boolean paged) {
		JsonArray out = new JsonArray();
		for (JsonElement e : paged ? r.page(hits) : Store.array(hits)) out.add(goodsView(st, e.getAsJsonObject(), 0));
		JsonObject body = new JsonObject();
		body.add("MCoinGoodsInfoModels", out);
		body.addProperty("RecordCount", count);
		return body;
	}

	static JsonObject goodsRow(Store st, int id) throws Fail {
		JsonObject g = st.find("mcoinGoods", "Id", id);
		if (g == null) throw new Fail(SearchHandlers.GOODS_OFF_SHELF, "该商品已下架");
		return g;
	}

	/** The goods as MCoinGoodsInfoModel reads it: the user's favourite flag and the favourite count added. */
	static JsonObject goodsView(Store st, JsonObject g, int userId) {
		JsonObject v = g.deepCopy();
		v.addProperty("FavorCount", FavorHandlers.count(st, "EntityId", intOf(g, "Id"), FAVOR_TYPE));
		v.addProperty("IsFavor", !st.where("favors", f -> intOf(f, "UserId") == userId && intOf(f, "EntityType") == FAVOR_TYPE && intOf(f, "EntityId") == intOf(g, "Id")).isEmpty());
		v.addProperty("SaleCount", strOf(g, "SaleCount"));
		return v;
	}

	/** Copies the sent address fields onto the row; a default address takes the flag from the user's others. */
	static JsonObject address(Store st, Req r, JsonObject a, int userId) throws Fail {
		if (r.str("ReceiveName").isEmpty() || r.str("Telephone").isEmpty() || r.str("Street").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "请填写收货人、电话和详细地址");
		for (String k : new String[] {"ReceiveName", "Telephone", "Province", "City", "CityRegion", "Street", "PostCode", "Tag"}) a.addProperty(k, r.str(k));
		a.addProperty("UserId", userId);
		boolean isDefault = r.num("IsDefault") == 1;
		if (isDefault) for (JsonObject x : st.where("mcoinAddresses", x -> intOf(x, "UserId") == userId)) x.addProperty("IsDefault", false);
		a.addProperty("IsDefault", isDefault);
		return a;
	}

	static JsonObject order(Store st, int id) throws Fail {
		JsonObject o = st.find("mcoinOrders", "Id", id);
		if (o == null || intOf(o, "Status") == DELETED) throw new Fail(NO_SUCH_ORDER, "订单不存在");
		return o;
	}

	/** The user's wallet (created empty on first use). */
	static JsonObject wallet(Store st, int userId) {
		JsonObject w = st.find("mcoinWallets", "UserId", userId);
		if (w == null) {
			w = new JsonObject();
			w.addProperty("UserId", userId);
			w.addProperty("MBit", 0);
			st.table("mcoinWallets").add(w);
		}
		return w;
	}

	/** Moves M-coins in (amount > 0) or out of the order owner's wallet and records it: Type 1 in, 2 out; RevenueType 1 spent, 2 credited. */
	static void move(Store st, JsonObject order, int amount, String item) {
		JsonObject w = wallet(st, intOf(order, "UserId"));
		w.addProperty("MBit", intOf(w, "MBit") + amount);
		JsonObject x = new JsonObject();
		x.addProperty("UserId", intOf(order, "UserId"));
		x.addProperty("Type", amount > 0 ? 1 : 2);
		x.addProperty("PayEntityType", "订单");
		x.addProperty("PayEntityName", strOf(order, "Name"));
		x.addProperty("Amount", Math.abs(amount));
		x.addProperty("ConsumeItem", item);
		x.addProperty("CreateAt", TugouHandlers.now());
		x.addProperty("RevenueType", amount < 0 ? 1 : 2);
		st.insert("mcoinRevenues", "Id", x);
	}

	/** A reply the app reads as refused: IsSuccess false with the message (and CreatePay's MessageType). */
	static JsonObject refused(String message, int type) {
		JsonObject b = new JsonObject();
		b.addProperty("IsSuccess", false);
		b.addProperty("Message", message);
		b.addProperty("MessageType", type);
		return b;
	}
}
