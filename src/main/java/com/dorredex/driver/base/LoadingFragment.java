/*
 * Fragment base that adds a modal spinner for requests and sets up views. Once the view exists, it
 * binds ButterKnife fields and then runs initComponents. hideLoading, which the default request
 * failure path calls, dismisses the spinner.
 */
package com.dorredex.driver.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class LoadingFragment extends HttpFragment {
    protected KProgressHUD progressHud;

    /**
     * Built once, from the first context passed, as a non-cancellable spinner with half dimming.
     * Later calls reuse it and return early if it is already up, so repeated shows do not stack.
     */
    protected void showLoading(Context context) {
        if (progressHud == null) {
            KProgressHUD hud = KProgressHUD.create(context);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setCancellable(false);
            hud.setDimAmount(0.5f);

            progressHud = hud;
        } else {
            if (progressHud.isShowing()) {
                // 如果已经在显示状态
                return;
            }
        }

        progressHud.show();
    }

    @Override
    protected void hideLoading() {
        if (progressHud != null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the inherited baseUrl after the parent's onCreate, so request paths here must be
        // full URLs.
        baseUrl = "";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initComponents so that initData and initViews can use the bound
        // views.
        ButterKnife.bind(this, view);
        initComponents();
    }

    @Override
    protected void onRequestFailed(String path, Throwable error) {
        super.onRequestFailed(path, error);
    }
}
