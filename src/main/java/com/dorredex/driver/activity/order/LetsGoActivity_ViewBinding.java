/*
 * Binds the title bar, the order action buttons, the order details, the map and a link-status icon
 * of LetsGoActivity into its fields. Clicks on seven views go to the activity's
 * onViewClicked(View). Each clickable view is also stored here so unbind can detach its listener
 * after the activity's fields are set to null. Lookups throw on a missing id or a wrong view type,
 * and unbind throws if the binding was already cleared.
 */
package com.dorredex.driver.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorredex.driver.R;

public class LetsGoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets this to null, and a later unbind treats null as already
     * cleared.
     */
    private LetsGoActivity target;

    /**
     * Each of the seven View fields below pairs with one listener set in the constructor and
     * cleared in unbind.
     */
    private View imBackView;

    private View imRightView;

    private View btnOrderView;

    private View btnConView;

    private View btnReView;

    private View btnOrderCallView;

    private View btnOrderGuideView;

    @UiThread
    public LetsGoActivity_ViewBinding(final LetsGoActivity target, View source) {
        this.target = target;

        View view;
        // This same two-step pattern repeats for every clickable view: a required lookup, then a
        // cast to the field's type, where a mismatch throws.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // The debouncing listener drops a second tap that comes before the main thread re-enables
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A text-only view gets a direct typed lookup and no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
        target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
        imRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // btnOrder, btnCon and btnRe are all TextViews, and they share the one onViewClicked
        // handler.
        view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
        target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", TextView.class);
        btnOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_con, "field 'btnCon' and method 'onViewClicked'");
        target.btnCon = Utils.castView(view, R.id.btn_con, "field 'btnCon'", TextView.class);
        btnConView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_re, "field 'btnRe' and method 'onViewClicked'");
        target.btnRe = Utils.castView(view, R.id.btn_re, "field 'btnRe'", TextView.class);
        btnReView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
        // The call and guide buttons are ImageViews. A layout that used another type for these ids
        // would fail at castView.
        view = Utils.findRequiredView(source, R.id.btn_order_call, "field 'btnOrderCall' and method 'onViewClicked'");
        target.btnOrderCall = Utils.castView(view, R.id.btn_order_call, "field 'btnOrderCall'", ImageView.class);
        btnOrderCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order_guide, "field 'btnOrderGuide' and method 'onViewClicked'");
        target.btnOrderGuide = Utils.castView(view, R.id.btn_order_guide, "field 'btnOrderGuide'", ImageView.class);
        btnOrderGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
        // Only the field is bound. Any lifecycle forwarding to the map view is left to the
        // activity.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // Bound without a listener, so it has no entry among the stored views that unbind clears.
        target.nettyLinkStatus = Utils.findRequiredViewAsType(source, R.id.netty_link_status, "field 'nettyLinkStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetsGoActivity target = this.target;
        // Throws on a second call because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.tvRight = null;
        target.btnOrder = null;
        target.btnCon = null;
        target.btnRe = null;
        target.tvOrderName = null;
        target.tvAddress = null;
        target.tvAddressInfo = null;
        target.btnOrderCall = null;
        target.btnOrderGuide = null;
        target.tvOrderRemark = null;
        target.mapView = null;
        target.nettyLinkStatus = null;

        // Every listener captures target, so all seven are removed to release the activity from
        // its views.
        imBackView.setOnClickListener(null);
        imBackView = null;
        imRightView.setOnClickListener(null);
        imRightView = null;
        btnOrderView.setOnClickListener(null);
        btnOrderView = null;
        btnConView.setOnClickListener(null);
        btnConView = null;
        btnReView.setOnClickListener(null);
        btnReView = null;
        btnOrderCallView.setOnClickListener(null);
        btnOrderCallView = null;
        btnOrderGuideView.setOnClickListener(null);
        btnOrderGuideView = null;
    }
}
