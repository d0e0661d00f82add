/*
 * Turns a navigation route-calculation error code into the Chinese message shown to the user.
 */
package com.dorredex.driver.util;

/**
 * 导航算路错误码说明，见 http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/
 */
public class NaviErrorUtil {

    public static String getErrorMessage(int errorCode) {
        // Codes 2–4, 6–13 and 17–21 each have their own text. Codes 1, 5 and 14–16 are not listed,
        // so they fall to the default like any other value; for example, 15 returns the generic
        // unknown-error text.
        switch (errorCode) {
            case 2:
                return "网络失败，请检查网络是否通畅，稍候再试";
            case 3:
                return "起点错误，请选择国内坐标点，确保经纬度格式正常";
            case 4:
                return "协议解析错误";
            case 6:
                return "终点错误，请选择国内坐标点，确保经纬度格式正常";
            case 7:
                return "服务端编码异常";
            case 8:
                return "数据缺乏预览数据";
            case 9:
                return "数据格式错误";
            case 10:
                return "没有找到通向起点的道路，请对起点进行调整";
            case 11:
                return "没有找到通向终点的道路，请对终点进行调整";
            case 12:
                return "没有找到通向途经点的道路，请对途经点进行调整";
            case 13:
                return "用户key非法或过期，请检查key配置";
            case 17:
                return "请求超出配额";
            case 18:
                return "请求参数非法";
            case 19:
                return "未知错误（可能是由于连接的网络无法访问外网）";
            case 20:
                return "起点/终点/途经点的距离太长";
            case 21:
                return "途经点错误，请选择国内坐标点，确保经纬度格式正常";
            default:
                return "未知错误";
        }
    }
}
