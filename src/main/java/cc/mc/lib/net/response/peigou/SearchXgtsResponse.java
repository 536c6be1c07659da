/*
 * Holds the parsed reply for an Xgt search: Gson maps "Body" into the inner Body, with
 * "RecordCount" as an int and "XgtBasicInfoList" as a list of XgtBasicInfo.
 */
package cc.mc.lib.net.response.peigou;

import cc.mc.lib.model.peigou.XgtBasicInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchXgtsResponse extends BaseResponse {
    /**
     * Public as well as exposed by a getter and setter, so code may set it either way; it is null
     * when the reply carries no "Body".
     */
    @SerializedName("Body")
    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        @SerializedName("RecordCount")
        public int recordCount;
        @SerializedName("XgtBasicInfoList")
        public List<XgtBasicInfo> xgtBasicInfoList;

        public int getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public List<XgtBasicInfo> getXgtBasicInfoList() {
            return xgtBasicInfoList;
        }

        public void setXgtBasicInfoList(List<XgtBasicInfo> xgtBasicInfoList) {
            this.xgtBasicInfoList = xgtBasicInfoList;
        }
    }
}
