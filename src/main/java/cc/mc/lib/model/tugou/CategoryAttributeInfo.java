/*
 * Holds one category attribute parsed from JSON: its id, its name, its list of
 * CategoryAttributeDetail values and whether it shows check boxes. The getter returns the list
 * itself, so edits made through it change this object.
 */
package cc.mc.lib.model.tugou;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryAttributeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("AttributeId")
	private int attributeId;
	@SerializedName("Name")
	private String name;
	@SerializedName("CategoryAttributeDetails")
	private List<CategoryAttributeDetail> categoryAttributeDetails;

	public int getAttributeId() {
		return attributeId;
	}

	public String getName() {
		return name;
	}

	public List<CategoryAttributeDetail> getCategoryAttributeDetails() {
		return categoryAttributeDetails;
	}

	@SerializedName("IsCheckBox")
	public boolean isCheckBox;

	/**
	 * Has no annotated key, so it starts false and changes through setIsSelected.
	 */
	public boolean isSelected;

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
