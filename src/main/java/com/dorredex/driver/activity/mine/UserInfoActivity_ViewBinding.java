/*
 * Connects UserInfoActivity's annotated fields and click handler to the views of its layout and
 * later releases them. The constructor looks up each view by id, casts it to the field's declared
 * type and assigns it into the activity. The ten clickable views are also kept in fields here and
 * given a DebouncingOnClickListener that forwards to onViewClicked. unbind nulls every bound
 * activity field and detaches each stored listener, and a second call throws
 * IllegalStateException.
 */
package com.dorredex.driver.activity.mine;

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

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * Each of these fields holds one clickable view, so unbind can still remove its listener after
   * the activity's own references are cleared.
   */
  private View view2131231152;

  private View view2131230911;

  private View view2131230912;

  private View view2131230906;

  private View view2131230907;

  private View view2131230897;

  private View view2131230898;

  private View view2131230923;

  private View view2131230916;

  private View view2131230914;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw if an id is
   * missing from source or the view has the wrong type, and the description string names the field
   * in that error.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Views with a click binding use findRequiredView followed by castView, so the same View
    // object can be stored and given a listener. Views without one use findRequiredViewAsType in a
    // single step.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231152 = view;
    // DebouncingOnClickListener ignores further clicks on any of these views until the main thread
    // finishes its current turn, so a rapid double tap on btn_next reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivCustomerImage = Utils.findRequiredViewAsType(source, R.id.iv_customer_image, "field 'ivCustomerImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_ll_image, "field 'btnLlImage' and method 'onViewClicked'");
    target.btnLlImage = Utils.castView(view, R.id.btn_ll_image, "field 'btnLlImage'", LinearLayout.class);
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ll_name, "field 'btnLlName' and method 'onViewClicked'");
    target.btnLlName = Utils.castView(view, R.id.btn_ll_name, "field 'btnLlName'", LinearLayout.class);
    view2131230912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    // btnLlSex and btnLlPhone are looked up but get no listener, because onViewClicked's
    // annotation does not list them.
    target.btnLlSex = Utils.findRequiredViewAsType(source, R.id.btn_ll_sex, "field 'btnLlSex'", LinearLayout.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.btnLlPhone = Utils.findRequiredViewAsType(source, R.id.btn_ll_phone, "field 'btnLlPhone'", LinearLayout.class);
    target.ivIdCard1 = Utils.findRequiredViewAsType(source, R.id.iv_id_card1, "field 'ivIdCard1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_id_card1, "field 'btnIdCard1' and method 'onViewClicked'");
    target.btnIdCard1 = Utils.castView(view, R.id.btn_id_card1, "field 'btnIdCard1'", TextView.class);
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIdCard2 = Utils.findRequiredViewAsType(source, R.id.iv_id_card2, "field 'ivIdCard2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_id_card2, "field 'btnIdCard2' and method 'onViewClicked'");
    target.btnIdCard2 = Utils.castView(view, R.id.btn_id_card2, "field 'btnIdCard2'", TextView.class);
    view2131230907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDrCard1 = Utils.findRequiredViewAsType(source, R.id.iv_dr_card1, "field 'ivDrCard1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_dr_card1, "field 'btnDrCard1' and method 'onViewClicked'");
    target.btnDrCard1 = Utils.castView(view, R.id.btn_dr_card1, "field 'btnDrCard1'", TextView.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDrCard2 = Utils.findRequiredViewAsType(source, R.id.iv_dr_card2, "field 'ivDrCard2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_dr_card2, "field 'btnDrCard2' and method 'onViewClicked'");
    target.btnDrCard2 = Utils.castView(view, R.id.btn_dr_card2, "field 'btnDrCard2'", TextView.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_next is bound like the other buttons; whether a click submits is decided in
    // onViewClicked by the dirty flag.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    view2131230923 = view;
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
    target.tvCustomerState = Utils.findRequiredViewAsType(source, R.id.tv_customer_state, "field 'tvCustomerState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ll_state, "field 'btnLlState' and method 'onViewClicked'");
    target.btnLlState = Utils.castView(view, R.id.btn_ll_state, "field 'btnLlState'", LinearLayout.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // userInfo and tvCustomerQrCode are only assigned; the QR row's clicks come through
    // btnLlQrCode below.
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", LinearLayout.class);
    target.tvCustomerQrCode = Utils.findRequiredViewAsType(source, R.id.tv_customer_qr_code, "field 'tvCustomerQrCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ll_qr_code, "field 'btnLlQrCode' and method 'onViewClicked'");
    target.btnLlQrCode = Utils.castView(view, R.id.btn_ll_qr_code, "field 'btnLlQrCode'", LinearLayout.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the bindings, and may be called only once per binding instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is cleared just below, so a repeated call throws here before touching the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From this point any code in UserInfoActivity that reads a bound field gets null.
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.ivCustomerImage = null;
    target.btnLlImage = null;
    target.tvCustomerName = null;
    target.btnLlName = null;
    target.tvCustomerSex = null;
    target.btnLlSex = null;
    target.tvCustomerPhone = null;
    target.btnLlPhone = null;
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
    target.tvCustomerState = null;
    target.btnLlState = null;
    target.userInfo = null;
    target.tvCustomerQrCode = null;
    target.btnLlQrCode = null;

    // Removing the listeners means the views no longer hold the DebouncingOnClickListener
    // instances, which capture target.
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
  }
}
