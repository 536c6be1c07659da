/*
 * Read-only holder of a location's name and address text, filled by Gson from the LocName and
 * AddStr keys; it has no setters, so values come only from parsing.
 */
package cc.mc.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("LocName")
	private String locName;
	@SerializedName("AddStr")
	private String addStr;

	public String getLocName() {
		return locName;
	}

	public String getAddStr() {
		return addStr;
	}
}
