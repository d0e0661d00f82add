/*
 * Fills WithdrawActivity's seven view fields from its layout. Clicks on back, the right icon,
 * recharge and withdraw go to onViewClicked(View), which switches on the view id. Each required
 * lookup throws if the id is absent or the view has a different type, so the layout must contain
 * all seven views. unbind() clears the fields, removes the four listeners and may run only once.
 */
package com.dorredex.driver.activity.wallet;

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

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a repeated unbind() call throws.
   */
  private WithdrawActivity target;

  /**
   * The four clickable views are kept so that their listeners can be removed independently of the
   * activity's fields.
   */
  private View viewImBack;

  private View viewImRight;

  private View viewBtnRecharge;

  private View viewBtnWithdraw;

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // The debounced listener suppresses rapid repeat taps and passes the view on so the handler
    // can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTitle has no listener; the activity sets its text from the intent's title extra.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    viewImRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWithdrawMsg = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_msg, "field 'tvWithdrawMsg'", TextView.class);
    target.tvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'tvWithdrawNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    // Both buttons are cast to LinearLayout to match the field types. The activity toggles
    // btnWithdraw's clickability during the password check.
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", LinearLayout.class);
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", LinearLayout.class);
    viewBtnWithdraw = view;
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
    WithdrawActivity target = this.target;
    // A second unbind() fails here instead of dereferencing views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvWithdrawMsg = null;
    target.tvWithdrawNum = null;
    target.btnRecharge = null;
    target.btnWithdraw = null;

    // Each listener captures target, so it is removed to keep late clicks away from an unbound
    // activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewImRight.setOnClickListener(null);
    viewImRight = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;
  }
}
