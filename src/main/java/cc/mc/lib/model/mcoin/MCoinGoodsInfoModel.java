/*
 * Full M-coin goods record: BaseModel's id and name plus images, description, model, prices, sale
 * and favourite figures, contact details, a parameter list and a count. Gson builds it through the
 * implicit no-argument constructor, so the field initializers run before parsing.
 */
package cc.mc.lib.model.mcoin;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MCoinGoodsInfoModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	@SerializedName("ThumbUrl")
	private String thumbUrl;
	/**
	 * Starts as an empty list; a missing ImageUrls key leaves it empty, while an explicit JSON
	 * null replaces it with null.
	 */
	@SerializedName("ImageUrls")
	private List<String> imageUrls = new ArrayList<String>();
	@SerializedName("Description")
	private String description;
	@SerializedName("Model")
	private String model;
	/**
	 * Price is text while DiscountPrice and DisCount are doubles; a missing numeric key reads as
	 * 0.0.
	 */
	@SerializedName("Price")
	private String price;
	@SerializedName("DiscountPrice")
	private double discountPrice;
	@SerializedName("DisCount")
	private double disCount;
	@SerializedName("SaleCount")
	private String saleCount;
	/**
	 * favorCount and isFavor have separate setters with no link between them: flipping isFavor
	 * from true to false with favorCount 5 leaves 5 until setFavorCount(4) is also called.
	 */
	@SerializedName("FavorCount")
	private int favorCount;
	@SerializedName("IsFavor")
	private boolean isFavor;
	@SerializedName("Telephone")
	private String telephone;
	@SerializedName("ServiceAccount")
	private String serviceAccount;
	/**
	 * Same rule as imageUrls: empty when the key is missing, null only when the JSON sends null.
	 */
	@SerializedName("GoodsParameterModels")
	private List<MCoinGoodsParameterModel> goodsParameterModels = new ArrayList<MCoinGoodsParameterModel>();
	@SerializedName("Count")
	private int count;

	public String getThumbUrl() {
		return thumbUrl;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public String getDescription() {
		return description;
	}

	public String getModel() {
		return model;
	}

	public String getPrice() {
		return price;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public double getDisCount() {
		return disCount;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public int getFavorCount() {
		return favorCount;
	}

	public void setFavorCount(int favorCount) {
		this.favorCount = favorCount;
	}

	public boolean isFavor() {
		return isFavor;
	}

	public void setFavor(boolean isFavor) {
		this.isFavor = isFavor;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getServiceAccount() {
		return serviceAccount;
	}

	public List<MCoinGoodsParameterModel> getGoodsParameterModels() {
		return goodsParameterModels;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
