/*
 * Holds one value of a category attribute parsed from JSON through the capitalized @SerializedName
 * keys; isSelected has no annotation, so Gson binds it only to a key spelled isSelected and
 * otherwise leaves it false.
 */
package cc.mc.lib.model.tugou;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryAttributeDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Id")
	private int id;
	@SerializedName("AttrDetailId")
	private int attrDetailId;
	@SerializedName("Name")
	private String name;

	public int getId() {
		return id;
	}

	public int getAttrDetailId() {
		return attrDetailId;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected;

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
