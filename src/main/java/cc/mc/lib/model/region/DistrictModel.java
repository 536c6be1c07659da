/*
 * District row keyed by did, pointing to its city through cid and carrying a name; only the name
 * has a getter.
 */
package cc.mc.lib.model.region;

import java.io.Serializable;

/**
 * District row of the region database; cid is its city.
 */
public class DistrictModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int did;
	/**
	 * Matches CityModel.cid of the owning city.
	 */
	private int cid;
	private String districtName;

	public void setDid(int did) {
		this.did = did;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
}
