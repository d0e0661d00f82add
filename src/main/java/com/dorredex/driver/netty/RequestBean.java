/*
 * A location report filled through setters and sent as JSON by toJson; the getters read back the
 * order and the coordinates.
 */
package com.dorredex.driver.netty;

import com.google.gson.Gson;

import java.util.List;

/**
 * Body of the location packet: items = customers on board (count = customerId), delay = driverId,
 * timestamp = the order under way (0 = none), content = latitude, requestId = longitude.
 */
public class RequestBean {

    /**
     * If the list is never set, Gson leaves it out of the JSON by default; an empty list is
     * written as [].
     */
    private List<ListItem> items;
    /**
     * delay and timestamp are primitives, so they are always written, as 0 when unset.
     */
    private int delay;
    private long timestamp;
    private String content;
    private String requestId;

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static class ListItem {

        /**
         * The only field of an item, so each item serialises as {"count": n}.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
