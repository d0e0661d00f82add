// Stand-in for Umeng U-Share's UMShareAPI (sign-in service): there is no WeChat app here, so getPlatformInfo reports onStart then onError on the main looper (a test may give a signed-in profile).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private static Map<String, String> profileForTest;
    private UMShareConfig config;

    /** Test hook only: the following getPlatformInfo calls complete with this profile (openid, name); null restores the error. */
    public static void setProfileForTest(Map<String, String> profile) {
        profileForTest = profile;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (profileForTest != null) {
                listener.onComplete(platform, ACTION_GET_PROFILE, profileForTest);
                return;
            }
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " app is not installed"));
        });
    }

    public void release() {
    }
}
