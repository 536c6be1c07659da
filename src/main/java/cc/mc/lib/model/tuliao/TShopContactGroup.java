/*
 * A plain in-memory group, neither parsed nor stored, that pairs a shop name and a sort letter
 * with that shop's contacts.
 */
package cc.mc.lib.model.tuliao;

import java.io.Serializable;
import java.util.List;

/**
 * Shop contacts of one shop, grouped for the business contact list.
 */
public class TShopContactGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shopName;
	private String sortletter;
	/**
	 * The accessors keep the t prefix, as gettShopContact and settShopContact; the list is stored
	 * and returned exactly as passed.
	 */
	private List<TShopContact> tShopContact;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getSortletter() {
		return sortletter;
	}

	public void setSortletter(String sortletter) {
		this.sortletter = sortletter;
	}

	public List<TShopContact> gettShopContact() {
		return tShopContact;
	}

	public void settShopContact(List<TShopContact> tShopContact) {
		this.tShopContact = tShopContact;
	}
}
