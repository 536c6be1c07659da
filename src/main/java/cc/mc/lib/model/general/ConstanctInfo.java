/*
 * Integer value with its remark text, read from the Value and Remark keys; a missing Value reads
 * as 0.
 */
package cc.mc.lib.model.general;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConstanctInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Value")
	private int value;
	@SerializedName("Remark")
	private String remark;

	public int getValue() {
		return value;
	}

	public String getRemark() {
		return remark;
	}
}
