/*
 * Checks the message list's paging against the backend. The first page holds ten rows, and
 * scrolling to the end loads a second page up to twelve. Scrolling again shows an "all loaded"
 * toast, and onRefresh goes back to the first ten. The second test pins that a scroll to the end
 * while a refresh is running removes no rows from the adapter.
 */
package com.dorredex.driver.activity.msg;

import static com.dorredex.driver.activity.HomeTest.layOut;
import static com.dorredex.driver.activity.HomeTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MsgTest extends AppTestCase {

    @Test
    public void messagesPageRefreshAndOpenTheirDetail() throws Exception {
        loggedInAs("13800138001", "abc12345");
        MsgListActivity messages = start(MsgListActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        layOut(list);
        assertEquals("订单已完成", text(list.getChildAt(0), R.id.tv_msg_item_title));
        assertEquals("2025-12-12", text(list.getChildAt(0), R.id.tv_msg_item_date));
        // A very large scroll reaches the last laid-out row, which brings in the next page.
        list.scrollBy(0, 100000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        layOut(list);
        list.scrollBy(0, 100000);
        waitForToast("已加载全部");
        // Refreshing replaces the twelve rows with the first ten again.
        messages.onRefresh();
        waitUntil("the refreshed first page", () -> list.getAdapter().getItemCount() == 10);
        layOut(list);
        // Scrolls back and lays out again, so child 0 is the first message before it is tapped.
        list.scrollToPosition(0);
        layOut(list);
        list.getChildAt(0).performClick();
        MsgInfoActivity info = start(MsgInfoActivity.class, nextStarted(messages));
        assertEquals("消息详情", text(info, R.id.tv_title));
    }

    @Test
    public void scrollingToTheEndDuringARefreshRemovesNoRow() throws Exception {
        loggedInAs("13800138001", "abc12345");
        MsgListActivity messages = start(MsgListActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Records the start of every removal the adapter announces; the test passes only if none
        // occur.
        List<Integer> removed = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        ((SwipeRefreshLayout) messages.findViewById(R.id.swipe_refresh_layout)).setRefreshing(true); // the user pulls down
        messages.onRefresh();
        // Exact measure specs give the list a size without a window, so layout and scrollBy work
        // on it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600); // a list shorter than its rows
        // The end is reached while the refresh is still marked as running, which is the case under
        // test.
        list.scrollBy(0, 100000);
        assertEquals(List.of(), removed);
    }
}
