// Stand-in for ShareSDK's Platform: no third-party sign-in or sharing exists here; sign-in reports an error, sharing a cancel (WeChat: no client).
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    /** No account is ever authorized here. */
    public boolean isValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        if (listener != null) {
            Throwable missing = clientMissing();
            listener.onError(this, ACTION_USER_INFOR, missing != null ? missing
                    : new UnsupportedOperationException(db.getPlatformNname() + " sign-in is not available"));
        }
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        Throwable missing = clientMissing();
        if (missing != null) {
            listener.onError(this, ACTION_SHARE, missing);
        } else {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    /** The error a platform whose own client app is needed reports; null when none is. */
    protected Throwable clientMissing() {
        return null;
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
