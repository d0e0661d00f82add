/*
 * build() inflates the sheet, keeps the title and the three option views, and creates a
 * bottom-anchored, full-width Dialog; setTitle, the listener and cancel setters and show() all
 * need it to have run first. The option views get click handlers only in
 * setOnPayTypeSelectedListener, so before that call a tap on an option does nothing and only the
 * cancel button acts.
 */
package com.dorredex.driver.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredex.driver.R;

/**
 * Bottom dialog for choosing how to pay: 1 = Alipay, 2 = WeChat, 3 = bank card (LianLian). A tap
 * closes the dialog and reports the type. build() must run first.
 */
public class PayTypeDialog {

    private Context context;
    private Dialog dialog;
    private TextView titleText;
    /**
     * Ordered Alipay, WeChat, bank, so index i reports type i + 1.
     */
    private View[] options = new View[3];

    public PayTypeDialog(Context context) {
        this.context = context;
    }

    public PayTypeDialog build() {
        View view = View.inflate(context, R.layout.dialog_pay_type, null);
        titleText = view.findViewById(R.id.tv_pay_type_title);
        options[0] = view.findViewById(R.id.tv_pay_type_alipay);
        options[1] = view.findViewById(R.id.tv_pay_type_wechat);
        options[2] = view.findViewById(R.id.tv_pay_type_bank);
        view.findViewById(R.id.btn_pay_type_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public PayTypeDialog setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public PayTypeDialog setOnPayTypeSelectedListener(OnPayTypeSelectedListener listener) {
        for (int i = 0; i < options.length; i++) {
            // Copied into a final local so each lambda captures its own value: index 0 reports 1
            // and index 2 reports 3.
            final int type = i + 1;
            // A later call replaces these handlers, so only the last listener is notified. The
            // dialog is dismissed before the listener runs.
            options[i].setOnClickListener(v -> {
                dialog.dismiss();
                listener.onSelected(type);
            });
        }
        return this;
    }

    public PayTypeDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public PayTypeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnPayTypeSelectedListener {
        void onSelected(int selectedType);
    }
}
