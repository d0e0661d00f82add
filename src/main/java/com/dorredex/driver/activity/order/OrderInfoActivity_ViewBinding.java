/*
 * Connects OrderInfoActivity to its layout. The constructor looks up each view by id in source,
 * casts it and writes it into the activity's fields, and it routes clicks on the back and right
 * icons to onViewClicked. unbind reverses this by clearing the fields and those two click
 * listeners, and it may be called only once.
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

import com.dorredex.driver.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the bindings as released.
   */
  private OrderInfoActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View imBackView;

  private View imRightView;

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method in its message,
    // when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before its posted re-enable
    // runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both requires the view and checks that it is a TextView, failing with
    // the given description otherwise.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    imRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imRight2 is bound but has no click handler.
    target.imRight2 = Utils.findRequiredViewAsType(source, R.id.im_right2, "field 'imRight2'", ImageView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTruckMode = Utils.findRequiredViewAsType(source, R.id.tv_order_truck_mode, "field 'tvOrderTruckMode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
    target.tvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tvOrderEndTime'", TextView.class);
    target.tvOrderPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_order_price2, "field 'tvOrderPrice2'", TextView.class);
    target.tvOrderPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_order_price3, "field 'tvOrderPrice3'", TextView.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
    target.tvOrderWait = Utils.findRequiredViewAsType(source, R.id.tv_order_wait, "field 'tvOrderWait'", TextView.class);
    target.tvOrderReward = Utils.findRequiredViewAsType(source, R.id.tv_order_reward, "field 'tvOrderReward'", TextView.class);
    target.tvOrderCheck = Utils.findRequiredViewAsType(source, R.id.tv_order_check, "field 'tvOrderCheck'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second call fail with
    // "Bindings already cleared."
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the view tree.
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.imRight2 = null;
    target.tvOrderNo = null;
    target.tvOrderTruckMode = null;
    target.tvOrderTime = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvOrderDistance = null;
    target.tvOrderRemark = null;
    target.tvOrderPrice = null;
    target.tvOrderStartTime = null;
    target.tvOrderEndTime = null;
    target.tvOrderPrice2 = null;
    target.tvOrderPrice3 = null;
    target.tvOrderTip = null;
    target.tvOrderWait = null;
    target.tvOrderReward = null;
    target.tvOrderCheck = null;

    // The listeners are removed so the views no longer call back into the released activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imRightView.setOnClickListener(null);
    imRightView = null;
  }
}
