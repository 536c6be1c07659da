/*
 * Stores the current user's name and type in a nested Body. Both are fixed at construction because
 * neither class offers getters or setters.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

/**
 * 获取新的朋友请求列表
 */
public class GetNewFriendInfoEntity extends BaseEntity {

    private Body body;

    public GetNewFriendInfoEntity(String currUserName,int currUserType) {
        body = new Body(currUserName,currUserType);
    }

    public class Body {
        private String CurrUserName;
        private int CurrUserType;

        public Body(String currUserName, int currUserType) {
            CurrUserName = currUserName;
            CurrUserType = currUserType;
        }
    }
}
