/*
 * Holds the current user's ID in a nested Body. Unlike several sibling entities, both the entity
 * and Body have getters and setters, so callers may replace the whole Body or change the ID after
 * construction.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class GetGroupEntity extends BaseEntity {
    private Body body;

    public GetGroupEntity(String currUserName) {
        body = new Body(currUserName);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        private String currUserName; //本人用户ID

        public Body(String currUserName) {
            this.currUserName = currUserName;
        }

        public String getCurrUserName() {
            return currUserName;
        }

        public void setCurrUserName(String currUserName) {
            this.currUserName = currUserName;
        }
    }

}
