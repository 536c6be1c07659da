/*
 * Holds the parsed reply for a shop list: Gson fills the inner Body from "Body", reading
 * "RecordCount" and the "ShopBasicInfoList" array of ShopInfoListModel entries.
 */
package cc.mc.lib.net.response.shop;

import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsShopResponse extends BaseResponse {
    @SerializedName("Body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        @SerializedName("RecordCount")
        private int recordCount;
        /**
         * Declared as ArrayList rather than List, so Gson builds an ArrayList and callers get that
         * concrete type from the getter; it is null when the key is absent.
         */
        @SerializedName("ShopBasicInfoList")
        private ArrayList<ShopInfoListModel> shopInfoLists;

        public int getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public ArrayList<ShopInfoListModel> getShopInfoLists() {
            return shopInfoLists;
        }

        public void setShopInfoLists(ArrayList<ShopInfoListModel> shopInfoLists) {
            this.shopInfoLists = shopInfoLists;
        }
    }

}
