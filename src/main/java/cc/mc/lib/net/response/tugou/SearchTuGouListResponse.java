/*
 * Holds the parsed reply for a TuGou search. The inner Body, filled from "Body", carries the
 * "TGBasicInfoList" array as TuGouDetailModel objects, an int "RecordCount" and a UserTGCount
 * object.
 */
package cc.mc.lib.net.response.tugou;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.model.tugou.UserTGCount;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTuGouListResponse extends BaseResponse {

    @SerializedName("Body")
    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        @SerializedName("TGBasicInfoList")
        public List<TuGouDetailModel> tuGouList;
        @SerializedName("RecordCount")
        private int RecordCount;
        private UserTGCount UserTGCount;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int recordCount) {
            RecordCount = recordCount;
        }

        public List<TuGouDetailModel> getTuGouList() {
            return tuGouList;
        }

        public void setTuGouList(List<TuGouDetailModel> tuGouList) {
            this.tuGouList = tuGouList;
        }

        public UserTGCount getUserTGCount() {
            return UserTGCount;
        }

        public void setUserTGCount(UserTGCount UserTGCount) {
            this.UserTGCount = UserTGCount;
        }
    }
}
