/*
 * City row with its own key cid, its province key pid, a name and a zip code; it has no Gson
 * annotations, so any JSON keys would be the field names.
 */
package cc.mc.lib.model.region;

import java.io.Serializable;

/**
 * City row of the region database; pid is its province.
 */
public class CityModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * DistrictModel.cid holds this value for the districts of this city.
	 */
	private int cid;
	private int pid;
	private String cityName;
	private String zipCode;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
