/*
 * Binds BindingPhoneOkActivity's five view fields to its layout by id. Back icon clicks go through
 * a DebouncingOnClickListener to the no-argument onViewClicked. Only the back view is kept, so
 * unbind can detach its listener; unbind nulls the fields and throws if called a second time.
 */
package com.dorredex.driver.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class BindingPhoneOkActivity_ViewBinding implements Unbinder {
    private BindingPhoneOkActivity target;

    private View viewImBack;

    @UiThread
    public BindingPhoneOkActivity_ViewBinding(final BindingPhoneOkActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        // Kept only so unbind can clear its click listener.
        viewImBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no view, so the tapped view p0 is not passed on.
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvNewPhone = Utils.findRequiredViewAsType(source, R.id.tv_new_phone, "field 'tvNewPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingPhoneOkActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the activity after unbinding.
        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.tvRight = null;
        target.tvNewPhone = null;

        viewImBack.setOnClickListener(null);
        viewImBack = null;
    }
}
