/*
 * Binds the car-binding screen's views to its activity's fields and sends its clickable views to
 * the activity's click handler. The constructor looks up every view by id under the given root and
 * stores it in the activity. It attaches one debounced listener to each of the ten clickable
 * views. unbind reverses this, once only: it clears the activity's fields and detaches the
 * listeners through the View references kept here.
 */
package com.dorredex.driver.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class BindingCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays non-null until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private BindingCarActivity target;

  /**
   * These ten View fields keep the clicked views themselves, apart from the activity's fields.
   * unbind can then remove their listeners after the activity's fields are already null.
   */
  private View viewImBack;

  private View viewTvRight;

  private View viewBtnCar;

  private View viewBtnIdCard1;

  private View viewBtnIdCard2;

  private View viewBtnNext;

  private View viewBtnCarType1;

  private View viewBtnCarType2;

  private View viewBtnCarType3;

  private View viewBtnCarType4;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException if the id is missing under
   * source or the view has the wrong type, and the error names the field from its description
   * string. The layout and the activity's field types must therefore match.
   */
  @UiThread
  public BindingCarActivity_ViewBinding(final BindingCarActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so the same View can be stored both in the
    // activity's field and in viewImBack for later cleanup.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread's next pass
    // after an accepted click on any debounced view. A double tap therefore reaches the activity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so one handler in the activity serves all ten clickable
        // views and must tell them apart by id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // imRight is bound for display only and gets no listener, unlike tvRight next to it.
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
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_car, "field 'btnCar' and method 'onViewClicked'");
    target.btnCar = Utils.castView(view, R.id.btn_car, "field 'btnCar'", TextView.class);
    viewBtnCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIdCard1 = Utils.findRequiredViewAsType(source, R.id.iv_id_card1, "field 'ivIdCard1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_id_card1, "field 'btnIdCard1' and method 'onViewClicked'");
    target.btnIdCard1 = Utils.castView(view, R.id.btn_id_card1, "field 'btnIdCard1'", TextView.class);
    viewBtnIdCard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIdCard2 = Utils.findRequiredViewAsType(source, R.id.iv_id_card2, "field 'ivIdCard2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_id_card2, "field 'btnIdCard2' and method 'onViewClicked'");
    target.btnIdCard2 = Utils.castView(view, R.id.btn_id_card2, "field 'btnIdCard2'", TextView.class);
    viewBtnIdCard2 = view;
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
    // The four car-type rows are cast to RelativeLayout. The matching activity fields must be
    // declared as RelativeLayout or a supertype, or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_car_type1, "field 'btnCarType1' and method 'onViewClicked'");
    target.btnCarType1 = Utils.castView(view, R.id.btn_car_type1, "field 'btnCarType1'", RelativeLayout.class);
    viewBtnCarType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_type2, "field 'btnCarType2' and method 'onViewClicked'");
    target.btnCarType2 = Utils.castView(view, R.id.btn_car_type2, "field 'btnCarType2'", RelativeLayout.class);
    viewBtnCarType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_type3, "field 'btnCarType3' and method 'onViewClicked'");
    target.btnCarType3 = Utils.castView(view, R.id.btn_car_type3, "field 'btnCarType3'", RelativeLayout.class);
    viewBtnCarType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_type4, "field 'btnCarType4' and method 'onViewClicked'");
    target.btnCarType4 = Utils.castView(view, R.id.btn_car_type4, "field 'btnCarType4'", RelativeLayout.class);
    viewBtnCarType4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to the end are display-only. They get no listener and no kept View
    // field, so unbind only nulls them on the activity.
    target.ivCarType1 = Utils.findRequiredViewAsType(source, R.id.iv_car_type1, "field 'ivCarType1'", ImageView.class);
    target.ivSelectCarType1 = Utils.findRequiredViewAsType(source, R.id.iv_select_car_type1, "field 'ivSelectCarType1'", ImageView.class);
    target.ivCarType2 = Utils.findRequiredViewAsType(source, R.id.iv_car_type2, "field 'ivCarType2'", ImageView.class);
    target.ivSelectCarType2 = Utils.findRequiredViewAsType(source, R.id.iv_select_car_type2, "field 'ivSelectCarType2'", ImageView.class);
    target.ivCarType3 = Utils.findRequiredViewAsType(source, R.id.iv_car_type3, "field 'ivCarType3'", ImageView.class);
    target.ivSelectCarType3 = Utils.findRequiredViewAsType(source, R.id.iv_select_car_type3, "field 'ivSelectCarType3'", ImageView.class);
    target.ivCarType4 = Utils.findRequiredViewAsType(source, R.id.iv_car_type4, "field 'ivCarType4'", ImageView.class);
    target.ivSelectCarType4 = Utils.findRequiredViewAsType(source, R.id.iv_select_car_type4, "field 'ivSelectCarType4'", ImageView.class);
    target.ivSuccess1 = Utils.findRequiredViewAsType(source, R.id.iv_success1, "field 'ivSuccess1'", ImageView.class);
    target.ivSuccess2 = Utils.findRequiredViewAsType(source, R.id.iv_success2, "field 'ivSuccess2'", ImageView.class);
    target.ivSuccess3 = Utils.findRequiredViewAsType(source, R.id.iv_success3, "field 'ivSuccess3'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version, because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindingCarActivity target = this.target;
    // A second call throws here. Clearing this.target first makes sure any later call fails too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 26 bound fields, so the activity holds no view references after unbinding.
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.ivCar = null;
    target.btnCar = null;
    target.ivIdCard1 = null;
    target.btnIdCard1 = null;
    target.ivIdCard2 = null;
    target.btnIdCard2 = null;
    target.btnNext = null;
    target.btnCarType1 = null;
    target.btnCarType2 = null;
    target.btnCarType3 = null;
    target.btnCarType4 = null;
    target.ivCarType1 = null;
    target.ivSelectCarType1 = null;
    target.ivCarType2 = null;
    target.ivSelectCarType2 = null;
    target.ivCarType3 = null;
    target.ivSelectCarType3 = null;
    target.ivCarType4 = null;
    target.ivSelectCarType4 = null;
    target.ivSuccess1 = null;
    target.ivSuccess2 = null;
    target.ivSuccess3 = null;

    // Each anonymous listener captured the activity. Removing the listener drops that reference
    // from the view, and nulling the field drops this object's hold on the view.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewBtnCar.setOnClickListener(null);
    viewBtnCar = null;
    viewBtnIdCard1.setOnClickListener(null);
    viewBtnIdCard1 = null;
    viewBtnIdCard2.setOnClickListener(null);
    viewBtnIdCard2 = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnCarType1.setOnClickListener(null);
    viewBtnCarType1 = null;
    viewBtnCarType2.setOnClickListener(null);
    viewBtnCarType2 = null;
    viewBtnCarType3.setOnClickListener(null);
    viewBtnCarType3 = null;
    viewBtnCarType4.setOnClickListener(null);
    viewBtnCarType4 = null;
  }
}
