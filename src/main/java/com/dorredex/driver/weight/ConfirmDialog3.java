package com.dorredex.driver.weight;

import android.content.Context;

/**
 * The two-button dialog of ConfirmDialog2, used where callers pass empty labels and so keep the
 * layout's "取消" / "确定".
 */
public class ConfirmDialog3 extends ConfirmDialog2 {

    public ConfirmDialog3(Context context) {
        super(context);
    }

    public interface OnExitListener extends DialogButtonListener {
    }
}
