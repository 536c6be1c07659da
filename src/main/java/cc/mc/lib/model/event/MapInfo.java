/*
 * Describes one map: its type code, the shop it belongs to, a map key string and three flags for
 * whether it has been gotten, combined or linked. Fields bind to explicit JSON keys through
 * @SerializedName, and a boolean whose key is absent stays false. The nested MapType enum turns
 * the 1 to 3 type code into NORMAL, SENIOR or SUPER.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class MapInfo extends BaseModel {

    //类型  1 普通图 2高级图 3 超级藏宝图
    @SerializedName("Type")
    private int type;
    @SerializedName("ShopId")
    private int shopId;
    @SerializedName("ShopName")
    private String shopName;
    //是否已使用
    @SerializedName("IsGotten")
    private boolean isGotten;
    //是否已融合
    @SerializedName("IsCombined")
    private boolean isCombined;
    /**
     * An opaque string kept as given; nothing here builds or checks it.
     */
    @SerializedName("MapKey")
    private String mapKey;
    //是否生成链接
    @SerializedName("IsGenerateLink")
    private boolean isGenerateLink;

    public String getMapKey() {
        return mapKey;
    }

    public void setMapKey(String mapKey) {
        this.mapKey = mapKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isGotten() {
        return isGotten;
    }

    public void setIsGotten(boolean isGotten) {
        this.isGotten = isGotten;
    }

    public boolean isCombined() {
        return isCombined;
    }

    public void setIsCombined(boolean isCombined) {
        this.isCombined = isCombined;
    }

    public boolean isGenerateLink() {
        return isGenerateLink;
    }

    public void setIsGenerateLink(boolean isGenerateLink) {
        this.isGenerateLink = isGenerateLink;
    }


    /**
     * 地图类型   NORMAL 普通图  SENIOR 高级图  SUPER 超级藏宝图
     */
    public enum MapType {
        NORMAL(1),
        SENIOR(2),
        SUPER(3);

        private int mIntValue;

        MapType(int intValue) {
            mIntValue = intValue;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * Scans values() in declaration order and returns the first constant with a matching code.
         * Any other code, such as 0 or 4, falls back to getDefault(), so enumValue(4) returns
         * NORMAL just as enumValue(1) does.
         */
        public static MapType enumValue(int intValue) {
            for (MapType map : values()) {
                if (map.intValue() == intValue)
                    return map;
            }
            return getDefault();
        }

        public static MapType getDefault() {
            return NORMAL;
        }
    }
}
