/*
 * Holds the parsed reply for a user's M-coin transaction history, as the class comment states.
 * Inside the "Body" object it carries a record count, 30-day income and outcome totals as ints,
 * and a list of MCoinUserRevenueInfo entries.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.model.mcoin.MCoinUserRevenueInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>获取用户的M币流水
 */
public class GetUserRevenueResponse extends BaseResponse {
    @SerializedName("Body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        private int RecordCount;
        private int IncomeIn30Days;
        private int OutcomeIn30Days;
        private List<MCoinUserRevenueInfo> UserRevenueInfos;

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public void setIncomeIn30Days(int IncomeIn30Days) {
            this.IncomeIn30Days = IncomeIn30Days;
        }

        public void setOutcomeIn30Days(int OutcomeIn30Days) {
            this.OutcomeIn30Days = OutcomeIn30Days;
        }

        public void setUserRevenueInfos(List<MCoinUserRevenueInfo> UserRevenueInfos) {
            this.UserRevenueInfos = UserRevenueInfos;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public int getIncomeIn30Days() {
            return IncomeIn30Days;
        }

        public int getOutcomeIn30Days() {
            return OutcomeIn30Days;
        }

        public List<MCoinUserRevenueInfo> getUserRevenueInfos() {
            return UserRevenueInfos;
        }
    }
}
