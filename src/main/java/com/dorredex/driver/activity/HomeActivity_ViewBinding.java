/*
 * Connects HomeActivity's annotated fields to the views of its layout and routes clicks on eight
 * views to the activity's onViewClicked. The constructor looks up each view by id, casts it and
 * stores it on the activity. For the clickable views it also keeps a reference here, so unbind can
 * detach their listeners later. unbind can run once, after which the activity's view fields are
 * null.
 */
package com.dorredex.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorredex.driver.R;
import com.dorredex.driver.util.NoticeView;
import com.google.android.material.navigation.NavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private HomeActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can clear its listener after the activity's
   * own field has already been nulled.
   */
  private View viewImBack;

  private View viewImRight;

  private View viewBtnLocation;

  private View viewBtnOrder;

  private View viewBtnCarManager;

  private View viewBtnCarRoute;

  private View viewBtnSameCity;

  private View viewBtnNotice;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are separate calls so the untyped View can be kept for the
    // listener and the typed one handed to the activity.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // The debouncing listener drops further clicks on any bound view until the main thread has run
    // its posted reset, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    viewImRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound like any other view; nothing in this class forwards map lifecycle events.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", TextView.class);
    viewBtnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_car_manager, "field 'btnCarManager' and method 'onViewClicked'");
    target.btnCarManager = Utils.castView(view, R.id.btn_car_manager, "field 'btnCarManager'", LinearLayout.class);
    viewBtnCarManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_route, "field 'btnCarRoute' and method 'onViewClicked'");
    target.btnCarRoute = Utils.castView(view, R.id.btn_car_route, "field 'btnCarRoute'", LinearLayout.class);
    viewBtnCarRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_same_city, "field 'btnSameCity' and method 'onViewClicked'");
    target.btnSameCity = Utils.castView(view, R.id.btn_same_city, "field 'btnSameCity'", ImageView.class);
    viewBtnSameCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'onViewClicked'");
    target.btnNotice = Utils.castView(view, R.id.btn_notice, "field 'btnNotice'", LinearLayout.class);
    viewBtnNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // NoticeView is an app class, so the layout must declare that exact type at notice_view or the
    // cast throws.
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'noticeView'", NoticeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still has the
    // activity while the field already marks the binding as released.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity holding its views after unbind; code that reads them
    // later sees null.
    target.imBack = null;
    target.imRight = null;
    target.navigationView = null;
    target.drawer = null;
    target.btnLocation = null;
    target.mapView = null;
    target.btnOrder = null;
    target.tvCarNo = null;
    target.btnCarManager = null;
    target.btnCarRoute = null;
    target.btnSameCity = null;
    target.tvCarType = null;
    target.btnNotice = null;
    target.noticeView = null;

    // Listeners are removed too, because each anonymous listener holds the activity and would
    // otherwise keep it reachable through the view.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewImRight.setOnClickListener(null);
    viewImRight = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;
    viewBtnCarManager.setOnClickListener(null);
    viewBtnCarManager = null;
    viewBtnCarRoute.setOnClickListener(null);
    viewBtnCarRoute = null;
    viewBtnSameCity.setOnClickListener(null);
    viewBtnSameCity = null;
    viewBtnNotice.setOnClickListener(null);
    viewBtnNotice = null;
  }
}
