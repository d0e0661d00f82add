/*
 * Builds a two-button dialog from the same layout as ConfirmDialog, with both buttons shown. The
 * setters return this for chaining, and show() and dismiss() control the window.
 */
package com.dorredex.driver.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorredex.driver.R;

/**
 * Two-button dialog: title, message, a negative and a positive button. Each button closes the
 * dialog and then notifies its listener. builder() must run before the other methods.
 */
public class ConfirmDialog2 {

    private Context context;
    private Dialog dialog;
    private TextView titleText;
    private TextView messageText;
    private TextView negativeButton;
    private TextView positiveButton;

    public ConfirmDialog2(Context context) {
        this.context = context;
    }

    public ConfirmDialog2 builder() {
        View view = View.inflate(context, R.layout.dialog_confirm_two, null);
        titleText = view.findViewById(R.id.tv_dialog_title);
        messageText = view.findViewById(R.id.tv_dialog_message);
        negativeButton = view.findViewById(R.id.btn_dialog_negative);
        positiveButton = view.findViewById(R.id.btn_dialog_positive);
        // By default, either button closes the dialog even if no listener is bound.
        negativeButton.setOnClickListener(v -> dialog.dismiss());
        positiveButton.setOnClickListener(v -> dialog.dismiss());
        // The lambdas above read this field only when tapped, so creating the dialog after them
        // works.
        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(view);
        return this;
    }

    public ConfirmDialog2 setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public ConfirmDialog2 setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    /** An empty text keeps the layout's label. */
    public ConfirmDialog2 setPositiveButton(String text, DialogButtonListener listener) {
        bindButton(positiveButton, text, listener);
        return this;
    }

    /**
     * Follows the same rules as the positive button: an empty text keeps the label from the
     * layout.
     */
    public ConfirmDialog2 setNegativeButton(String text, DialogButtonListener listener) {
        bindButton(negativeButton, text, listener);
        return this;
    }

    private void bindButton(TextView button, String text, DialogButtonListener listener) {
        // text must not be null, because isEmpty is called on it; a button bound with "" still
        // shows its label from the layout.
        if (!text.isEmpty()) {
            button.setText(text);
        }
        // Replaces the default dismiss-only listener and closes the dialog before the callback
        // runs.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick();
        });
    }

    public ConfirmDialog2 setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog2 setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the dialog from code without running any button's listener.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public interface DialogButtonListener {
        void onClick();
    }
}
