/*
 * Query block with a user name and a user type, set through setters; if unset, the name stays null
 * and the type stays 0.
 */
package cc.mc.lib.net.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserQuery implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("UserName")
	private String userName;
	@SerializedName("UserType")
	private int userType;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
