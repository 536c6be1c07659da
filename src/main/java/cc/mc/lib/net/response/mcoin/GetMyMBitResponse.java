/*
 * Holds the parsed reply for a user's M-bit balance: Gson fills the inner Body from the JSON
 * "Body" object, giving the available and locked amounts as doubles.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetMyMBitResponse extends BaseResponse {

    @SerializedName("Body")
    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        /**
         * The JSON key keeps the "Avalable" spelling, so changing the annotation value would stop
         * this field being filled; a missing key leaves it at 0.0.
         */
        @SerializedName("AvalableMBitCount")
        public double avalableMBitCount;
        @SerializedName("LockedMBitCount")
        public double lockedMBitCount;

        public double getAvalableMBitCount() {
            return avalableMBitCount;
        }

        public void setAvalableMBitCount(double avalableMBitCount) {
            this.avalableMBitCount = avalableMBitCount;
        }

        public double getLockedMBitCount() {
            return lockedMBitCount;
        }

        public void setLockedMBitCount(double lockedMBitCount) {
            this.lockedMBitCount = lockedMBitCount;
        }
    }
}
