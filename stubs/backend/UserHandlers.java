// Stand-in for the app's server: accounts (register, log in by name/password, by phone and SMS
// code, by third-party id), user info and its updates, buildings to register on, and contacts.
package backend;

import backend.McServer.Fail;
import backend.McServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static backend.Store.intOf;
import static backend.Store.strOf;

class UserHandlers {
	static final String WRONG_LOGIN = "1013001001";
	static final String NAME_TAKEN = "1013002001";
	static final String BAD_CODE = "1013003001";
	static final String NO_SUCH_USER = "1013004001";
	static final String BAD_INPUT = "1013005001";
	static final String CODE_EXPIRED = "1013003002";
	/** Users' UserType: an owner (MC user) or a shop's staff. */
	static final int MC_USER = 1, SHOP_USER = 2;

	static void register(McServer s, Store st) {
		s.on("UserLogin", r -> {
			JsonObject u = byNameOrMobile(st, r.str("UserName"));
			String pwd = r.str("Password");
			// An unknown name, an empty password and a wrong hash all give the same failure.
			if (u == null || pwd.isEmpty() || !Store.hash(pwd).equals(strOf(u, "Password")))
				throw new Fail(WRONG_LOGIN, "用户名或者密码错误");
			return login(st, u, r);
		});
		s.on("UserLoginByTelephone", r -> {
			String mobile = r.str("Mobile");
			checkSmsCode(st, mobile, r.str("ValidCode"));
			JsonObject u = st.find("users", "Mobile", mobile);
			if (u == null) throw new Fail(NO_SUCH_USER, "该手机号尚未注册");
			return login(st, u, r);
		});
		s.on("ThirdLoginV2", r -> {
			String uniqueId = r.str("uniqueId");
			if (uniqueId.isEmpty()) throw new Fail(BAD_INPUT, "第三方账号无效");
			JsonObject u = byThirdId(st, uniqueId);
			JsonObject body;
			if (u != null) {
				body = login(st, u, r).getAsJsonObject("BasicInfo");
				body.addProperty("IsBindMobile", !strOf(u, "Mobile").isEmpty());
				body.add("TokenInfo", token());
			} else {
				// No MC account yet: remember the third-party profile; Id 0 sends the app to binding.
				JsonObject t = st.find("thirdLogins", "UniqueId", uniqueId);
				if (t == null) t = st.insert("thirdLogins", "Id", new JsonObject());
				t.addProperty("UniqueId", uniqueId);
				t.addProperty("NickName", r.str("nickName"));
				t.addProperty("AvatorUrl", r.str("avatorUrl"));
				t.addProperty("SourceType", r.num("sourceType"));
				body = new JsonObject();
				body.addProperty("Id", 0);
				body.addProperty("NickName", r.str("nickName"));
				body.addProperty("AvatorUrl", r.str("avatorUrl"));
				body.add("TokenInfo", token());
			}
			body.addProperty("IsSucceed", true);
			return body;
		});
		s.on("Registration", r -> {
			String name = r.str("userName");
			String pwd = r.str("userPassword");
			if (name.isEmpty() || pwd.isEmpty()) throw new Fail(BAD_INPUT, "用户名和密码不能为空");
			if (byNameOrMobile(st, name) != null) throw new Fail(NAME_TAKEN, "用户名已存在");
			return registered(newUser(st, r, name, pwd, ""));
		});
		s.on("RegistrationByTelephone", r -> {
			String mobile = r.str("Mobile");
			// The number is checked before the code, so a number that is already taken leaves its
			// code unused.
			if (st.find("users", "Mobile", mobile) != null) throw new Fail(NAME_TAKEN, "该手机号已注册");
			checkSmsCode(st, mobile, r.str("ValidCode"));
			return registered(newUser(st, r, mobile, UUID.randomUUID().toString(), mobile));
		});
		s.on("SendSMSValidateCode", r -> {
			String mobile = r.str("userPhoneNum");
			if (!mobile.matches("1\\d{10}")) throw new Fail(BAD_INPUT, "手机号码格式不正确");
			st.sendSmsCode(mobile, r.num("userId"));
			return success(0);
		});
		s.on("CheckSMSValidateCode", r -> {
			checkSmsCode(st, "user:" + r.num("userId"), r.str("validateCode"));
			return success(r.num("userId"));
		});
		s.on("GetUserInfo", r -> {
			JsonObject u = r.num("userId") != 0 ? st.find("users", "Id", r.num("userId")) : byNameOrMobile(st, r.str("userName"));
			if (u == null) throw new Fail(NO_SUCH_USER, "用户不存在");
			JsonObject body = new JsonObject();
			body.add("UserBasicInfo", view(u));
			return body;
		});
		s.on("GetAppUserInfo", r -> {
			JsonObject u = user(st, r.num("userId"));
			String name = strOf(u, "Name");
			JsonObject b = new JsonObject();
			b.addProperty("UserId", intOf(u, "Id"));
			b.addProperty("NickName", strOf(u, "NickName"));
			b.addProperty("AvatorUrl", strOf(u, "AvatorUrl"));
			b.addProperty("TuGou", st.where("tugous", t -> intOf(t, "UserId") == intOf(u, "Id")).size());
			b.addProperty("FavorShop", FavorHandlers.count(st, "UserId", intOf(u, "Id"), FavorHandlers.SHOP));
			b.addProperty("FavorMall", FavorHandlers.count(st, "UserId", intOf(u, "Id"), FavorHandlers.MALL));
			b.addProperty("FavorGoods", FavorHandlers.count(st, "UserId", intOf(u, "Id"), FavorHandlers.SHOP_GOODS));
			b.addProperty("FavorTuGou", FavorHandlers.count(st, "UserId", intOf(u, "Id"), FavorHandlers.TUGOU));
			b.addProperty("ActivityCount", st.where("activityUsers", a -> name.equalsIgnoreCase(strOf(a, "UserName"))).size());
			b.addProperty("ImageCount", st.where("images", i -> intOf(i, "UserId") == intOf(u, "Id") && intOf(i, "Category") == ProfileHandlers.TUGOU_IMAGE).size());
			b.addProperty("MsgCount", ProfileHandlers.messages(st, intOf(u, "Id")).size());
			List<JsonObject> tugous = st.where("tugous", t -> intOf(t, "UserId") == intOf(u, "Id"));
			b.addProperty("NeedReply", (int) tugous.stream().filter(t -> TugouHandlers.status(st, t) == TugouHandlers.WAIT).count());
			b.addProperty("NeedAccept", (int) tugous.stream().filter(t -> TugouHandlers.status(st, t) == TugouHandlers.REPLY).count());
			b.addProperty("AlreadyAccept", (int) tugous.stream().filter(t -> TugouHandlers.status(st, t) >= TugouHandlers.ACCEPT).count());
			return b;
		});
		s.on("UpdateUserInfo", r -> {
			JsonObject u = user(st, r.num("UserId"));
			boolean changed = false;
			for (String k : new String[] {"AvatorUrl", "NickName", "Address", "DecoCorp"}) {
				if (sent(r, k)) { u.addProperty(k, r.str(k)); changed = true; }
			}
			if (sent(r, "Area")) {
				// Area arrives as text and is rounded, so "85.5" becomes 86.
				u.addProperty("Area", (int) Math.round(Double.parseDouble(r.str("Area"))));
				changed = true;
			}
			// Coded choices also get their name from the table constants the pick lists show (building_type, deco_style).
			for (String k : new String[] {"BuildingType", "DecoStyle"}) {
				if (!sent(r, k)) continue;
				JsonObject c = null;
				// Column names match without underscores and case, so building_type matches
				// BuildingType; when several rows match, the last one wins.
				for (JsonObject x : st.where("constants", x -> k.equalsIgnoreCase(strOf(x, "ColumnName").replace("_", "")) && intOf(x, "Value") == r.num(k))) c = x;
				if (c == null) throw new Fail(BAD_INPUT, "无效的选项");
				u.addProperty(k, r.num(k));
				u.addProperty(k + "Name", strOf(c, "Remark"));
				changed = true;
			}
			// Every form of the request carries the user's building: a different one moves the user there.
			JsonObject b = st.find("buildings", "BuildingId", r.num("BuildingId"));
			if (b != null && intOf(b, "BuildingId") != intOf(u, "BuildingId")) {
				setBuilding(st, u, b);
				joinBuildingGroup(st, u);
				changed = true;
			}
			if (!changed) throw new Fail(BAD_INPUT, "没有可更新的资料");
			JsonObject body = success(intOf(u, "Id"));
			body.add("UserBasicInfo", view(u));
			return body;
		});
		s.on("SearchBuildingForAutoComplete", r -> {
			String key = r.str("BuildingName");
			int city = r.num("City");
			boolean unaudited = r.num("IncludeUnAudited") == 1;
			List<JsonObject> hits = new ArrayList<>();
			// Approved buildings (IsAudited 1) are added before unreviewed ones (IsAudited 2), so
			// they lead the page.
			for (int audited = 1; audited <= (unaudited ? 2 : 1); audited++) {
				final int a = audited;
				hits.addAll(st.where("buildings", b -> intOf(b, "IsAudited") == a && strOf(b, "BuildingName").contains(key)
						&& (city == 0 || intOf(b, "CityId") == city)));
			}
			JsonObject body = new JsonObject();
			body.add("BuildingBriefInfoList", r.page(hits));
			body.addProperty("RecordCount", hits.size());
			return body;
		});
		s.on("CreateBuilding", r -> {
			String name = r.str("name");
			JsonObject region = st.find("regions", "Id", r.num("cityRegionId"));
			if (name.isEmpty() || region == null || intOf(region, "CityId") != r.num("cityId")) throw new Fail(BAD_INPUT, "请填写楼盘名并选择城市和区域");
			for (JsonObject b : st.where("buildings", b -> intOf(b, "CityId") == r.num("cityId")))
				if (strOf(b, "BuildingName").equalsIgnoreCase(name)) throw new Fail(NAME_TAKEN, "该楼盘已存在");
			JsonObject b = new JsonObject();
			b.addProperty("BuildingName", name);
			b.addProperty("CityId", r.num("cityId"));
			b.addProperty("CityName", cityName(st, r.num("cityId")));
			b.addProperty("CityRegionId", intOf(region, "Id"));
			b.addProperty("CityRegionName", strOf(region, "Name"));
			b.addProperty("Address", r.str("address"));
			b.addProperty("IsAudited", 2);
			b.addProperty("CreateBy", r.num("createBy"));
			st.insert("buildings", "BuildingId", b);
			return success(intOf(b, "BuildingId"));
		});
		s.on("SearchMCUser", r -> {
			JsonArray out = new JsonArray();
			for (JsonObject[] c : contacts(st, r.str("currUserName"), MC_USER)) {
				JsonObject o = new JsonObject();
				o.addProperty("UserName", strOf(c[1], "HXUserName"));
				o.addProperty("UserNickName", strOf(c[1], "NickName"));
				o.addProperty("UserAvator", strOf(c[1], "AvatorUrl"));
				o.addProperty("UserFirstName", strOf(c[1], "BuildingName"));
				o.addProperty("Remark", strOf(c[0], "Remark"));
				o.addProperty("RelationshipType", intOf(c[0], "RelationshipType"));
				o.addProperty("Mobile", strOf(c[1], "Mobile"));
				o.addProperty("CityName", strOf(c[1], "CityName"));
				o.addProperty("CityRegionName", strOf(c[1], "CityRegionName"));
				out.add(o);
			}
			JsonObject body = new JsonObject();
			body.add("McUsers", out);
			return body;
		});
		s.on("SearchShopUserFromRelationship", r -> {
			JsonArray out = new JsonArray();
			for (JsonObject[] c : contacts(st, r.str("currUserName"), SHOP_USER)) {
				JsonObject shop = st.find("shops", "Id", intOf(c[1], "ShopId"));
				JsonObject entry = null;
				// Contacts from the same shop are collected under one entry, found by its ShopId.
				for (JsonElement e : out) if (intOf(e.getAsJsonObject(), "ShopId") == intOf(c[1], "ShopId")) entry = e.getAsJsonObject();
				if (entry == null) {
					entry = new JsonObject();
					entry.addProperty("ShopId", intOf(c[1], "ShopId"));
					entry.addProperty("ShopName", shop == null ? "" : strOf(shop, "Name"));
					entry.addProperty("Brand", shop == null ? "" : strOf(shop, "BrandName"));
					entry.addProperty("LogoUrl", shop == null ? "" : strOf(shop, "LogoUrl"));
					entry.addProperty("Mall", shop == null ? "" : strOf(shop, "MallName"));
					entry.add("Industry", shop == null || !shop.has("IndustryNames") ? new JsonArray() : shop.get("IndustryNames"));
					entry.add("ShopUsers", new JsonArray());
					out.add(entry);
				}
				JsonObject su = new JsonObject();
				su.addProperty("UserName", strOf(c[1], "HXUserName"));
				su.addProperty("NickName", strOf(c[1], "NickName"));
				su.addProperty("RealName", strOf(c[1], "RealName"));
				su.addProperty("AvatorUrl", strOf(c[1], "AvatorUrl"));
				su.addProperty("Remark", strOf(c[0], "Remark"));
				su.addProperty("RelationShipType", intOf(c[0], "RelationshipType"));
				entry.getAsJsonArray("ShopUsers").add(su);
			}
			JsonObject body = new JsonObject();
			body.add("ShopUsers", out);
			return body;
		});
	}

	/** Uses up the code last texted to the phone; a wrong code and one past its time fail apart. */
	static void checkSmsCode(Store st, String to, String code) throws Fail {
		if (st.useSmsCode(to, code)) return;
		if (st.smsCodeExpired(to, code)) throw new Fail(CODE_EXPIRED, "验证码已过期，请重新获取");
		throw new Fail(BAD_CODE, "验证码错误");
	}

	private static boolean sent(Req r, String key) {
		return Req.get(r.body, key) != null;
	}

	static JsonObject success(int id) {
		JsonObject b = new JsonObject();
		b.addProperty("IsSuccess", true);
		b.addProperty("Id", id);
		return b;
	}

	static JsonObject user(Store st, int id) throws Fail {
		JsonObject u = st.find("users", "Id", id);
		if (u == null) throw new Fail(NO_SUCH_USER, "用户不存在");
		return u;
	}

	static JsonObject byNameOrMobile(Store st, String name) {
		if (name.isEmpty()) return null;
		JsonObject u = st.find("users", "Name", name);
		return u != null ? u : st.find("users", "Mobile", name);
	}

	static JsonObject byThirdId(Store st, String uniqueId) {
		for (JsonObject u : st.table("users"))
			if (u.has("ThirdIds") && u.getAsJsonArray("ThirdIds").toString().contains("\"" + uniqueId + "\"")) return u;
		return null;
	}

	static String cityName(Store st, int cityId) {
		JsonObject c = st.find("cities", "CityId", cityId);
		return c == null ? "" : strOf(c, "CityName");
	}

	/** The user as the app reads it (UserBasicInfo keys), without the password hash and bindings. */
	static JsonObject view(JsonObject u) {
		JsonObject v = u.deepCopy();
		v.remove("Password");
		v.remove("ThirdIds");
		return v;
	}

	private static JsonObject token() {
		JsonObject t = new JsonObject();
		t.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
		return t;
	}

	/** Records the login (device, time, a given third-party id to bind) and builds UserLoginResponse's body. */
	private static JsonObject login(Store st, JsonObject u, Req r) {
		String device = r.str("DeviceId");
		// The device is compared before LastLoginDevice is overwritten on the next line.
		u.addProperty("IsDeviceSame", device.equals(strOf(u, "LastLoginDevice")) ? 1 : 0);
		u.addProperty("LastLoginDevice", device);
		u.addProperty("LastLoginAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		bindThird(u, r.str("uniqueId"));
		JsonObject body = new JsonObject();
		body.addProperty("IsSucceed", true);
		body.add("BasicInfo", view(u));
		body.add("TokenInfo", token());
		return body;
	}

	private static void bindThird(JsonObject u, String uniqueId) {
		if (uniqueId.isEmpty()) return;
		if (!u.has("ThirdIds")) u.add("ThirdIds", new JsonArray());
		if (!u.getAsJsonArray("ThirdIds").toString().contains("\"" + uniqueId + "\"")) u.getAsJsonArray("ThirdIds").add(uniqueId);
	}

	private static JsonObject registered(JsonObject u) {
		JsonObject body = new JsonObject();
		body.addProperty("IsSuccess", true);
		body.add("UserBasicInfo", view(u));
		return body;
	}

	/** Stores a new owner account on the building the request names; the chat login is the name and password hash. */
	private static JsonObject newUser(Store st, Req r, String name, String password, String mobile) {
		JsonObject u = new JsonObject();
		u.addProperty("Name", name);
		u.addProperty("Password", Store.hash(password));
		String nick = r.str("NickName");
		u.addProperty("NickName", nick.isEmpty() ? name : nick);
		u.addProperty("AvatorUrl", r.str("AvatorUrl"));
		u.addProperty("Mobile", mobile);
		u.addProperty("UserType", MC_USER);
		JsonObject b = st.find("buildings", "BuildingId", r.num("BuildingId"));
		if (b == null) {
			// No listed building: the city and region as sent, the typed building name awaiting review.
			b = new JsonObject();
			b.addProperty("CityId", r.num("CityId"));
			b.addProperty("CityRegionId", r.num("CityRegionId"));
			b.addProperty("BuildingName", r.str("BuildingName"));
		}
		setBuilding(st, u, b);
		u.addProperty("HXUserName", name.toLowerCase());
		u.addProperty("HXPassword", strOf(u, "Password"));
		u.addProperty("CanSpeak", true);
		u.addProperty("CanViewHistory", true);
		bindThird(u, r.str("UniqueId"));
		// The invite code scanned while registering, kept with the account.
		if (!r.str("MBSN").isEmpty()) u.addProperty("MBSN", r.str("MBSN"));
		st.insert("users", "Id", u);
		joinBuildingGroup(st, u);
		return u;
	}

	/** Puts the user on the building (and its city and region); BuildingStatus 2 = approved, 1 = awaiting review. */
	private static void setBuilding(Store st, JsonObject u, JsonObject b) {
		JsonObject region = st.find("regions", "Id", intOf(b, "CityRegionId"));
		u.addProperty("CityId", intOf(b, "CityId"));
		u.addProperty("CityName", cityName(st, intOf(b, "CityId")));
		u.addProperty("CityRegionId", region == null ? 0 : intOf(region, "Id"));
		u.addProperty("CityRegionName", region == null ? "" : strOf(region, "Name"));
		u.addProperty("BuildingId", intOf(b, "BuildingId"));
		u.addProperty("BuildingName", strOf(b, "BuildingName"));
		// IsAudited 1 gives 2; any other value, such as 2 for a building awaiting review, gives 1.
		u.addProperty("BuildingStatus", intOf(b, "IsAudited") == 1 ? 2 : 1);
	}

	/** The group of the user's building, if it has one, takes the user in: the login reports it as the building group. */
	private static void joinBuildingGroup(Store st, JsonObject u) {
		JsonObject g = st.find("groups", "BuildingId", intOf(u, "BuildingId"));
		if (g == null) return;
		u.addProperty("GroupId", strOf(g, "GroupId"));
		u.addProperty("GroupName", strOf(g, "GroupName"));
		u.addProperty("GroupUrl", strOf(g, "AvatorUrl"));
		if (ChatHandlers.member(st, g, u) != null) return;
		JsonObject m = new JsonObject();
		m.addProperty("GroupId", strOf(g, "GroupId"));
		m.addProperty("UserId", intOf(u, "Id"));
		m.addProperty("IsOwner", false);
		for (String k : new String[] {"CanSpeak", "CanViewHistory"}) m.addProperty(k, true);
		m.addProperty("IsShield", false);
		st.table("groupMembers").add(m);
	}

	/** The current user's relationships to users of the given type: pairs of (relationship, other user). */
	private static List<JsonObject[]> contacts(Store st, String me, int userType) throws Fail {
		JsonObject u = st.find("users", "HXUserName", me);
		if (u == null) u = byNameOrMobile(st, me);
		if (u == null) throw new Fail(NO_SUCH_USER, "用户不存在");
		int myId = intOf(u, "Id");
		List<JsonObject[]> out = new ArrayList<>();
		for (JsonObject rel : st.where("relationships", x -> intOf(x, "UserId") == myId)) {
			JsonObject other = st.find("users", "Id", intOf(rel, "TargetUserId"));
			// Relationships whose target user is gone are skipped.
			if (other != null && intOf(other, "UserType") == userType) out.add(new JsonObject[] {rel, other});
		}
		return out;
	}
}
