/*
 * Builds the order payment request. The constructor passes the order id, user id, total price and
 * payment password to the inner Body, which sends them as OrderId, UserId, TotalPrice and PayPwd.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

//订单付款数据
public class CreatePayEntity  extends BaseEntity{

    private Body body;

    public CreatePayEntity(int orderId, int userId, double totalPrice,String payPassWord) {
        body = new Body(orderId, userId, totalPrice,payPassWord);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {

        @SerializedName("OrderId")
        private int orderId;

        @SerializedName("UserId")
        private int userId;

        @SerializedName("TotalPrice")
        private double totalPrice;

        /**
         * Holds the password text exactly as passed in. It goes out under PayPwd with no
         * transformation in this class.
         */
        @SerializedName("PayPwd")
        private String payPwd;


        public Body( int orderId, int userId, double totalPrice, String payPassWord) {
            this.orderId=orderId;
            this.userId = userId;
            this.totalPrice = totalPrice;
            this.payPwd = payPassWord;
        }

    }


}
