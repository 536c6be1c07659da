// Stand-in for the app's server: a user's favourites (create, cancel, check, and the lists of
// favoured goods and shops), kept in the Store's "favors" table by EntityType and EntityId.
package backend;

import backend.McServer.Fail;
import backend.McServer.Req;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static backend.Store.intOf;
import static backend.Store.strOf;

/**
 * Create, cancel and check each locate a favourite by scanning the favors table for the request's
 * UserId, EntityType and EntityId, so creation refuses a duplicate with ALREADY and cancelling
 * refuses a missing row. Two list handlers take the user's rows of one type, reversed, and
 * SearchHandlers.list maps each to a goods or shop view.
 */
class FavorHandlers {
	/** FavorEntity.FavorEntityType values. */
	static final int SHOP = 1, SHOP_GOODS = 2, TUGOU = 7, MALL = 8;
	static final String ALREADY = "1014001001";

	static void register(McServer s, Store st) {
		s.on("CreateFavor", r -> {
			UserHandlers.user(st, r.num("UserId"));
			if (find(st, r) != null) throw new Fail(ALREADY, "已经收藏过了");
			JsonObject f = new JsonObject();
			for (String k : new String[] {"UserId", "EntityType", "EntityId"}) f.addProperty(k, r.num(k));
			f.addProperty("Remark", r.str("Remark"));
			st.insert("favors", "Id", f);
			return UserHandlers.success(intOf(f, "Id"));
		});
		s.on("CancelFavor", r -> {
			JsonObject f = find(st, r);
			if (f == null) throw new Fail(UserHandlers.BAD_INPUT, "尚未收藏");
			st.table("favors").remove(f);
			return UserHandlers.success(intOf(f, "Id"));
		});
		s.on("IsFavored", r -> {
			JsonObject body = new JsonObject();
			body.addProperty("IsFavored", find(st, r) != null);
			return body;
		});
		s.on("GetFavorGoods", r -> SearchHandlers.list(r, mine(st, r, SHOP_GOODS), "FavorGoodsInfoList", f -> {
			JsonObject g = SearchHandlers.goodsView(st, st.find("goods", "Id", intOf(f, "EntityId")));
			JsonObject v = new JsonObject();
			v.addProperty("FavorId", intOf(f, "Id"));
			for (String k : new String[] {"GoodsId", "GoodsName", "BrandName"}) v.add(k, g.get(k));
			v.addProperty("ImageUrl", strOf(g, "ThumbUrl"));
			v.addProperty("TuGouAcceptCount", intOf(g.getAsJsonObject("GoodsStatics"), "AcceptCount"));
			v.addProperty("DiscussCount", intOf(g.getAsJsonObject("GoodsStatics"), "DiscussCount"));
			v.addProperty("DetailImgCount", g.has("Details") ? g.getAsJsonArray("Details").size() : 0);
			return v;
		}));
		s.on("SearchFavorShop", r -> SearchHandlers.list(r, mine(st, r, SHOP), "FavorShopInfoList", f -> {
			JsonObject x = SearchHandlers.shopView(st, st.find("shops", "Id", intOf(f, "EntityId")));
			JsonObject v = new JsonObject();
			v.addProperty("FavorId", intOf(f, "Id"));
			v.addProperty("ShopId", intOf(x, "Id"));
			v.addProperty("ShopName", strOf(x, "Name"));
			v.addProperty("LogoUrl", strOf(x, "LogoUrl"));
			v.addProperty("MallPos", strOf(x, "ShopAddress"));
			v.addProperty("GoodsCount", intOf(x.getAsJsonObject("ShopStatics"), "GoodsCount"));
			v.addProperty("TuGouCount", SearchHandlers.tugous(st, "ShopId", intOf(x, "Id")));
			v.addProperty("ShopDiscussCount", intOf(x.getAsJsonObject("ShopStatics"), "ShopDiscussCount"));
			return v;
		}));
	}

	static JsonObject find(Store st, Req r) {
		for (JsonObject f : st.table("favors"))
			if (intOf(f, "UserId") == r.num("UserId") && intOf(f, "EntityType") == r.num("EntityType") && intOf(f, "EntityId") == r.num("EntityId")) return f;
		return null;
	}

	/** The user's favourites of one type, newest first. */
	static List<JsonObject> mine(Store st, Req r, int type) {
		List<JsonObject> out = st.where("favors", f -> intOf(f, "UserId") == r.num("UserId") && intOf(f, "EntityType") == type);
		Collections.reverse(out);
		return out;
	}

	static int count(Store st, String key, int value, int type) {
		return st.where("favors", f -> intOf(f, key) == value && intOf(f, "EntityType") == type).size();
	}
}
