/*
 * Holds one discussion record as a mutable, Serializable bean: user name and avatar, shop id and
 * name, goods id, name and image, the discussion text, the shop's reply text, two int values and a
 * flag, keyed by TuGouId, TuGouReplyId and DiscussId. Each getter returns exactly what its setter
 * stored; nothing is validated or derived. Until a setter runs, int fields read 0, String fields
 * read null and the flag reads false, so 0 and null are how callers see a value that was never
 * filled.
 */
package cc.mc.lib.model.tugou;

import java.io.Serializable;

public class TuGouDiscussInfo implements Serializable {
	private int TuGouId;
	private int TuGouReplyId;
	private String UserName;
	private String UserAvator;
	private int ShopId;
	private String ShopName;
	private int ShopVisitMValue;
	/**
	 * The creation time is kept as the text it was set with, and it is neither parsed nor checked
	 * here, so sorting or comparing records by it works on the string.
	 */
	private String CreateAt;
	private int DiscussId;
	private int GoodsId;
	private String GoodsName;
	private String GoodsImage;
	private String Content;
	private int ShopDiscussMValue;
	private String ShopReplyContent;
	private boolean IsUserDiscussGoods;

	public void setTuGouId(int tuGouId) {
		TuGouId = tuGouId;
	}

	public void setTuGouReplyId(int tuGouReplyId) {
		TuGouReplyId = tuGouReplyId;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setUserAvator(String userAvator) {
		UserAvator = userAvator;
	}

	public void setShopId(int shopId) {
		ShopId = shopId;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public void setShopVisitMValue(int shopVisitMValue) {
		ShopVisitMValue = shopVisitMValue;
	}

	public void setCreateAt(String createAt) {
		CreateAt = createAt;
	}

	public void setDiscussId(int discussId) {
		DiscussId = discussId;
	}

	public void setGoodsId(int goodsId) {
		GoodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public void setGoodsImage(String goodsImage) {
		GoodsImage = goodsImage;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setShopDiscussMValue(int shopDiscussMValue) {
		ShopDiscussMValue = shopDiscussMValue;
	}

	public void setShopReplyContent(String shopReplyContent) {
		ShopReplyContent = shopReplyContent;
	}

	public void setIsUserDiscussGoods(boolean isUserDiscussGoods) {
		IsUserDiscussGoods = isUserDiscussGoods;
	}

	public int getTuGouId() {
		return TuGouId;
	}

	public int getTuGouReplyId() {
		return TuGouReplyId;
	}

	public String getUserName() {
		return UserName;
	}

	public String getUserAvator() {
		return UserAvator;
	}

	public int getShopId() {
		return ShopId;
	}

	public String getShopName() {
		return ShopName;
	}

	public int getShopVisitMValue() {
		return ShopVisitMValue;
	}

	public String getCreateAt() {
		return CreateAt;
	}

	public int getDiscussId() {
		return DiscussId;
	}

	public int getGoodsId() {
		return GoodsId;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public String getGoodsImage() {
		return GoodsImage;
	}

	public String getContent() {
		return Content;
	}

	public int getShopDiscussMValue() {
		return ShopDiscussMValue;
	}

	public String getShopReplyContent() {
		return ShopReplyContent;
	}

	/**
	 * This boolean getter uses the get prefix with the field's full name, so code that looks for
	 * isIsUserDiscussGoods or isUserDiscussGoods will not find it.
	 */
	public boolean getIsUserDiscussGoods() {
		return IsUserDiscussGoods;
	}

}
