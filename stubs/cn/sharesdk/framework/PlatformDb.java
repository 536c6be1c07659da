// Stand-in for ShareSDK's PlatformDb (Platform.getDb()): the platform's name and the user its last sign-in yielded (none after removeAccount).
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private final String platformName;
    private String userId;
    private String userName;
    private String userIcon;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void setUser(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** The stored account as JSON; WeChat's unionid is the user id here. */
    public String exportData() {
        try {
            return new JSONObject().put("platform", platformName).put("userID", userId)
                    .put("nickname", userName).put("icon", userIcon).put("unionid", userId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
