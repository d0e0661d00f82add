/*
 * Holds the message list, one DataBean per message with a title, content and creation time. data
 * is null when the response lacks it.
 */
package com.dorredex.driver.bean;

import java.util.List;

/**
 * Response of drivermessage/getMessageList: one DataBean per message.
 */
public class MsgListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String messageTitle;
        private String messageContent;
        //毫秒
        private long createAt;

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public long getCreateAt() {
            return createAt;
        }
    }
}
