/*
 * Model that extends BaseModel with one logo URL field and its accessors.
 */
package cc.mc.lib.model;

public class BrandActivityInfo extends BaseModel {
    private String LogoUrl;

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }
}
