/*
 * Wraps the current user's ID and a nickname to search for in a nested Body. The constructor sets
 * both once, and neither has an accessor.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class SearchOwnerEntity extends BaseEntity {
    private Body body;

    public SearchOwnerEntity(String currUserName,String SearchUserNickName) {
        body = new Body(currUserName, SearchUserNickName);
    }

    class Body {
        private String currUserName; //本人用户ID

        private String SearchUserNickName; //要搜索的用户昵称

        public Body(String currUserName, String SearchUserNickName) {
            this.currUserName = currUserName;
            this.SearchUserNickName = SearchUserNickName;
        }

    }
}
