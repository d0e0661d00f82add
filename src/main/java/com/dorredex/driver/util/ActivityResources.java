package com.dorredex.driver.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Held by a screen from its start until it is destroyed. jump() opens this app's page in the
 * system settings, where a permission the user refused can be granted.
 */
public class ActivityResources {
    private Activity activity;

    public ActivityResources(Activity activity) {
        this.activity = activity;
    }

    public void jump() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public void release() {
        activity = null;
    }
}
