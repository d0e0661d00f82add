/*
 * Binds SetPayPasswordActivity's views to its fields with ButterKnife helpers. Clicks on the back,
 * right, password-row and confirm views go to target.onViewClicked through debouncing listeners.
 * Every other view is only found and cast, with no listener. unbind reverses this once: it nulls
 * each bound field and detaches the four listeners, and a second call throws.
 */
package com.dorredex.driver.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;
import com.dorredex.driver.weight.MyGridView;

/**
 * SetPayPasswordActivity的 ViewBinder
 */
public class SetPayPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    private SetPayPasswordActivity target;
    /**
     * Views that have listeners are held here so unbind can still reach them after it has nulled
     * the activity's fields.
     */
    private View imBackView;
    private View imRightView;
    private View llPasswordView;
    private View btnSureView;

    @UiThread
    public SetPayPasswordActivity_ViewBinding(final SetPayPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Throws if source lacks the id; the text names the field and method that required the
        // view for that error.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // Forwards to onViewClicked, which switches on the view's id to tell the bound views
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
        target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
        imRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // The six digit boxes are bound in order 1 to 6, the order in which addDigit fills them.
        target.tvPass1 = Utils.findRequiredViewAsType(source, R.id.tv_pass_1, "field 'tvPass1'", TextView.class);
        target.tvPass2 = Utils.findRequiredViewAsType(source, R.id.tv_pass_2, "field 'tvPass2'", TextView.class);
        target.tvPass3 = Utils.findRequiredViewAsType(source, R.id.tv_pass_3, "field 'tvPass3'", TextView.class);
        target.tvPass4 = Utils.findRequiredViewAsType(source, R.id.tv_pass_4, "field 'tvPass4'", TextView.class);
        target.tvPass5 = Utils.findRequiredViewAsType(source, R.id.tv_pass_5, "field 'tvPass5'", TextView.class);
        target.tvPass6 = Utils.findRequiredViewAsType(source, R.id.tv_pass_6, "field 'tvPass6'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onViewClicked'");
        target.llPassword = Utils.castView(view, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
        llPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
        btnSureView = view;
        // Debouncing drops a click that arrives right after another, so one double tap on confirm
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The keypad grid gets no listener here; the activity sets its adapter and item listener
        // itself.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPayPasswordActivity target = this.target;
        // Guards against a second unbind, when every field and listener has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.tvRight = null;
        target.tvMsg = null;
        target.tvPass1 = null;
        target.tvPass2 = null;
        target.tvPass3 = null;
        target.tvPass4 = null;
        target.tvPass5 = null;
        target.tvPass6 = null;
        target.llPassword = null;
        target.btnSure = null;
        target.gridView = null;
        target.rlPassword = null;


        // Detaching the listeners removes the views' references to the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        imRightView.setOnClickListener(null);
        imRightView = null;
        llPasswordView.setOnClickListener(null);
        llPasswordView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
