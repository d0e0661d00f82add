package com.dorredex.driver.activity.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeTest;
import com.dorredex.driver.adapter.GrabOrderAdapter;
import com.dorredex.driver.bean.GrabOrderBean;
import com.dorredex.driver.netty.RequestBean;
import com.dorredex.driver.service.NettyService;
import com.dorredex.driver.util.MapUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A driver on shift on the order list screen, as after logging in: location allowed, the link service running. */
public abstract class OnShiftTestCase extends AppTestCase {
    protected GrabOrderActivity grab;
    protected ServiceController<NettyService> link;
    private ActivityController<GrabOrderActivity> controller;

    /** 13800138002, on shift with the deposit paid. */
    protected GrabOrderActivity onShift() throws Exception {
        return onShift("13800138002");
    }

    protected GrabOrderActivity onShift(String mobile) throws Exception {
        leaveScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Field map = MapUtil.class.getDeclaredField("instance"); // a fresh process: no location baseline yet
        map.setAccessible(true);
        map.set(null, null);
        link = Robolectric.buildService(NettyService.class).create(); // the system creates the service the app starts
        loggedInAs(mobile, "abc12345");
        controller = Robolectric.buildActivity(GrabOrderActivity.class).setup();
        grab = controller.get();
        waitUntil("the order list", () -> recycler().getAdapter() != null);
        return grab;
    }

    @After
    public void leaveScreen() {
        if (controller != null) controller.destroy();
    }

    protected RecyclerView recycler() {
        return grab.findViewById(R.id.recyclerView);
    }

    protected List<GrabOrderBean.DataBean> rows() {
        return ((GrabOrderAdapter) recycler().getAdapter()).grabOrderBean.getData();
    }

    protected List<Integer> rowIds() {
        List<Integer> ids = new ArrayList<>();
        for (GrabOrderBean.DataBean row : rows()) ids.add(row.getId());
        return ids;
    }

    /** The list row of an order, laid out. */
    protected View row(int orderId) {
        int position = rowIds().indexOf(orderId);
        recycler().scrollToPosition(position);
        idle();
        return recycler().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a drop-down tab and returns its view. */
    protected View tab(int index) {
        ((ViewGroup) grab.findViewById(R.id.ll_drop_tabs)).getChildAt(index).performClick();
        return ((ViewGroup) grab.findViewById(R.id.fl_drop_popup)).getChildAt(index);
    }

    protected void choose(int tab, int option) {
        ((ListView) tab(tab)).performItemClick(null, option, option);
    }

    /** The latest showing dialog holding the view (a pop-up ad may show at any time in between). */
    protected static Dialog dialog(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        }
        return null;
    }

    protected static String textIn(int viewId) {
        return ((TextView) dialog(viewId).findViewById(viewId)).getText().toString();
    }

    protected static void tap(int id) {
        dialog(id).findViewById(id).performClick();
        idle();
    }

    protected void askToGrab(int orderId, int confirms) {
        row(orderId).findViewById(R.id.tv_detail).performClick();
        idle();
        for (int i = 0; i < confirms; i++) tap(R.id.btn_dialog_positive);
    }

    protected static void payDepositWith(int way) {
        waitUntil("the deposit dialog", () -> dialog(R.id.tv_deposit_title) != null);
        tap(way);
    }

    /** A control call from inside a wait. */
    protected static JsonObject call(String pathAndQuery) {
        try {
            return control(pathAndQuery);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order under way that the app reports on its long link, as the platform's frames set it. */
    protected long orderOnTheLink() {
        return ((RequestBean) HomeTest.field(grab, "locationInfo")).getTimestamp();
    }

    /** An order, driver or wallet on the server, by its id. */
    protected static JsonObject state(String list, int id) throws Exception {
        for (JsonElement e : control("/control/state").getAsJsonObject("data").getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(list.equals("orders") ? "id" : list.equals("drivers") ? "driverID" : "driverId").getAsInt() == id) return o;
        }
        return null;
    }
}
