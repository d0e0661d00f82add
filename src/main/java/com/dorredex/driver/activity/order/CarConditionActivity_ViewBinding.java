/*
 * Binds the views of a CarConditionActivity layout into that activity's fields, and sends clicks
 * on six of those views to the activity's single onViewClicked handler. The constructor finds each
 * id under the source root, casts the view to the declared widget type and stores it on the
 * target. Views that get a click listener are also kept in fields of this class, so unbind can
 * detach their listeners later. unbind may run once: it nulls the activity's view fields and
 * removes the six listeners, and a second call throws.
 */
package com.dorredex.driver.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;
import com.dorredex.driver.weight.MyGridView;

public class CarConditionActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets this to null, and that null is how a repeated
     * unbind call is detected.
     */
    private CarConditionActivity target;

    /**
     * These hold only the views that carry a click listener, so unbind can clear them. Views bound
     * without a listener need no field here.
     */
    private View viewImBack;
    private View viewImRight;
    private View viewEtVimCode;
    private View viewBtnVim;
    private View viewBtnUpload;
    private View viewEtCheckRemark;

    @UiThread
    public CarConditionActivity_ViewBinding(final CarConditionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        viewImBack = view;
        // ButterKnife's DebouncingOnClickListener drops a repeated click that arrives before it
        // re-enables itself, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view on unchanged, so onViewClicked has to
                // tell the sources apart by view.getId().
                target.onViewClicked(v);
            }
        });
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
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // This input field also gets a click listener, so tapping it reaches onViewClicked as
        // well.
        view = Utils.findRequiredView(source, R.id.et_vimCode, "field 'etVimCode' and method 'onViewClicked'");
        target.etVimCode = Utils.castView(view, R.id.et_vimCode, "field 'etVimCode'", EditText.class);
        viewEtVimCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivVimImage = Utils.findRequiredViewAsType(source, R.id.iv_vimImage, "field 'ivVimImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_vim, "field 'btnVim' and method 'onViewClicked'");
        target.btnVim = Utils.castView(view, R.id.btn_vim, "field 'btnVim'", TextView.class);
        viewBtnVim = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a listener use findRequiredViewAsType, which finds and casts in one call
        // and keeps no extra reference.
        target.ll_check_view = Utils.findRequiredViewAsType(source, R.id.ll_check_view, "field 'll_check_view'", LinearLayout.class);
        target.check_grid_view = Utils.findRequiredViewAsType(source, R.id.check_grid_view, "field 'check_grid_view'", MyGridView.class);
        target.carGridView = Utils.findRequiredViewAsType(source, R.id.carGridView, "field 'carGridView'", MyGridView.class);
        target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_waitTime, "field 'tvWaitTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
        target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", TextView.class);
        viewBtnUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivSuccess1 = Utils.findRequiredViewAsType(source, R.id.iv_success1, "field 'ivSuccess1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.et_check_remark, "field 'et_check_remark' and method 'onViewClicked'");
        target.et_check_remark = Utils.castView(view, R.id.et_check_remark, "field 'et_check_remark'", EditText.class);
        viewEtCheckRemark = view;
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
        CarConditionActivity target = this.target;
        // A second unbind finds target already null and throws, instead of calling
        // setOnClickListener on listener fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field resets, so the guard above trips on any later
        // call.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree once the
        // bindings are released.
        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.tvRight = null;
        target.etVimCode = null;
        target.ivVimImage = null;
        target.btnVim = null;
        target.ll_check_view = null;
        target.check_grid_view = null;
        target.carGridView = null;
        target.tvWaitTime = null;
        target.btnUpload = null;
        target.ivSuccess1 = null;
        target.et_check_remark = null;

        // Each listener captured the target, so removing it means a view that outlives this
        // binding no longer calls into the activity.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewImRight.setOnClickListener(null);
        viewImRight = null;
        viewEtVimCode.setOnClickListener(null);
        viewEtVimCode = null;
        viewBtnVim.setOnClickListener(null);
        viewBtnVim = null;
        viewBtnUpload.setOnClickListener(null);
        viewBtnUpload = null;
        viewEtCheckRemark.setOnClickListener(null);
        viewEtCheckRemark = null;
    }
}
