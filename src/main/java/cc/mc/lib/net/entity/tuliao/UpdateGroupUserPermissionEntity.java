/*
 * Wraps the permission settings for one user in one group in a nested Body: the group, the user's
 * name and type, and three flags for speaking, shielding and viewing history.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class UpdateGroupUserPermissionEntity extends BaseEntity {
    private Body body;

    /**
     * The three boolean arguments are adjacent and passed straight through in this order, so
     * mixing them up compiles and silently changes which permission gets set.
     */
    public UpdateGroupUserPermissionEntity(String groupId,
                                           String userName, int userType, boolean canSpeak,
                                           boolean isShield, boolean canViewHistory) {

        body = new Body(groupId, userName, userType, canSpeak, isShield, canViewHistory);

    }

    class Body {
        private String GroupId;
        private String UserName;
        private int UserType;
        private boolean CanSpeak;
        private boolean IsShield;
        private boolean CanViewHistory;

        public Body(String groupId, String userName, int userType,
                    boolean canSpeak, boolean isShield, boolean canViewHistory) {
            GroupId = groupId;
            UserName = userName;
            UserType = userType;
            CanSpeak = canSpeak;
            IsShield = isShield;
            CanViewHistory = canViewHistory;
        }
    }

}
