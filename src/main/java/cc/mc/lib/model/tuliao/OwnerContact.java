/*
 * Holds one contact entry as read from JSON: user name, nickname, first name, avatar, a remark and
 * an int relationship code, each bound by SerializedName to a key spelled like its field. Setters
 * store the values and getters return them unchanged, with nothing derived or checked.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OwnerContact implements Serializable {
    @SerializedName("UserName")
    private String UserName;
    @SerializedName("UserNickName")
    private String UserNickName;
    @SerializedName("UserAvator")
    private String UserAvator;
    @SerializedName("Remark")
    private String Remark;
    /**
     * The relationship is kept as a raw int code and reads 0 when the JSON has no RelationshipType
     * key.
     */
    @SerializedName("RelationshipType")
    private int RelationshipType;

    @SerializedName("UserFirstName")
    private String UserFirstName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserFirstName() {
        return UserFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        UserFirstName = userFirstName;
    }

    public void setUserNickName(String UserNickName) {
        this.UserNickName = UserNickName;
    }

    public String getUserAvator() {
        return UserAvator;
    }

    public void setUserAvator(String UserAvator) {
        this.UserAvator = UserAvator;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getRelationshipType() {
        return RelationshipType;
    }

    public void setRelationshipType(int RelationshipType) {
        this.RelationshipType = RelationshipType;
    }
}
