// Stand-in for AMap's WalkRouteResult: the stand-in route search never answers this kind.
package com.amap.api.services.route;

public class WalkRouteResult {
}
