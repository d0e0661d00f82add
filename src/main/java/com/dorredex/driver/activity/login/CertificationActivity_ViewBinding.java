/*
 * Connects CertificationActivity's annotated fields to views found under a given root view, routes
 * clicks on its six buttons to onViewClicked, and undoes all of this in unbind. The constructor
 * looks up each required view by ID and casts it to the field's type. The clickable views are also
 * kept in their own fields, so unbind can remove their listeners later. unbind may run only once:
 * it clears the target reference first, so a second call throws.
 */
package com.dorredex.driver.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private CertificationActivity target;

  /**
   * Kept only so unbind can detach the back button's listener; the view fields below serve the
   * same purpose for the other five buttons.
   */
  private View viewImBack;

  private View viewBtnIdCard1;

  private View viewBtnIdCard2;

  private View viewBtnDrCard1;

  private View viewBtnDrCard2;

  private View viewBtnNext;

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // DebouncingOnClickListener forwards a click to doClick but drops repeat clicks that arrive in
    // quick succession, so one tap starts at most one photo or one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are not clickable are only looked up, cast and assigned; they get no listener and
    // no separate view field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivIdCard1 = Utils.findRequiredViewAsType(source, R.id.iv_idCard1, "field 'ivIdCard1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_idCard1, "field 'btnIdCard1' and method 'onViewClicked'");
    target.btnIdCard1 = Utils.castView(view, R.id.btn_idCard1, "field 'btnIdCard1'", TextView.class);
    viewBtnIdCard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIdCard2 = Utils.findRequiredViewAsType(source, R.id.iv_idCard2, "field 'ivIdCard2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_idCard2, "field 'btnIdCard2' and method 'onViewClicked'");
    target.btnIdCard2 = Utils.castView(view, R.id.btn_idCard2, "field 'btnIdCard2'", TextView.class);
    viewBtnIdCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDrCard1 = Utils.findRequiredViewAsType(source, R.id.iv_drCard1, "field 'ivDrCard1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_drCard1, "field 'btnDrCard1' and method 'onViewClicked'");
    target.btnDrCard1 = Utils.castView(view, R.id.btn_drCard1, "field 'btnDrCard1'", TextView.class);
    viewBtnDrCard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDrCard2 = Utils.findRequiredViewAsType(source, R.id.iv_drCard2, "field 'ivDrCard2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_drCard2, "field 'btnDrCard2' and method 'onViewClicked'");
    target.btnDrCard2 = Utils.castView(view, R.id.btn_drCard2, "field 'btnDrCard2'", TextView.class);
    viewBtnDrCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSuccess1 = Utils.findRequiredViewAsType(source, R.id.iv_success1, "field 'ivSuccess1'", ImageView.class);
    target.ivSuccess2 = Utils.findRequiredViewAsType(source, R.id.iv_success2, "field 'ivSuccess2'", ImageView.class);
    target.ivSuccess3 = Utils.findRequiredViewAsType(source, R.id.iv_success3, "field 'ivSuccess3'", ImageView.class);
    target.ivSuccess4 = Utils.findRequiredViewAsType(source, R.id.iv_success4, "field 'ivSuccess4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail right here instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.ivIdCard1 = null;
    target.btnIdCard1 = null;
    target.ivIdCard2 = null;
    target.btnIdCard2 = null;
    target.ivDrCard1 = null;
    target.btnDrCard1 = null;
    target.ivDrCard2 = null;
    target.btnDrCard2 = null;
    target.btnNext = null;
    target.ivSuccess1 = null;
    target.ivSuccess2 = null;
    target.ivSuccess3 = null;
    target.ivSuccess4 = null;

    // The listeners are removed because each anonymous listener holds the target activity, and the
    // views would otherwise keep referring back to it.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewBtnIdCard1.setOnClickListener(null);
    viewBtnIdCard1 = null;
    viewBtnIdCard2.setOnClickListener(null);
    viewBtnIdCard2 = null;
    viewBtnDrCard1.setOnClickListener(null);
    viewBtnDrCard1 = null;
    viewBtnDrCard2.setOnClickListener(null);
    viewBtnDrCard2 = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
