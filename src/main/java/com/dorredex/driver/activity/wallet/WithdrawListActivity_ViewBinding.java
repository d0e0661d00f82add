/*
 * Binds WithdrawListActivity's seven view fields from its layout and wires only the back button,
 * whose debounced click calls the no-argument onViewClicked(). The lookups throw if an id is
 * missing or the view type differs, so the layout needs all seven views, including the list, the
 * refresh container and the empty-state views. unbind() clears the fields, detaches the back
 * listener and throws if it is called twice.
 */
package com.dorredex.driver.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class WithdrawListActivity_ViewBinding implements Unbinder {
  private WithdrawListActivity target;

  /**
   * The only clickable view; it is kept so unbind() can remove its listener.
   */
  private View viewImBack;

  @UiThread
  public WithdrawListActivity_ViewBinding(final WithdrawListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view, since back is the only click bound here.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivNoTip = Utils.findRequiredViewAsType(source, R.id.iv_no_tip, "field 'ivNoTip'", ImageView.class);
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", TextView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawListActivity target = this.target;
    // Once this.target has been nulled, a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivNoTip = null;
    target.btnFunction = null;
    target.llNo = null;

    // The listener captures target, so it is removed to keep a late tap from finishing an unbound
    // activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
  }
}
