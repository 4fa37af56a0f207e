// Stands in for AMap location SDK's AMapLocationClientOption.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress = true;

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
