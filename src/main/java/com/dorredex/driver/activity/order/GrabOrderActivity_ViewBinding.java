/*
 * Binds the header icons, drop-down menu, navigation drawer, map and log text of GrabOrderActivity
 * into its fields. Clicks on three image views go to the activity's onViewClicked(View). unbind
 * nulls the activity's fields, then removes those three listeners, and it throws if it is called a
 * second time.
 */
package com.dorredex.driver.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.google.android.material.navigation.NavigationView;
import com.dorredex.driver.R;
import com.dorredex.driver.weight.DropDownMenu;

public class GrabOrderActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null marks a binding that is already cleared.
     */
    private GrabOrderActivity target;

    private View imBackView;

    private View imRightView;

    /**
     * Keeps the clicked view under its own name so unbind can still reach it after
     * target.home_logo_image is nulled.
     */
    private View homeLogoImageView;

    @UiThread
    public GrabOrderActivity_ViewBinding(final GrabOrderActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // The debouncing listener ignores a second click before the main thread re-enables clicks,
        // so one tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
        target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
        imRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        // Only the reference to the map view is stored. Nulling it in unbind does not run any of
        // the map's own lifecycle calls.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.home_logo_image, "field 'home_logo_image' and method 'onViewClicked'");
        target.home_logo_image = Utils.castView(view, R.id.home_logo_image, "field 'home_logo_image'", ImageView.class);
        homeLogoImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last required lookup. Any missing id above throws before the constructor returns, so
        // the binding is either complete or never created.
        target.log_msg = Utils.findRequiredViewAsType(source, R.id.log_msg, "field 'log_msg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GrabOrderActivity target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.imRight = null;
        target.dropDownMenu = null;
        target.navigationView = null;
        target.drawer = null;
        target.mMapView = null;
        target.home_logo_image = null;
        target.log_msg = null;

        // The listeners capture target, so they are removed to stop the views from keeping the
        // activity alive.
        imBackView.setOnClickListener(null);
        imBackView = null;
        imRightView.setOnClickListener(null);
        imRightView = null;
        homeLogoImageView.setOnClickListener(null);
        homeLogoImageView = null;
    }
}
