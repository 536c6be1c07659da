// Stand-in for the app's server: the user centre (password, mobile and third-party bindings,
// favourite tugous, the image gallery, secretary messages, help questions and feedback), kept in
// the Store's "users", "bindings", "images", "secretaryMsgs", "qas" and "feedbacks" tables.
package backend;

import backend.McServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static backend.Store.intOf;
import static backend.Store.strOf;

/**
 * Registers the user-centre endpoints on the McServer. Each is a lambda that reads the request
 * through Req, reads or changes Store rows in place and returns a Body, or throws Fail with an
 * error code so McServer replies with a Failure. A mobile change first passes freeMobile (eleven
 * digits starting with 1, held by no user) and only then calls useSmsCode, so a malformed or taken
 * number stops before any code is checked. Lists are paged by Req.page except GetMsg, whose index
 * counts from 0. The gallery and messages reverse the stored order, so the last-stored rows come
 * first. CreateQas stores into feedbacks, not into qas, which SearchQas reads.
 */
class ProfileHandlers {
	static final String WRONG_PASSWORD = "1013007002";
	static final String MOBILE_TAKEN = "1013008001";
	/** Third-party SourceType values: 1 Weibo, 2 QQ, 3 WeChat. */
	static final int[] SOURCES = {1, 2, 3};
	/** UpLoadImageEntity.ImageCategory values of the gallery's ImgType 1 (tugou) and 2 (topic). */
	static final int TUGOU_IMAGE = 13, TOPIC_IMAGE = 11;

	static void register(McServer s, Store st) {
		s.on("UpdatePassword", r -> {
			JsonObject u = UserHandlers.user(st, r.num("UserId"));
			if (!Store.hash(r.str("OldPassword")).equals(strOf(u, "Password"))) throw new Fail(WRONG_PASSWORD, "旧密码错误");
			if (r.str("NewPassword").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "新密码不能为空");
			u.addProperty("Password", Store.hash(r.str("NewPassword")));
			return UserHandlers.success(intOf(u, "Id"));
		});
		s.on("GetUserBindInfo", r -> {
			JsonObject u = UserHandlers.user(st, r.num("UserId"));
			JsonArray list = new JsonArray();
			for (int source : SOURCES) {
				JsonObject b = binding(st, intOf(u, "Id"), source);
				JsonObject o = new JsonObject();
				o.addProperty("BindSource", source);
				o.addProperty("IsBind", b != null);
				o.addProperty("NickName", b == null ? "" : strOf(b, "NickName"));
				list.add(o);
			}
			JsonObject body = new JsonObject();
			body.add("BindInfoList", list);
			body.addProperty("Mobile", strOf(u, "Mobile"));
			body.addProperty("HasPayPassword", "true".equals(strOf(u, "IsHavePayPwd")));
			return body;
		});
		s.on("MobileBinding", r -> {
			JsonObject u = UserHandlers.byNameOrMobile(st, r.str("UserName"));
			if (u == null) throw new Fail(UserHandlers.NO_SUCH_USER, "用户不存在");
			String mobile = r.str("Mobile");
			freeMobile(st, mobile);
			if (!st.useSmsCode(mobile, r.str("ValidCode"))) throw new Fail(UserHandlers.BAD_CODE, "验证码错误");
			u.addProperty("Mobile", mobile);
			return UserHandlers.success(intOf(u, "Id"));
		});
		s.on("UserMobileRebind", r -> {
			JsonObject u = UserHandlers.byNameOrMobile(st, r.str("UserName"));
			if (u == null || !strOf(u, "Mobile").equals(r.str("OldTelephone"))) throw new Fail(UserHandlers.NO_SUCH_USER, "原手机号不正确");
			String mobile = r.str("NewTelephone");
			freeMobile(st, mobile);
			if (!st.useSmsCode(r.str("OldTelephone"), r.str("ValidCodeForOldTelephone"))) throw new Fail(UserHandlers.BAD_CODE, "原手机验证码错误");
			if (!st.useSmsCode(mobile, r.str("ValidCodeForNewTelephone"))) throw new Fail(UserHandlers.BAD_CODE, "新手机验证码错误");
			u.addProperty("Mobile", mobile);
			return UserHandlers.success(intOf(u, "Id"));
		});
		s.on("MCUserBindThirdUser", r -> {
			JsonObject u = UserHandlers.user(st, r.num("UserId"));
			int source = r.num("SourceType");
			JsonObject b = binding(st, intOf(u, "Id"), source);
			if (r.num("Action") == 2) { // CANCLE_BIND, after an SMS code to the user's phone
				if (b == null) throw new Fail(UserHandlers.BAD_INPUT, "尚未绑定该账号");
				if (!st.useSmsCode(strOf(u, "Mobile"), r.str("ValidateCode"))) throw new Fail(UserHandlers.BAD_CODE, "验证码错误");
				st.table("bindings").remove(b);
				JsonArray ids = u.getAsJsonArray("ThirdIds");
				if (ids != null) for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).getAsString().equals(strOf(b, "UniqueId"))) ids.remove(i);
				return UserHandlers.success(intOf(b, "Id"));
			}
			String uniqueId = r.str("UniqueId");
			if (uniqueId.isEmpty() || b != null) throw new Fail(UserHandlers.BAD_INPUT, "该类型账号已绑定");
			if (st.find("bindings", "UniqueId", uniqueId) != null || UserHandlers.byThirdId(st, uniqueId) != null) throw new Fail(UserHandlers.NAME_TAKEN, "该第三方账号已绑定其他用户");
			b = new JsonObject();
			b.addProperty("UserId", intOf(u, "Id"));
			b.addProperty("SourceType", source);
			b.addProperty("UniqueId", uniqueId);
			b.addProperty("NickName", r.str("NickName"));
			st.insert("bindings", "Id", b);
			if (!u.has("ThirdIds")) u.add("ThirdIds", new JsonArray());
			u.getAsJsonArray("ThirdIds").add(uniqueId);
			return UserHandlers.success(intOf(b, "Id"));
		});
		s.on("GetFavorTuGouV2", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : r.page(FavorHandlers.mine(st, r, FavorHandlers.TUGOU))) {
				JsonObject t = st.find("tugous", "Id", intOf(e.getAsJsonObject(), "EntityId"));
				if (t != null) out.add(TugouHandlers.view(st, t, r.num("UserId")));
			}
			JsonObject body = new JsonObject();
			body.add("TGBasicInfoList", out);
			return body;
		});
		s.on("GetUserImageCollection", r -> {
			int type = r.num("ImgType");
			List<JsonObject> mine = st.where("images", i -> intOf(i, "UserId") == r.num("UserId")
					&& intOf(i, "Category") == (type == 2 ? TOPIC_IMAGE : TUGOU_IMAGE));
			Collections.reverse(mine);
			JsonArray out = new JsonArray();
			for (JsonElement e : r.page(mine)) {
				JsonObject i = e.getAsJsonObject();
				JsonObject v = new JsonObject();
				v.addProperty("Id", intOf(i, "Id"));
				v.addProperty("ImgType", type);
				v.addProperty("UserId", intOf(i, "UserId"));
				v.addProperty("Url", Store.SERVER + "/images/" + strOf(i, "Name"));
				v.addProperty("Title", strOf(i, "Title"));
				v.addProperty("CreateAt", strOf(i, "CreateAt"));
				out.add(v);
			}
			JsonObject body = new JsonObject();
			body.add("UserImgInfoList", out);
			body.addProperty("RecordCount", mine.size());
			return body;
		});
		s.on("GetMsg", r -> {
			int type = r.num("MsgType");
			List<JsonObject> msgs = messages(st, r.num("UserId"));
			if (type != 0) msgs.removeIf(m -> intOf(m, "MsgType") != type);
			// The secretary's paging index counts from 0.
			int size = r.pageSize(), from = Math.max(0, intOf(r.paging(), "Index")) * size;
			JsonArray out = new JsonArray();
			for (int i = from; i < msgs.size() && i < from + size; i++) out.add(msgs.get(i));
			JsonObject body = new JsonObject();
			body.add("MsgInfoList", out);
			body.addProperty("RecordCount", msgs.size());
			return body;
		});
		s.on("SearchQas", r -> {
			String key = r.str("Title");
			List<JsonObject> hits = st.where("qas", q -> strOf(q, "Title").contains(key) || strOf(q, "Content").contains(key));
			JsonObject body = new JsonObject();
			body.add("QasInfoList", r.page(hits));
			body.addProperty("RecordCount", hits.size());
			return body;
		});
		s.on("CreateQas", r -> {
			if (r.str("Title").isEmpty() || r.str("Content").isEmpty()) throw new Fail(UserHandlers.BAD_INPUT, "请填写标题和内容");
			JsonObject f = new JsonObject();
			for (String k : new String[] {"Title", "Content", "AppType", "AppVersion", "CreateUserName"}) f.addProperty(k, r.str(k));
			f.addProperty("CreateUserId", r.num("CreateUserId"));
			f.addProperty("CreateAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			st.insert("feedbacks", "Id", f);
			return UserHandlers.success(intOf(f, "Id"));
		});
	}

	/** The user's secretary messages, newest first. */
	static List<JsonObject> messages(Store st, int userId) {
		List<JsonObject> out = st.where("secretaryMsgs", m -> intOf(m, "UserId") == userId);
		Collections.reverse(out);
		return out;
	}

	private static JsonObject binding(Store st, int userId, int source) {
		for (JsonObject b : st.table("bindings")) if (intOf(b, "UserId") == userId && intOf(b, "SourceType") == source) return b;
		return null;
	}

	private static void freeMobile(Store st, String mobile) throws Fail {
		if (!mobile.matches("1\\d{10}")) throw new Fail(UserHandlers.BAD_INPUT, "手机号码格式不正确");
		if (st.find("users", "Mobile", mobile) != null) throw new Fail(MOBILE_TAKEN, "该手机号已被绑定");
	}
}
