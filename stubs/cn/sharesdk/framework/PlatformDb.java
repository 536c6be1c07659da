// Stand-in for ShareSDK's PlatformDb (Platform.getDb()): holds the platform's name; no account is ever stored, so the user fields are empty.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String exportData() {
        try {
            return new JSONObject().put("platform", platformName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
