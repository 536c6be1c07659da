/*
 * Describes a shop's profile: city and region, brands and industries as arrays, mall placement,
 * three image addresses, phone, logo, coordinates, level, and a nested ShopStaticsModel of
 * counters. Every member is a plain get or set with no checks, and arrays and the nested model are
 * stored and handed back by reference.
 */
package cc.mc.lib.model.shop;

import cc.mc.lib.model.BaseModel;

public class ShopInfoModel extends BaseModel{
	/**
	 * Pinning the serial version lets serialized instances read back after compatible edits such
	 * as adding a field; change it only when an edit breaks that compatibility.
	 */
	private static final long serialVersionUID = -4027026903771117354L;
	private int CityId;
	private String CityName;
	private int CityRegionId;
	private String CityRegionName;
	/**
	 * Ids and names are held in separate arrays; nothing here checks that their lengths match or
	 * that index i in one relates to index i in the other.
	 */
	private int[] BrandsId;
	private String[] BrandsName;
	private int ShopType;
	private int MallId;
	private String MallName;
	private String MallPos;
	private String Image1Url;
	private String Image2Url;
	private String Image3Url;
	private String Telephone;
	private int[] IndustriesIds;
	private String[] IndustriesNames;
	private String LogoUrl;
	/**
	 * Coordinates stay as strings, so callers must parse them before any distance or map math, and
	 * null means none was set.
	 */
	private String Latitude;
	private String Logitude;
	private int ShopLevel;
	/**
	 * Null until setShopStatics is called, so check getShopStatics for null before reaching the
	 * counters.
	 */
	private ShopStaticsModel ShopStatics;
	public int getCityId() {
		return CityId;
	}
	public void setCityId(int cityId) {
		CityId = cityId;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public int getCityRegionId() {
		return CityRegionId;
	}
	public void setCityRegionId(int cityRegionId) {
		CityRegionId = cityRegionId;
	}
	public String getCityRegionName() {
		return CityRegionName;
	}
	public void setCityRegionName(String cityRegionName) {
		CityRegionName = cityRegionName;
	}
	
	/**
	 * Returns the stored array itself, so writing to an element changes this model; the same holds
	 * for the other array getters.
	 */
	public int[] getBrandsId() {
		return BrandsId;
	}
	public void setBrandsId(int[] brandsId) {
		BrandsId = brandsId;
	}
	public String[] getBrandsName() {
		return BrandsName;
	}
	public void setBrandsName(String[] brandsName) {
		BrandsName = brandsName;
	}
	public int getShopType() {
		return ShopType;
	}
	public void setShopType(int shopType) {
		ShopType = shopType;
	}
	public int getMallId() {
		return MallId;
	}
	public void setMallId(int mallId) {
		MallId = mallId;
	}
	public String getMallName() {
		return MallName;
	}
	public void setMallName(String mallName) {
		MallName = mallName;
	}
	public String getMallPos() {
		return MallPos;
	}
	public void setMallPos(String mallPos) {
		MallPos = mallPos;
	}
	public String getImage1Url() {
		return Image1Url;
	}
	public void setImage1Url(String image1Url) {
		Image1Url = image1Url;
	}
	public String getImage2Url() {
		return Image2Url;
	}
	public void setImage2Url(String image2Url) {
		Image2Url = image2Url;
	}
	public String getImage3Url() {
		return Image3Url;
	}
	public void setImage3Url(String image3Url) {
		Image3Url = image3Url;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public int[] getIndustriesIds() {
		return IndustriesIds;
	}
	public void setIndustriesIds(int[] industriesIds) {
		IndustriesIds = industriesIds;
	}
	public String[] getIndustriesNames() {
		return IndustriesNames;
	}
	public void setIndustriesNames(String[] industriesNames) {
		IndustriesNames = industriesNames;
	}
	public String getLogoUrl() {
		return LogoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLogitude() {
		return Logitude;
	}
	public void setLogitude(String logitude) {
		Logitude = logitude;
	}
	public int getShopLevel() {
		return ShopLevel;
	}
	public void setShopLevel(int shopLevel) {
		ShopLevel = shopLevel;
	}
	public ShopStaticsModel getShopStatics() {
		return ShopStatics;
	}
	public void setShopStatics(ShopStaticsModel shopStatics) {
		ShopStatics = shopStatics;
	}
	
}
