/*
 * Connects OrderIngFragment to its inflated view. The constructor finds each required view by id
 * in source, checks its type and stores it in the fragment's fields. unbind, called from the
 * fragment's onDestroyView, nulls those fields and throws if it is called a second time.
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

public class OrderIngFragment_ViewBinding implements Unbinder {
  private OrderIngFragment target;

  @UiThread
  public OrderIngFragment_ViewBinding(OrderIngFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted description if the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivNoTip = Utils.findRequiredViewAsType(source, R.id.iv_no_tip, "field 'ivNoTip'", ImageView.class);
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", TextView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderIngFragment target = this.target;
    // target is cleared before the fields, so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivNoTip = null;
    target.btnFunction = null;
    target.llNo = null;
  }
}
