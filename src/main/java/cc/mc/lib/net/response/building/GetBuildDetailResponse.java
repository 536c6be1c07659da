/*
 * Response for a building's details: Gson fills Body from the "Body" key, and Body splits into the
 * building's info and its list of layouts. A missing key leaves body null, so callers need a null
 * check before reading.
 */
package cc.mc.lib.net.response.building;

import cc.mc.lib.model.building.BuildDetailInfo;
import cc.mc.lib.model.building.BuildLayoutInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 楼盘详细信息【反参】
 *
 */
public class GetBuildDetailResponse extends BaseResponse {

    @SerializedName("Body")
    private Body body;


    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }


    /**
     * Inner, non-static class read from the keys "BuildingInfo" and "BuildingLayoutInfoList"; its
     * getters hand back the stored objects themselves, so a list changed by a caller changes this
     * response.
     */
    public class Body {
        @SerializedName("BuildingInfo")
        private BuildDetailInfo buildDetailInfo;
        @SerializedName("BuildingLayoutInfoList")
        private List<BuildLayoutInfo> buildLayoutInfos;

        public BuildDetailInfo getBuildDetailInfo() {
            return buildDetailInfo;
        }

        public void setBuildDetailInfo(BuildDetailInfo buildDetailInfo) {
            this.buildDetailInfo = buildDetailInfo;
        }

        public List<BuildLayoutInfo> getBuildLayoutInfos() {
            return buildLayoutInfos;
        }

        public void setBuildLayoutInfos(List<BuildLayoutInfo> buildLayoutInfos) {
            this.buildLayoutInfos = buildLayoutInfos;
        }
    }
}
