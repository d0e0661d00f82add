/*
 * Static helpers that keep no state. They convert numeric strings and amounts stored in
 * hundredths, map gender codes to labels, round distances for display, and handle a few Android
 * tasks: ranking a package among running tasks, opening the home screen, reading the app's version
 * name, and encrypting a value with the configured secret appended. Several methods parse through
 * parseIntSafe, so bad input becomes 0 rather than an exception.
 */
package com.dorredex.driver.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorredex.driver.config.AppConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CommonUtil {
    /**
     * Numeric text is divided by 100 as a double, so "250" gives "2.5" and "5" gives "0.05";
     * anything isNumeric rejects is returned unchanged.
     */
    public static String fenToYuan(String val) {
        return isNumeric(val) ? String.valueOf(Double.parseDouble(val) / 100.0) : val;
    }

    /**
     * Any failure yields 0, including null, decimals like "1.5" or values past the int range, so
     * callers cannot tell bad input from a real "0".
     */
    public static int parseIntSafe(String val) {
        try {
            return Integer.valueOf(val);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Overwrites the characters at indexes 4 and 5 with "00", so "12345678" becomes "12340078". A
     * 4- or 5-character string ends up as its first four characters plus "00", a shorter one
     * throws, and null throws at isEmpty.
     */
    public static String maskDigits(String content) {
        if (!content.isEmpty()) {
            StringBuilder sb = new StringBuilder(content);
            sb.replace(4, 6, "00");
            return sb.toString();
        }
        return "";
    }

    public static int parseIntOrZero(String content) {
        return StringUtils.isEmpty(content) ? 0 : parseIntSafe(content);
    }

    /**
     * Uses BigDecimal's grammar, so signs, decimals and exponents like "1e3" pass, while null,
     * blank text or surrounding spaces fail.
     */
    public static boolean isNumeric(String str) {
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String parseGender(Object content) {
        if (StringUtils.isEmpty(content)) {
            return "未知";
        } else if (parseIntSafe(String.valueOf(content)) == 1) {
            return "女";
        } else if (parseIntSafe(String.valueOf(content)) == 0) {
            return "男";
        }
        return "未知";
    }

    public static String formatFen(int content) {
        if (StringUtils.isEmpty(content)) return "0";
        // 1234 gives "12.34", and 100 gives "1.0" because the double keeps Java's default string
        // form.
        return String.valueOf(content / 100.0);
    }

    /**
     * Returns 1 when the package owns the top activity of the first listed task, 2 when it tops
     * any of up to 10 listed tasks, and 3 otherwise. The result depends on what getRunningTasks
     * reports, and an empty list throws at get(0).
     */
    public static int getTopPackageRank(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = am.getRunningTasks(10);
        if (mRunningTaskInfos.get(0).topActivity.getPackageName().equals(packageName)) return 1;
        for (ActivityManager.RunningTaskInfo mRunningTaskInfo : mRunningTaskInfos) {
            if (mRunningTaskInfo.topActivity.getPackageName().equals(packageName))
                return 2;
        }
        return 3;
    }

    /**
     * Takes metres. Above 10000 it truncates to whole km (12345 gives "12km"), and above 1000 it
     * shows one decimal (2560 gives "2.6km"). Above 100 it rounds down to 50 m (237 gives "200m");
     * otherwise it rounds down to 10 m, with 0 shown as "10m".
     */
    public static String formatDistance(int distance) {
        if (distance > 10000) {
            return distance / 1000 + "km";
        } else if (distance > 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            return decimalFormat.format(distance / 1000.0f) + "km";
        } else if (distance > 100) {
            int i = distance / 50 * 50;
            return i + "m";
        } else {
            int i = distance / 10 * 10;
            if (i == 0) i = 10;
            return i + "m";
        }
    }

    public static String toStringOrEmpty(Object content) {
        return StringUtils.isEmpty(content) ? "" : String.valueOf(content);
    }

    public static int intOrZero(int content) {
        return StringUtils.isEmpty(Integer.valueOf(content)) ? 0 : content;
    }

    public static void goToHome(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(i);
    }

    public static String encode(Object content) {
        // The value's string form is joined with AppConfig.apiSecret before EncryptUtils.encrypt,
        // so null content is sent as "null" plus the secret.
        return EncryptUtils.encrypt(content + AppConfig.apiSecret);
    }

    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package lookup fails, so callers must handle a missing version.
        return pi != null ? pi.versionName : null;
    }
}
