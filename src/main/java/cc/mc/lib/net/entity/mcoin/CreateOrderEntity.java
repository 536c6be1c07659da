/*
 * Builds the create-order request. The constructor forwards the address id, user id, address text,
 * total price and ordered goods list to the inner Body. Body sends them as AddressId, UserId,
 * Address, TotalPrice and OrderGoodsInfoList.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//生成订单
public class CreateOrderEntity extends BaseEntity {

    private Body body;

    /**
     * Address id comes first and user id second. Both are ints, so swapping them still compiles
     * and sends the wrong ids.
     */
    public CreateOrderEntity(int addressId, int userId, String address, double totalPrice, List<MCoinGoodsInfoModel> orderGoodsInfoList) {
        body = new Body(addressId, userId, address, totalPrice, orderGoodsInfoList);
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

        @SerializedName("AddressId")
        private int addressId;

        @SerializedName("Address")
        private String address;

        /**
         * The total is a double taken as given by the caller. It is not computed from the goods
         * list here.
         */
        @SerializedName("TotalPrice")
        private double totalPrice;

        @SerializedName("OrderGoodsInfoList")
        private List<MCoinGoodsInfoModel> orderGoodsInfoList;

        public Body( int addressId,int userId, String address, double totalPrice, List<MCoinGoodsInfoModel> orderGoodsInfoList) {
            this.userId = userId;
            this.addressId = addressId;
            this.address=address;
            this.totalPrice = totalPrice;
            // The list is stored by reference, so changes the caller makes before serialization
            // show in the request.
            this.orderGoodsInfoList = orderGoodsInfoList;
        }

    }


}
