package cc.mc.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the server models: an id and a name read from the "Id" and "Name" keys, plus a check
 * flag that only lives on the device (lists and filters mark the chosen entries with it).
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Id")
	protected int id;
	@SerializedName("Name")
	protected String name;
	private boolean check;

	public BaseModel() {
	}

	public BaseModel(int id, String name, boolean check) {
		this.id = id;
		this.name = name;
		this.check = check;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setIsCheck(boolean check) {
		this.check = check;
	}
}
