// Stand-in for AMap's navigation type.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
