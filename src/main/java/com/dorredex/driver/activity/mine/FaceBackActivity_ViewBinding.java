/*
 * Binds FaceBackActivity's views to its fields and sends clicks on the back icon and the submit
 * button to its onViewClicked, which tells them apart by view id. The constructor fails if a
 * required view is missing or has the wrong type. It keeps the two clickable views so unbind can
 * remove their listeners. unbind clears every field and throws if called a second time.
 */
package com.dorredex.driver.activity.mine;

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

public class FaceBackActivity_ViewBinding implements Unbinder {
  private FaceBackActivity target;

  private View viewImBack;

  /**
   * Kept only so unbind can detach the submit listener.
   */
  private View viewBtnSubmit;

  @UiThread
  public FaceBackActivity_ViewBinding(final FaceBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The feedback text field is bound without a listener. The activity reads it only when submit
    // is pressed.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // btn_submit is cast to TextView, so the layout must hold a TextView, or a subclass of it,
    // under that id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    // Debouncing drops a tap that follows another at once, which keeps a quick double tap from
    // posting the same feedback twice.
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
    FaceBackActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.etContent = null;
    target.btnSubmit = null;

    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
