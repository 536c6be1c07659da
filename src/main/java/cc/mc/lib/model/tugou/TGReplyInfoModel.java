/*
 * Describes one shop's reply to a TuGou: reply id and time, the shop's name, position, phone,
 * image and level, the offered goods, the shop's reply and acceptance totals, and the reply
 * status. Gson's @SerializedName maps capitalised JSON keys onto lowercase-prefixed fields, so
 * accessor names such as getsId follow the Java fields, not the keys. The int replyStatus is
 * turned into a label or constant through the nested ReplyStatus enum.
 */
package cc.mc.lib.model.tugou;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * 图够回复.
 */
public class TGReplyInfoModel extends BaseModel {


    /**
     * Fixed Java serialization version id; altering it stops older serialized forms from loading.
     */
    private static final long serialVersionUID = 4335257283482232816L;

    @SerializedName("ReplyId")
    private int replyId;

    /**
     * Reply time kept as the raw string from the data; nothing here parses it.
     */
    @SerializedName("ReplyTime")
    private String replyTime;

    // 商家ID
    @SerializedName("SId")
    private int sId;

    // 商家名称
    @SerializedName("SName")
    private String sName;
    // 商家纬度
    @SerializedName("SLat")
    private double sLat;

    // 商家经度
    @SerializedName("SLng")
    private double sLng;

    // 商家电话
    @SerializedName("STel")
    private String sTel;

    // 商家图片
    @SerializedName("SImage")
    private String sImage;

    //商家等级
    @SerializedName("SLevel")
    private int sLevel;

    // 商品ID
    @SerializedName("GId")
    private int gId;

    // 商品名称
    @SerializedName("GName")
    private String gName;

    // 商品标题
    @SerializedName("GTitle")
    private String gTitle;

    // 商品图片
    @SerializedName("GImage")
    private String gImage;

    // 本店回复图够总数
    @SerializedName("GReplyTuGouCount")
    private int gReplyTuGouCount;

    // 本店采纳总数
    @SerializedName("GAcceptCount")
    private int gAcceptCount;


    /**
     * Nickname of the replying user, held apart from replyUserName; neither field is derived from
     * the other.
     */
    @SerializedName("ReplyNickName")
    private String replyNickName;

    // 图够ID
    @SerializedName("TGId")
    private int tGId;

    // 回复用户名
    @SerializedName("ReplyUserName")
    private String replyUserName;

    /**
     * Boolean read from key IsUseFixtop; its accessors are isUseFixtop and setUseFixtop, so
     * JavaBean tools see a property named useFixtop rather than the field name.
     */
    @SerializedName("IsUseFixtop")
    private boolean isUseFixtop;

    /**
     * 回复状态
     */
    @SerializedName("ReplyStatus")
    private int replyStatus;


    public String getsImage() {
        return sImage;
    }

    public void setsImage(String sImage) {
        this.sImage = sImage;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int gettGId() {
        return tGId;
    }

    public void settGId(int tGId) {
        this.tGId = tGId;
    }

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * Returns the latitude as a double; it stays 0.0 when the key was absent, which is also a
     * valid coordinate, so 0.0 does not by itself mark missing data.
     */
    public double getsLat() {
        return sLat;
    }

    public void setsLat(double sLat) {
        this.sLat = sLat;
    }

    public double getsLng() {
        return sLng;
    }

    public void setsLng(double sLng) {
        this.sLng = sLng;
    }

    public String getsTel() {
        return sTel;
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public int getgId() {
        return gId;
    }

    public void setgId(int gId) {
        this.gId = gId;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgTitle() {
        return gTitle;
    }

    public void setgTitle(String gTitle) {
        this.gTitle = gTitle;
    }

    public String getgImage() {
        return gImage;
    }

    public void setgImage(String gImage) {
        this.gImage = gImage;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public int getgReplyTuGouCount() {
        return gReplyTuGouCount;
    }

    public void setgReplyTuGouCount(int gReplyTuGouCount) {
        this.gReplyTuGouCount = gReplyTuGouCount;
    }

    public int getgAcceptCount() {
        return gAcceptCount;
    }

    public void setgAcceptCount(int gAcceptCount) {
        this.gAcceptCount = gAcceptCount;
    }

    public int getsLevel() {
        return sLevel;
    }

    public void setsLevel(int sLevel) {
        this.sLevel = sLevel;
    }

    public boolean isUseFixtop() {
        return isUseFixtop;
    }

    public void setUseFixtop(boolean useFixtop) {
        isUseFixtop = useFixtop;
    }

    /**
     * Returns the raw status code; ReplyStatus.enumValue maps it to a constant, falling back to
     * ALL for any code outside 0 to 5.
     */
    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }


    //回复状态
    public enum ReplyStatus {
        /**
         * Codes 0 to 5, each paired with a display label; ALL at 0 is also the fallback for
         * unknown codes.
         */
        ALL(0, "全部"),//全部
        WAIT(1, "等待处理"),//等待处理
        ACCEPT(2, "采纳"),//采纳
        REFUSE(3, "拒绝"),//拒绝
        TIMEOUT(4, "超时关闭"),//超时关闭
        EXCESS(5, "超量关闭");//超量关闭

        private int mIntValue;
        private String mStrValue;

        ReplyStatus(int intValue, String value) {
            mIntValue = intValue;
            mStrValue = value;
        }

        public static ReplyStatus getDefault() {
            return ALL;
        }

        /**
         * Linear scan over all constants comparing codes; for example 2 returns ACCEPT, while 9
         * matches nothing and returns ALL through getDefault, never null.
         */
        public static ReplyStatus enumValue(int intValue) {
            for (ReplyStatus _enum : values()) {
                if (_enum.getIntValue() == intValue) {
                    return _enum;
                }
            }
            return getDefault();
        }

        /**
         * Same scan but yields the label: getStrValue(3) gives the REFUSE label, and an unmatched
         * code such as 7 gives ALL's label. It overloads the instance getStrValue(), which returns
         * this constant's own label.
         */
        public static String getStrValue(int i) {
            for (ReplyStatus _enum : ReplyStatus.values()) {
                if (_enum.getIntValue() == i) {
                    return _enum.getStrValue();
                }
            }
            return getDefault().getStrValue();
        }

        public String getStrValue() {
            return mStrValue;
        }


        public int getIntValue() {
            return mIntValue;
        }

    }


}
