/*
 * Data holder filled from JSON by Gson. Each field is mapped to a capitalised key through
 * @SerializedName, such as XgtId to xgtId.
 */
package cc.mc.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming a field breaks reading instances serialized earlier.
 */
public class RecPeiGou implements Serializable {
    @SerializedName("XgtId")
    private int xgtId;
    @SerializedName("DecoStyleName")
    private String decoStyleName;

    public int getXgtId() {
        return xgtId;
    }

    public void setXgtId(int xgtId) {
        this.xgtId = xgtId;
    }

    public String getDecoStyleName() {
        return decoStyleName;
    }

    public void setDecoStyleName(String decoStyleName) {
        this.decoStyleName = decoStyleName;
    }

    /**
     * Gson matches fields declared between the accessors by their annotation, so their position in
     * the class does not matter.
     */
    @SerializedName("ImageUrl")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @SerializedName("DesignerName")
    private String designerName;

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    @SerializedName("DesignerAvator")
    private String designerAvator;

    public String getDesignerAvator() {
        return designerAvator;
    }

    public void setDesignerAvator(String designerAvator) {
        this.designerAvator = designerAvator;
    }
}
