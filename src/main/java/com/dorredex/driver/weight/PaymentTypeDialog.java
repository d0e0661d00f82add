/*
 * Shows a bottom-anchored dialog that offers four payment options, highlights one of them and
 * reports taps to a caller. build() inflates the layout, keeps the four option rows and their
 * check marks, and creates the dialog. It must run before every other method, which would
 * otherwise find null views or a null dialog. setSelectedType() only stores the choice, and the
 * highlight is first drawn when setOnTypeSelectedListener() runs updateSelection(). After that,
 * each tap stores 1 to 4 in selectedType, tells the listener, redraws the highlight and closes the
 * dialog.
 */
package com.dorredex.driver.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorredex.driver.R;

public class PaymentTypeDialog {

    private Context context;
    private Dialog dialog;
    private RelativeLayout optionLayout1;
    private RelativeLayout optionLayout2;
    private RelativeLayout optionLayout3;
    private RelativeLayout optionLayout4;
    private ImageView checkImage1, checkImage2, checkImage3, checkImage4;
    /**
     * Holds the current choice, 1 to 4. It starts at 1, so one option is highlighted even if
     * setSelectedType() is never called.
     */
    private int selectedType = 1;

    public PaymentTypeDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();

    }

    public void show() {
        dialog.show();
    }

    public PaymentTypeDialog build() {
        View inflate = View.inflate(context, R.layout.dialog_payment_type, null);
        TextView cancelText = inflate.findViewById(R.id.btn_cancel);
        TextView confirmText = inflate.findViewById(R.id.btn_confirm);

        optionLayout1 = inflate.findViewById(R.id.option1);
        optionLayout2 = inflate.findViewById(R.id.option2);
        optionLayout3 = inflate.findViewById(R.id.option3);
        optionLayout4 = inflate.findViewById(R.id.option4);

        checkImage1 = inflate.findViewById(R.id.check1);
        checkImage2 = inflate.findViewById(R.id.check2);
        checkImage3 = inflate.findViewById(R.id.check3);
        checkImage4 = inflate.findViewById(R.id.check4);

        dialog = new Dialog(context);
        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        // Bottom-left gravity with x and y offsets of zero puts the window flush against the lower
        // left corner of the screen.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;

        window.setAttributes(lp);
        return this;
    }

    public PaymentTypeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public PaymentTypeDialog setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        // Draws the initial highlight from selectedType, so setSelectedType() must come before
        // this call for its value to show when the dialog opens.
        updateSelection();

        optionLayout1.setOnClickListener(v -> {
            selectedType = 1;

            // The listener gets the new value before the views are redrawn and the dialog closes.
            // For example, tapping the second row passes 2.
            listener.onTypeSelected(selectedType);
            updateSelection();
        });
        optionLayout2.setOnClickListener(v -> {

            selectedType = 2;

            listener.onTypeSelected(selectedType);
            updateSelection();

        });
        optionLayout3.setOnClickListener(v -> {

            selectedType = 3;

            listener.onTypeSelected(selectedType);
            updateSelection();

        });
        optionLayout4.setOnClickListener(v -> {

            selectedType = 4;

            listener.onTypeSelected(selectedType);
            updateSelection();

        });
        return this;
    }

    // 选中某一方式操作
    private void updateSelection() {
        // When selectedType is 1 to 4, exactly one check mark is visible and one row uses the
        // selected background; any other value leaves all four unchecked. The method ends by
        // dismissing the dialog, so every tap closes it.
        checkImage1.setVisibility(selectedType == 1 ? View.VISIBLE : View.GONE);
        checkImage2.setVisibility(selectedType == 2 ? View.VISIBLE : View.GONE);
        checkImage3.setVisibility(selectedType == 3 ? View.VISIBLE : View.GONE);
        checkImage4.setVisibility(selectedType == 4 ? View.VISIBLE : View.GONE);

        optionLayout1.setBackgroundResource(selectedType == 1 ? R.drawable.bg_option_item_bg : R.drawable.bg_option_item_bg_normal);
        optionLayout2.setBackgroundResource(selectedType == 2 ? R.drawable.bg_option_item_bg : R.drawable.bg_option_item_bg_normal);
        optionLayout3.setBackgroundResource(selectedType == 3 ? R.drawable.bg_option_item_bg : R.drawable.bg_option_item_bg_normal);
        optionLayout4.setBackgroundResource(selectedType == 4 ? R.drawable.bg_option_item_bg : R.drawable.bg_option_item_bg_normal);
        dialog.dismiss();
    }

    /**
     * Values other than 0 are stored unchanged, so 7 would highlight no row.
     */
    public PaymentTypeDialog setSelectedType(int type) {
        // 传入0时使用默认类型1
        selectedType = type == 0 ? 1 : type;
        return this;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int selectedType);
    }

    public PaymentTypeDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
}
