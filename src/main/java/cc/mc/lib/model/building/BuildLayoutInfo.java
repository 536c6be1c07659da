/*
 * Serializable description of a layout parsed from JSON by Gson, holding an id, name, area, image
 * URL, a count and the IsYBJ flag.
 */
package cc.mc.lib.model.building;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuildLayoutInfo implements Serializable {

    private static final long serialVersionUID = -4451082933597892426L;
    /**
     * The JSON key ALCount fills the field allCount. Renaming the field keeps parsing working as
     * long as the annotation still says ALCount.
     */
    @SerializedName("ALCount")
    private int allCount;
    @SerializedName("Area")
    private double area;
    @SerializedName("ImageUrl")
    private String imageUrl;
    /**
     * Gson reads this field directly under the key IsYBJ. Its accessors are isYBJ() and setIsYBJ,
     * which are not a matching get/set pair.
     */
    @SerializedName("IsYBJ")
    private boolean isYBJ;
    @SerializedName("LayoutId")
    private int layoutId;
    @SerializedName("LayoutName")
    private String layoutName;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isYBJ() {
        return isYBJ;
    }

    public void setIsYBJ(boolean isYBJ) {
        this.isYBJ = isYBJ;
    }

}
