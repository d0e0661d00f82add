/*
 * Holds one frame decoded from the server: its version, command, declared length and body bytes.
 * Every field is final and set only in the constructor.
 */
package com.dorredex.driver.netty;

/**
 * A frame read from the server by PacketDecoder.
 */
public class IncomingPacket {

    private final short version;
    private final short cmd;
    /**
     * Stored as decoded, separately from the body array, so the two are not checked against each
     * other here.
     */
    private final int length;
    private final byte[] body;

    public IncomingPacket(short version, short cmd, int length, byte[] body) {
        this.version = version;
        this.cmd = cmd;
        this.length = length;
        this.body = body;
    }

    public short getVersion() {
        return version;
    }

    public short getCmd() {
        return cmd;
    }

    public int getLength() {
        return length;
    }

    /**
     * Returns the same array it was given, so changes by a caller are seen by every holder of this
     * packet.
     */
    public byte[] getBody() {
        return body;
    }
}
