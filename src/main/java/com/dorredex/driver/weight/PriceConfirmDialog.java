/*
 * builder() inflates the shared two-button confirm layout and wires both buttons to dismiss.
 * setPrice then fills the message, and setOnConfirmListener swaps the positive button's handler
 * for one that also notifies. All other methods read views or the dialog that builder() creates.
 */
package com.dorredex.driver.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorredex.driver.R;
import com.dorredex.driver.util.CommonUtil;

/**
 * Asks the driver to accept an order that carries a vehicle-inspection fee (in fen). Cancel only
 * closes; confirm closes and notifies. builder() must run before the other methods.
 */
public class PriceConfirmDialog {

    private Context context;
    private Dialog dialog;
    private TextView messageText;
    private TextView positiveButton;

    public PriceConfirmDialog(Context context) {
        this.context = context;
    }

    public PriceConfirmDialog builder() {
        View view = View.inflate(context, R.layout.dialog_confirm_two, null);
        messageText = view.findViewById(R.id.tv_dialog_message);
        positiveButton = view.findViewById(R.id.btn_dialog_positive);
        view.findViewById(R.id.btn_dialog_negative).setOnClickListener(v -> dialog.dismiss());
        // This default lets the confirm button still close the dialog when no listener is set.
        positiveButton.setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(view);
        return this;
    }

    public PriceConfirmDialog setPrice(int price) {
        // The fee in fen is formatted by CommonUtil.formatFen and placed into the message string
        // resource.
        messageText.setText(context.getString(R.string.wt_price_confirm_message, CommonUtil.formatFen(price)));
        return this;
    }

    public PriceConfirmDialog setOnConfirmListener(OnConfirmListener listener) {
        // Replaces the handler set in builder(); the dismissal happens before onConfirm.
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        return this;
    }

    public PriceConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
