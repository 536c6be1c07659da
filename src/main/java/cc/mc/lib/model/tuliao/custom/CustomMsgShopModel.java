/*
 * Parses a single integer Id from JSON; an absent key leaves it 0.
 */
package cc.mc.lib.model.tuliao.custom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomMsgShopModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Id")
	private int id;

	public int getId() {
		return id;
	}
}
