/*
 * Stand-in for Baidu's location SDK (not served here): the options RoutePlanActivity sets.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType; // kept only: the stand-in reports the device's own coordinates, converted to nothing
    boolean isNeedAddress;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
