/*
 * Holds one outgoing frame in final fields, built only through create() because the constructor is
 * private; PacketEncoder writes version, cmd, body length and body in that order.
 */
package com.dorredex.driver.netty;

/**
 * A frame sent to the server: version, command and body. PacketEncoder writes it.
 */
public class OutgoingPacket {

    private final short version;
    private final short cmd;
    private final byte[] body;

    private OutgoingPacket(short version, short cmd, byte[] body) {
        this.version = version;
        this.cmd = cmd;
        this.body = body;
    }

    /**
     * body must be non-null, because the encoder writes body.length.
     */
    public static OutgoingPacket create(short version, short cmd, byte[] body) {
        return new OutgoingPacket(version, cmd, body);
    }

    public short getVersion() {
        return version;
    }

    public short getCmd() {
        return cmd;
    }

    public byte[] getBody() {
        return body;
    }
}
