/*
 * Builds a single-button alert by reusing the two-button layout with the negative button and its
 * divider hidden. The set methods fill the views and return this, and show() displays the dialog.
 */
package com.dorredex.driver.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorredex.driver.R;

/**
 * One-button dialog: title, message and a button that closes the dialog and then notifies.
 * builder() must run before the other methods.
 */
public class ConfirmDialog {

    private Context context;
    private Dialog dialog;
    private TextView titleText;
    private TextView messageText;
    private TextView positiveButton;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog builder() {
        View view = View.inflate(context, R.layout.dialog_confirm_two, null);
        titleText = view.findViewById(R.id.tv_dialog_title);
        messageText = view.findViewById(R.id.tv_dialog_message);
        positiveButton = view.findViewById(R.id.btn_dialog_positive);
        // Only the positive button is used here.
        view.findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        view.findViewById(R.id.v_dialog_button_line).setVisibility(View.GONE);
        // Default action, so the button closes the dialog even when setPositiveButton is never
        // called.
        positiveButton.setOnClickListener(v -> dialog.dismiss());
        // Created after the click lambda; the lambda reads the dialog field only when tapped, so
        // this order works.
        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(view);
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        // Calling this before builder() throws, because the text views are still null.
        titleText.setText(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, OnConfirmListener listener) {
        positiveButton.setText(text);
        // Replaces the default listener. The dialog is dismissed before onConfirm runs, and a null
        // listener would throw on the tap.
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        return this;
    }

    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
