/*
 * Wires WaitGoActivity's layout into its seven view fields and sends clicks on im_back and
 * btn_call to the single onViewClicked(View), which tells them apart by id. Missing ids or wrong
 * view types throw during construction. unbind clears the fields and both listeners, and may run
 * only once.
 */
package com.dorredex.driver.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class WaitGoActivity_ViewBinding implements Unbinder {
    private WaitGoActivity target;

    /**
     * Held separately from the activity's fields so unbind can still detach their listeners after
     * those fields are nulled.
     */
    private View viewImBack;

    private View viewBtnCall;

    @UiThread
    public WaitGoActivity_ViewBinding(final WaitGoActivity target, View source) {
        // target is stored for unbind; the anonymous listeners capture the constructor parameter
        // instead.
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        viewImBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivProgress, iv, bgTip and the two tip text views are bound without click handlers.
        target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.bgTip = Utils.findRequiredViewAsType(source, R.id.bg_tip, "field 'bgTip'", RelativeLayout.class);
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", TextView.class);
        viewBtnCall = view;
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
        WaitGoActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.ivProgress = null;
        target.iv = null;
        target.bgTip = null;
        target.tvTip1 = null;
        target.tvTip = null;
        target.btnCall = null;

        // Removing the listeners drops their references to the activity, which they hold through
        // the captured target.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewBtnCall.setOnClickListener(null);
        viewBtnCall = null;
    }
}
