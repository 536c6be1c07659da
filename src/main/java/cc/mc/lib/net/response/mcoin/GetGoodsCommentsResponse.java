/*
 * Holds a parsed reply to a goods-comments request. Gson maps the JSON "Body" object into the
 * inner Body: the "CommentBasicInfoList" array becomes a list of MCoinGoodsCommandModel and
 * "RecordCount" becomes an int. Callers read them through getBody() and the Body getters.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.model.mcoin.MCoinGoodsCommandModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGoodsCommentsResponse extends BaseResponse {

    /**
     * Stays null when the reply has no "Body" key, so check getBody() before reading the list or
     * the count.
     */
    @SerializedName("Body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        @SerializedName("CommentBasicInfoList")
        private List<MCoinGoodsCommandModel> goodsCommandModels;
        /**
         * Filled from its own key, separate from the list, so nothing here keeps it equal to the
         * list's size.
         */
        @SerializedName("RecordCount")
        private int recordCount;

        public List<MCoinGoodsCommandModel> getGoodsCommandModels() {
            return goodsCommandModels;
        }

        public void setGoodsCommandModels(List<MCoinGoodsCommandModel> goodsCommandModels) {
            this.goodsCommandModels = goodsCommandModels;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }
    }
}
