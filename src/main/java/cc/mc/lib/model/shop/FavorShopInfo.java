/*
 * Carries one favourited shop's ids, name, logo, mall location and counts, together with a list of
 * hot goods for it. It extends BaseModel, inherits whatever that base provides, and adds only
 * fields with getters and setters.
 */
package cc.mc.lib.model.shop;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.goods.HotGoodBasic;

import java.util.ArrayList;
import java.util.List;

public class FavorShopInfo extends BaseModel {
	private int FavorId;
	private int ShopId;
	private String ShopName;
	private String LogoUrl;
	private String MallFloor;
	private String MallPos;
	private int GoodsCount;
	private int TuGouCount;
	private int ShopDiscussCount;
	/**
	 * Starts as an empty list, so a fresh instance never hands back null here; setHotGoodBasicList
	 * can still replace it with null.
	 */
	private List<HotGoodBasic> HotGoodBasicList = new ArrayList<HotGoodBasic>();

	public int getFavorId() {
		return FavorId;
	}

	public void setFavorId(int favorId) {
		FavorId = favorId;
	}

	public int getShopId() {
		return ShopId;
	}

	public void setShopId(int shopId) {
		ShopId = shopId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}

	public String getMallFloor() {
		return MallFloor;
	}

	public void setMallFloor(String mallFloor) {
		MallFloor = mallFloor;
	}

	public String getMallPos() {
		return MallPos;
	}

	public void setMallPos(String mallPos) {
		MallPos = mallPos;
	}

	public int getGoodsCount() {
		return GoodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		GoodsCount = goodsCount;
	}

	public int getTuGouCount() {
		return TuGouCount;
	}

	public void setTuGouCount(int tuGouCount) {
		TuGouCount = tuGouCount;
	}

	public int getShopDiscussCount() {
		return ShopDiscussCount;
	}

	public void setShopDiscussCount(int shopDiscussCount) {
		ShopDiscussCount = shopDiscussCount;
	}

	/**
	 * Returns the live list, not a copy: adding to it or clearing it changes this object's state.
	 */
	public List<HotGoodBasic> getHotGoodBasicList() {
		return HotGoodBasicList;
	}

	/**
	 * Keeps the caller's list reference, so later changes made through that reference show up
	 * here.
	 */
	public void setHotGoodBasicList(List<HotGoodBasic> hotGoodBasicList) {
		HotGoodBasicList = hotGoodBasicList;
	}

}
