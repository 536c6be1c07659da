/*
 * One name-value parameter of M-coin goods, read from ParamName and ParamValue; both are strings
 * and null when their key is missing.
 */
package cc.mc.lib.model.mcoin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MCoinGoodsParameterModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("ParamName")
	private String paramName;
	@SerializedName("ParamValue")
	private String paramValue;

	public String getParamName() {
		return paramName;
	}

	public String getParamValue() {
		return paramValue;
	}
}
