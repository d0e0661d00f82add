/*
 * Builds the pay sheet once in builder(), which inflates the layout, keeps the views the setters
 * fill and creates a bottom-anchored, full-width Dialog. The setters then fill and adjust it, and
 * show() displays it. Every setter and show() use fields that stay null until builder() has run.
 * The balanceEnough flag is shared by setBalanceEnough and the balance row's click handler, so a
 * dimmed row ignores taps while the other two rows always reach select.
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
 * Bottom dialog for paying an amount: 1 = Alipay, 2 = WeChat, 3 = balance (only when the balance
 * is enough). A tap on a way closes the dialog and reports it. builder() must run first.
 */
public class DepositDialog {

    private Context context;
    private Dialog dialog;
    private TextView titleText;
    private TextView amountText;
    private TextView balanceText;
    private TextView balanceTipText;
    private View balanceOption;
    /**
     * Starts true, so the balance row is selectable unless setBalanceEnough(false) is called.
     */
    private boolean balanceEnough = true;
    private DepositDialogListener listener;

    public DepositDialog(Context context) {
        this.context = context;
    }

    public DepositDialog builder() {
        View view = View.inflate(context, R.layout.dialog_deposit, null);
        titleText = view.findViewById(R.id.tv_deposit_title);
        amountText = view.findViewById(R.id.tv_deposit_amount);
        balanceText = view.findViewById(R.id.tv_deposit_balance);
        balanceTipText = view.findViewById(R.id.tv_deposit_balance_tip);
        balanceOption = view.findViewById(R.id.ll_deposit_balance);
        view.findViewById(R.id.ll_deposit_alipay).setOnClickListener(v -> select(1));
        view.findViewById(R.id.ll_deposit_wechat).setOnClickListener(v -> select(2));
        // The handler is attached once and reads balanceEnough at tap time, so setBalanceEnough
        // works whether it is called before or after show().
        balanceOption.setOnClickListener(v -> {
            if (balanceEnough) {
                select(3);
            }
        });
        // Cancel only dismisses and never calls the listener, so callers hear nothing when the
        // user backs out this way.
        view.findViewById(R.id.btn_deposit_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Dismisses before notifying, so the sheet is already closing when the listener opens anything
     * else. With no listener set, a tap just closes the sheet.
     */
    private void select(int payType) {
        dialog.dismiss();
        if (listener != null) {
            listener.onPayTypeSelected(payType);
        }
    }

    /** amount in yuan; balance is already formatted. */
    public DepositDialog setPayInfo(String title, double amount, String balance) {
        titleText.setText(title);
        // Two decimals in the default locale, e.g. 12.5 becomes ￥12.50.
        amountText.setText(String.format("￥%.2f", amount));
        balanceText.setText(context.getString(R.string.wt_pay_balance_format, balance));
        return this;
    }

    public DepositDialog setBalanceEnough(boolean enough) {
        balanceEnough = enough;
        // The 40% opacity marks the row as unavailable, and the tip explaining why shows only in
        // that state.
        balanceOption.setAlpha(enough ? 1f : 0.4f);
        balanceTipText.setVisibility(enough ? View.GONE : View.VISIBLE);
        return this;
    }

    public DepositDialog setListener(DepositDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public DepositDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DepositDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface DepositDialogListener {
        void onPayTypeSelected(int payType);
    }
}
