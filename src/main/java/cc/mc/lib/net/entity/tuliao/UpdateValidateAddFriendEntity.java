/*
 * Sets whether adding this user as a friend needs validation, identifying the user by a numeric ID
 * and type. The session ID goes on the request head inherited from BaseEntity rather than into the
 * Body.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class UpdateValidateAddFriendEntity extends BaseEntity {



    private Body body;



    public UpdateValidateAddFriendEntity(int IsNeedValidate,int userId, int userType, String sessionId) {

        body = new Body(IsNeedValidate,userId, userType);

        getRequestHead().setSessionId(sessionId);

    }



    public class Body {

        private int IsNeedValidate;

        private int UserId;

        private int UserType;



        public Body(int IsNeedValidate,int userId, int userType) {

            this.IsNeedValidate = IsNeedValidate;

            UserId = userId;

            UserType = userType;

        }

    }

}
