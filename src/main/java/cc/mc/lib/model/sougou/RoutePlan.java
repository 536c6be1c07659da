/*
 * Plain start and end of a route: a latitude, longitude, city name and address for each end, set
 * and read through accessors. It has no Gson annotations, so any JSON keys would be the field
 * names.
 */
package cc.mc.lib.model.sougou;

import java.io.Serializable;

/**
 * Start and end of a route handed to the map app.
 */
public class RoutePlan implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Coordinates default to 0.0 and nothing checks them, so a plan whose start was never set
	 * points at 0.0, 0.0 just as if that point had been set.
	 */
	private double startLat;
	private double startLng;
	private String startCityName;
	private String startCityAddress;
	/**
	 * End fields mirror the start fields one for one, with matching getters and setters.
	 */
	private double endLat;
	private double endLng;
	private String endCityName;
	private String endCityAddress;

	public double getStartLat() {
		return startLat;
	}

	public void setStartLat(double startLat) {
		this.startLat = startLat;
	}

	public double getStartLng() {
		return startLng;
	}

	public void setStartLng(double startLng) {
		this.startLng = startLng;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getStartCityAddress() {
		return startCityAddress;
	}

	public void setStartCityAddress(String startCityAddress) {
		this.startCityAddress = startCityAddress;
	}

	public double getEndLat() {
		return endLat;
	}

	public void setEndLat(double endLat) {
		this.endLat = endLat;
	}

	public double getEndLng() {
		return endLng;
	}

	public void setEndLng(double endLng) {
		this.endLng = endLng;
	}

	public String getEndCityName() {
		return endCityName;
	}

	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}

	public String getEndCityAddress() {
		return endCityAddress;
	}

	public void setEndCityAddress(String endCityAddress) {
		this.endCityAddress = endCityAddress;
	}
}
