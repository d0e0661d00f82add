/*
 * Binds nine views of the FinishTheOrderActivity layout into that activity's fields. Clicks on
 * three of them (back, photo and confirm) go to its onViewClicked. The constructor resolves each
 * id under the source root and casts the view; the three clickable views are also kept here, so
 * unbind can remove their listeners. unbind works once: it nulls the activity's fields and
 * listeners, and a second call throws.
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
import com.tuo.customview.VerificationCodeView;

public class FinishTheOrderActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is what the repeated-call check tests.
     */
    private FinishTheOrderActivity target;

    private View viewImBack;
    private View viewBtnVim;
    private View viewBtnSure;

    @UiThread
    public FinishTheOrderActivity_ViewBinding(final FinishTheOrderActivity target, View source) {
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
        // imRight and tvRight are bound without listeners, so clicks on them never reach
        // onViewClicked.
        target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
        viewBtnSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        // The cast fails at bind time if the layout element with this id is some other view type.
        target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationCodeView, "field 'verificationCodeView'", VerificationCodeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishTheOrderActivity target = this.target;
        // Guards against a second call, when the listener fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.tvRight = null;
        target.ivVimImage = null;
        target.btnVim = null;
        target.btnSure = null;
        target.tv = null;
        target.verificationCodeView = null;

        // Detaching the listeners stops a view that outlives the activity from calling
        // onViewClicked on it.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewBtnVim.setOnClickListener(null);
        viewBtnVim = null;
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
    }
}
