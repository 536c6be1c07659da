/*
 * Serializable summary parsed from JSON by Gson, holding an id, name, thumbnail URL, three counts
 * and a nested HotTuGouInfo object read from the key HotTuGouInfo. The nested object carries its
 * own industry name and TuGouCount. That count is separate from the outer tuGouCount, even though
 * both use the JSON key TuGouCount at different levels.
 */
package cc.mc.lib.model.building;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested class, so Java computes one from each
 * class shape.
 */
public class HotBuildingInfoModel implements Serializable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ThumbUrl")
    private String thumbUrl;
    @SerializedName("UserCount")
    private int userCount;//用户数
    @SerializedName("TuGouCount")
    private int tuGouCount;
    @SerializedName("ShopAcceptCount")
    private int shopAcceptCount;

    @SerializedName("HotTuGouInfo")
    private HotTuGouInfo hotTuGouInfo;

    /**
     * As a non-static inner class, each HotTuGouInfo carries a hidden reference to an enclosing
     * HotBuildingInfoModel, and Java serialization writes that reference along with it.
     */
    public class HotTuGouInfo implements Serializable {
        @SerializedName("IndustryName")
        private String IndustryName;

        public String getIndustryName() {
            return IndustryName;
        }

        public void setIndustryName(String industryName) {
            IndustryName = industryName;
        }

        public int getTuGouCount() {
            return TuGouCount;
        }

        public void setTuGouCount(int tuGouCount) {
            TuGouCount = tuGouCount;
        }

        /**
         * Declared after its accessors, but Gson maps it by annotation, so its position does not
         * matter.
         */
        @SerializedName("TuGouCount")
        private int TuGouCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getTuGouCount() {
        return tuGouCount;
    }

    public void setTuGouCount(int tuGouCount) {
        this.tuGouCount = tuGouCount;
    }

    public int getShopAcceptCount() {
        return shopAcceptCount;
    }

    public void setShopAcceptCount(int shopAcceptCount) {
        this.shopAcceptCount = shopAcceptCount;
    }

    public HotTuGouInfo getHotTuGouInfo() {
        return hotTuGouInfo;
    }

    public void setHotTuGouInfo(HotTuGouInfo hotTuGouInfo) {
        this.hotTuGouInfo = hotTuGouInfo;
    }

}
