// Stand-in for the app's server: events (activities), joining one with an effect picture (an
// activity tugou), treasure maps (given for each shop reply to that tugou, activated, fused),
// friends' daily power supports and the rankings computed from them. Tables: activities,
// activityXgts, activityUsers, eventMaps, pointSupports; times in the seed are days from today.
package backend;

import backend.McServer.Fail;
import backend.McServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static backend.Store.intOf;
import static backend.Store.strOf;

class EventHandlers {
	static final String NO_EVENT = "1050001001", NOT_OPEN = "1050002001", XGT_USED = "1050003001", JOINED = "1050004001",
			NO_MAP = "1050005001", ONE_ACTIVE = "1050006001", CANT_FUSE = "1050007001", SELF = "1050008001";
	/** ActivityInfo.Status and MineStatus, MapInfo.MapType. */
	static final int WAIT = 1, START = 2, OVER = 3;
	static final int UNJOIN = 1, INACTIVE = 2, NOTSTARTED = 3, STARTED = 4, UNREPLY = 5;
	static final int NORMAL = 1, SENIOR = 2, SUPER = 3;

	static void register(McServer s, Store st) {
		for (JsonObject a : st.table("activities")) {
			for (String k : new String[] {"Start", "ShareStart", "GetMapEnd", "End"})
				if (a.has(k + "Days")) a.addProperty(k + "Time", time(day(intOf(a, k + "Days"))));
			a.addProperty("CreateAt", strOf(a, "StartTime"));
		}
		for (JsonObject p : st.table("pointSupports")) if (p.has("Days")) p.addProperty("Date", time(day(intOf(p, "Days")) + 12 * 3600000L));

		s.on("SearchActivity", r -> {
			int user = r.num("UserId"), city = r.num("CityId");
			String name = r.str("Name");
			List<JsonObject> hits = st.where("activities", a -> (name.isEmpty() || strOf(a, "Name").contains(name))
					&& (user != 0 ? joined(st, intOf(a, "Id"), user) != null : city == 0 || intOf(a, "CityId") == 0 || intOf(a, "CityId") == city));
			hits.sort((a, b) -> strOf(b, "StartTime").compareTo(strOf(a, "StartTime")));
			JsonArray out = new JsonArray();
			for (JsonObject a : page0(r, hits)) out.add(info(a));
			JsonObject body = new JsonObject();
			body.add("ActivityInfoList", out);
			return body;
		});
		s.on("GetPointRankEveryDay", r -> {
			JsonObject a = activity(st, r.num("ActivityId"));
			int user = r.num("UserId");
			JsonObject d = new JsonObject();
			d.addProperty("Status", mine(st, a, user));
			for (String k : new String[] {"CountToGenSuperKey", "GeneralMapAddPercentage", "AdvanceMapAddPercentage", "SuperMapAddpercentage"}) d.add(k, a.get(k));
			d.addProperty("ActivityStartTime", strOf(a, "StartTime"));
			d.addProperty("GetMapEndTime", strOf(a, "GetMapEndTime"));
			d.addProperty("ShareStartTime", strOf(a, "ShareStartTime"));
			d.addProperty("ActivityEndTime", strOf(a, "EndTime"));
			d.addProperty("ServerCurrentTime", time(System.currentTimeMillis()));
			JsonObject map = activeMap(st, a, user);
			d.addProperty("MapType", map == null ? 0 : intOf(map, "Type"));
			JsonArray ranks = new JsonArray();
			if (map != null) {
				// One row a day from the start of sharing to today (or the end).
				long last = Math.min(System.currentTimeMillis(), parse(strOf(a, "EndTime")));
				for (long t = day0(parse(strOf(a, "ShareStartTime"))); t <= last; t += 24 * 3600000L) {
					String date = time(t).substring(0, 10);
					JsonObject ri = new JsonObject();
					ri.addProperty("Date", time(t));
					ri.addProperty("Rank", rank(st, a, user, date));
					ri.addProperty("SupportUserCount", supports(st, map, date).size());
					ri.addProperty("SupportPoint", total(st, a, map, date));
					ranks.add(ri);
				}
			}
			d.add("RankInfos", ranks);
			return d;
		});
		s.on("GetPointRankDetail", r -> {
			JsonObject a = activity(st, r.num("ActivityId"));
			JsonObject map = activeMap(st, a, r.num("UserId"));
			if (map == null) throw new Fail(NO_MAP, "尚未激活藏宝图");
			String date = r.str("Date");
			List<JsonObject> all = supports(st, map, date);
			int base = 0;
			for (JsonObject p : all) base += intOf(p, "AddPoint");
			JsonObject b = new JsonObject();
			b.addProperty("BasePoint", base);
			b.addProperty("AddPercent", percent(a, map));
			b.addProperty("TotalPoint", total(st, a, map, date));
			for (int n : new int[] {10, 20, 30}) {
				JsonArray who = new JsonArray();
				for (JsonObject p : all) {
					if (intOf(p, "AddPoint") != n) continue;
					JsonObject u = st.find("users", "Id", intOf(p, "SupportUserId"));
					JsonObject x = new JsonObject();
					x.addProperty("Date", strOf(p, "Date"));
					x.addProperty("SupportUserId", intOf(p, "SupportUserId"));
					x.addProperty("SupportUserName", u == null ? "" : strOf(u, "Name"));
					x.addProperty("SupportUserNickName", u == null ? "" : strOf(u, "NickName"));
					who.add(x);
				}
				// The tier's share of the day's base power, in percent.
				b.addProperty("AddPercentForPoint" + n, base == 0 ? 0 : n * who.size() * 100 / base);
				b.add("Support" + n + "Points", who);
			}
			return b;
		});
		s.on("GetActivityXgt", r -> {
			JsonObject a = activity(st, r.num("ActivityId"));
			List<JsonObject> all = st.where("activityXgts", x -> intOf(x, "ActivityId") == intOf(a, "Id"));
			JsonArray out = new JsonArray();
			for (JsonObject x : page0(r, all)) out.add(xgtView(st, x));
			JsonObject b = new JsonObject();
			b.add("ActivityXgtInfos", out);
			b.addProperty("UsedXgtCount", st.where("activityXgts", x -> intOf(x, "ActivityId") == intOf(a, "Id") && intOf(x, "TuGouId") != 0).size());
			b.addProperty("RecordCount", all.size());
			return b;
		});
		s.on("GetActivityXgtBrand", r -> {
			JsonObject a = activity(st, r.num("ActivityId"));
			List<JsonObject> brands = new ArrayList<>();
			for (JsonElement id : a.getAsJsonArray("BrandIds")) {
				JsonObject br = st.find("brands", "Id", id.getAsInt());
				if (br != null) brands.add(br);
			}
			JsonArray out = new JsonArray();
			for (JsonObject br : page0(r, brands)) {
				JsonObject v = new JsonObject();
				v.addProperty("Id", intOf(br, "Id"));
				v.addProperty("Name", strOf(br, "Name"));
				v.addProperty("LogoUrl", strOf(br, "LogoUrl"));
				out.add(v);
			}
			JsonObject b = new JsonObject();
			b.add("BrandInfoList", out);
			return b;
		});
		s.on("CreateTuGouByActivity", r -> {
			JsonObject a = activity(st, r.num("ActivityId"));
			if (status(a) != START || System.currentTimeMillis() > parse(strOf(a, "GetMapEndTime"))) throw new Fail(NOT_OPEN, "当前不能参加该活动");
			JsonObject u = UserHandlers.byNameOrMobile(st, r.str("CreateName"));
			if (u == null) throw new Fail(UserHandlers.NO_SUCH_USER, "用户不存在");
			JsonObject x = st.find("activityXgts", "Id", r.num("ImageId"));
			if (x == null || intOf(x, "ActivityId") != intOf(a, "Id")) throw new Fail(NO_EVENT, "效果图不存在");
			if (intOf(x, "TuGouId") != 0) throw new Fail(XGT_USED, "该效果图已被使用，请选择其他效果图");
			if (joined(st, intOf(a, "Id"), intOf(u, "Id")) != null) throw new Fail(JOINED, "您已参加过该活动");
			JsonObject t = new JsonObject();
			t.addProperty("UserId", intOf(u, "Id"));
			for (String k : new String[] {"CityId", "CityRegionId", "CategoryId", "IndustryId", "IndustryClassId", "FuncType", "ActivityId"}) t.addProperty(k, r.num(k));
			for (String k : new String[] {"Title", "Content", "ImageUrl"}) t.addProperty(k, r.str(k));
			JsonArray regions = new JsonArray();
			regions.add(r.num("CityRegionId"));
			t.add("CityRegionIds", regions);
			t.addProperty("XgtId", intOf(x, "Id"));
			t.addProperty("CreateAt", time(System.currentTimeMillis()));
			st.insert("tugous", "Id", t);
			x.addProperty("TuGouId", intOf(t, "Id"));
			JsonObject j = new JsonObject();
			j.addProperty("ActivityId", intOf(a, "Id"));
			j.addProperty("UserId", intOf(u, "Id"));
			j.addProperty("UserName", strOf(u, "Name"));
			j.addProperty("TuGouId", intOf(t, "Id"));
			j.addProperty("XgtId", intOf(x, "Id"));
			st.insert("activityUsers", "Id", j);
			JsonObject b = new JsonObject();
			b.addProperty("TgId", intOf(t, "Id"));
			return b;
		});
		s.on("GetSupportUrl", r -> {
			JsonObject a = activity(st, r.num("ActivityId"));
			JsonObject map = activeMap(st, a, r.num("UserId"));
			if (map == null) throw new Fail(NO_MAP, "尚未激活藏宝图");
			JsonObject b = new JsonObject();
			b.addProperty("Title", strOf(a, "Title"));
			b.addProperty("Description", strOf(a, "Description"));
			b.addProperty("ImageUrl", strOf(a, "ImgUrl"));
			b.addProperty("Url", Store.SERVER + "/android/event/support.html?actid=" + intOf(a, "Id") + "&mapkey=" + strOf(map, "MapKey"));
			return b;
		});
		s.on("GetUserMaps", r -> {
			JsonObject a = activity(st, r.num("ActivityId"));
			JsonArray out = new JsonArray();
			for (JsonObject m : maps(st, a, r.num("UserId"))) {
				JsonObject v = m.deepCopy();
				JsonObject shop = st.find("shops", "Id", intOf(m, "ShopId"));
				v.addProperty("ShopName", shop == null ? "" : strOf(shop, "Name"));
				out.add(v);
			}
			JsonObject b = new JsonObject();
			b.add("MapInfos", out);
			return b;
		});
		s.on("CreateMapUrl", r -> {
			JsonObject m = st.find("eventMaps", "MapKey", r.str("MapKey"));
			if (m == null || m.get("IsCombined").getAsBoolean()) throw new Fail(NO_MAP, "藏宝图不存在");
			JsonObject a = activity(st, intOf(m, "ActivityId"));
			if (activeMap(st, a, intOf(m, "UserId")) != null) throw new Fail(ONE_ACTIVE, "每个账号只能激活一张藏宝图");
			m.addProperty("IsGenerateLink", true);
			m.addProperty("IsGotten", true);
			return UserHandlers.success(intOf(m, "Id"));
		});
		s.on("CreateSuperMap", r -> {
			JsonObject a = activity(st, r.num("ActivityId"));
			int user = r.num("UserId");
			List<JsonObject> mine = maps(st, a, user);
			List<JsonObject> used = new ArrayList<>();
			JsonElement keys = Req.get(r.body, "AdvanceMaps");
			if (keys != null && keys.isJsonArray()) for (JsonElement k : keys.getAsJsonArray())
				for (JsonObject m : mine) if (strOf(m, "MapKey").equals(k.getAsString()) && intOf(m, "Type") == SENIOR && !used.contains(m)) used.add(m);
			for (JsonObject m : mine) if (intOf(m, "Type") == SUPER) throw new Fail(CANT_FUSE, "每个账号只能拥有一张高级藏宝图");
			if (used.size() != intOf(a, "CountToGenSuperKey")) throw new Fail(CANT_FUSE, "需要" + intOf(a, "CountToGenSuperKey") + "张中级藏宝图");
			for (JsonObject m : used) m.addProperty("IsCombined", true);
			JsonObject b = newMap(st, a, user, SUPER, 0);
			return b;
		});
		s.on("GetMapKeyInfo", r -> {
			JsonObject m = st.find("eventMaps", "MapKey", r.str("MapKey"));
			if (m == null) throw new Fail(NO_MAP, "藏宝图不存在");
			JsonObject a = activity(st, intOf(m, "ActivityId"));
			JsonObject u = st.find("users", "Id", intOf(m, "UserId"));
			long now = System.currentTimeMillis();
			JsonObject b = new JsonObject();
			b.addProperty("OwnerName", u == null ? "" : strOf(u, "NickName"));
			b.addProperty("StartTime", strOf(a, "ShareStartTime"));
			b.addProperty("EndTime", strOf(a, "EndTime"));
			b.addProperty("ServerCurrentTime", time(now));
			b.addProperty("Status", now < parse(strOf(a, "ShareStartTime")) ? WAIT : now > parse(strOf(a, "EndTime")) ? OVER : START);
			b.addProperty("Title", strOf(a, "Title"));
			b.addProperty("Description", strOf(a, "Description"));
			b.addProperty("ImgUrl", strOf(a, "ImgUrl"));
			b.addProperty("ShareUrl", Store.SERVER + "/android/event/support.html?actid=" + intOf(a, "Id") + "&mapkey=" + strOf(m, "MapKey"));
			return b;
		});
		s.on("CreatePointSupport", r -> {
			// One support a day from each friend to each map; a second one answers IsSuccess false.
			JsonObject m = st.find("eventMaps", "MapKey", r.str("MapKey"));
			if (m == null || !m.get("IsGenerateLink").getAsBoolean()) throw new Fail(NO_MAP, "该藏宝图尚未激活");
			JsonObject a = activity(st, intOf(m, "ActivityId"));
			long now = System.currentTimeMillis();
			if (now < parse(strOf(a, "ShareStartTime")) || now > parse(strOf(a, "EndTime"))) throw new Fail(NOT_OPEN, "活动不在助力时间内");
			int point = r.num("AddPoint"), user = r.num("SupportUserId");
			UserHandlers.user(st, user);
			if (point != 10 && point != 20 && point != 30) throw new Fail(UserHandlers.BAD_INPUT, "助力只能是10、20或30点");
			if (user == intOf(m, "UserId")) throw new Fail(SELF, "不能给自己助力");
			String today = time(now).substring(0, 10);
			JsonObject body = new JsonObject();
			for (JsonObject p : supports(st, m, today)) {
				if (intOf(p, "SupportUserId") == user) {
					body.addProperty("IsSuccess", false);
					return body;
				}
			}
			JsonObject p = new JsonObject();
			p.addProperty("MapKey", strOf(m, "MapKey"));
			p.addProperty("SupportUserId", user);
			p.addProperty("AddPoint", point);
			p.addProperty("Date", time(now));
			st.insert("pointSupports", "Id", p);
			body.addProperty("IsSuccess", true);
			body.addProperty("Id", intOf(p, "Id"));
			return body;
		});
	}

	static JsonObject activity(Store st, int id) throws Fail {
		JsonObject a = st.find("activities", "Id", id);
		if (a == null) throw new Fail(NO_EVENT, "活动不存在");
		return a;
	}

	static int status(JsonObject a) {
		long now = System.currentTimeMillis();
		return now < parse(strOf(a, "StartTime")) ? WAIT : now > parse(strOf(a, "EndTime")) ? OVER : START;
	}

	/** The activity as ActivityInfo reads it. */
	static JsonObject info(JsonObject a) {
		JsonObject v = new JsonObject();
		for (String k : new String[] {"Id", "Name", "Title", "Description", "ImgUrl", "AvatorImgUrl", "StartTime", "EndTime", "ShareStartTime", "CreateBy", "CreateAt", "CityId", "CityName", "StyleType"})
			v.add(k, a.get(k));
		v.addProperty("Status", status(a));
		v.addProperty("ShareUrl", Store.SERVER + "/android/event/about.html?actid=" + intOf(a, "Id"));
		return v;
	}

	static JsonObject joined(Store st, int activity, int user) {
		for (JsonObject j : st.table("activityUsers")) if (intOf(j, "ActivityId") == activity && intOf(j, "UserId") == user) return j;
		return null;
	}

	/** The user's maps that are not fused away; each shop reply to the user's activity tugou gives one (a senior one once accepted). */
	static List<JsonObject> maps(Store st, JsonObject a, int user) {
		int act = intOf(a, "Id");
		JsonObject j = joined(st, act, user);
		if (j != null && intOf(j, "TuGouId") != 0) {
			for (JsonObject reply : st.where("tugouReplies", x -> intOf(x, "TGId") == intOf(j, "TuGouId"))) {
				if (st.where("eventMaps", m -> intOf(m, "ActivityId") == act && intOf(m, "UserId") == user && intOf(m, "ReplyId") == intOf(reply, "Id")).isEmpty())
					newMap(st, a, user, intOf(reply, "IsAccepted") == 1 ? SENIOR : NORMAL, intOf(reply, "ShopId")).addProperty("ReplyId", intOf(reply, "Id"));
			}
		}
		return st.where("eventMaps", m -> intOf(m, "ActivityId") == act && intOf(m, "UserId") == user && !m.get("IsCombined").getAsBoolean());
	}

	static JsonObject newMap(Store st, JsonObject a, int user, int type, int shop) {
		JsonObject m = new JsonObject();
		m.addProperty("ActivityId", intOf(a, "Id"));
		m.addProperty("UserId", user);
		m.addProperty("Type", type);
		m.addProperty("ShopId", shop);
		m.addProperty("MapKey", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
		m.addProperty("IsGotten", false);
		m.addProperty("IsCombined", false);
		m.addProperty("IsGenerateLink", false);
		return st.insert("eventMaps", "Id", m);
	}

	static JsonObject activeMap(Store st, JsonObject a, int user) {
		for (JsonObject m : maps(st, a, user)) if (m.get("IsGenerateLink").getAsBoolean()) return m;
		return null;
	}

	/** MineStatus: not joined, waiting for a reply, maps not activated, activated before or after sharing starts. */
	static int mine(Store st, JsonObject a, int user) {
		if (activeMap(st, a, user) != null) return System.currentTimeMillis() < parse(strOf(a, "ShareStartTime")) ? NOTSTARTED : STARTED;
		if (!maps(st, a, user).isEmpty()) return INACTIVE;
		return joined(st, intOf(a, "Id"), user) != null ? UNREPLY : UNJOIN;
	}

	static List<JsonObject> supports(Store st, JsonObject map, String date) {
		return st.where("pointSupports", p -> strOf(p, "MapKey").equals(strOf(map, "MapKey")) && strOf(p, "Date").startsWith(date));
	}

	static int percent(JsonObject a, JsonObject map) {
		String k = intOf(map, "Type") == SUPER ? "SuperMapAddpercentage" : intOf(map, "Type") == SENIOR ? "AdvanceMapAddPercentage" : "GeneralMapAddPercentage";
		return (int) Math.round(a.get(k).getAsDouble() * 100);
	}

	/** The day's power: the friends' supports plus the map's bonus. */
	static int total(Store st, JsonObject a, JsonObject map, String date) {
		int base = 0;
		for (JsonObject p : supports(st, map, date)) base += intOf(p, "AddPoint");
		return base * (100 + percent(a, map)) / 100;
	}

	/** 1 + the number of activated maps of the activity with more power that day. */
	static int rank(Store st, JsonObject a, int user, String date) {
		int mineTotal = total(st, a, activeMap(st, a, user), date), rank = 1;
		for (JsonObject m : st.where("eventMaps", m -> intOf(m, "ActivityId") == intOf(a, "Id") && m.get("IsGenerateLink").getAsBoolean() && intOf(m, "UserId") != user))
			if (total(st, a, m, date) > mineTotal) rank++;
		return rank;
	}

	static JsonObject xgtView(Store st, JsonObject x) {
		JsonObject v = x.deepCopy();
		v.addProperty("XgtId", intOf(x, "Id"));
		v.addProperty("CityName", UserHandlers.cityName(st, intOf(x, "CityId")));
		v.addProperty("CityRegionName", TugouHandlers.name(st, "regions", intOf(x, "CityRegionId")));
		v.addProperty("CategoryName", TugouHandlers.name(st, "categories", intOf(x, "CategoryId")));
		v.addProperty("IndustryName", TugouHandlers.name(st, "industries", intOf(x, "IndustryId")));
		v.addProperty("BrandName", TugouHandlers.name(st, "brands", intOf(x, "BrandId")));
		v.addProperty("ShopName", TugouHandlers.name(st, "shops", intOf(x, "ShopId")));
		v.addProperty("GoodsName", TugouHandlers.name(st, "goods", intOf(x, "GoodsId")));
		return v;
	}

	/** The page of PagingSetting.Index, which the event screens count from 0. */
	static List<JsonObject> page0(Req r, List<JsonObject> all) {
		JsonElement p = Req.get(r.body, "PagingSetting");
		int index = p != null && p.isJsonObject() ? intOf(p.getAsJsonObject(), "Index") : 0;
		int size = r.pageSize();
		return all.subList(Math.min(index * size, all.size()), Math.min((index + 1) * size, all.size()));
	}

	static long day(int days) {
		return day0(System.currentTimeMillis()) + days * 24 * 3600000L;
	}

	static long day0(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
	}

	static long parse(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException("bad time " + s);
		}
	}
}
