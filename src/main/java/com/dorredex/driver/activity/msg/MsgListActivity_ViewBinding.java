/*
 * Links MsgListActivity's annotated fields to the matching views under the given root and sends
 * debounced back-icon taps to its onViewClicked. The constructor must run before those fields are
 * used. unbind clears the fields and the listener once, and calling it again throws.
 */
package com.dorredex.driver.activity.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class MsgListActivity_ViewBinding implements Unbinder {
    private MsgListActivity target;

    private View imBackView;

    @UiThread
    public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is fetched as a plain View first because it is needed twice: it is cast
        // into imBack and kept in imBackView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ivNoTip = Utils.findRequiredViewAsType(source, R.id.iv_no_tip, "field 'ivNoTip'", ImageView.class);
        target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", TextView.class);
        target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.ivNoTip = null;
        target.btnFunction = null;
        target.llNo = null;

        // Removing the listener drops its captured reference to the activity, which nulling the
        // target field alone would not do.
        imBackView.setOnClickListener(null);
        imBackView = null;
    }
}
