// Stand-in for Umeng U-Share's UMImage: a share thumbnail taken from an app resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
