/*
 * Carries a query's settings for a part-time account, with Gson mapping each field to the
 * capitalized JSON key in its annotation. Three constructors fill different subsets of the fields;
 * any field not passed stays 0 or null until a setter is called.
 */
package cc.mc.lib.net.request;

import com.google.gson.annotations.SerializedName;

public class QuerySetting {
	/**
	 * 是否完善简历
	 */
	@SerializedName("IsComplete")
	private int isComplete;

	/**
	 * 搜索状态
	 */
	@SerializedName("Status")
	private int status;

	/**
	 * 帐号ID
	 */
	@SerializedName("ParttimeId")
	private int parttimeId;

	/**
	 * 店铺类型
	 */
	@SerializedName("ShopType")
	private int shopType;

	/**
	 * 帐户名
	 */
	@SerializedName("ParttimeUserName")
	private String parttimeUserName;

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public int getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(int isComplete) {
		this.isComplete = isComplete;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getParttimeId() {
		return parttimeId;
	}

	public void setParttimeId(int parttimeId) {
		this.parttimeId = parttimeId;
	}

	public String getParttimeUserName() {
		return parttimeUserName;
	}

	public void setParttimeUserName(String parttimeUserName) {
		this.parttimeUserName = parttimeUserName;
	}

	/**
	 * Sets only the account id; isComplete, status and shopType stay 0 and the user name stays
	 * null.
	 */
	public QuerySetting(int parttimeId) {
		this.parttimeId = parttimeId;
	}

	public QuerySetting(int isComplete, int status, int parttimeId, String parttimeUserName, int shopType) {
		super();
		this.isComplete = isComplete;
		this.status = status;
		this.parttimeId = parttimeId;
		this.parttimeUserName = parttimeUserName;
		this.shopType = shopType;
	}

	/**
	 * Argument order differs from the five-argument constructor: here shopType comes third and
	 * parttimeId last, so two swapped ints still compile. This form leaves parttimeUserName null.
	 */
	public QuerySetting(int isComplete, int status, int shopType, int parttimeId) {
		super();
		this.isComplete = isComplete;
		this.status = status;
		this.shopType = shopType;
		this.parttimeId = parttimeId;
	}

	@Override
	public String toString() {
		return "QuerySetting [isComplete=" + isComplete + ", status=" + status + ", parttimeId=" + parttimeId
				+ ", parttimeUserName=" + parttimeUserName + "]";
	}

}
