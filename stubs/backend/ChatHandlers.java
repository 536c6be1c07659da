// Stand-in for the app's server, chat ("tuliao") part: user profiles, finding owners and shop
// staff, relationships (add, shield, delete, remark), the add-friend validation setting, groups and
// members' permissions, industries, and the server's copy of chat messages.
package backend;

import backend.McServer.Fail;
import backend.McServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.intOf;
import static backend.Store.strOf;

class ChatHandlers {
	/** Relationship types as the app codes them: NONE(0), NORMAL(1), BLACKLIST(2), SHIELDED(3). */
	static final int NORMAL = 1;

	static void register(McServer s, Store st) {
		s.on("GetUserBriefInfo", r -> {
			JsonArray users = new JsonArray();
			JsonElement q = Req.get(r.body, "QueryInfo");
			if (q != null && q.isJsonArray()) for (JsonElement e : q.getAsJsonArray()) {
				JsonObject u = st.find("users", "HXUserName", strOf(e.getAsJsonObject(), "UserName"));
				if (u != null) users.add(brief(st, u));
			}
			JsonObject body = new JsonObject();
			body.add("Users", users);
			return body;
		});
		s.on("SearchStrangeMCUser", r -> {
			JsonObject me = hx(st, r.str("currUserName"));
			String nick = r.str("SearchUserNickName");
			JsonArray out = new JsonArray();
			for (JsonObject u : st.where("users", u -> intOf(u, "UserType") == UserHandlers.MC_USER && u != me
					&& !nick.isEmpty() && strOf(u, "NickName").contains(nick) && relation(st, me, u) == null)) {
				JsonObject c = new JsonObject();
				c.addProperty("UserName", strOf(u, "HXUserName"));
				c.addProperty("NickName", strOf(u, "NickName"));
				c.addProperty("AvatorUrl", strOf(u, "AvatorUrl"));
				c.addProperty("UserType", UserHandlers.MC_USER);
				c.addProperty("BuildingName", strOf(u, "BuildingName"));
				c.addProperty("CityName", strOf(u, "CityName"));
				c.addProperty("CityRegionName", strOf(u, "CityRegionName"));
				c.addProperty("IsValidateWhenAddFriend", intOf(u, "IsValidateWhenAddFriend"));
				out.add(c);
			}
			JsonObject body = new JsonObject();
			body.add("StrangeMCUsers", out);
			return body;
		});
		s.on("SearchShopUser", r -> {
			JsonObject me = hx(st, r.str("CurrUserName"));
			String name = r.str("ShopName");
			Map<Integer, JsonObject> shops = new LinkedHashMap<>();
			for (JsonObject u : st.where("users", u -> intOf(u, "UserType") == UserHandlers.SHOP_USER)) {
				JsonObject shop = st.find("shops", "Id", intOf(u, "ShopId"));
				if (shop == null || name.isEmpty() || !strOf(shop, "Name").contains(name)) continue;
				JsonObject rel = relation(st, me, u);
				shopUsers(shops, shop).add(shopUser(u, rel));
			}
			JsonObject body = new JsonObject();
			body.add("ShopUsers", Store.array(new ArrayList<>(shops.values())));
			return body;
		});
		s.on("UpdateUserRelationship", r -> {
			JsonObject me = hx(st, r.str("currUserName"));
			JsonObject aim = hx(st, r.str("AimUserName"));
			int type = r.num("RelationshipType");
			if (me == aim || type < 1 || type > 3) throw new Fail(UserHandlers.BAD_INPUT, "无效的联系人关系");
			JsonObject rel = relation(st, me, aim);
			if (rel == null) {
				if (type != NORMAL) throw new Fail(UserHandlers.NO_SUCH_USER, "对方不是您的联系人");
				rel = link(st, me, aim, r.str("Remark"));
				if (relation(st, aim, me) == null) link(st, aim, me, "");
			}
			rel.addProperty("RelationshipType", type);
			return UserHandlers.success(intOf(aim, "Id"));
		});
		s.on("DeleteUserRelationship", r -> {
			JsonObject me = hx(st, r.str("currUserName"));
			JsonObject aim = hx(st, r.str("aimUserName"));
			if (!st.table("relationships").removeIf(x -> intOf(x, "UserId") == intOf(me, "Id") && intOf(x, "TargetUserId") == intOf(aim, "Id")))
				throw new Fail(UserHandlers.NO_SUCH_USER, "对方不是您的联系人");
			st.table("relationships").removeIf(x -> intOf(x, "UserId") == intOf(aim, "Id") && intOf(x, "TargetUserId") == intOf(me, "Id"));
			return UserHandlers.success(intOf(aim, "Id"));
		});
		s.on("UpdateUserMemo", r -> {
			JsonObject rel = relation(st, hx(st, r.str("CurrUserName")), hx(st, r.str("AimUserName")));
			if (rel == null) throw new Fail(UserHandlers.NO_SUCH_USER, "对方不是您的联系人");
			rel.addProperty("Remark", r.str("Remark"));
			return UserHandlers.success(0);
		});
		s.on("UpdateNeedValidateWhenAddFriend", r -> {
			JsonObject u = UserHandlers.user(st, r.num("UserId"));
			u.addProperty("IsValidateWhenAddFriend", r.num("IsNeedValidate") == 1 ? 1 : 0);
			return UserHandlers.success(intOf(u, "Id"));
		});
		s.on("GetIndustryList", r -> {
			int category = r.num("CategoryId");
			JsonArray out = new JsonArray();
			for (JsonObject i : st.where("industries", i -> category == 0 || intOf(i, "CategoryId") == category)) {
				JsonObject o = new JsonObject();
				o.addProperty("Id", intOf(i, "Id"));
				o.addProperty("Name", strOf(i, "Name"));
				out.add(o);
			}
			JsonObject body = new JsonObject();
			body.add("IndustryInfoList", out);
			return body;
		});
		s.on("SaveMessage", r -> {
			hx(st, r.str("SendUserName"));
			if (r.str("MessageGuid").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "消息无效");
			JsonObject m = r.body.deepCopy();
			st.table("messages").removeIf(x -> strOf(x, "MessageGuid").equals(r.str("MessageGuid")));
			st.insert("messages", "Id", m);
			return UserHandlers.success(intOf(m, "Id"));
		});
		s.on("GetRecentMessage", r -> {
			String from = r.str("sendUserName"), to = r.str("receiveUserName"), group = r.str("receiveGroupId");
			List<JsonObject> hits = st.where("messages", m -> group.isEmpty()
					? (strOf(m, "SendUserName").equalsIgnoreCase(from) && strOf(m, "ReceiveUserName").equalsIgnoreCase(to)
					|| strOf(m, "SendUserName").equalsIgnoreCase(to) && strOf(m, "ReceiveUserName").equalsIgnoreCase(from))
					: strOf(m, "ReceiveGroupId").equals(group));
			int take = r.num("takeCount") > 0 ? r.num("takeCount") : 20;
			JsonObject body = new JsonObject();
			body.add("Messages", Store.array(hits.subList(Math.max(0, hits.size() - take), hits.size())));
			return body;
		});
		s.on("GetRecentContacts", r -> {
			String me = r.str("UserName");
			Map<String, JsonObject> last = new LinkedHashMap<>();
			for (JsonObject m : st.table("messages")) {
				String other = strOf(m, "SendUserName").equalsIgnoreCase(me) ? strOf(m, "ReceiveUserName")
						: strOf(m, "ReceiveUserName").equalsIgnoreCase(me) ? strOf(m, "SendUserName") : "";
				if (!other.isEmpty()) { last.remove(other); last.put(other, m); }
			}
			List<JsonObject> contacts = new ArrayList<>(last.values());
			java.util.Collections.reverse(contacts);
			int size = r.num("PageSize") > 0 ? r.num("PageSize") : 20;
			JsonObject body = new JsonObject();
			body.add("Contacts", Store.array(contacts.subList(0, Math.min(size, contacts.size()))));
			return body;
		});
		s.on("GetGroup", r -> {
			JsonObject me = hx(st, r.str("currUserName"));
			JsonArray out = new JsonArray();
			for (JsonObject g : st.table("groups")) if (member(st, g, me) != null) out.add(group(st, g, me, false));
			JsonObject body = new JsonObject();
			body.add("Groups", out);
			return body;
		});
		s.on("GetGroupInfo", r -> {
			JsonObject me = hx(st, r.str("currUserName"));
			JsonArray out = new JsonArray();
			JsonElement ids = Req.get(r.body, "GroupIds");
			if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
				JsonObject g = st.find("groups", "GroupId", id.getAsString());
				if (g != null && member(st, g, me) != null) out.add(group(st, g, me, true));
			}
			JsonObject body = new JsonObject();
			body.add("Groups", out);
			return body;
		});
		s.on("UpdateGroupUserPermission", r -> {
			JsonObject g = st.find("groups", "GroupId", r.str("GroupId"));
			JsonObject u = hx(st, r.str("UserName"));
			JsonObject m = g == null ? null : member(st, g, u);
			if (m == null) throw new Fail(UserHandlers.NO_SUCH_USER, "该用户不在群组中");
			for (String k : new String[] {"CanSpeak", "IsShield", "CanViewHistory"}) m.addProperty(k, r.num(k) == 1);
			// The building group's permissions are also the user's own (the login reports them).
			if (strOf(u, "GroupId").equals(strOf(g, "GroupId")))
				for (String k : new String[] {"CanSpeak", "CanViewHistory"}) u.addProperty(k, r.num(k) == 1);
			return UserHandlers.success(0);
		});
	}

	/** The user whose chat name this is. */
	static JsonObject hx(Store st, String name) throws Fail {
		JsonObject u = name.isEmpty() ? null : st.find("users", "HXUserName", name);
		if (u == null) throw new Fail(UserHandlers.NO_SUCH_USER, "用户不存在");
		return u;
	}

	static JsonObject relation(Store st, JsonObject me, JsonObject other) {
		for (JsonObject x : st.table("relationships"))
			if (intOf(x, "UserId") == intOf(me, "Id") && intOf(x, "TargetUserId") == intOf(other, "Id")) return x;
		return null;
	}

	private static JsonObject link(Store st, JsonObject me, JsonObject other, String remark) {
		JsonObject rel = new JsonObject();
		rel.addProperty("UserId", intOf(me, "Id"));
		rel.addProperty("TargetUserId", intOf(other, "Id"));
		rel.addProperty("RelationshipType", NORMAL);
		rel.addProperty("Remark", remark);
		st.table("relationships").add(rel);
		return rel;
	}

	/** UserBriefInfoModel: an owner's first name is the building, a shop user's the shop. */
	private static JsonObject brief(Store st, JsonObject u) {
		JsonObject shop = st.find("shops", "Id", intOf(u, "ShopId"));
		boolean isShop = intOf(u, "UserType") == UserHandlers.SHOP_USER && shop != null;
		JsonObject b = new JsonObject();
		b.addProperty("UserName", strOf(u, "HXUserName"));
		b.addProperty("UserNickName", strOf(u, "NickName"));
		b.addProperty("UserFirstName", isShop ? strOf(shop, "Name") : strOf(u, "BuildingName"));
		b.addProperty("AvatorUrl", strOf(u, "AvatorUrl"));
		b.addProperty("Address", isShop ? strOf(shop, "ShopAddress") : strOf(u, "Address"));
		b.addProperty("CityName", strOf(u, "CityName"));
		b.addProperty("CityRegionName", strOf(u, "CityRegionName"));
		b.addProperty("Mobile", strOf(u, "Mobile"));
		b.addProperty("ShopPosition", isShop ? strOf(shop, "ShopAddress") : "");
		b.addProperty("Mall", isShop ? strOf(shop, "MallName") : "");
		b.addProperty("IsValidateWhenAddFriend", intOf(u, "IsValidateWhenAddFriend"));
		return b;
	}

	/** The ShopUsers list of the shop's entry (BusinessContact), made on first use. */
	static JsonArray shopUsers(Map<Integer, JsonObject> shops, JsonObject shop) {
		JsonObject entry = shops.get(intOf(shop, "Id"));
		if (entry == null) {
			entry = new JsonObject();
			entry.addProperty("ShopId", intOf(shop, "Id"));
			entry.addProperty("ShopName", strOf(shop, "Name"));
			entry.addProperty("Brand", strOf(shop, "BrandName"));
			entry.addProperty("LogoUrl", strOf(shop, "LogoUrl"));
			entry.addProperty("Mall", strOf(shop, "MallName"));
			entry.add("Industry", shop.has("IndustryNames") ? shop.get("IndustryNames") : new JsonArray());
			entry.add("ShopUsers", new JsonArray());
			shops.put(intOf(shop, "Id"), entry);
		}
		return entry.getAsJsonArray("ShopUsers");
	}

	static JsonObject shopUser(JsonObject u, JsonObject rel) {
		JsonObject su = new JsonObject();
		su.addProperty("UserName", strOf(u, "HXUserName"));
		su.addProperty("NickName", strOf(u, "NickName"));
		su.addProperty("RealName", strOf(u, "RealName"));
		su.addProperty("AvatorUrl", strOf(u, "AvatorUrl"));
		su.addProperty("Remark", rel == null ? "" : strOf(rel, "Remark"));
		su.addProperty("RelationShipType", rel == null ? 0 : intOf(rel, "RelationshipType"));
		return su;
	}

	/** The user's row in the group's members, or null. */
	static JsonObject member(Store st, JsonObject g, JsonObject u) {
		for (JsonObject m : st.table("groupMembers"))
			if (strOf(m, "GroupId").equals(strOf(g, "GroupId")) && intOf(m, "UserId") == intOf(u, "Id")) return m;
		return null;
	}

	/** Group as the app reads it, with the asking user's own permissions, and the members when asked. */
	private static JsonObject group(Store st, JsonObject g, JsonObject me, boolean withUsers) {
		JsonObject out = g.deepCopy();
		JsonObject mine = member(st, g, me);
		for (String k : new String[] {"CanSpeak", "CanViewHistory", "IsShield"}) out.add(k, mine.get(k));
		List<JsonObject> members = st.where("groupMembers", m -> strOf(m, "GroupId").equals(strOf(g, "GroupId")));
		out.addProperty("GroupUserCount", members.size());
		if (withUsers) {
			JsonArray users = new JsonArray();
			for (JsonObject m : members) {
				JsonObject u = st.find("users", "Id", intOf(m, "UserId"));
				if (u == null) continue;
				JsonObject gu = new JsonObject();
				gu.addProperty("UserName", strOf(u, "HXUserName"));
				gu.addProperty("NickName", strOf(u, "NickName"));
				gu.addProperty("AvatorUrl", strOf(u, "AvatorUrl"));
				gu.addProperty("UserType", intOf(u, "UserType"));
				gu.addProperty("BuildingName", strOf(u, "BuildingName"));
				gu.addProperty("SendUserFirstName", strOf(u, "BuildingName"));
				JsonObject rel = relation(st, me, u);
				gu.addProperty("RelationshipType", rel == null ? 0 : intOf(rel, "RelationshipType"));
				gu.addProperty("Remark", rel == null ? "" : strOf(rel, "Remark"));
				for (String k : new String[] {"IsOwner", "CanSpeak", "CanViewHistory", "IsShield"}) gu.add(k, m.get(k));
				users.add(gu);
			}
			out.add("GroupUsers", users);
		}
		return out;
	}
}
