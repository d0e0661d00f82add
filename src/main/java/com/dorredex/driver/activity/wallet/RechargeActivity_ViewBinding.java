/*
 * Connects a RechargeActivity's views to its fields and click handling, using ButterKnife helpers.
 * The constructor looks up each required view in the source view and casts it to the field's type.
 * For the back, recharge and pay views it also installs a debouncing click listener that forwards
 * to target.onViewClicked. unbind may run once after construction; it clears the activity's fields
 * and removes those listeners.
 */
package com.dorredex.driver.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;
import com.dorredex.driver.weight.MyGridView;

/**
 * RechargeActivity的 ViewBinder
 */
public class RechargeActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bindings; unbind sets it to null and uses that as its already-cleared
     * check.
     */
    private RechargeActivity target;
    /**
     * Clickable views are kept here so unbind can detach their listeners after the activity's
     * fields have been nulled.
     */
    private View imBackView;
    private View btnRechargeView;
    private View btnPayView;

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the description text goes
        // into that error and names the field and handler that needed the view.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // Debouncing drops a click that arrives right after another, so a quick double tap does
        // not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.rechargeGridView = Utils.findRequiredViewAsType(source, R.id.recharge_gridView, "field 'rechargeGridView'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
        btnRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
        btnPayView = view;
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
        RechargeActivity target = this.target;
        // A second call stops here instead of working on fields and views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.tvRight = null;
        target.etPrice = null;
        target.rechargeGridView = null;
        target.btnRecharge = null;
        target.btnPay = null;


        // Detaching the anonymous listeners removes the views' references to the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        btnRechargeView.setOnClickListener(null);
        btnRechargeView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
