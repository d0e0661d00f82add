/*
 * Binds the route-release screen's views and click handlers to a ReleaseRouteActivity, then undoes
 * that binding. The constructor looks up each view by id in the given root view, casts it, and
 * stores it in the activity's package-visible field. Six of the views also get a debounced
 * listener that forwards to the activity's single onViewClicked(View), which receives the clicked
 * view and so can tell them apart by id. unbind() may run only once: it clears the activity's
 * fields, then detaches the listeners through the view references this class kept.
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

public class ReleaseRouteActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value means the bindings are already
   * cleared.
   */
  private ReleaseRouteActivity target;

  /**
   * Kept so unbind() can remove this listener even after the activity's own field has been nulled.
   */
  private View imBackView;

  private View btnNextView;

  private View btnStartAddressView;

  private View btnEndAddressView;

  private View btnStartTimeView;

  private View btnEndTimeView;

  /**
   * Must run on the UI thread. A required view that is missing or of the wrong type makes the
   * lookup throw, and the quoted description goes into that error message.
   */
  @UiThread
  public ReleaseRouteActivity_ViewBinding(final ReleaseRouteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View here because it is needed both for the typed field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The debouncing listener drops repeat clicks that arrive before its pending click is reset,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to this same method, so the activity's handler must switch
        // on v.getId().
        target.onViewClicked(v);
      }
    });
    // These three views only fill fields and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_address, "field 'btnStartAddress' and method 'onViewClicked'");
    // The address and time rows are LinearLayout containers that act as whole-row buttons.
    target.btnStartAddress = Utils.castView(view, R.id.btn_start_address, "field 'btnStartAddress'", LinearLayout.class);
    btnStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_end_address, "field 'btnEndAddress' and method 'onViewClicked'");
    target.btnEndAddress = Utils.castView(view, R.id.btn_end_address, "field 'btnEndAddress'", LinearLayout.class);
    btnEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btnStartTime' and method 'onViewClicked'");
    target.btnStartTime = Utils.castView(view, R.id.btn_start_time, "field 'btnStartTime'", LinearLayout.class);
    btnStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'btnEndTime' and method 'onViewClicked'");
    target.btnEndTime = Utils.castView(view, R.id.btn_end_time, "field 'btnEndTime'", LinearLayout.class);
    btnEndTimeView = view;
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
    // The target is read into a local first, so the field can be nulled before the activity's
    // views are cleared.
    ReleaseRouteActivity target = this.target;
    // A second call to unbind() fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.btnNext = null;
    target.tvStartAddress = null;
    target.btnStartAddress = null;
    target.tvEndAddress = null;
    target.btnEndAddress = null;
    target.tvStartTime = null;
    target.btnStartTime = null;
    target.tvEndTime = null;
    target.btnEndTime = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the activity reachable.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnStartAddressView.setOnClickListener(null);
    btnStartAddressView = null;
    btnEndAddressView.setOnClickListener(null);
    btnEndAddressView = null;
    btnStartTimeView.setOnClickListener(null);
    btnStartTimeView = null;
    btnEndTimeView.setOnClickListener(null);
    btnEndTimeView = null;
  }
}
