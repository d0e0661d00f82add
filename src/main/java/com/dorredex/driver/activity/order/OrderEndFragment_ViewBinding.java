/*
 * Assigns OrderEndFragment's five @BindView fields from the fragment's inflated view and clears
 * them on unbind. Each lookup fails with the field's description when the id is absent or the view
 * has another type. No click listeners are attached here, so unbinding only nulls fields.
 */
package com.dorredex.driver.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class OrderEndFragment_ViewBinding implements Unbinder {
  private OrderEndFragment target;

  @UiThread
  public OrderEndFragment_ViewBinding(OrderEndFragment target, View source) {
    this.target = target;

    // The lookups run inside source, the view that OrderEndFragment's onCreateView returns.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivNoTip = Utils.findRequiredViewAsType(source, R.id.iv_no_tip, "field 'ivNoTip'", ImageView.class);
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", TextView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEndFragment target = this.target;
    // Throws if already unbound, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivNoTip = null;
    target.btnFunction = null;
    target.llNo = null;
  }
}
