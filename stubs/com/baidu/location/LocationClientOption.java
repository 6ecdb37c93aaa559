// Stand-in for the Baidu location SDK's LocationClientOption (native, not served): the request options; no service reads them here.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String coorType) { }
    public void setScanSpan(int scanSpan) { }
    public void setIsNeedAddress(boolean isNeedAddress) { }
    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) { }
    public void setOpenGps(boolean openGps) { }
}
