/*
 * Connects ShowRouteActivity's btn_commit to its field and click handler, and undoes both on
 * unbind. The constructor throws if btn_commit is missing or is not a TextView. Clicks pass
 * through a debouncing listener to onViewClicked.
 */
package com.dorredex.driver.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class ShowRouteActivity_ViewBinding implements Unbinder {
    private ShowRouteActivity target;

    /**
     * Kept apart from the activity field so unbind can still remove the listener after that field
     * is nulled.
     */
    private View viewBtnCommit;

    @UiThread
    public ShowRouteActivity_ViewBinding(final ShowRouteActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowRouteActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCommit = null;

        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
