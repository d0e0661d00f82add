// Stand-in for AMap's BusRouteResult: the stand-in route search never answers this kind.
package com.amap.api.services.route;

public class BusRouteResult {
}
