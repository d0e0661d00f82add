/*
 * Connects AddRouteActivity's view fields and click handler to its layout. The constructor looks
 * up each required view by id in source and assigns it to the matching field. For the seven
 * clickable ids, it routes clicks through a DebouncingOnClickListener to target.onViewClicked with
 * the tapped view, so that one handler can tell them apart by id. The clickable views are also
 * kept here so unbind can detach their listeners; unbind nulls every bound field and may run only
 * once.
 */
package com.dorredex.driver.activity.mine;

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

public class AddRouteActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private AddRouteActivity target;

    /**
     * These views are held only so unbind can remove the click listeners set on them.
     */
    private View viewImBack;
    private View viewBtnCarType;
    private View viewBtnStartAddress;
    private View viewBtnEndAddress;
    private View viewBtnStartTime;
    private View viewBtnEndTime;
    private View viewBtnRelease;

    @UiThread
    public AddRouteActivity_ViewBinding(final AddRouteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        // castView throws if the view is not of the requested class, reporting the field name.
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        viewImBack = view;
        // DebouncingOnClickListener ignores a click that follows another before its reset, so
        // rapid taps do not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views get no listener and are not kept in a view field of their own.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_car_type, "field 'btnCarType' and method 'onViewClicked'");
        target.btnCarType = Utils.castView(view, R.id.btn_car_type, "field 'btnCarType'", LinearLayout.class);
        viewBtnCarType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start_address, "field 'btnStartAddress' and method 'onViewClicked'");
        target.btnStartAddress = Utils.castView(view, R.id.btn_start_address, "field 'btnStartAddress'", LinearLayout.class);
        viewBtnStartAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_end_address, "field 'btnEndAddress' and method 'onViewClicked'");
        target.btnEndAddress = Utils.castView(view, R.id.btn_end_address, "field 'btnEndAddress'", LinearLayout.class);
        viewBtnEndAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btnStartTime' and method 'onViewClicked'");
        target.btnStartTime = Utils.castView(view, R.id.btn_start_time, "field 'btnStartTime'", LinearLayout.class);
        viewBtnStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'btnEndTime' and method 'onViewClicked'");
        target.btnEndTime = Utils.castView(view, R.id.btn_end_time, "field 'btnEndTime'", LinearLayout.class);
        viewBtnEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onViewClicked'");
        target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", TextView.class);
        viewBtnRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddRouteActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.tvRight = null;
        target.tvCarType = null;
        target.btnCarType = null;
        target.tvStartAddress = null;
        target.btnStartAddress = null;
        target.tvEndAddress = null;
        target.btnEndAddress = null;
        target.tvStartTime = null;
        target.btnStartTime = null;
        target.tvEndTime = null;
        target.btnEndTime = null;
        target.btnRelease = null;

        // Removing each listener drops that listener's reference to the activity.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewBtnCarType.setOnClickListener(null);
        viewBtnCarType = null;
        viewBtnStartAddress.setOnClickListener(null);
        viewBtnStartAddress = null;
        viewBtnEndAddress.setOnClickListener(null);
        viewBtnEndAddress = null;
        viewBtnStartTime.setOnClickListener(null);
        viewBtnStartTime = null;
        viewBtnEndTime.setOnClickListener(null);
        viewBtnEndTime = null;
        viewBtnRelease.setOnClickListener(null);
        viewBtnRelease = null;
    }
}
