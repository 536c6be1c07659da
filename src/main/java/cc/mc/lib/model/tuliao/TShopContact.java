/*
 * Extends the owner contact row with shop fields. Because ORMLite and Gson both walk superclass
 * fields, its shop_contact table holds every mc_user_contact column plus these six.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite row of a shop user contact (one row per shop user), keyed by the lower-cased user
 * name; the shop fields repeat on each user of the same shop.
 */
@DatabaseTable(tableName = "shop_contact")
public class TShopContact extends TMcUserContact {
	/**
	 * This class has its own version id; Java serialization checks it separately for each class in
	 * the hierarchy.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Copied onto every user row of a shop, so grouping contacts by shop means grouping rows by
	 * this column.
	 */
	@DatabaseField(columnName = "shop_id")
	@SerializedName("ShopId")
	private String shopId;
	@DatabaseField(columnName = "shop_name")
	@SerializedName("ShopName")
	private String shopName;
	@DatabaseField(columnName = "mall")
	@SerializedName("Mall")
	private String mall;
	@DatabaseField(columnName = "real_name")
	@SerializedName("RealName")
	private String realName;
	/**
	 * A single string here, whereas BusinessContact parses Industry as a list; converting between
	 * the two is left to the caller.
	 */
	@DatabaseField(columnName = "industry")
	@SerializedName("Industry")
	private String industry;
	@DatabaseField(columnName = "brand")
	@SerializedName("Brand")
	private String brand;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getMall() {
		return mall;
	}

	public void setMall(String mall) {
		this.mall = mall;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
