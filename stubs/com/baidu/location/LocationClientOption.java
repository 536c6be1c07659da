// Stand-in for the Baidu Location SDK, written from the app's calls: reports a location from a setting, no positioning.
package com.baidu.location;

/** Location request settings; the stand-in keeps them and reports once whatever they say. */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private String coorType;
    private LocationMode locationMode;
    private boolean isNeedAddress;
    private boolean needDeviceDirect;
    private boolean openGps;
    private int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
