// Stand-in for the app's server: general data (cities and regions, ads, table constants,
// industries and goods categories) answered from the Store.
package backend;

import backend.McServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.Store.intOf;
import static backend.Store.strOf;

/**
 * Each handler answers from the Store at request time. GetCityInfo counts shops, shop clerks,
 * tugous and xgts by their own CityId, but places goods through their shop's CityId via inCity.
 * GetCityAndCityRegionsV2 builds the province tree in one pass over the cities, reusing a province
 * already added with the same ProvinceId. idName makes each Id and Name pair, and an unknown city
 * id fails with NO_SUCH_CITY in GetCityInfo and GetCityRegionList.
 */
class GeneralHandlers {
	static final String NO_SUCH_CITY = "1012001001";

	static void register(McServer s, Store st) {
		s.on("GetAvailableAds", r -> {
			String channel = r.str("channelName");
			String location = r.str("locationName");
			int city = r.num("cityId");
			List<JsonObject> ads = st.where("ads", a -> channel.equalsIgnoreCase(strOf(a, "ChannelName"))
					&& (location.isEmpty() || location.equalsIgnoreCase(strOf(a, "LocationName")))
					&& (intOf(a, "CityId") == 0 || intOf(a, "CityId") == city));
			JsonObject body = new JsonObject();
			body.add("AdvertiseInfoList", Store.array(ads));
			return body;
		});
		s.on("GetCityInfo", r -> {
			int id = r.num("cityId");
			JsonObject city = st.find("cities", "CityId", id);
			if (city == null) throw new Fail(NO_SUCH_CITY, "城市不存在");
			JsonObject info = new JsonObject();
			info.addProperty("CityId", id);
			info.addProperty("CityName", strOf(city, "CityName"));
			info.addProperty("GoodCount", st.where("goods", g -> inCity(st, g, id)).size());
			info.addProperty("ShopCount", st.where("shops", x -> intOf(x, "CityId") == id).size());
			info.addProperty("SalesClerkCount", st.where("users", u -> intOf(u, "UserType") == UserHandlers.SHOP_USER && intOf(u, "CityId") == id).size());
			info.addProperty("TuGouCount", st.where("tugous", t -> intOf(t, "CityId") == id).size());
			info.addProperty("ALCount", st.where("xgts", x -> intOf(x, "CityId") == id).size());
			info.addProperty("XgtCount", st.where("xgts", x -> intOf(x, "CityId") == id).size());
			info.addProperty("YPGoodsCount", st.table("mcoinGoods").size());
			JsonObject body = new JsonObject();
			body.add("CityInfoModel", info);
			return body;
		});
		s.on("GetAllCityNames", r -> {
			JsonArray out = new JsonArray();
			for (JsonObject c : st.table("cities")) out.add(idName(intOf(c, "CityId"), strOf(c, "CityName")));
			JsonObject body = new JsonObject();
			body.add("CityNameList", out);
			return body;
		});
		s.on("GetCityRegionList", r -> {
			int city = r.num("cityId");
			if (st.find("cities", "CityId", city) == null) throw new Fail(NO_SUCH_CITY, "城市不存在");
			JsonArray out = new JsonArray();
			for (JsonObject x : st.where("regions", x -> intOf(x, "CityId") == city)) out.add(idName(intOf(x, "Id"), strOf(x, "Name")));
			JsonObject body = new JsonObject();
			body.add("CityRegionInfoList", out);
			return body;
		});
		s.on("GetCityAndCityRegionsV2", r -> {
			// Province -> city -> region, built from the cities' ProvinceId/ProvinceName and the regions.
			JsonArray provinces = new JsonArray();
			for (JsonObject c : st.table("cities")) {
				JsonObject p = null;
				for (int i = 0; i < provinces.size(); i++)
					if (intOf(provinces.get(i).getAsJsonObject(), "Id") == intOf(c, "ProvinceId")) p = provinces.get(i).getAsJsonObject();
				if (p == null) {
					p = idName(intOf(c, "ProvinceId"), strOf(c, "ProvinceName"));
					p.add("Citys", new JsonArray());
					provinces.add(p);
				}
				JsonObject city = idName(intOf(c, "CityId"), strOf(c, "CityName"));
				JsonArray regions = new JsonArray();
				for (JsonObject x : st.where("regions", x -> intOf(x, "CityId") == intOf(c, "CityId"))) regions.add(idName(intOf(x, "Id"), strOf(x, "Name")));
				city.add("CityRegions", regions);
				p.getAsJsonArray("Citys").add(city);
			}
			JsonObject body = new JsonObject();
			body.add("ProvinceList", provinces);
			return body;
		});
		s.on("GetTableConstant", r -> {
			String table = r.str("tableName");
			String column = r.str("columnName");
			JsonObject body = new JsonObject();
			body.add("ConstanctInfoList", Store.array(st.where("constants",
					c -> table.equalsIgnoreCase(strOf(c, "TableName")) && column.equalsIgnoreCase(strOf(c, "ColumnName")))));
			return body;
		});
		s.on("UpLoadImageBase64", r -> {
			String data = r.str("imageString");
			if (data.isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "图片为空");
			JsonObject body = new JsonObject();
			body.addProperty("ImageUrl", st.addImage(r.num("userId"), r.num("imageCategory"), data, r.num("imageFormat")));
			return body;
		});
		s.on("GetIndustryInfos", r -> {
			JsonArray out = new JsonArray();
			for (JsonObject c : st.table("categories")) {
				JsonObject o = new JsonObject();
				o.addProperty("CategoryId", intOf(c, "Id"));
				o.addProperty("CategoryName", strOf(c, "Name"));
				JsonArray inds = new JsonArray();
				for (JsonObject i : st.where("industries", i -> intOf(i, "CategoryId") == intOf(c, "Id"))) inds.add(idName(intOf(i, "Id"), strOf(i, "Name")));
				o.add("IndustryInfo", inds);
				out.add(o);
			}
			JsonObject body = new JsonObject();
			body.add("CategoryLists", out);
			return body;
		});
	}

	static JsonObject idName(int id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("Id", id);
		o.addProperty("Name", name);
		return o;
	}

	static boolean inCity(Store st, JsonObject goods, int cityId) {
		JsonObject shop = st.find("shops", "Id", intOf(goods, "ShopId"));
		return shop != null && intOf(shop, "CityId") == cityId;
	}
}
