/*
 * Gson model of the account-binding reply: "Body" carries the bound mobile, whether a pay password
 * is set, and a "BindInfoList" with one BindInfo per third-party account. BindInfo is a static
 * nested class while Body is an inner one, so a BindInfo holds no reference to a response object.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserBindInfoResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("BindInfoList")
		private List<BindInfo> bindInfoList;

		@SerializedName("Mobile")
		private String mobile;

		@SerializedName("HasPayPassword")
		private boolean hasPayPassword;

		public List<BindInfo> getBindInfoList() {
			return bindInfoList;
		}

		public String getMobile() {
			return mobile;
		}

		public boolean getHasPayPassword() {
			return hasPayPassword;
		}
	}

	/**
	 * 一个第三方账号的绑定情况
	 */
	public static class BindInfo {
		/**
		 * The source code exactly as the server sends it; 0 when the field is missing.
		 */
		@SerializedName("BindSource")
		private int bindSource;

		@SerializedName("IsBind")
		private boolean isBind;

		@SerializedName("NickName")
		private String nickName;

		public int getBindSource() {
			return bindSource;
		}

		public boolean getIsBind() {
			return isBind;
		}

		public String getNickName() {
			return nickName;
		}
	}
}
