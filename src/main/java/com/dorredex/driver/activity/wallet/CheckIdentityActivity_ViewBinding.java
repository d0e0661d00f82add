/*
 * Binds a CheckIdentityActivity to its layout. It finds each required view, assigns the activity's
 * fields, and sends clicks on the back image and the next button to onViewClicked(View). unbind
 * clears the fields and listeners and may be called only once.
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

public class CheckIdentityActivity_ViewBinding implements Unbinder {
  private CheckIdentityActivity target;

  private View imBackView;

  /**
   * Kept so unbind can detach the next button's listener after the activity field is nulled.
   */
  private View btnNextView;

  @UiThread
  public CheckIdentityActivity_ViewBinding(final CheckIdentityActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks im_back; the quoted text describes the missing binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Debouncing ignores further clicks until the main thread has handled this one; the activity
    // separately disables next while a request is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    // next is both a field and a click source, so it is looked up once, cast to TextView, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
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
    CheckIdentityActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.etName = null;
    target.etIdCard = null;
    target.btnNext = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
