// Stand-in for Alibaba RPSDK face verification (there is no camera capture here): start answers AUDIT_PASS, posted to the main looper; the verdict the app acts on is the backend's.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_IN_AUDIT,
        AUDIT_NOT,
        AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    public static void initialize(Context context) {
    }

    public static void start(String token, Context context, RPCompletedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuditResult(AUDIT.AUDIT_PASS));
    }
}
