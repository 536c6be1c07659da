/*
 * Holds the parsed reply for a user's profile summary. The inner Body, filled from the JSON "Body"
 * object, gives the user id, nickname and avatar URL plus int counters under keys such as
 * NeedReply, FavorShop and MsgCount. Callers read them through getBody() and the plain getters;
 * getBody() is null if the reply lacks "Body".
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetAppUserInfoResponse extends BaseResponse {

    @SerializedName("Body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        private int UserId;
        private String NickName;
        private String AvatorUrl;
        private int NeedReply;
        private int NeedAccept;
        private int NeedDiscuss;
        private int AlreadyAccept;
        private int TuGou;
        private int FavorShop;
        private int FavorMall;
        private int FavorGoods;
        private int FavorTuGou;
        private int MyPost;
        private int ActivityCount;
        private int ImageCount;
        /**
         * Like every counter here, stays 0 when its key is absent, so 0 can mean either none or
         * not sent.
         */
        private int MsgCount;

        public int getMsgCount() {
            return MsgCount;
        }

        public void setMsgCount(int MsgCount) {
            this.MsgCount = MsgCount;
        }

        /**
         * The setters only overwrite the field and do no range checks, so negative counts pass
         * through as given.
         */
        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setAvatorUrl(String AvatorUrl) {
            this.AvatorUrl = AvatorUrl;
        }

        public void setNeedReply(int NeedReply) {
            this.NeedReply = NeedReply;
        }

        public void setNeedAccept(int NeedAccept) {
            this.NeedAccept = NeedAccept;
        }

        public void setNeedDiscuss(int NeedDiscuss) {
            this.NeedDiscuss = NeedDiscuss;
        }

        public void setAlreadyAccept(int AlreadyAccept) {
            this.AlreadyAccept = AlreadyAccept;
        }

        public void setTuGou(int TuGou) {
            this.TuGou = TuGou;
        }

        public void setFavorShop(int FavorShop) {
            this.FavorShop = FavorShop;
        }

        public void setFavorMall(int FavorMall) {
            this.FavorMall = FavorMall;
        }

        public void setFavorGoods(int FavorGoods) {
            this.FavorGoods = FavorGoods;
        }

        public void setFavorTuGou(int FavorTuGou) {
            this.FavorTuGou = FavorTuGou;
        }

        public void setMyPost(int MyPost) {
            this.MyPost = MyPost;
        }

        public void setActivityCount(int ActivityCount) {
            this.ActivityCount = ActivityCount;
        }

        public void setImageCount(int ImageCount) {
            this.ImageCount = ImageCount;
        }

        /**
         * The getters return the stored values directly; the counters default to 0 and the two
         * strings to null when not sent.
         */
        public int getUserId() {
            return UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getAvatorUrl() {
            return AvatorUrl;
        }

        public int getNeedReply() {
            return NeedReply;
        }

        public int getNeedAccept() {
            return NeedAccept;
        }

        public int getNeedDiscuss() {
            return NeedDiscuss;
        }

        public int getAlreadyAccept() {
            return AlreadyAccept;
        }

        public int getTuGou() {
            return TuGou;
        }

        public int getFavorShop() {
            return FavorShop;
        }

        public int getFavorMall() {
            return FavorMall;
        }

        public int getFavorGoods() {
            return FavorGoods;
        }

        public int getFavorTuGou() {
            return FavorTuGou;
        }

        public int getMyPost() {
            return MyPost;
        }

        public int getActivityCount() {
            return ActivityCount;
        }

        public int getImageCount() {
            return ImageCount;
        }
    }

}
