/*
 * Location payload of a message under the keys Latitude, Longitude and Address. Unlike the
 * read-only models it has setters, so it can be filled on the device and serialized by Gson under
 * the same keys.
 */
package cc.mc.lib.model.extra;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationMsgExtra implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive doubles: a key missing from parsed JSON leaves 0.0.
	 */
	@SerializedName("Latitude")
	private double latitude;
	@SerializedName("Longitude")
	private double longitude;
	@SerializedName("Address")
	private String address;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
