/*
 * Two static helpers for payment screens: a one-button alert and a JSON parse that does not throw.
 */
package com.dorredex.driver.weight.llpay;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

    public static void showDialog(Activity activity, String title, String msg, int icon) {
        try {
            // Any exception while building or showing the alert is swallowed, so a failed alert
            // does nothing visible.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(icon);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton("确定", null);
            builder.show();
        } catch (Exception e) {
        }
    }

    public static JSONObject parseJson(String strResult) {
        // Starts with an empty object, so text that fails to parse returns an empty object instead
        // of null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj = new JSONObject(strResult);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return jsonObj;
    }

}
