/*
 * Builds a detail request entity whose Body carries tgId and favorUserId under fixed keys. The
 * Body and its tgId are also exposed for later change.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class GetTuGouDetailEntity extends BaseEntity {

    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetTuGouDetailEntity(int tgId, int favorUserId) {
        body = new Body(tgId, favorUserId);
    }

    public class Body {
        /**
         * The annotation pins the key to TGId.
         */
        @SerializedName("TGId")
        public int tgId;
        /**
         * favorUserId has no getter or setter, so outside Body it stays at the value given to the
         * constructor.
         */
        @SerializedName("FavorUserId")
        private int favorUserId;

        public int getTgId() {
            return tgId;
        }

        public void setTgId(int tgId) {
            this.tgId = tgId;
        }

        public Body(int tgId, int favorUserId) {
            this.tgId = tgId;
            this.favorUserId = favorUserId;
        }
    }

}
