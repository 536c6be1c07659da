/*
 * Request entity whose body carries a single id, bid. The accessors named getCityId and setCityId
 * read and write that bid.
 */
package cc.mc.lib.net.entity.building;

import cc.mc.lib.net.entity.BaseEntity;

/**
 * 获取楼宇介绍Entity
 *
 */
public class GetBuildDetialEntity extends BaseEntity {
    private Body body;

    public GetBuildDetialEntity(int bid) {
        this.body = new Body(bid);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        /**
         * For BaseEntity.processMethodName, this adds "&BID=n" only when bid is not 0.
         */
        private int bid;

        public Body(int bid) {
            this.bid = bid;
        }

        public int getCityId() {
            return bid;
        }

        public void setCityId(int bid) {
            this.bid = bid;
        }
    }
}
