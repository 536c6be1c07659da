// Stand-in for the app's server: tugous (buying requests) with their goods categories and
// attributes, the shops' replies, accepting a reply, the owner's discussions of accepted replies,
// and the peigou design pictures (cases and effect pictures), kept in the Store's tables "tugous",
// "tugouReplies", "discussions", "goodsCategories", "categoryAttributes", "als" and "xgts".
package backend;

import backend.McServer.Fail;
import backend.McServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static backend.Store.intOf;
import static backend.Store.strOf;

class TugouHandlers {
	/** TuGouDetailModel.Status values. */
	static final int WAIT = 1, REPLY = 3, ACCEPT = 4, DISCUSS = 6;
	/** TGReplyInfoModel.ReplyStatus values. */
	static final int REPLY_WAIT = 1, REPLY_ACCEPT = 2;
	static final String NO_SUCH_TUGOU = "1015001001";
	static final String NOT_OWNER = "1015002001";

	static void register(McServer s, Store st) {
		s.on("SearchGoodsCategorys", r -> {
			int func = r.num("FuncType");
			List<JsonObject> hits = st.where("goodsCategories", c -> intOf(c, "ParentId") == 0
					&& (func == 0 || SearchHandlers.containsAny(c, "FuncTypes", Collections.singletonList(func)))
					&& strOf(c, "GoodsName").contains(r.str("GoodsName")));
			return SearchHandlers.list(r, hits, "GoodsCategoryInfoList", c -> {
				JsonObject v = category(c, 1);
				JsonArray subs = new JsonArray();
				for (JsonObject sub : st.where("goodsCategories", x -> intOf(x, "ParentId") == intOf(c, "Id"))) subs.add(category(sub, 2));
				v.add("SubGoodsCategoryInfo", subs);
				return v;
			});
		});
		s.on("CreateTugou", r -> {
			JsonObject u = UserHandlers.user(st, r.num("CreateUserId"));
			List<Integer> regions = r.ids("CityRegionIds");
			if (r.str("ImageUrl").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "请选择图购上传图片");
			if (r.str("Title").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "请输入图购标题");
			if (regions.isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "请选择想在哪买");
			for (int id : regions) {
				JsonObject region = st.find("regions", "Id", id);
				if (region == null || intOf(region, "CityId") != r.num("CityId")) throw new Fail(GeneralHandlers.NO_SUCH_CITY, "区域不在该城市");
			}
			JsonObject t = new JsonObject();
			t.addProperty("UserId", intOf(u, "Id"));
			for (String k : new String[] {"CityId", "CategoryId", "IndustryId", "FuncType", "Level", "ActivityId"}) t.addProperty(k, r.num(k));
			for (String k : new String[] {"Title", "Content", "ImageUrl"}) t.addProperty(k, r.str(k));
			t.add("CityRegionIds", McServer.GSON.toJsonTree(regions));
			t.addProperty("CreateAt", now());
			st.insert("tugous", "Id", t);
			JsonObject body = new JsonObject();
			body.addProperty("TgId", intOf(t, "Id"));
			return body;
		});
		s.on("GetCategoryAttributes", r -> {
			JsonObject body = new JsonObject();
			body.add("CategoryAttributeInfoList", Store.array(attributes(st, r.num("goodsCategoryId"))));
			return body;
		});
		s.on("TuGouBindingGoodsCategory", r -> {
			JsonObject t = tugou(st, r.num("tuGouId"));
			List<JsonObject> attrs = attributes(st, r.num("goodsCategoryId"));
			JsonArray chosen = new JsonArray();
			JsonElement sent = Req.get(r.body, "gCateAttributes");
			if (sent != null && sent.isJsonArray()) for (JsonElement e : sent.getAsJsonArray()) {
				JsonObject a = null;
				for (JsonObject x : attrs) if (intOf(x, "AttributeId") == intOf(e.getAsJsonObject(), "attributeId")) a = x;
				if (a == null) throw new Fail(UserHandlers.BAD_INPUT, "参数不属于该商品");
				List<String> names = new ArrayList<>();
				for (JsonElement id : e.getAsJsonObject().getAsJsonArray("subAttributeIds"))
					for (JsonElement d : a.getAsJsonArray("CategoryAttributeDetails"))
						if (intOf(d.getAsJsonObject(), "AttrDetailId") == id.getAsInt()) names.add(strOf(d.getAsJsonObject(), "Name"));
				JsonObject gc = new JsonObject();
				gc.addProperty("AttrName", strOf(a, "Name"));
				gc.addProperty("ADetailNames", String.join("、", names));
				chosen.add(gc);
			}
			if (chosen.size() == 0 && r.str("extraContent").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "您没有选择任何参数");
			t.addProperty("GoodsCategoryId", r.num("goodsCategoryId"));
			t.addProperty("Level", r.num("level"));
			t.add("GCAttrList", chosen);
			t.addProperty("Content", r.str("extraContent"));
			return UserHandlers.success(intOf(t, "Id"));
		});
		s.on("SearchTuGouList", r -> {
			int user = r.num("UserId");
			List<JsonObject> hits = st.where("tugous", t -> SearchHandlers.matches(r, "CityId", t, "CityId")
					&& SearchHandlers.matches(r, "UserId", t, "UserId")
					&& (r.num("Status") == 0 || status(st, t) == r.num("Status")));
			Collections.reverse(hits);
			JsonObject body = SearchHandlers.list(r, hits, "TGBasicInfoList", t -> view(st, t, r.num("FavorUserId")));
			if (user != 0) {
				JsonObject count = new JsonObject();
				List<JsonObject> mine = st.where("tugous", t -> intOf(t, "UserId") == user);
				count.addProperty("TotalCount", mine.size());
				count.addProperty("NeedReply", (int) mine.stream().filter(t -> status(st, t) == WAIT).count());
				count.addProperty("NeedAccept", (int) mine.stream().filter(t -> status(st, t) == REPLY).count());
				count.addProperty("NeedDiscuss", (int) mine.stream().filter(t -> status(st, t) == ACCEPT).count());
				count.addProperty("AlreadyAccept", (int) mine.stream().filter(t -> status(st, t) >= ACCEPT).count());
				body.add("UserTGCount", count);
			}
			return body;
		});
		s.on("GetTuGouDetail", r -> {
			JsonObject body = new JsonObject();
			body.add("TuGouDetail", view(st, tugou(st, r.num("TGId")), r.num("FavorUserId")));
			return body;
		});
		s.on("GetTuGouReplyList", r -> {
			int id = tugou(st, r.num("TGId")).get("Id").getAsInt();
			int status = r.num("ReplyStatus");
			List<JsonObject> hits = st.where("tugouReplies", x -> intOf(x, "TGId") == id
					&& (status == 0 || replyStatus(x) == status));
			JsonObject body = SearchHandlers.list(r, hits, "TuGouReplyList", x -> replyView(st, x));
			return body;
		});
		s.on("TuGouReplyOperation", r -> {
			JsonObject reply = st.find("tugouReplies", "Id", r.num("TuGouReplayId"));
			if (reply == null) throw new Fail(NO_SUCH_TUGOU, "回复不存在");
			if (intOf(tugou(st, intOf(reply, "TGId")), "UserId") != r.num("UserId")) throw new Fail(NOT_OWNER, "只能采纳自己图购的回复");
			if (intOf(reply, "IsAccepted") == 1) throw new Fail(UserHandlers.BAD_INPUT, "已经采纳过了");
			reply.addProperty("IsAccepted", 1);
			return UserHandlers.success(intOf(reply, "Id"));
		});
		s.on("GetTuGouDiscussListV2", r -> {
			List<JsonObject> rows = new ArrayList<>();
			int tg = r.num("TuGouId");
			if (tg != 0) {
				// The owner sees each accepted reply, discussed or still to discuss; others see the discussions.
				boolean owner = intOf(tugou(st, tg), "UserId") == r.num("UserId");
				for (JsonObject x : st.where("tugouReplies", x -> intOf(x, "TGId") == tg && intOf(x, "IsAccepted") == 1)) {
					JsonObject d = st.find("discussions", "TuGouReplyId", intOf(x, "Id"));
					if (d != null || owner) rows.add(discussView(st, x, d));
				}
			} else {
				for (JsonObject d : st.where("discussions", d -> SearchHandlers.matches(r, "GoodsId", d, "GoodsId") && SearchHandlers.matches(r, "ShopId", d, "ShopId")))
					rows.add(discussView(st, st.find("tugouReplies", "Id", intOf(d, "TuGouReplyId")), d));
			}
			return SearchHandlers.list(r, rows, "TuGouDiscussInfoList", v -> v);
		});
		s.on("CreateTuGouDiscuss", r -> {
			JsonObject t = tugou(st, r.num("TuGouId"));
			JsonObject reply = st.find("tugouReplies", "Id", r.num("TuGouReplyId"));
			if (reply == null || intOf(reply, "TGId") != intOf(t, "Id") || intOf(reply, "IsAccepted") != 1) throw new Fail(UserHandlers.BAD_INPUT, "只能评价已采纳的回复");
			if (intOf(t, "UserId") != r.num("Createby")) throw new Fail(NOT_OWNER, "只能评价自己的图购");
			if (st.find("discussions", "TuGouReplyId", intOf(reply, "Id")) != null) throw new Fail(UserHandlers.BAD_INPUT, "已经评价过了");
			if (r.str("Content").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "请输入评论内容");
			JsonObject d = new JsonObject();
			d.addProperty("TuGouId", intOf(t, "Id"));
			d.addProperty("TuGouReplyId", intOf(reply, "Id"));
			d.addProperty("ShopId", intOf(reply, "ShopId"));
			d.addProperty("GoodsId", intOf(reply, "GoodsId"));
			d.addProperty("UserId", r.num("Createby"));
			d.addProperty("Title", r.str("Title"));
			d.addProperty("Content", r.str("Content"));
			d.addProperty("CreateAt", now());
			st.insert("discussions", "Id", d);
			return UserHandlers.success(intOf(d, "Id"));
		});
		s.on("SearchALs", r -> {
			List<JsonObject> hits = st.where("als", a -> SearchHandlers.matches(r, "CityId", a, "CityId")
					&& SearchHandlers.matches(r, "Source", a, "Source") && SearchHandlers.matches(r, "BId", a, "BuildingId")
					&& SearchHandlers.matches(r, "LayoutId", a, "LayoutId") && SearchHandlers.matches(r, "DecoStyle", a, "DecoStyle")
					&& SearchHandlers.matches(r, "FuncType", a, "FuncType"));
			return SearchHandlers.list(r, hits, "AlBasicList", a -> {
				JsonObject v = a.deepCopy();
				v.addProperty("ALId", intOf(a, "Id"));
				v.addProperty("DecoStyleName", constant(st, "DecoStyle", intOf(a, "DecoStyle")));
				return v;
			});
		});
		s.on("SearchXgts", r -> {
			String key = r.str("Key");
			List<JsonObject> hits = st.where("xgts", x -> SearchHandlers.matches(r, "CityId", x, "CityId")
					&& SearchHandlers.matches(r, "FuncType", x, "FuncType") && SearchHandlers.matches(r, "DecoStyle", x, "DecoStyle")
					&& (strOf(x, "Title") + strOf(x, "DesignerName")).contains(key));
			return SearchHandlers.list(r, hits, "XgtBasicInfoList", x -> {
				JsonObject v = x.deepCopy();
				v.addProperty("XgtId", intOf(x, "Id"));
				v.addProperty("XgtName", strOf(x, "Title"));
				v.addProperty("XgtImageUrl", strOf(x, "ImageUrl"));
				v.addProperty("FuncName", funcName(st, intOf(x, "FuncType")));
				v.addProperty("DecoStyleName", constant(st, "DecoStyle", intOf(x, "DecoStyle")));
				return v;
			});
		});
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JsonObject tugou(Store st, int id) throws Fail {
		JsonObject t = st.find("tugous", "Id", id);
		if (t == null) throw new Fail(NO_SUCH_TUGOU, "图购不存在");
		return t;
	}

	static JsonObject category(JsonObject c, int level) {
		JsonObject v = new JsonObject();
		for (String k : new String[] {"Id", "CategoryId", "IndustryId", "GoodsName"}) v.add(k, c.get(k));
		v.addProperty("Level", level);
		return v;
	}

	/** The attributes of a goods category, else those of its parent. */
	static List<JsonObject> attributes(Store st, int goodsCategoryId) {
		List<JsonObject> out = st.where("categoryAttributes", a -> intOf(a, "GoodsCategoryId") == goodsCategoryId);
		JsonObject c = st.find("goodsCategories", "Id", goodsCategoryId);
		return out.isEmpty() && c != null && intOf(c, "ParentId") != 0 ? attributes(st, intOf(c, "ParentId")) : out;
	}

	static int replyStatus(JsonObject reply) {
		return intOf(reply, "IsAccepted") == 1 ? REPLY_ACCEPT : REPLY_WAIT;
	}

	/** No reply yet, replied, accepted, or discussed. */
	static int status(Store st, JsonObject t) {
		int id = intOf(t, "Id");
		if (st.where("tugouReplies", x -> intOf(x, "TGId") == id).isEmpty()) return WAIT;
		if (SearchHandlers.accepted(st, "TGId", id) == 0) return REPLY;
		return st.where("discussions", d -> intOf(d, "TuGouId") == id).isEmpty() ? ACCEPT : DISCUSS;
	}

	static String constant(Store st, String column, int value) {
		for (JsonObject c : st.where("constants", c -> column.equalsIgnoreCase(strOf(c, "ColumnName")))) if (intOf(c, "Value") == value) return strOf(c, "Remark");
		return "";
	}

	static String funcName(Store st, int funcType) {
		for (JsonObject c : st.where("constants", c -> "xgt".equals(strOf(c, "TableName")) && "func_type".equals(strOf(c, "ColumnName"))))
			if (intOf(c, "Value") == funcType) return strOf(c, "Remark");
		return "";
	}

	static String name(Store st, String table, int id) {
		JsonObject row = st.find(table, "Id", id);
		return row == null ? "" : strOf(row, table.equals("goodsCategories") ? "GoodsName" : "Name");
	}

	/** A tugou as TuGouDetailModel reads it. */
	static JsonObject view(Store st, JsonObject t, int favorUserId) {
		int id = intOf(t, "Id");
		JsonObject v = new JsonObject();
		v.addProperty("TGId", id);
		for (String k : new String[] {"ImageUrl", "Title", "Content", "CreateAt", "UserId", "Level"}) v.add(k, t.get(k));
		v.addProperty("FuncName", funcName(st, intOf(t, "FuncType")));
		v.addProperty("IndustryName", name(st, "industries", intOf(t, "IndustryId")));
		v.addProperty("CategoryName", name(st, "categories", intOf(t, "CategoryId")));
		String goods = name(st, "goodsCategories", intOf(t, "GoodsCategoryId"));
		v.addProperty("GName", goods.isEmpty() ? strOf(v, "IndustryName") : goods);
		v.addProperty("CityName", UserHandlers.cityName(st, intOf(t, "CityId")));
		JsonObject u = st.find("users", "Id", intOf(t, "UserId"));
		v.addProperty("UserName", u == null ? "" : strOf(u, "NickName"));
		v.addProperty("BName", u == null ? "" : strOf(u, "BuildingName"));
		List<String> regions = new ArrayList<>();
		if (t.has("CityRegionIds")) for (JsonElement e : t.getAsJsonArray("CityRegionIds")) regions.add(name(st, "regions", e.getAsInt()));
		v.addProperty("CRegions", String.join(",", regions));
		v.addProperty("ReplyCount", st.where("tugouReplies", x -> intOf(x, "TGId") == id).size());
		v.addProperty("AcceptCount", SearchHandlers.accepted(st, "TGId", id));
		v.addProperty("DiscussCount", st.where("discussions", d -> intOf(d, "TuGouId") == id).size());
		v.addProperty("Status", status(st, t));
		v.addProperty("TGStatus", status(st, t));
		v.addProperty("IsFavored", favorUserId != 0 && st.where("favors", f -> intOf(f, "UserId") == favorUserId
				&& intOf(f, "EntityType") == FavorHandlers.TUGOU && intOf(f, "EntityId") == id).size() > 0);
		v.add("GCAttrList", t.has("GCAttrList") ? t.get("GCAttrList") : new JsonArray());
		return v;
	}

	/** A shop's reply as TGReplyInfoModel reads it, joined with its shop, goods and replier. */
	static JsonObject replyView(Store st, JsonObject x) {
		JsonObject v = new JsonObject();
		v.addProperty("ReplyId", intOf(x, "Id"));
		v.addProperty("TGId", intOf(x, "TGId"));
		v.add("ReplyTime", x.get("ReplyTime"));
		v.addProperty("ReplyStatus", replyStatus(x));
		JsonObject shop = st.find("shops", "Id", intOf(x, "ShopId"));
		v.addProperty("SId", intOf(x, "ShopId"));
		if (shop != null) {
			v.addProperty("SName", strOf(shop, "Name"));
			v.add("SLat", shop.get("Lat"));
			v.add("SLng", shop.get("Lng"));
			v.addProperty("STel", strOf(shop, "Tel"));
			v.addProperty("SImage", strOf(shop, "LogoUrl"));
			v.addProperty("SLevel", intOf(shop, "ShopLevel"));
		}
		JsonObject g = st.find("goods", "Id", intOf(x, "GoodsId"));
		v.addProperty("GId", intOf(x, "GoodsId"));
		v.addProperty("GName", g == null ? "" : strOf(g, "Name"));
		v.addProperty("GTitle", strOf(x, "Title"));
		v.addProperty("GImage", g == null ? "" : strOf(g, "ThumbUrl"));
		v.addProperty("GReplyTuGouCount", st.where("tugouReplies", o -> intOf(o, "GoodsId") == intOf(x, "GoodsId")).size());
		v.addProperty("GAcceptCount", SearchHandlers.accepted(st, "GoodsId", intOf(x, "GoodsId")));
		JsonObject u = st.find("users", "Id", intOf(x, "UserId"));
		v.addProperty("ReplyNickName", u == null ? "" : strOf(u, "NickName"));
		v.addProperty("ReplyUserName", u == null ? "" : strOf(u, "HXUserName"));
		return v;
	}

	/** An accepted reply with the owner's discussion of it (d may be null: not yet discussed). */
	static JsonObject discussView(Store st, JsonObject reply, JsonObject d) {
		JsonObject r = replyView(st, reply);
		JsonObject t = st.find("tugous", "Id", intOf(reply, "TGId"));
		JsonObject u = st.find("users", "Id", intOf(t, "UserId"));
		JsonObject v = new JsonObject();
		v.addProperty("TuGouId", intOf(t, "Id"));
		v.addProperty("TuGouReplyId", intOf(reply, "Id"));
		v.addProperty("UserName", strOf(u, "NickName"));
		v.addProperty("UserAvator", strOf(u, "AvatorUrl"));
		v.addProperty("ShopId", intOf(r, "SId"));
		v.addProperty("ShopName", strOf(r, "SName"));
		v.addProperty("ShopVisitMValue", intOf(reply, "VisitMValue"));
		v.addProperty("GoodsId", intOf(r, "GId"));
		v.addProperty("GoodsName", strOf(r, "GName"));
		v.addProperty("GoodsImage", strOf(r, "GImage"));
		v.addProperty("IsUserDiscussGoods", d != null);
		v.addProperty("CreateAt", d == null ? strOf(reply, "ReplyTime") : strOf(d, "CreateAt"));
		if (d != null) {
			v.addProperty("DiscussId", intOf(d, "Id"));
			v.addProperty("Content", strOf(d, "Content"));
			v.addProperty("ShopReplyContent", strOf(d, "ShopReplyContent"));
			v.addProperty("ShopDiscussMValue", intOf(d, "ShopMValue"));
		}
		return v;
	}
}
