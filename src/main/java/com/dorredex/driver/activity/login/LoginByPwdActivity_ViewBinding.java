/*
 * Binds LoginByPwdActivity's layout views to its annotated fields and click handler. The
 * constructor looks up each view in source, casts it to the field's type, and attaches a listener
 * that forwards to target.onViewClicked for every clickable id. It also keeps its own reference to
 * each clickable view, so unbind can detach the listeners even for views that have no field in the
 * activity. unbind clears the fields and listeners and then sets target to null, so a second call
 * throws.
 */
package com.dorredex.driver.activity.login;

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

public class LoginByPwdActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    private LoginByPwdActivity target;

    /**
     * One reference per clickable view. These are needed because btn_skip and tv_agree_text have
     * no field in the activity, and the target fields are nulled before the listeners are removed.
     */
    private View viewImBack;
    private View viewBtnClear;
    private View viewBtnSeePwd;
    private View viewBtnCode;
    private View viewBtnLogin;
    private View viewBtnLoginType;
    private View viewBtnForget;
    private View viewBtnRegister;
    private View viewBtnAgree;
    private View viewBtnPrivacy;
    private View viewIvAgree;
    private View viewBtnSkip;
    private View viewTvAgreeText;

    @UiThread
    public LoginByPwdActivity_ViewBinding(final LoginByPwdActivity target, View source) {
        this.target = target;

        View view;
        // Views that need both a field and a click listener are found first and then cast; views
        // that need only a field use findRequiredViewAsType in one step.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        viewImBack = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, then calls doClick, which routes to the activity's single switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views get a field only and no click listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
        target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
        viewBtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_see_pwd, "field 'btnSeePwd' and method 'onViewClicked'");
        target.btnSeePwd = Utils.castView(view, R.id.btn_see_pwd, "field 'btnSeePwd'", ImageView.class);
        viewBtnSeePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPwdLogin = Utils.findRequiredViewAsType(source, R.id.ll_pwd_login, "field 'llPwdLogin'", LinearLayout.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
        target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
        viewBtnCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_type, "field 'btnLoginType' and method 'onViewClicked'");
        target.btnLoginType = Utils.castView(view, R.id.btn_login_type, "field 'btnLoginType'", TextView.class);
        viewBtnLoginType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnForget' and method 'onViewClicked'");
        target.btnForget = Utils.castView(view, R.id.btn_forget, "field 'btnForget'", TextView.class);
        viewBtnForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
        target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", TextView.class);
        viewBtnAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'btnPrivacy' and method 'onViewClicked'");
        target.btnPrivacy = Utils.castView(view, R.id.btn_privacy, "field 'btnPrivacy'", TextView.class);
        viewBtnPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
        target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        viewIvAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_skip is looked up only to attach the click, so no cast or field assignment happens
        // here.
        view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onViewClicked'");
        viewBtnSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_agree_text falls through to the iv_agree branch in onViewClicked, so a tap on the
        // text also toggles the agreement.
        view = Utils.findRequiredView(source, R.id.tv_agree_text, "method 'onViewClicked'");
        viewTvAgreeText = view;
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
        LoginByPwdActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views, so the activity no longer holds the view
        // tree.
        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.etPhone = null;
        target.btnClear = null;
        target.etPwd = null;
        target.btnSeePwd = null;
        target.llPwdLogin = null;
        target.etCode = null;
        target.btnCode = null;
        target.llCodeLogin = null;
        target.btnLogin = null;
        target.btnLoginType = null;
        target.btnForget = null;
        target.btnRegister = null;
        target.btnAgree = null;
        target.btnPrivacy = null;
        target.llBottom = null;
        target.ivAgree = null;

        // Listeners are removed through the saved references, because the activity's fields are
        // already null here.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewBtnClear.setOnClickListener(null);
        viewBtnClear = null;
        viewBtnSeePwd.setOnClickListener(null);
        viewBtnSeePwd = null;
        viewBtnCode.setOnClickListener(null);
        viewBtnCode = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnLoginType.setOnClickListener(null);
        viewBtnLoginType = null;
        viewBtnForget.setOnClickListener(null);
        viewBtnForget = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewBtnAgree.setOnClickListener(null);
        viewBtnAgree = null;
        viewBtnPrivacy.setOnClickListener(null);
        viewBtnPrivacy = null;
        viewIvAgree.setOnClickListener(null);
        viewIvAgree = null;
        viewBtnSkip.setOnClickListener(null);
        viewBtnSkip = null;
        viewTvAgreeText.setOnClickListener(null);
        viewTvAgreeText = null;
    }
}
