/*
 * Binds WithDrawToWeCatActivity's layout views into its fields and sends clicks on five of them
 * (back, right text, change account, withdraw all and pay) to the activity's single
 * onViewClicked(View) handler through debouncing listeners. The constructor needs the activity's
 * layout to be present, because each lookup is required and throws if the id is missing or the
 * view has another type. unbind() undoes the work by clearing the fields and detaching the
 * listeners, and it may run only once.
 */
package com.dorredex.driver.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class WithDrawToWeCatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind(), which is how a second
   * unbind() call is detected.
   */
  private WithDrawToWeCatActivity target;

  /**
   * Clickable views are also held here, so unbind() can still remove their listeners after the
   * activity's fields have been nulled.
   */
  private View viewImBack;

  private View viewTvRight;

  private View viewTvChangeAccount;

  private View viewTvWithdrawAll;

  private View viewBtnPay;

  @UiThread
  public WithDrawToWeCatActivity_ViewBinding(final WithDrawToWeCatActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession. It passes the
    // clicked view through so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that have no click handler are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWxAccount = Utils.findRequiredViewAsType(source, R.id.tv_wx_account, "field 'tvWxAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_account, "field 'tvChangeAccount' and method 'onViewClicked'");
    target.tvChangeAccount = Utils.castView(view, R.id.tv_change_account, "field 'tvChangeAccount'", TextView.class);
    viewTvChangeAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etWithdrawNumber = Utils.findRequiredViewAsType(source, R.id.et_withdraw_number, "field 'etWithdrawNumber'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'onViewClicked'");
    target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
    viewTvWithdrawAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    // btnPay is cast to TextView, so btn_pay in the layout must be a TextView or a subclass; a
    // Button qualifies.
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    viewBtnPay = view;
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
    // The field is copied to a local and nulled first, so the binding already reads as unbound
    // while the rest of the method clears the activity.
    WithDrawToWeCatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields gets null rather than a detached
    // view.
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.tvWxAccount = null;
    target.tvChangeAccount = null;
    target.etWithdrawNumber = null;
    target.tvBalance = null;
    target.tvWithdrawAll = null;
    target.btnPay = null;

    // Each listener captures target, so removing them stops a late click from calling into the
    // activity after unbinding.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvChangeAccount.setOnClickListener(null);
    viewTvChangeAccount = null;
    viewTvWithdrawAll.setOnClickListener(null);
    viewTvWithdrawAll = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
