/*
 * Builds the order status update request. The outer constructor fills the inner Body with only an
 * order id and a status. Body's second constructor also fills Esbi, DeliveryCompany and
 * DeliveryNo. With the two-argument constructor those three stay null.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class UpdateOrderStatusEntity  extends BaseEntity {

    private Body body;

    public UpdateOrderStatusEntity( int id,int status) {
        body = new Body( id,status);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        @SerializedName("Id")
        private int id;
        @SerializedName("Status")
        private int status;
        @SerializedName("Esbi")
        private String esbi;
        @SerializedName("DeliveryCompany")
        private String deliveryCompany;
        @SerializedName("DeliveryNo")
        private String deliveryNo;

        /**
         * Leaves esbi, deliveryCompany and deliveryNo at null.
         */
        public Body(int id,int status) {
            this.id = id;
            this.status = status;
        }

        /**
         * The order is id, then esbi, then status. Status does not sit right after id here as it
         * does in the two-argument constructor.
         */
        public Body(int id,String esbi,int status,String deliveryCompany,String deliveryNo) {
            this.id = id;
            this.esbi=esbi;
            this.status = status;
            this.deliveryCompany=deliveryCompany;
            this.deliveryNo=deliveryNo;
        }

    }

}
