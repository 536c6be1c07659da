/*
 * Builds a request entity that applies a Status to a reply for a UserId. The constructor passes
 * the three ints to Body, whose keys are fixed by annotations. The outer body field is public and
 * also has a getter and setter.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class TuGouReplyOperationEntity extends BaseEntity {
    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * The parameter order is reply id, user id, status, while Body declares Status before UserId.
     * Callers must follow this parameter order, not the field order.
     */
    public TuGouReplyOperationEntity(int TuGouReplayId, int UserId,
                                     int Status) {
        body = new Body(TuGouReplayId, UserId, Status);
    }

    public class Body {
        @SerializedName("TuGouReplayId")
        public int TuGouReplayId;
        @SerializedName("Status")
        public int Status;
        /**
         * Private with no accessor, so the user id cannot change after construction, unlike the
         * public reply id and status.
         */
        @SerializedName("UserId")
        private int UserId;


        public Body(int TuGouReplayId, int UserId, int Status) {
            this.TuGouReplayId = TuGouReplayId;
            this.Status = Status;
            this.UserId = UserId;

        }
    }
}
