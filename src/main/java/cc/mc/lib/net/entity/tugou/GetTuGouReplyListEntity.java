/*
 * Builds a reply list request entity whose Body holds tgId, replyStatus and a PagingSetting with
 * only its index set. All three are stored under keys fixed by annotations.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

public class GetTuGouReplyListEntity extends BaseEntity {

    private Body body;

    public GetTuGouReplyListEntity(int tgId, int replyStatus, int index) {
        body = new Body(tgId, replyStatus, index);
    }


    public Body getBody() {
        return body;
    }


    public void setBody(Body body) {
        this.body = body;
    }


    public class Body {
        @SerializedName("TGId")
        private int tgId;
        @SerializedName("ReplyStatus")
        private int replyStatus;
        @SerializedName("PagingSetting")
        private PagingSetting pagingSetting;

        /**
         * replyStatus is passed through as a raw int with no check, so any value reaches the
         * request.
         */
        public Body(int tgId, int replyStatus, int index) {
            this.tgId = tgId;
            this.replyStatus = replyStatus;
            // The page size is left unset, so it keeps PagingSetting's initial value.
            pagingSetting = new PagingSetting();
            pagingSetting.setIndex(index);
        }

    }

}
