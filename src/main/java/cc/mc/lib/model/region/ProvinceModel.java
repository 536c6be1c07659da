/*
 * Province row with a key pid and a name; the id field has no accessors.
 */
package cc.mc.lib.model.region;

import java.io.Serializable;

/**
 * Province row of the region database (City.db asset or provinces.xml).
 */
public class ProvinceModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * CityModel.pid holds this value for each city of the province.
	 */
	private int pid;
	private String provinceName;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
