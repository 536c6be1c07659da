/*
 * Describes one order by extending the cart-item model with an order number, buyer and address,
 * total price, payment and delivery flags, time strings and an int status, all mapped to Gson keys
 * through @SerializedName. The nested OrderStatus enum turns that int status into a label and
 * returns PAYMENT for any code it does not know. The goods list starts as an empty ArrayList, and
 * its setter ignores null, so only a direct field write, such as reflective deserialization, can
 * leave it null.
 */
package cc.mc.lib.model.mcoin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MCoinOrderInfoModel extends MCoinGoodsCartInfoModel
{
    private static final long serialVersionUID = 1943614493489156351L;
    public static final String TAG = "OrderInfoModel";
    @SerializedName("OrderNo")
    private String orderNo;// 订单号
    @SerializedName("UserId")
    private int userId;// 收货人id
    @SerializedName("AddressId")
    private int addressId; // 收货地址id
    @SerializedName("Address")
    private String address;// 收货地址
    @SerializedName("TotalPrice")
    private double totalPrice;// 总价
    @SerializedName("IsPayed")
    private boolean isPayed; // 是否支付
    @SerializedName("IsDelivery")
    private boolean isDelivery; // 是否发货
    @SerializedName("Esbi")
    private String esbi; // 备注
    @SerializedName("DeliveryDate")
    private String deliveryDate;// 送货时间
    @SerializedName("PayAt")
    private String payAt; // 支付时间
    @SerializedName("CreateAt")
    private String createAt; // 创建时间
    @SerializedName("IsComment")
    private boolean isComment; // 是否已评论
    @SerializedName("Status")
    private int status;// 订单状态
    @SerializedName("DeliveryCompany")
    private String deliveryCompany;// 配送公司
    @SerializedName("DeliveryNo")
    private String deliveryNo;// 配送编号
    @SerializedName("Telephone")
    private String bussinssPhone;//商家电话

    @SerializedName("OrderGoodsInfoList")
    private List<MCoinOrderGoodsInfoModel> orderGoodsInfoModels = new ArrayList<MCoinOrderGoodsInfoModel>();

    /**
     * This key, unlike the others, starts with a lower-case letter, so the JSON must spell it
     * exactly bussinssUserId.
     */
    @SerializedName("bussinssUserId")
    private int bussinssUserId;
    /**
     * The business user name comes from the ServiceAccount key, not a key that matches the field
     * name.
     */
    @SerializedName("ServiceAccount")
    private String bussinssUserName;

    public String getOrderNo()
    {
        return orderNo;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public int getAddressId()
    {
        return addressId;
    }

    public void setAddressId(int addressId)
    {
        this.addressId = addressId;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public double getTotalPrice()
    {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice)
    {
        this.totalPrice = totalPrice;
    }

    public boolean isPayed()
    {
        return isPayed;
    }

    public void setIsPayed(boolean payed)
    {
        isPayed = payed;
    }

    public boolean isDelivery()
    {
        return isDelivery;
    }

    public void setIsDelivery(boolean delivery)
    {
        isDelivery = delivery;
    }

    public String getEsbi()
    {
        return esbi;
    }

    public void setEsbi(String esbi)
    {
        this.esbi = esbi;
    }

    public String getDeliveryDate()
    {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate)
    {
        this.deliveryDate = deliveryDate;
    }

    public String getPayAt()
    {
        return payAt;
    }

    public void setPayAt(String payAt)
    {
        this.payAt = payAt;
    }

    public String getCreateAt()
    {
        return createAt;
    }

    public void setCreateAt(String createAt)
    {
        this.createAt = createAt;
    }

    public boolean isComment()
    {
        return isComment;
    }

    public void setIsComment(boolean isComment)
    {
        this.isComment = isComment;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getDeliveryCompany()
    {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany)
    {
        this.deliveryCompany = deliveryCompany;
    }

    public String getDeliveryNo()
    {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo)
    {
        this.deliveryNo = deliveryNo;
    }

    public List<MCoinOrderGoodsInfoModel> getOrderGoodsInfoModels()
    {
        return orderGoodsInfoModels;
    }

    public void setOrderGoodsInfoModels(List<MCoinOrderGoodsInfoModel> orderGoodsInfoModels)
    {
        // A null argument is ignored and the current list is kept, so the getter still returns an
        // iterable list. A non-null list is stored by reference, not copied.
        if(null != orderGoodsInfoModels)
        {
            this.orderGoodsInfoModels = orderGoodsInfoModels;
        }
    }

    public String getBussinssUserName() {
        return bussinssUserName;
    }

    public void setBussinssUserName(String bussinssUserName) {
        this.bussinssUserName = bussinssUserName;
    }

    public int getBussinssUserId() {
        return bussinssUserId;
    }

    public void setBussinssUserId(int bussinssUserId) {
        this.bussinssUserId = bussinssUserId;
    }

    public String getBussinssPhone() {
        return bussinssPhone;
    }

    public void setBussinssPhone(String bussinssPhone) {
        this.bussinssPhone = bussinssPhone;
    }

    /**
     * Links each int order status to a display label. The int codes come from getStatus(), and the
     * labels are the Chinese strings given in each constant.
     */
    public enum OrderStatus
    {
        /**
         * Code 0 is a real constant here, so enumValue(0) returns ALL and not the default.
         */
        ALL(0, "全部"),
        PAYMENT(1, "待支付"),
        DELIVERY(2, "待发货"),
        DELIVERIED(3, "待收货"),
        OVERDUED(4, "已过期"),
        CANCEL_ORDER(5, "已取消"),
        RETURNED(6, "已退订"),
        DONE(7, "已完成"),
        DELETED(8, "已删除"),
        TO_COMMAND(9, "待评价"),
        PAY_SUCCESS(10, "已支付");

        /**
         * Each of the eleven constants has a different code from 0 to 10, so the first match in
         * the lookup loops is the only match.
         */
        private int mIntValue;
        private String mStrValue;

        private OrderStatus(int intValue, String value)
        {
            mIntValue = intValue;
            mStrValue = value;
        }

        /**
         * Linear search over values(). For example, enumValue(7) returns DONE, while an unknown
         * code such as 11 or -1 falls through to getDefault() and returns PAYMENT.
         */
        public static OrderStatus enumValue(int intValue)
        {
            for (OrderStatus order : OrderStatus.values())
            {
                if (order.mIntValue == intValue)
                {
                    return order;
                }
            }
            return getDefault();
        }

        /**
         * PAYMENT, code 1, is the fallback for unmatched codes in both enumValue and
         * getStrValue(int), so a label is always returned and never null.
         */
        public static OrderStatus getDefault()
        {
            return PAYMENT;
        }

        /**
         * Same search as enumValue, but it returns the label. getStrValue(3) gives the DELIVERIED
         * label, and getStrValue(99) gives the PAYMENT label.
         */
        public static String getStrValue(int intValue)
        {
            for (OrderStatus order : OrderStatus.values())
            {
                if (order.mIntValue == intValue)
                {
                    return order.mStrValue;
                }
            }
            return getDefault().mStrValue;
        }

        public String getStrValue()
        {
            return mStrValue;
        }

        public int getIntValue()
        {
            return mIntValue;
        }
    }
}
