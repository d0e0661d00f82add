package com.dorredex.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens. A Bundle given becomes the intent's extras.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void startActivity(Context context, Class<?> target, Bundle bundle) {
        context.startActivity(intentOf(context, target, bundle));
    }

    /**
     * The callers tell results apart by result code only, so one request code serves all.
     */
    public static void startActivityForResult(Activity activity, Class<?> target, Bundle bundle) {
        activity.startActivityForResult(intentOf(activity, target, bundle), 0);
    }

    /**
     * Starts the screen and finishes the calling one.
     */
    public static void launch(Activity activity, Class<?> target) {
        launch(activity, target, null);
    }

    public static void launch(Activity activity, Class<?> target, Bundle bundle) {
        activity.startActivity(intentOf(activity, target, bundle));
        activity.finish();
    }

    /**
     * Starts the screen as the only one of a new task: every screen before it is closed.
     */
    public static void openAndClearTop(Activity activity, Class<?> target) {
        Intent intent = intentOf(activity, target, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private static Intent intentOf(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
