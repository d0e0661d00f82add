/*
 * Wires the views of the order-message screen into fields of GrabMsgOrderActivity, sends clicks on
 * four of them to its onViewClicked(View), and undoes all of it in unbind. The constructor looks
 * up each view in the source tree by resource id. Butter Knife's Utils throws when an id is
 * missing or the view has another type, and the quoted string names the field in that error. The
 * four clickable views are also kept in this binding's own fields, so unbind can detach their
 * listeners after the activity's fields are nulled.
 */
package com.dorredex.driver.activity.order;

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

public class GrabMsgOrderActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null means the bindings were already cleared.
     */
    private GrabMsgOrderActivity target;

    /**
     * Kept here rather than read back from target.btnDialogClose, because unbind nulls the
     * activity's fields before it removes the listeners.
     */
    private View btnDialogCloseView;

    private View btnGrabOrderView;

    private View btnAddPriceView;

    private View btnGrabOrder2View;

    @UiThread
    public GrabMsgOrderActivity_ViewBinding(final GrabMsgOrderActivity target, View source) {
        this.target = target;

        // Reused for each view that gets both a field and a click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_di_close, "field 'btnDialogClose' and method 'onViewClicked'");
        target.btnDialogClose = Utils.castView(view, R.id.btn_di_close, "field 'btnDialogClose'", ImageView.class);
        btnDialogCloseView = view;
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views share this handler. The activity tells them apart by
                // the View it is passed.
                target.onViewClicked(v);
            }
        });
        // Views bound with findRequiredViewAsType get no listener, so no separate reference is
        // kept for unbind.
        target.tvOrderTruckMode = Utils.findRequiredViewAsType(source, R.id.tv_order_truck_mode, "field 'tvOrderTruckMode'", TextView.class);
        target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
        target.tvOrderStartDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_start_distance, "field 'tvOrderStartDistance'", TextView.class);
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
        target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_grab_order, "field 'btnGrabOrder' and method 'onViewClicked'");
        target.btnGrabOrder = Utils.castView(view, R.id.btn_grab_order, "field 'btnGrabOrder'", TextView.class);
        btnGrabOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
        target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add_price, "field 'btnAddPrice' and method 'onViewClicked'");
        target.btnAddPrice = Utils.castView(view, R.id.btn_add_price, "field 'btnAddPrice'", TextView.class);
        btnAddPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_grab_order_2, "field 'btnGrabOrder2' and method 'onViewClicked'");
        target.btnGrabOrder2 = Utils.castView(view, R.id.btn_grab_order_2, "field 'btnGrabOrder2'", TextView.class);
        btnGrabOrder2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBackOrder = Utils.findRequiredViewAsType(source, R.id.ll_back_order, "field 'llBackOrder'", LinearLayout.class);
        target.llNormalOrder = Utils.findRequiredViewAsType(source, R.id.ll_normal_order, "field 'llNormalOrder'", LinearLayout.class);
        target.tvOrderRemark1 = Utils.findRequiredViewAsType(source, R.id.tv_order_remark_1, "field 'tvOrderRemark1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GrabMsgOrderActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;

        target.btnDialogClose = null;
        target.tvOrderTruckMode = null;
        target.tvOrderStartTime = null;
        target.tvOrderStartDistance = null;
        target.tvStartAddress = null;
        target.tvEndAddress = null;
        target.tvOrderDistance = null;
        target.tvOrderTime = null;
        target.tvOrderRemark = null;
        target.tvOrderPrice = null;
        target.btnGrabOrder = null;
        target.tvOrderTip = null;
        target.llCheck = null;
        target.btnAddPrice = null;
        target.btnGrabOrder2 = null;
        target.llBackOrder = null;
        target.llNormalOrder = null;
        target.tvOrderRemark1 = null;

        // Each listener is an anonymous class that captures target. Removing the listeners breaks
        // the view-to-activity reference chain.
        btnDialogCloseView.setOnClickListener(null);
        btnDialogCloseView = null;
        btnGrabOrderView.setOnClickListener(null);
        btnGrabOrderView = null;
        btnAddPriceView.setOnClickListener(null);
        btnAddPriceView = null;
        btnGrabOrder2View.setOnClickListener(null);
        btnGrabOrder2View = null;
    }
}
