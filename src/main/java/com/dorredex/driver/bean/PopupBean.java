/*
 * Holds the popup announcements, found under data.list.
 */
package com.dorredex.driver.bean;

import java.util.List;

/**
 * Response of announcement/getDriverPopupList: each entry's content is an image URL.
 */
public class PopupBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * A sibling of DataBean; DataBean.list holds these.
     */
    public static class ListBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
