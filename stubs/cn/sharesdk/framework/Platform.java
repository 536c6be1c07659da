// Stand-in for ShareSDK's Platform: sign-in completes with the platform user of the setting "sharesdk.user"
// (a system property "id,name,icon"; an empty id makes the sign-in fail); a share completes, reporting what was shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    /** The platform user a sign-in yields unless the setting names another. */
    private static final String USER = "tp-10001,第三方用户,";

    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    /** True from a completed sign-in until removeAccount. */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.setUser(null, null, null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    /** Signs in as the setting's user and reports it; an empty id reports an error. */
    public void showUser(String account) {
        String[] user = (System.getProperty("sharesdk.user", USER) + ",,").split(",", -1);
        if (user[0].trim().isEmpty()) {
            removeAccount(true);
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(db.getPlatformNname() + " sign-in refused"));
            }
            return;
        }
        db.setUser(user[0].trim(), user[1].trim(), user[2].trim());
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }

    /** Completes the share and reports what was shared (its params by ShareSDK's key names). */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("title", params.title);
        res.put("titleUrl", params.titleUrl);
        res.put("url", params.url);
        res.put("text", params.text);
        res.put("imageUrl", params.imageUrl);
        res.put("shareType", params.shareType);
        listener.onComplete(this, ACTION_SHARE, res);
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String url;
        private String text;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
