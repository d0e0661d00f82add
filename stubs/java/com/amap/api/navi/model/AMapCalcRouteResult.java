// Stand-in for AMap navigation's AMapCalcRouteResult: only passed to listener methods the stand-in never calls.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
