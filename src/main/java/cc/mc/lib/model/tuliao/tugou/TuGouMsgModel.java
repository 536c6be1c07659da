/*
 * Parses a message with a numeric Type, a title, a user name, a shop name and an image URL from
 * JSON; there are only getters.
 */
package cc.mc.lib.model.tuliao.tugou;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TuGouMsgModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Type")
	private int type;
	@SerializedName("Title")
	private String title;
	@SerializedName("UserName")
	private String userName;
	@SerializedName("ShopName")
	private String shopName;
	@SerializedName("ImageUrl")
	private String imageUrl;

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getUserName() {
		return userName;
	}

	public String getShopName() {
		return shopName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Only APPLY exists, with code 1, and there is no lookup from an int to a constant, so callers
	 * compare raw ints against intValue().
	 */
	public enum TuGouStatus {
		APPLY(1);

		private int mIntValue;

		TuGouStatus(int intValue) {
			mIntValue = intValue;
		}

		public int intValue() {
			return mIntValue;
		}
	}
}
