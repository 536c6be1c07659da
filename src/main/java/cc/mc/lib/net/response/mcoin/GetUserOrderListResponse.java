/*
 * Holds the parsed reply for a user's order list: Gson maps "Body" to the inner Body, turning
 * "OrderInfoList" into MCoinOrderInfoModel objects and "RecordCount" into an int.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserOrderListResponse extends BaseResponse {

    @SerializedName("Body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        /**
         * Null when the key is absent, so callers must check it before iterating.
         */
        @SerializedName("OrderInfoList")
        private List<MCoinOrderInfoModel> orderInfoModels;
        /**
         * Filled independently of the list, so it need not match orderInfoModels.size(), and it
         * stays 0 if the key is absent.
         */
        @SerializedName("RecordCount")
        private int recordCount;

        public List<MCoinOrderInfoModel> getOrderInfoModels() {
            return orderInfoModels;
        }

        public void setOrderInfoModels(List<MCoinOrderInfoModel> orderInfoModels) {
            this.orderInfoModels = orderInfoModels;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }
    }
}
