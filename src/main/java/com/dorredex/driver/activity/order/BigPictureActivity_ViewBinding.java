/*
 * Connects BigPictureActivity's fields to the views in its layout and routes clicks to the
 * activity. The constructor looks up each id in source, casts it into the matching field, and
 * wires back, retake and add to onViewClicked. unbind reverses all of this and may run once per
 * binding.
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

public class BigPictureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind clears it so that a second call throws.
   */
  private BigPictureActivity target;

  /**
   * Kept apart from the activity fields so unbind can still remove the click listeners after those
   * fields are nulled.
   */
  private View viewImBack;

  private View viewBtnRetake;

  private View viewBtnAdd;

  @UiThread
  public BigPictureActivity_ViewBinding(final BigPictureActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // ButterKnife's debouncing listener ignores a repeat tap until the previous click has been
    // dispatched, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivBigPicture = Utils.findRequiredViewAsType(source, R.id.iv_big_picture, "field 'ivBigPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_retake, "field 'btnRetake' and method 'onViewClicked'");
    target.btnRetake = Utils.castView(view, R.id.btn_retake, "field 'btnRetake'", TextView.class);
    viewBtnRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    viewBtnAdd = view;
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
    BigPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.ivBigPicture = null;
    target.btnRetake = null;
    target.btnAdd = null;

    // Listeners are detached before the references are dropped so the views no longer call back
    // into the activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewBtnRetake.setOnClickListener(null);
    viewBtnRetake = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
