/*
 * Presents an update prompt that shows a new version number and its update notes, with a confirm
 * button and a close icon. build() inflates the layout and creates the dialog, so it must come
 * before show() and the setters, which use those views and that dialog. setUpdateInfo() fills the
 * two texts from an UpdateMsgBean, and the confirm and close listeners share one interface.
 */
package com.dorredex.driver.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.UpdateMsgBean;
import com.dorredex.driver.util.CommonUtil;

public class UpdateDialog {

    private Context context;
    private Dialog dialog;
    ImageView icon;
    TextView versionText;
    TextView pointText;
    TextView confirmButton;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public void show() {
        dialog.show();
    }

    public UpdateDialog build() {
        View inflate = View.inflate(context, R.layout.dialog_custom_layout, null);
        icon = inflate.findViewById(R.id.dialog_icon);
        versionText = inflate.findViewById(R.id.version_tv);
        pointText = inflate.findViewById(R.id.routine_point_tv);
        confirmButton = inflate.findViewById(R.id.confirmButton);

        dialog = new Dialog(context);  // 创建 Dialog
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(inflate);
        // create() builds the dialog's views now, before the first show().
        dialog.create();

        return this;
    }

    public interface UpdateListener {
        void onAction();
    }

    public UpdateDialog setOnConfirmListener(UpdateListener listener) {
        // Confirming only calls the listener; unlike the close icon, it does not dismiss the
        // dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction();
            }
        });
        return this;

    }

    public UpdateDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public UpdateDialog setUpdateInfo(UpdateMsgBean updateMsgBean) {
        // getData() must return a non-null value, or this line throws before any text is set.
        versionText.setText(CommonUtil.toStringOrEmpty(updateMsgBean.getData().getNewVersion()));
        pointText.setText(CommonUtil.toStringOrEmpty(updateMsgBean.getData().getUpdatePoint()));
        return this;
    }

    public UpdateDialog setOnCloseListener(UpdateListener listener) {

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction();
                dialog.dismiss();
            }
        });
        return this;

    }

    public UpdateDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
}
