package com.dorredex.driver.netty;

/**
 * JSON body of a pushed packet (version 8, cmd 5): status 3 = the order under way is messageId,
 * 7 = order messageId finished (customer type), 23 = remove customer type, 101/102 = add customer
 * type.
 */
public class PacketHeader {

    private int status;
    private long messageId;
    private int type;

    public int getStatus() {
        return status;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }
}
