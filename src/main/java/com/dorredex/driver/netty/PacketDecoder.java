package com.dorredex.driver.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * Reads the frames PacketEncoder writes (version 2 bytes, cmd 2 bytes, length 4 bytes, body) and
 * emits one IncomingPacket per complete frame.
 */
public class PacketDecoder extends ByteToMessageDecoder {

    private static final int HEADER_LENGTH = 8;

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        if (in.readableBytes() < HEADER_LENGTH) {
            return;
        }
        in.markReaderIndex();
        short version = in.readShort();
        short cmd = in.readShort();
        int length = in.readInt();
        if (in.readableBytes() < length) {
            in.resetReaderIndex();
            return;
        }
        byte[] body = new byte[length];
        in.readBytes(body);
        out.add(new IncomingPacket(version, cmd, length, body));
    }
}
