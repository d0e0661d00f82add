/*
 * Connects MyWalletActivity's view fields to a layout and sends every clickable view's taps to its
 * onViewClicked(View), which switches on the tapped view's id. The constructor finds each required
 * view in the source view and assigns it to the activity. For each clickable view it also keeps
 * the view in a private field, so that unbind can remove the listener. Two clickable views, the
 * points row and the withdrawal-record row, have no field on the activity and are kept only here.
 * unbind clears the activity's fields and those listeners, and it may be called only once.
 */
package com.dorredex.driver.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;
import com.dorredex.driver.weight.MyListView;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which reads it to decide whether the bindings are
     * still live.
     */
    private MyWalletActivity target;

    /**
     * One field per view that received a click listener, eight in all, and each is nulled in
     * unbind after its listener is removed.
     */
    private View viewImBack;
    private View viewBtnBalance;
    private View viewBtnIncome;
    private View viewBtnMargin;
    private View viewBtnBankCard;
    private View viewBtnPayPwd;
    private View viewBtnIntegral;
    private View viewBtnWithdrawList;

    /**
     * source is the root view searched for every id, and target receives the found views.
     */
    @UiThread
    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description text
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before assigning it, and otherwise
        // fails with a message naming the field.
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        viewImBack = view;
        // Every listener passes the tapped view through, so the activity's switch on view.getId()
        // decides what happens; taps go through ButterKnife's debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_balance, "field 'btnBalance' and method 'onViewClicked'");
        target.btnBalance = Utils.castView(view, R.id.btn_balance, "field 'btnBalance'", LinearLayout.class);
        viewBtnBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_income, "field 'btnIncome' and method 'onViewClicked'");
        target.btnIncome = Utils.castView(view, R.id.btn_income, "field 'btnIncome'", LinearLayout.class);
        viewBtnIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_margin, "field 'btnMargin' and method 'onViewClicked'");
        target.btnMargin = Utils.castView(view, R.id.btn_margin, "field 'btnMargin'", LinearLayout.class);
        viewBtnMargin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bankCard, "field 'btnBankCard' and method 'onViewClicked'");
        target.btnBankCard = Utils.castView(view, R.id.btn_bankCard, "field 'btnBankCard'", LinearLayout.class);
        viewBtnBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_payPwd, "field 'btnPayPwd' and method 'onViewClicked'");
        target.btnPayPwd = Utils.castView(view, R.id.btn_payPwd, "field 'btnPayPwd'", LinearLayout.class);
        viewBtnPayPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are bound with findRequiredViewAsType, which finds and
        // type-checks in one call.
        target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", MyListView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvSpend = Utils.findRequiredViewAsType(source, R.id.tv_spend, "field 'tvSpend'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tvBond'", TextView.class);
        // The points row only gets a listener; the activity has no field for it, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.btn_integral, "method 'onViewClicked'");
        viewBtnIntegral = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like the points row, the withdrawal-record row is kept only in this binding, for later
        // listener removal.
        view = Utils.findRequiredView(source, R.id.btn_withdrawList, "method 'onViewClicked'");
        viewBtnWithdrawList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind hit the IllegalStateException above.
        this.target = null;

        target.imBack = null;
        target.ivImage = null;
        target.btnBalance = null;
        target.btnIncome = null;
        target.btnMargin = null;
        target.btnBankCard = null;
        target.btnPayPwd = null;
        target.myListView = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvBalance = null;
        target.tvSpend = null;
        target.tvIntegral = null;
        target.tvBond = null;

        // Removing the listeners drops the references to the activity that the views would
        // otherwise keep through the anonymous classes.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewBtnBalance.setOnClickListener(null);
        viewBtnBalance = null;
        viewBtnIncome.setOnClickListener(null);
        viewBtnIncome = null;
        viewBtnMargin.setOnClickListener(null);
        viewBtnMargin = null;
        viewBtnBankCard.setOnClickListener(null);
        viewBtnBankCard = null;
        viewBtnPayPwd.setOnClickListener(null);
        viewBtnPayPwd = null;
        viewBtnIntegral.setOnClickListener(null);
        viewBtnIntegral = null;
        viewBtnWithdrawList.setOnClickListener(null);
        viewBtnWithdrawList = null;
    }
}
