// Stand-in for AMap navigation's NaviInfo: only passed to listener methods the stand-in never calls.
package com.amap.api.navi.model;

public class NaviInfo {
}
