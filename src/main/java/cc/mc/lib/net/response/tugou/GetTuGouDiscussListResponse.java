/*
 * Holds the parsed reply for a TuGou discussion list: Gson fills the inner Body from "Body",
 * mapping "TuGouDiscussInfoList" to TuGouDiscussInfo objects and "RecordCount" to an int.
 */
package cc.mc.lib.net.response.tugou;

import cc.mc.lib.model.tugou.TuGouDiscussInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTuGouDiscussListResponse extends BaseResponse {
    @SerializedName("Body")
    public Body body;
    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        @SerializedName("TuGouDiscussInfoList")
        public List<TuGouDiscussInfo> tuGouDiscussList;
        /**
         * Sent as its own value; nothing here keeps it equal to the list's size, and it stays 0 if
         * the key is missing.
         */
        @SerializedName("RecordCount")
        public int recordCount;

        public List<TuGouDiscussInfo> getTuGouDiscussList() {
            return tuGouDiscussList;
        }

        public void setTuGouDiscussList(List<TuGouDiscussInfo> tuGouDiscussList) {
            this.tuGouDiscussList = tuGouDiscussList;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }
    }
}
