/*
 * Builds the request for a page of a user's orders. The inner Body sends the user id, a status
 * fixed at DEFAULT_STATUS, and a PagingSetting holding the page index.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

//获取用户的订单数据封装
public class GetUserOrderListEntity extends BaseEntity {

    /**
     * Every request built here sends Status 0, because neither constructor lets the caller choose
     * another status.
     */
    private static final int DEFAULT_STATUS = 0;
    private Body body;

    public GetUserOrderListEntity(int userId,int index) {
        body = new Body(userId,index);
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
        @SerializedName("Status")
        private int status;
        @SerializedName("PagingSetting")
        private PagingSetting pagingSetting ;

        public Body(int userId,int index) {
            this.userId = userId;
            status=DEFAULT_STATUS;
            pagingSetting = new PagingSetting();
            pagingSetting.setIndex(index);
        }

    }


}
