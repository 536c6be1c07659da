/*
 * Holds a URL, a map key and an activity id, all as strings, plus a default activity id.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.BaseModel;

public class ShareUrlModel extends BaseModel {
    public static final String TAG = "ShareUrlModel";
    /**
     * A String, to match this class's String activityId field.
     */
    public static final String DEF_ACTIVITY_ID = "1";//默认activityId
    /**
     * When instances go through Java serialization, this fixed id is the one checked on read.
     */
    private static final long serialVersionUID = -706603900081614330L;
    private String url;
    private String mapkey;
    private String activityId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMapkey() {
        return mapkey;
    }

    public void setMapkey(String mapkey) {
        this.mapkey = mapkey;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
