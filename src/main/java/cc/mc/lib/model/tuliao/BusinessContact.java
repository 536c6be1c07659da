/*
 * Binds a shop's entry in the server's contact JSON, with a nested list of ShopUser records for
 * the people of that shop. There are only getters, so every value comes from parsing. Both lists
 * are returned as held and are null when their key is missing.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A shop of the business contact list with the shop users one can chat with.
 */
public class BusinessContact implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("ShopId")
	private String shopId;
	@SerializedName("ShopName")
	private String shopName;
	@SerializedName("Brand")
	private String brand;
	@SerializedName("Mall")
	private String mall;
	@SerializedName("LogoUrl")
	private String logoUrl;
	/**
	 * Industry arrives here as an array of strings.
	 */
	@SerializedName("Industry")
	private List<String> industry;
	@SerializedName("ShopUsers")
	private List<ShopUser> shopUsers;

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getBrand() {
		return brand;
	}

	public String getMall() {
		return mall;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public List<String> getIndustry() {
		return industry;
	}

	public List<ShopUser> getShopUsers() {
		return shopUsers;
	}

	/**
	 * One user of the shop. It is a static nested class, so it can be built without an outer
	 * BusinessContact instance.
	 */
	public static class ShopUser implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("UserName")
		private String userName;
		@SerializedName("NickName")
		private String nickName;
		@SerializedName("RealName")
		private String realName;
		@SerializedName("Remark")
		private String remark;
		@SerializedName("AvatorUrl")
		private String avatorUrl;
		/**
		 * Relationship code as an int; TUserContact.Relationship.enumValue maps 0 to 3 to named
		 * values and reads any other value as NONE.
		 */
		@SerializedName("RelationShipType")
		private int relationShipType;

		public String getUserName() {
			return userName;
		}

		public String getNickName() {
			return nickName;
		}

		public String getRealName() {
			return realName;
		}

		public String getRemark() {
			return remark;
		}

		public String getAvatorUrl() {
			return avatorUrl;
		}

		public int getRelationShipType() {
			return relationShipType;
		}
	}
}
