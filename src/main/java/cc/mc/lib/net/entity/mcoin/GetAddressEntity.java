/*
 * Builds the request that fetches a user's receive addresses. The user id and an IsDefault filter
 * go to the inner Body. The three public constants are the filter values callers can pass.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class GetAddressEntity extends BaseEntity {

    public static final int All_ADDRESS=0;
    public static final int DEFAULT_ADDRESS=1;
    public static final int NODEFAULT_ADDRESS=2;

    private Body body;

    /**
     * isDefault is not checked against the constants, so any int is sent as it is.
     */
    public GetAddressEntity(int userId,int isDefault) {
        body = new Body(userId,isDefault);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {

        @SerializedName("UserId")
        private int userId;
        @SerializedName("IsDefault")
        private int isDefault;

        public Body(int userId, int isDefault) {
            this.userId = userId;
            this.isDefault = isDefault;
        }

    }


}
