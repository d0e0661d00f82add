/*
 * Exercises MyOrderActivity's three tab fragments and OrderInfoActivity against the seeded server
 * orders. The base class's list() waits until a tab's RecyclerView holds the expected row count,
 * then lays it out so rows can be clicked. The tests check the screens that rows start, and
 * deletions shown both in the lists and in the server state. They also check that a tab reloads
 * when its view is recreated, and every field of an order's details.
 */
package com.dorredex.driver.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.MyOrderBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.TimeZone;

/** Issue 7, jobs 7 and 8: My orders' three tabs, and an order's details. */
public class MyOrderTest extends OrderFlowTestCase {

    /**
     * A plain intent with no order extras, since the screen loads all three lists from the server.
     */
    private MyOrderActivity myOrders() {
        return open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
    }

    @Test
    public void anOrderUnderWayOpensTheScreenOfItsStep() throws Exception {
        MyOrderActivity screen = myOrders();
        RecyclerView list = list(screen, OrderIngFragment.class, R.id.recycler_view, 7);
        assertEquals("待交车", ((TextView) row(list, 0).findViewById(R.id.text_status)).getText().toString());
        // Entries follow list order, one per row of OrderIngFragment's seven; rows 5 and 6 both
        // open LetsGoActivity, which must also get status 10.
        Class<?>[] steps = {FinishTheOrderActivity.class, TransportOrderActivity.class, CarConditionActivity.class,
                WaitGoActivity.class, CarConditionActivity.class, LetsGoActivity.class, LetsGoActivity.class};
        for (int i = 0; i < steps.length; i++) {
            row(list, i).performClick();
            Intent next = nextStarted(screen);
            assertEquals(steps[i].getName(), next.getComponent().getClassName());
            if (steps[i] == LetsGoActivity.class) assertEquals(10, next.getIntExtra("status", 0));
        }
    }

    @Test
    public void finishedOrderOpensItsDetailsAndOrdersAreDeleted() throws Exception {
        MyOrderActivity screen = myOrders();
        RecyclerView finished = list(screen, OrderEndFragment.class, R.id.recyclerView, 2);
        row(finished, 0).performClick();
        Intent details = nextStarted(screen);
        assertEquals(OrderInfoActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the whole row as the serializable "Data" bean; row 0 of the
        // finished tab is order 3009.
        assertEquals(3009, ((MyOrderBean.DataBean) details.getSerializableExtra("Data")).getId());
        // Confirming a row's action button removes it: the finished tab drops from 2 rows to 1,
        // and so does the cancelled tab. Order 3010 is then marked driverDeleted on the server.
        row(finished, 0).findViewById(R.id.action_button).performClick();
        idle();
        clickInDialog("确定");
        list(screen, OrderEndFragment.class, R.id.recyclerView, 1);
        RecyclerView cancelled = list(screen, OrderCancelFragment.class, R.id.recyclerView, 2);
        assertEquals("已取消", ((TextView) row(cancelled, 1).findViewById(R.id.text_status)).getText().toString());
        row(cancelled, 1).findViewById(R.id.action_button).performClick();
        idle();
        clickInDialog("确定");
        list(screen, OrderCancelFragment.class, R.id.recyclerView, 1);
        assertEquals(true, serverOrder(3010).get("driverDeleted").getAsBoolean());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsShowAgainWhenATabsViewIsRecreated() throws Exception {
        MyOrderActivity screen = myOrders();
        FragmentManager fragments = screen.getSupportFragmentManager();
        Object[][] tabs = {{OrderIngFragment.class, R.id.recycler_view, 7}, {OrderEndFragment.class, R.id.recyclerView, 2},
                {OrderCancelFragment.class, R.id.recyclerView, 2}};
        for (Object[] tab : tabs) {
            Class<? extends Fragment> type = (Class<? extends Fragment>) tab[0];
            // A one-element array lets the anonymous observer set a flag that the wait's lambda
            // reads.
            boolean[] reloaded = {false};
            list(screen, type, (int) tab[1], (int) tab[2]).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    reloaded[0] = true;
                }
            });
            // Iterates over a copy, since committing transactions changes the manager's list.
            // Detach then attach destroys and recreates the tab's view while the fragment instance
            // stays.
            for (Fragment f : new ArrayList<>(fragments.getFragments())) {
                if (!type.isInstance(f)) continue;
                fragments.beginTransaction().detach(f).commitNow();
                fragments.beginTransaction().attach(f).commitNow();
            }
            // Waits for the new view's list to have the same row count. The observer, registered
            // on the adapter before recreation, must then see onChanged, proving the reload went
            // through.
            list(screen, type, (int) tab[1], (int) tab[2]);
            waitUntil("the tab's reload", () -> reloaded[0]); // no answer left to reach a destroyed tab
        }
    }

    @Test
    public void detailsShowWhatTheServerHolds() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the driver's phone is in China
        OrderInfoActivity info = open(OrderInfoActivity.class, orderIntent(OrderInfoActivity.class, 3008));
        // fields holds one row, and it runs parallel to ids: fields[0][i] is the expected text of
        // view ids[i].
        String[][] fields = {{"DD2612100008", "顺路", "12月10日09:00出发", "浙江省杭州市余杭区文一西路969号", "上海市长宁区延安西路2299号",
                "182km", "斜板车 奔驰 E级 后备箱有行李", "发车人：林先生 12月10日09:40", "收车人：高女士 12月10日13:05",
                "720.0", "720.0", "900.0", "30.0", "15.0", "10.0", "50.0"}};
        int[] ids = {R.id.tv_order_no, R.id.tv_order_truck_mode, R.id.tv_order_time, R.id.tv_start_address, R.id.tv_end_address,
                R.id.tv_order_distance, R.id.tv_order_remark, R.id.tv_order_start_time, R.id.tv_order_end_time, R.id.tv_order_price,
                R.id.tv_order_price2, R.id.tv_order_price3, R.id.tv_order_tip, R.id.tv_order_wait, R.id.tv_order_reward, R.id.tv_order_check};
        // The times depend on the default time zone, so the finally passes null to
        // TimeZone.setDefault, restoring the JVM's default even if an assertion fails.
        try {
            for (int i = 0; i < ids.length; i++) assertEquals(fields[0][i], text(info, ids[i]));
        } finally {
            TimeZone.setDefault(null);
        }
    }
}
