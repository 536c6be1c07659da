// Stand-in for the app's server: searches over goods, shops and malls, filtered by the request's
// fields, sorted and paged, and the goods detail; rows are joined with their shop, brand,
// industry and counts from the Store; and the LBS cloud's nearby search over the shops.
package backend;

import backend.McServer.Fail;
import backend.McServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;
import java.util.Comparator;
import java.util.List;

import static backend.Store.intOf;
import static backend.Store.strOf;

/**
 * Registers the search, detail and like endpoints on the McServer, and serves the nearby search
 * that McServer routes from /geosearch/. Each search filters a Store table with st.where, where a
 * zero id, an empty key or an empty list means no filter (see matches, containsAny and the isEmpty
 * tests). It may then reorder the hits by descending count with sort, and List.sort is stable, so
 * ties keep the stored order. Finally it hands them to list, whose RecordCount is the total before
 * paging; list pages with Req.page and maps only that page through a view. goodsView, shopView and
 * mallView deepCopy the row and add names and counts joined from other tables, rescanning them on
 * every call. tugous counts distinct TGId values, while accepted counts reply rows.
 * GetShopGoodsBasicInfo and UpdateLikeCount write to the Store. nearby parses its own query string
 * and takes the Store lock itself, because it runs outside McServer.answer, and it gives haversine
 * distances in metres.
 */
class SearchHandlers {
	static final String GOODS_OFF_SHELF = "200002001";
	/** SearchGoodsV1/SearchMallV1 orderBy: by tugou count, by accepted replies (else by id). */
	static final int ORDER_TUGOU = 1, ORDER_ACCEPT = 2;

	static void register(McServer s, Store st) {
		s.on("SearchGoodsV1", r -> {
			String key = r.str("key");
			int city = r.num("cityId");
			List<Integer> industries = r.ids("industryIds");
			List<JsonObject> hits = st.where("goods", g -> {
				JsonObject shop = st.find("shops", "Id", intOf(g, "ShopId"));
				JsonObject brand = st.find("brands", "Id", intOf(g, "BrandId"));
				return intOf(g, "Status") == 1 && (city == 0 || shop != null && intOf(shop, "CityId") == city)
						&& (key.isEmpty() || strOf(g, "Name").contains(key) || brand != null && strOf(brand, "Name").contains(key))
						&& (industries.isEmpty() || industries.contains(intOf(g, "IndustryId")))
						&& matches(r, "brandId", g, "BrandId") && matches(r, "shopId", g, "ShopId")
						&& (r.num("categoryId") == 0 || r.num("categoryId") == category(st, g));
			});
			sort(hits, orderBy(r), g -> tugous(st, "GoodsId", intOf(g, "Id")), g -> accepted(st, "GoodsId", intOf(g, "Id")));
			return list(r, hits, "GoodsBasicInfoLists", g -> goodsView(st, g));
		});
		s.on("GetShopGoodsBasicInfo", r -> {
			JsonObject g = st.find("goods", "Id", r.num("GoodsId"));
			if (g == null || intOf(g, "Status") != 1) throw new Fail(GOODS_OFF_SHELF, "该商品已下架");
			g.addProperty("ViewCount", intOf(g, "ViewCount") + 1);
			JsonObject body = new JsonObject();
			body.add("GoodsBasicInfoModel", goodsView(st, g));
			return body;
		});
		s.on("GetShopsByGoodsId", r -> {
			// The shops of the same brand that sell goods of the same name (the goods' own shop first).
			JsonObject g = st.find("goods", "Id", r.num("goodsId"));
			if (g == null) throw new Fail(GOODS_OFF_SHELF, "该商品已下架");
			List<Integer> regions = r.ids("cityRegionIds");
			List<Integer> industries = r.ids("industryIds", "industryIdses");
			List<JsonObject> hits = st.where("shops", x -> {
				for (JsonObject same : st.where("goods", o -> strOf(o, "Name").equals(strOf(g, "Name")) && intOf(o, "BrandId") == intOf(g, "BrandId")))
					if (intOf(same, "ShopId") == intOf(x, "Id"))
						return (r.num("cityId") == 0 || intOf(x, "CityId") == r.num("cityId")) && (regions.isEmpty() || regions.contains(intOf(x, "CityRegionId")))
								&& (industries.isEmpty() || containsAny(x, "IndustryIds", industries));
				return false;
			});
			return list(r, hits, "ShopBasicInfoList", x -> shopView(st, x));
		});
		s.on("SearchShopV1", r -> {
			String key = r.str("Key");
			List<Integer> regions = r.ids("CityRegionIds");
			List<Integer> industries = r.ids("IndustryIds");
			List<JsonObject> hits = st.where("shops", x -> (r.num("CityId") == 0 || intOf(x, "CityId") == r.num("CityId"))
					&& (key.isEmpty() || strOf(x, "Name").contains(key) || TugouHandlers.name(st, "brands", intOf(x, "BrandId")).contains(key))
					&& (regions.isEmpty() || regions.contains(intOf(x, "CityRegionId")))
					&& (industries.isEmpty() || containsAny(x, "IndustryIds", industries))
					&& matches(r, "ShopId", x, "Id") && matches(r, "MallId", x, "MallId"));
			return list(r, hits, "GoodsBasicInfoLists", x -> shopView(st, x));
		});
		s.on("SearchMallV1", r -> {
			String key = r.str("Key");
			List<Integer> regions = r.ids("CityRegionIds");
			List<Integer> types = r.ids("MallType");
			List<JsonObject> hits = st.where("malls", m -> (r.num("CityId") == 0 || intOf(m, "CityId") == r.num("CityId"))
					&& (key.isEmpty() || strOf(m, "Name").contains(key))
					&& (regions.isEmpty() || regions.contains(intOf(m, "CityRegionId")))
					&& (types.isEmpty() || types.contains(intOf(m, "MallType"))));
			sort(hits, orderBy(r), m -> tugous(st, "MallId", intOf(m, "Id")), m -> accepted(st, "MallId", intOf(m, "Id")));
			return list(r, hits, "MallInfoLists", m -> mallView(st, m));
		});
		s.on("SearchBrand", r -> {
			// The brands with shops in the city, by name and industry.
			String key = r.str("Key");
			List<Integer> industries = r.ids("IndustryIds");
			List<JsonObject> hits = st.where("brands", b -> (key.isEmpty() || strOf(b, "Name").contains(key))
					&& (industries.isEmpty() || containsAny(b, "IndustryIds", industries)) && matches(r, "BrandId", b, "Id")
					&& !st.where("shops", x -> intOf(x, "BrandId") == intOf(b, "Id") && (r.num("CityId") == 0 || intOf(x, "CityId") == r.num("CityId"))).isEmpty());
			return list(r, hits, "BrandInfoLists", b -> {
				JsonObject v = b.deepCopy();
				int id = intOf(b, "Id");
				v.addProperty("LogUrl", strOf(b, "LogoUrl"));
				JsonObject stat = new JsonObject();
				stat.addProperty("ShopCount", st.where("shops", x -> intOf(x, "BrandId") == id && (r.num("CityId") == 0 || intOf(x, "CityId") == r.num("CityId"))).size());
				stat.addProperty("GoodsCount", st.where("goods", g -> intOf(g, "BrandId") == id && intOf(g, "Status") == 1).size());
				stat.addProperty("TuGouReplyCount", st.where("tugouReplies", t -> { JsonObject g = st.find("goods", "Id", intOf(t, "GoodsId")); return g != null && intOf(g, "BrandId") == id; }).size());
				stat.addProperty("TuGouAcceptCount", st.where("tugouReplies", t -> { JsonObject g = st.find("goods", "Id", intOf(t, "GoodsId")); return g != null && intOf(g, "BrandId") == id && intOf(t, "IsAccepted") == 1; }).size());
				v.add("BrandStatics", stat);
				return v;
			});
		});
		s.on("SearchBuildingsV1", r -> {
			// The city's audited buildings by name and district, with their members, layouts, show flats and tugous.
			String key = r.str("bname");
			List<Integer> regions = r.ids("cityRegionIds");
			List<JsonObject> hits = st.where("buildings", b -> intOf(b, "IsAudited") == 1 && (r.num("cityId") == 0 || intOf(b, "CityId") == r.num("cityId"))
					&& (key.isEmpty() || strOf(b, "BuildingName").contains(key)) && (regions.isEmpty() || regions.contains(intOf(b, "CityRegionId"))));
			List<JsonObject> views = new ArrayList<>();
			for (JsonObject b : hits) {
				int id = intOf(b, "BuildingId");
				JsonObject v = b.deepCopy();
				v.addProperty("Id", id);
				v.addProperty("BuildName", strOf(b, "BuildingName"));
				List<JsonObject> users = st.where("users", u -> intOf(u, "BuildingId") == id);
				v.addProperty("UserCount", String.valueOf(users.size()));
				v.addProperty("AllCount", st.where("layouts", l -> intOf(l, "BuildingId") == id).size());
				v.addProperty("YpCount", st.where("layouts", l -> intOf(l, "BuildingId") == id && l.has("IsYBJ") && l.get("IsYBJ").getAsBoolean()).size());
				int tugous = st.where("tugous", t -> users.stream().anyMatch(u -> intOf(u, "Id") == intOf(t, "UserId"))).size();
				v.addProperty("TgCount", tugous);
				v.addProperty("NewCount", tugous);
				v.addProperty("TopicCount", st.where("xgts", x -> intOf(x, "BuildingId") == id).size());
				views.add(v);
			}
			// orderBy 1: by layouts, 2: by show flats; else as stored
			int order = orderBy(r);
			if (order == 1) views.sort(Comparator.comparingInt((JsonObject v) -> -intOf(v, "AllCount")));
			if (order == 2) views.sort(Comparator.comparingInt((JsonObject v) -> -intOf(v, "YpCount")));
			return list(r, views, "BuildingBasicLists", v -> v);
		});
		s.on("GetCityRegionStatistic", r -> {
			// The city's districts with their shop counts, placed at the middle of their shops.
			JsonArray out = new JsonArray();
			for (JsonObject region : st.where("regions", x -> intOf(x, "CityId") == r.num("CityId"))) {
				List<JsonObject> shops = st.where("shops", x -> intOf(x, "CityRegionId") == intOf(region, "Id") && x.has("Lat"));
				if (shops.isEmpty()) continue;
				JsonObject v = new JsonObject();
				v.addProperty("Id", intOf(region, "Id"));
				v.addProperty("CityRegionName", strOf(region, "Name"));
				v.addProperty("ShopCount", shops.size());
				v.addProperty("Lat", shops.stream().mapToDouble(x -> x.get("Lat").getAsDouble()).average().getAsDouble());
				v.addProperty("Lng", shops.stream().mapToDouble(x -> x.get("Lng").getAsDouble()).average().getAsDouble());
				out.add(v);
			}
			JsonObject body = new JsonObject();
			body.add("CityRegionInfoStatistic", out);
			return body;
		});
		s.on("SearchBrandReturnShops", r -> {
			// A brand's shops in the city (any brand's when none is given), by name, district and industry.
			String key = r.str("Key");
			List<Integer> regions = r.ids("CityRegionIds");
			List<Integer> industries = r.ids("IndustryIds");
			List<JsonObject> hits = st.where("shops", x -> matches(r, "BrandId", x, "BrandId") && (r.num("CityId") == 0 || intOf(x, "CityId") == r.num("CityId"))
					&& (key.isEmpty() || strOf(x, "Name").contains(key) || TugouHandlers.name(st, "brands", intOf(x, "BrandId")).contains(key))
					&& (regions.isEmpty() || regions.contains(intOf(x, "CityRegionId"))) && (industries.isEmpty() || containsAny(x, "IndustryIds", industries)));
			return list(r, hits, "GoodsBasicInfoLists", x -> shopView(st, x));
		});
		s.on("GetBrandGoodsDetails", r -> {
			JsonObject g = st.find("goods", "Id", r.num("GoodsId"));
			if (g == null) throw new Fail(GOODS_OFF_SHELF, "该商品已下架");
			List<JsonObject> parts = new ArrayList<>();
			if (g.has("Details")) for (JsonElement e : g.getAsJsonArray("Details")) parts.add(e.getAsJsonObject());
			JsonObject body = new JsonObject();
			body.add("BrandGoodsDetailInfo", r.page(parts));
			return body;
		});
		s.on("GetBrandGoodsUserComment", r -> {
			List<JsonObject> hits = st.where("goodsComments", c -> intOf(c, "GoodsId") == r.num("GoodsId"));
			return list(r, hits, "GoodsCommentInfoList", c -> {
				JsonObject v = c.deepCopy();
				JsonObject u = st.find("users", "Id", intOf(c, "UserId"));
				v.addProperty("UserName", u == null ? "" : strOf(u, "NickName"));
				v.addProperty("UserAvator", u == null ? "" : strOf(u, "AvatorUrl"));
				v.addProperty("BuildingName", u == null ? "" : strOf(u, "BuildingName"));
				v.addProperty("LikeCount", st.where("likes", l -> intOf(l, "ParentType") == 7 && intOf(l, "ParentId") == intOf(c, "Id")).size());
				v.addProperty("IsLiked", liked(st, 7, intOf(c, "Id"), r.num("UserId")) == null ? 0 : 1);
				return v;
			});
		});
		s.on("UpdateLikeCount", r -> {
			// OperationType 1 likes, 2 takes the like back; one like per user and item.
			int type = r.num("ParentType"), id = r.num("ParentId"), user = r.num("UserId");
			if (user == 0) throw new Fail(UserHandlers.NO_SUCH_USER, "请先登录");
			JsonObject like = liked(st, type, id, user);
			if (r.num("OperationType") == 2) {
				if (like == null) throw new Fail(UserHandlers.BAD_INPUT, "尚未点赞");
				st.table("likes").remove(like);
			} else {
				if (like != null) throw new Fail(UserHandlers.BAD_INPUT, "已经赞过了");
				like = new JsonObject();
				like.addProperty("ParentType", type);
				like.addProperty("ParentId", id);
				like.addProperty("UserId", user);
				st.insert("likes", "Id", like);
			}
			return UserHandlers.success(id);
		});
		s.on("GetShopOnDutyAccount", r -> {
			JsonObject shop = st.find("shops", "Id", r.num("ShopId"));
			JsonArray out = new JsonArray();
			for (JsonObject u : st.where("users", u -> intOf(u, "UserType") == UserHandlers.SHOP_USER && intOf(u, "ShopId") == r.num("ShopId"))) {
				JsonObject a = new JsonObject();
				for (String k : new String[] {"NickName", "RealName", "AvatorUrl", "ShopId", "Role", "IsOnduty"}) if (u.has(k)) a.add(k, u.get(k));
				a.addProperty("UserName", strOf(u, "HXUserName"));
				a.addProperty("ShopName", shop == null ? "" : strOf(shop, "Name"));
				out.add(a);
			}
			JsonObject body = new JsonObject();
			body.add("ShopAccountModels", out);
			return body;
		});
		s.on("GetBuildingDetail", r -> {
			JsonObject b = st.find("buildings", "BuildingId", r.num("bid"));
			if (b == null) throw new Fail(UserHandlers.BAD_INPUT, "楼盘不存在");
			JsonObject v = b.deepCopy();
			v.addProperty("BuildName", strOf(b, "BuildingName"));
			JsonObject body = new JsonObject();
			body.add("BuildingInfo", v);
			body.add("BuildingLayoutInfoList", Store.array(st.where("layouts", l -> intOf(l, "BuildingId") == intOf(b, "BuildingId"))));
			return body;
		});
	}

	/**
	 * GET /geosearch/v3/nearby, the LBS cloud's nearby search over a geo table of the shops: the
	 * shops within radius metres of location ("lng,lat"), nearest first, filtered by
	 * "shop_city_id:[region ids]|industry_id_1:[industry ids]" (an empty list filters nothing).
	 */
	static void nearby(Store st, HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		String[] at = q.getOrDefault("location", "0,0").split(",");
		double lng = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
		int radius = Integer.parseInt(q.getOrDefault("radius", "1000"));
		Map<String, List<Integer>> filter = new HashMap<>();
		for (String part : q.getOrDefault("filter", "").split("\\|")) {
			int i = part.indexOf(':');
			if (i < 0) continue;
			List<Integer> ids = new ArrayList<>();
			for (String id : part.substring(i + 1).replaceAll("[\\[\\]\\s]", "").split(",")) if (!id.isEmpty()) ids.add(Integer.parseInt(id));
			filter.put(part.substring(0, i), ids);
		}
		List<Integer> regions = filter.getOrDefault("shop_city_id", List.of()), industries = filter.getOrDefault("industry_id_1", List.of());
		JsonArray contents = new JsonArray();
		synchronized (st) {
			List<JsonObject> hits = st.where("shops", x -> x.has("Lat") && distance(lat, lng, x) <= radius
					&& (regions.isEmpty() || regions.contains(intOf(x, "CityRegionId"))) && (industries.isEmpty() || containsAny(x, "IndustryIds", industries)));
			hits.sort(Comparator.comparingDouble(x -> distance(lat, lng, x)));
			for (JsonObject x : hits) {
				JsonObject poi = new JsonObject();
				poi.addProperty("uid", intOf(x, "Id"));
				poi.addProperty("title", strOf(x, "Name"));
				poi.addProperty("address", strOf(x, "ShopAddress"));
				JsonArray loc = new JsonArray();
				loc.add(x.get("Lng"));
				loc.add(x.get("Lat"));
				poi.add("location", loc);
				poi.addProperty("distance", Math.round(distance(lat, lng, x)));
				poi.addProperty("shop_logo_url", strOf(x, "LogoUrl"));
				poi.addProperty("contact", strOf(x, "Telephone"));
				poi.addProperty("shop_city_id", intOf(x, "CityRegionId"));
				contents.add(poi);
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("status", 0);
		reply.addProperty("total", contents.size());
		reply.add("contents", contents);
		byte[] bytes = McServer.GSON.toJson(reply).replace(Store.SERVER, "http://" + ex.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Metres from (lat, lng) to the row's Lat/Lng (haversine). */
	static double distance(double lat, double lng, JsonObject row) {
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(row.get("Lat").getAsDouble());
		double dLng = Math.toRadians(row.get("Lng").getAsDouble() - lng);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	static JsonObject liked(Store st, int type, int id, int user) {
		for (JsonObject l : st.table("likes"))
			if (intOf(l, "ParentType") == type && intOf(l, "ParentId") == id && intOf(l, "UserId") == user) return l;
		return null;
	}

	interface View {
		JsonObject of(JsonObject row);
	}

	interface Count {
		int of(JsonObject row);
	}

	/** Sorts by the count the orderBy names, highest first; other values keep the stored order. */
	static void sort(List<JsonObject> rows, int orderBy, Count tugou, Count accept) {
		if (orderBy == ORDER_TUGOU) rows.sort(Comparator.comparingInt((JsonObject x) -> -tugou.of(x)));
		if (orderBy == ORDER_ACCEPT) rows.sort(Comparator.comparingInt((JsonObject x) -> -accept.of(x)));
	}

	/** The body's orderBy, else its PagingSetting.OrderBy (where SearchGoodsV1 puts it). */
	static int orderBy(Req r) {
		JsonElement e = Req.get(r.paging(), "OrderBy");
		return r.num("orderBy") != 0 || e == null ? r.num("orderBy") : e.getAsInt();
	}

	static JsonObject list(Req r, List<JsonObject> hits, String key, View view) {
		JsonArray out = new JsonArray();
		for (JsonElement e : r.page(hits)) out.add(view.of(e.getAsJsonObject()));
		JsonObject body = new JsonObject();
		body.addProperty("RecordCount", hits.size());
		body.add(key, out);
		return body;
	}

	static boolean matches(Req r, String reqKey, JsonObject row, String rowKey) {
		return r.num(reqKey) == 0 || r.num(reqKey) == intOf(row, rowKey);
	}

	static boolean containsAny(JsonObject row, String key, List<Integer> ids) {
		if (!row.has(key)) return false;
		for (JsonElement e : row.getAsJsonArray(key)) if (ids.contains(e.getAsInt())) return true;
		return false;
	}

	static int category(Store st, JsonObject goods) {
		JsonObject ind = st.find("industries", "Id", intOf(goods, "IndustryId"));
		return ind == null ? 0 : intOf(ind, "CategoryId");
	}

	/** The tugous answered by replies of the goods, shop or mall (key names which). */
	static int tugous(Store st, String key, int id) {
		Set<Integer> ids = new HashSet<>();
		for (JsonObject t : st.where("tugouReplies", t -> intOf(t, key) == id)) ids.add(intOf(t, "TGId"));
		return ids.size();
	}

	static int accepted(Store st, String key, int id) {
		return st.where("tugouReplies", t -> intOf(t, key) == id && intOf(t, "IsAccepted") == 1).size();
	}

	/** A goods as GoodsBasicInfoModel reads it, joined with its shop, brand and industry. */
	static JsonObject goodsView(Store st, JsonObject g) {
		JsonObject v = g.deepCopy();
		int id = intOf(g, "Id");
		v.addProperty("GoodsId", id);
		v.addProperty("GoodsName", strOf(g, "Name"));
		JsonObject brand = st.find("brands", "Id", intOf(g, "BrandId"));
		v.addProperty("BrandName", brand == null ? "" : strOf(brand, "Name"));
		JsonObject ind = st.find("industries", "Id", intOf(g, "IndustryId"));
		v.addProperty("IndustryName", ind == null ? "" : strOf(ind, "Name"));
		v.addProperty("CategoryId", category(st, g));
		JsonObject shop = st.find("shops", "Id", intOf(g, "ShopId"));
		if (shop != null) {
			v.addProperty("ShopName", strOf(shop, "Name"));
			v.addProperty("ShopLogoUrl", strOf(shop, "LogoUrl"));
			v.addProperty("Telephone", strOf(shop, "Telephone"));
			v.addProperty("MallId", intOf(shop, "MallId"));
			v.addProperty("ShopLevel", intOf(shop, "ShopLevel"));
			v.addProperty("ShopAccountLevel", intOf(shop, "ShopAccountLevel"));
			v.add("Latitude", shop.get("Lat"));
			v.add("Logitude", shop.get("Lng"));
			v.add("ShopStatics", shopView(st, shop).get("ShopStatics"));
		}
		v.addProperty("SaleGoodsShopCount", st.where("goods", o -> strOf(o, "Name").equals(strOf(g, "Name")) && intOf(o, "BrandId") == intOf(g, "BrandId")).size());
		JsonObject stat = new JsonObject();
		stat.addProperty("ApplyCount", tugous(st, "GoodsId", id));
		stat.addProperty("AcceptCount", accepted(st, "GoodsId", id));
		stat.addProperty("VisitCount", intOf(g, "ViewCount"));
		stat.addProperty("FavorCount", FavorHandlers.count(st, "EntityId", id, FavorHandlers.SHOP_GOODS));
		stat.addProperty("DiscussCount", st.where("goodsComments", c -> intOf(c, "GoodsId") == id).size());
		v.add("GoodsStatics", stat);
		return v;
	}

	/** A shop as ShopInfoListModel reads it, with its counts. */
	static JsonObject shopView(Store st, JsonObject x) {
		JsonObject v = x.deepCopy();
		int id = intOf(x, "Id");
		JsonObject stat = new JsonObject();
		stat.addProperty("GoodsCount", st.where("goods", g -> intOf(g, "ShopId") == id && intOf(g, "Status") == 1).size());
		stat.addProperty("TuGouReplyCount", st.where("tugouReplies", t -> intOf(t, "ShopId") == id).size());
		stat.addProperty("TuGouAcceptCount", accepted(st, "ShopId", id));
		stat.addProperty("ShopDiscussCount", st.where("discussions", d -> intOf(d, "ShopId") == id).size());
		v.add("ShopStatics", stat);
		return v;
	}

	/** A mall as the mall list reads it, with its counts. */
	static JsonObject mallView(Store st, JsonObject m) {
		JsonObject v = m.deepCopy();
		int id = intOf(m, "Id");
		JsonObject stat = new JsonObject();
		stat.addProperty("ShopCount", st.where("shops", x -> intOf(x, "MallId") == id).size());
		stat.addProperty("TuGouCount", tugous(st, "MallId", id));
		stat.addProperty("TuGouAcceptCount", accepted(st, "MallId", id));
		v.add("MallStatics", stat);
		return v;
	}
}
