/*
 * Builds a user lookup request whose Body holds a list of UserQuery objects, filled here with one
 * query made from the given name and type.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.UserQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户基本信息的请求
 */
public class GetUserBriefInfoEntity extends BaseEntity {

    /**
     * body : {"QueryInfo":[{"UserName":"string","UserType":0}]}
     */

    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public GetUserBriefInfoEntity(String userName, int userType) {
        body = new Body(userName, userType);

    }

    public class Body {
        /**
         * The list starts empty and gets exactly one entry in the constructor. It has no accessor,
         * so nothing in this class can add to it after construction.
         */
        private List<UserQuery> QueryInfo = new ArrayList<UserQuery>();

        public Body(String userName, int userType) {
            UserQuery query = new UserQuery();
            query.setUserName(userName);
            query.setUserType(userType);
            QueryInfo.add(query);
        }
    }
}
