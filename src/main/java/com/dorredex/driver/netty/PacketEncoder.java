package com.dorredex.driver.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes a frame: version (2 bytes), cmd (2 bytes), body length (4 bytes), body; big-endian.
 */
public class PacketEncoder extends MessageToByteEncoder<OutgoingPacket> {

    @Override
    protected void encode(ChannelHandlerContext ctx, OutgoingPacket packet, ByteBuf out) {
        byte[] body = packet.getBody();
        out.writeShort(packet.getVersion());
        out.writeShort(packet.getCmd());
        out.writeInt(body.length);
        out.writeBytes(body);
    }
}
