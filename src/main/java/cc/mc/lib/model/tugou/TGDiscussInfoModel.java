/*
 * Models a shop's set of product reviews: the top object names the shop and reviewer and holds a
 * list of GoodDiscuss reviews, each of which holds its own list of DiscussReply responses. Gson
 * maps the top-level fields by @SerializedName, while the nested classes rely on their field
 * names. Both lists start empty and are replaced wholesale by their setters.
 */
package cc.mc.lib.model.tugou;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图够评论.
 */
public class TGDiscussInfoModel extends BaseModel {
    /**
     * Fixed serialization version id; changing it makes previously serialized instances fail to
     * load with Java serialization.
     */
    private static final long serialVersionUID = -8973075516588521844L;

    @SerializedName("SId")
    private int SId;// 商家ID

    @SerializedName("UName")
    private String UName;// 用户昵称

    @SerializedName("UAvator")
    private String UAvator;// 用户头像
    @SerializedName("CreateAt")
    private String createAt;// 评论日期

    // 商家名称
    @SerializedName("SName")
    private String SName;
    @SerializedName("DiscussNumber")
    private int DiscussNumber;
    @SerializedName("GoodDiscussList")
    private List<GoodDiscuss> GoodDiscussList = new ArrayList<GoodDiscuss>();

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String uName) {
        this.UName = uName;
    }

    public String getUAvator() {
        return UAvator;
    }

    public void setUAvator(String uAvator) {
        this.UAvator = uAvator;
    }

    public int getSId() {
        return SId;
    }

    public void setSId(int sId) {
        SId = sId;
    }

    public String getSName() {
        return SName;
    }

    public void setSName(String sName) {
        SName = sName;
    }

    public int getDiscussNumber() {
        return DiscussNumber;
    }

    public void setDiscussNumber(int discussNumber) {
        DiscussNumber = discussNumber;
    }

    /**
     * @return the goodDiscussList
     */
    public List<GoodDiscuss> getGoodDiscussList() {
        return GoodDiscussList;
    }

    /**
     * @param goodDiscussList the goodDiscussList to set
     */
    public void setGoodDiscussList(List<GoodDiscuss> goodDiscussList) {
        // Stores the given list reference itself, so later changes by the caller show through the
        // getter; passing null makes getGoodDiscussList return null.
        GoodDiscussList = goodDiscussList;
    }

    public class GoodDiscuss implements Serializable {
        private int GId; // 商品ID

        private String GName;// 商品名称

        private int DiscussId;// 评论ID

        private String Content;// 评论内容

        /**
         * Rating stored as a plain int; no range is enforced.
         */
        private int MValue;// 评分
        private String ReplyShopName;
        private String SReplyContent;

        private String GImage;

        /**
         * Shares its name with the outer list but holds DiscussReply items; it starts empty like
         * the outer list, and its setter likewise keeps the caller's reference.
         */
        private List<DiscussReply> GoodDiscussList = new ArrayList<DiscussReply>();


        /**
         * @return the GImage
         */
        public String getGImage() {
            return GImage;
        }

        /**
         * @param GImage the GImage to set
         */
        public void setGImage(String GImage) {
            this.GImage = GImage;
        }

        public int getDiscussId() {
            return DiscussId;
        }

        public void setDiscussId(int discussId) {
            DiscussId = discussId;
        }

        public int getGId() {
            return GId;
        }

        public void setGId(int gId) {
            GId = gId;
        }

        public String getGName() {
            return GName;
        }

        public void setGName(String gName) {
            GName = gName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public int getMValue() {
            return MValue;
        }

        public void setMValue(int mValue) {
            MValue = mValue;
        }

        public String getReplyShopName() {
            return ReplyShopName;
        }

        public void setReplyShopName(String replyShopName) {
            ReplyShopName = replyShopName;
        }

        public String getSReplyContent() {
            return SReplyContent;
        }

        public void setSReplyContent(String sReplyContent) {
            SReplyContent = sReplyContent;
        }

        /**
         * @return the GoodDiscussList
         */
        public List<DiscussReply> getGoodDiscussList() {
            return GoodDiscussList;
        }

        /**
         * @param goodDiscussList the GoodDiscussList to set
         */
        public void setGoodDiscussList(List<DiscussReply> goodDiscussList) {
            GoodDiscussList = goodDiscussList;
        }

        //评论回复
        public class DiscussReply implements Serializable {
            /**
             * Nested one level deeper, each DiscussReply keeps a hidden reference to its
             * GoodDiscuss, which in turn references the top-level model; this id is the reply's
             * key per its label.
             */
            private int DReplyId;//评论回复主键

            private int ShopId;//回复商家

            private String ShopName;//回复商家名称

            private String Content;//回复内容

            /**
             * Rating attached to the reply, stored as an unchecked int and 0 when never set.
             */
            private int MValue;// 评分

            public int getDReplyId() {
                return DReplyId;
            }

            public void setDReplyId(int dReplyId) {
                DReplyId = dReplyId;
            }

            public int getShopId() {
                return ShopId;
            }

            public void setShopId(int shopId) {
                ShopId = shopId;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String shopName) {
                ShopName = shopName;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String content) {
                Content = content;
            }

            public int getMValue() {
                return MValue;
            }

            public void setMValue(int mValue) {
                MValue = mValue;
            }
        }

    }


}
